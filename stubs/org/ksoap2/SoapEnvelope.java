/*
 * Stand-in for the ksoap2 library, which no registry here serves: only the members that
 * welbelix.osf.sarat.WebService uses. SOAP 1.1 envelope version.
 */
package org.ksoap2;

public class SoapEnvelope {
    public static final int VER11 = 110;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    // Only SOAP 1.1 is written, so the version is not kept.
    public SoapEnvelope(int version) {
    }
}
