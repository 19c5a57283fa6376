/*
 * Stand-in for ksoap2's PropertyInfo (see stubs/org/ksoap2/SoapEnvelope.java): one named argument
 * of a SOAP call.
 */
package org.ksoap2.serialization;

public class PropertyInfo {
    public String name;
    public Object type;
    Object value;

    public void setValue(Object value) {
        this.value = value;
    }
}
