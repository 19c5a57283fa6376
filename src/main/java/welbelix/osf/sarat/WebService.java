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
    private static String SOAP_ACTION = NAMESPACE + "";

    // The server's base address, up to and including /sarat/: the system property server.url.
    public static String serverUrl() {
        return System.getProperty("server.url", "http://203.0.113.10/sarat/");
    }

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
            status = Boolean.parseBoolean(response.toString());
        } catch (Exception e) {
            RegistrationActivity.errored=true;
            e.printStackTrace();
        }

        return status;

    }
    public static String invokeRequestPasswordWS(String p1,String methodName){
        SoapObject request = new SoapObject(NAMESPACE, methodName);

        // Create PropertyInfo Object
        PropertyInfo email = new PropertyInfo();

        email.name = "email";
        email.setValue(p1);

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
    public static int newrequestWS(String email,String missingObject,String lat,String lon,String missingDate,String searchDate,String methodName){
        System.out.println(email);
        System.out.println(missingObject);
        SoapObject request = new SoapObject(NAMESPACE, methodName);

        PropertyInfo v1 = new PropertyInfo();
        PropertyInfo v2 = new PropertyInfo();
        PropertyInfo v3 = new PropertyInfo();
        PropertyInfo v4 = new PropertyInfo();
        PropertyInfo v5 = new PropertyInfo();
        PropertyInfo v6 = new PropertyInfo();

        v1.name = "email";
        v1.setValue(email.trim());
        v1.type = String.class;

        v2.name = "missingObject";
        v2.setValue(missingObject.trim());
        v2.type = String.class;

        v3.name = "latitude";
        v3.setValue(lat);
        v3.type = String.class;

        v4.name = "longitude";
        v4.setValue(lon);
        v4.type = String.class;

        v5.name = "missingDate";
        v5.setValue(missingDate);
        v5.type = String.class;

        v6.name = "searchDate";
        v6.setValue(searchDate);
        v6.type = String.class;

        request.addProperty(v1);
        request.addProperty(v2);
        request.addProperty(v3);
        request.addProperty(v4);
        request.addProperty(v5);
        request.addProperty(v6);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);

        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE(serverUrl() + URL);

        int requestID = -999;

        try {

            androidHttpTransport.call(SOAP_ACTION+methodName, envelope);
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
            requestID = Integer.parseInt(response.toString());

        } catch (Exception e) {

            e.printStackTrace();

        }

        return requestID;

    }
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
