/*
 * A static SOAP 1.1 client, built on ksoap2, for the server's web service. Each method builds a
 * request named after the given method name, adds its arguments as string properties in a fixed
 * order, and posts it to serverUrl() plus the WSDL path. The SOAP action is the namespace followed
 * by the method name, and the method converts the primitive response. No method throws from the
 * call itself; each catches exceptions and returns a fallback of false, null or -999. The
 * registration, login and password calls also set the static errored flag of RegistrationActivity
 * or LoginActivity.
 */
package welbelix.osf.sarat;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class WebService {

    private static String NAMESPACE = "http://webservice.com/";
    private static String URL = "SaratWebService?wsdl";
    /**
     * Appending an empty string leaves this equal to NAMESPACE; each call adds its method name to
     * form the SOAP action.
     */
    private static String SOAP_ACTION = NAMESPACE + "";

    // The server's base address, up to and including /sarat/: the system property server.url.
    public static String serverUrl() {
        // Every path here is appended straight after this value, so a configured value must end
        // with a slash; when the property is unset a fixed default is returned.
        return System.getProperty("server.url", "http://203.0.113.10/sarat/");
    }

    /**
     * Sends f1, m1, p1 and mn as the properties fname, email, pass and mobilenumber, in that
     * order. An answer other than true gives false without setting errored; an exception gives
     * false and sets RegistrationActivity.errored.
     */
    public static boolean invokeRegistrationWS(String f1,String m1,String p1,String mn,String methodName){
        SoapObject request = new SoapObject(NAMESPACE, methodName);

        // Create PropertyInfo Object
        PropertyInfo fname = new PropertyInfo();
        PropertyInfo email = new PropertyInfo();
        PropertyInfo pass = new PropertyInfo();
        PropertyInfo mobilenumber = new PropertyInfo();

        //Set name
        fname.name = "fname";
        //Set Value
        fname.setValue(f1);
        //Set dataType
        fname.type = String.class;
        //Add the property to request object
        request.addProperty(fname);

        //Set name
        email.name = "email";
        //Set Value
        email.setValue(m1);
        //Set dataType
        email.type = String.class;
        //Add the property to request object
        request.addProperty(email);

        //Set name
        pass.name = "pass";
        //Set Value
        pass.setValue(p1);
        //Set dataType
        pass.type = String.class;
        //Add the property to request object
        request.addProperty(pass);

        //Set name
        mobilenumber.name = "mobilenumber";
        //Set Value
        mobilenumber.setValue(mn);
        //Set dataType
        mobilenumber.type = String.class;
        //Add the property to request object
        request.addProperty(mobilenumber);

        //Create envelope
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);

        envelope.setOutputSoapObject(request);
        //Make Http call
        HttpTransportSE androidHttpTransport = new HttpTransportSE(serverUrl() + URL);
        boolean status = false;

        //Invoke webservice
        try {

            androidHttpTransport.call(SOAP_ACTION+methodName, envelope);
            //Get the response
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
            // Boolean.parseBoolean is true only for the text true in any letter case, so TRUE
            // gives true while 1 or yes give false.
            status = Boolean.parseBoolean(response.toString());
        } catch (Exception e) {
            RegistrationActivity.errored=true;
            e.printStackTrace();
        }

        return status;

    }
    /**
     * Sends a single email property and returns the response text unchanged, or null on any
     * exception, which also sets LoginActivity.errored.
     */
    public static String invokeRequestPasswordWS(String m1,String methodName){
        SoapObject request = new SoapObject(NAMESPACE, methodName);

        // Create PropertyInfo Object
        PropertyInfo email = new PropertyInfo();

        email.name = "email";
        email.setValue(m1);

        email.type = String.class;

        request.addProperty(email);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);

        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE(serverUrl() + URL);

        String status = null;
        try {

            androidHttpTransport.call(SOAP_ACTION+methodName, envelope);
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
            status = response.toString();


        } catch (Exception e) {
            LoginActivity.errored=true;
            e.printStackTrace();

        }

        return status;

    }

    /**
     * Sends email then password and returns the raw response text for the caller to read; an
     * exception returns null and sets LoginActivity.errored. The second property is named password
     * here, unlike pass in invokeRegistrationWS.
     */
    public static String invokeLoginWS(String u1,String p1,String methodName){
        SoapObject request = new SoapObject(NAMESPACE, methodName);

        // Create PropertyInfo Object
        PropertyInfo email = new PropertyInfo();
        PropertyInfo pass = new PropertyInfo();

        email.name = "email";
        // set value
        email.setValue(u1);
        // Set dataType
        email.type = String.class;
        // Add the property to request object
        request.addProperty(email);

        // Set name
        pass.name = "password";
        // Set Value
        pass.setValue(p1);
        // Set dataType
        pass.type = String.class;
        // Add the property to request object
        request.addProperty(pass);

        // Create envelope
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);

        envelope.setOutputSoapObject(request);
        // Make Http call
        HttpTransportSE androidHttpTransport = new HttpTransportSE(serverUrl() + URL);

        String status = null;
        try {

            androidHttpTransport.call(SOAP_ACTION+methodName, envelope);
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
            status = response.toString();


        } catch (Exception e) {
            LoginActivity.errored=true;
            e.printStackTrace();

        }

        return status;

    }
    /**
     * Sends six properties. email and missingObject are trimmed, while the coordinates and dates
     * go as given. Returns the response parsed as an int, or -999 when the call fails or the text
     * is not an integer; no errored flag is set.
     */
    public static int newrequestWS(String email,String missingObject,String lat,String lon,String missingDate,String searchDate,String methodName){
        System.out.println(email);
        System.out.println(missingObject);
        SoapObject request = new SoapObject(NAMESPACE, methodName);

        PropertyInfo emailInfo = new PropertyInfo();
        PropertyInfo missingObjectInfo = new PropertyInfo();
        PropertyInfo latitudeInfo = new PropertyInfo();
        PropertyInfo longitudeInfo = new PropertyInfo();
        PropertyInfo missingDateInfo = new PropertyInfo();
        PropertyInfo searchDateInfo = new PropertyInfo();

        emailInfo.name = "email";
        // trim() runs before the try, so a null email or missingObject throws to the caller
        // instead of giving -999.
        emailInfo.setValue(email.trim());
        emailInfo.type = String.class;

        missingObjectInfo.name = "missingObject";
        missingObjectInfo.setValue(missingObject.trim());
        missingObjectInfo.type = String.class;

        latitudeInfo.name = "latitude";
        latitudeInfo.setValue(lat);
        latitudeInfo.type = String.class;

        longitudeInfo.name = "longitude";
        longitudeInfo.setValue(lon);
        longitudeInfo.type = String.class;

        missingDateInfo.name = "missingDate";
        missingDateInfo.setValue(missingDate);
        missingDateInfo.type = String.class;

        searchDateInfo.name = "searchDate";
        searchDateInfo.setValue(searchDate);
        searchDateInfo.type = String.class;

        request.addProperty(emailInfo);
        request.addProperty(missingObjectInfo);
        request.addProperty(latitudeInfo);
        request.addProperty(longitudeInfo);
        request.addProperty(missingDateInfo);
        request.addProperty(searchDateInfo);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);

        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE(serverUrl() + URL);

        // Same value that SessionManagement.getRequestID returns when no id is stored.
        int requestID = -999;

        try {

            androidHttpTransport.call(SOAP_ACTION+methodName, envelope);
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
            // Integer.parseInt rejects surrounding spaces, decimals such as 12.0 and values beyond
            // int range; each ends in the catch and leaves -999.
            requestID = Integer.parseInt(response.toString());

        } catch (Exception e) {

            e.printStackTrace();

        }

        return requestID;

    }
    /**
     * Sends latitude then longitude and returns true only when the response parses as true. An
     * exception also yields false, with only console output to tell the two apart.
     */
    public static boolean landCheckWS(String latitude,String longitude,String methodName){
        SoapObject request = new SoapObject(NAMESPACE, methodName);

        // Create PropertyInfo Object
        PropertyInfo lat = new PropertyInfo();
        PropertyInfo lon = new PropertyInfo();


        lat.name = "latitude";
        // set value
        lat.setValue(latitude);
        // Set dataType
        lat.type = String.class;
        // Add the property to request object
        request.addProperty(lat);

        // Set name
        lon.name = "longitude";
        // Set Value
        lon.setValue(longitude);
        // Set dataType
        lon.type = String.class;
        // Add the property to request object
        request.addProperty(lon);

        // Create envelope
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);

        envelope.setOutputSoapObject(request);
        // Make Http call
        HttpTransportSE androidHttpTransport = new HttpTransportSE(serverUrl() + URL);
        boolean status = false;
        try {
            androidHttpTransport.call(SOAP_ACTION+methodName, envelope);
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
            status = Boolean.parseBoolean(response.toString());
            System.out.println("Response from webservice"+status);

        } catch (Exception e) {
            System.out.println("Error In Connection");
            e.printStackTrace();


        }

        return  status;

    }
    /**
     * Sends the request id as a string property named requestID and returns true only for a true
     * response; exceptions yield false. On false, SubmitFragment leaves its model-run flag
     * unchanged, so the run is tried again next time.
     */
    public static boolean modelRunWS(String requestId,String methodName){
        SoapObject request = new SoapObject(NAMESPACE, methodName);

        // Create PropertyInfo Object
        PropertyInfo reqid = new PropertyInfo();


        reqid.name = "requestID";
        // set value
        reqid.setValue(requestId);
        // Set dataType
        reqid.type = String.class;
        // Add the property to request object
        request.addProperty(reqid);



        // Create envelope
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);

        envelope.setOutputSoapObject(request);
        // Make Http call
        HttpTransportSE androidHttpTransport = new HttpTransportSE(serverUrl() + URL);
        boolean status = false;
        try {
            androidHttpTransport.call(SOAP_ACTION+methodName, envelope);
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
            status = Boolean.parseBoolean(response.toString());
            System.out.println("Response from webservice in Model Running"+status);

        } catch (Exception e) {
            System.out.println("Error In Connection");
            e.printStackTrace();


        }

        return  status;

    }
}
