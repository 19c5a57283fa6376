/*
 * Stand-in for ksoap2's SoapPrimitive (see stubs/org/ksoap2/SoapEnvelope.java): the text of a
 * SOAP reply's return value.
 */
package org.ksoap2.serialization;

public class SoapPrimitive {
    private final String value;

    SoapPrimitive(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
