/*
 * Stand-in for ksoap2's SoapSerializationEnvelope (see stubs/org/ksoap2/SoapEnvelope.java): writes
 * the SOAP 1.1 request for a SoapObject and reads the reply's return value, or its fault.
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

public class SoapSerializationEnvelope extends SoapEnvelope {
    private SoapObject request;
    private SoapPrimitive response;
    private String fault;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(SoapObject request) {
        this.request = request;
    }

    /**
     * A fault throws a plain IOException here, where ksoap2 throws its SoapFault, itself an
     * IOException. A reply with several return elements gives only the first here, as a
     * SoapPrimitive, where ksoap2 gives a Vector of them.
     */
    public Object getResponse() throws IOException {
        if (fault != null)
            throw new IOException("SOAP fault: " + fault);
        return response;
    }

    public byte[] requestBytes() {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
                .append("<v:Envelope xmlns:v=\"").append(ENV).append("\"><v:Body>")
                .append("<n0:").append(request.name).append(" xmlns:n0=\"").append(request.namespace).append("\">");
        for (PropertyInfo p : request.properties) {
            String value = p.value == null ? "" : p.value.toString();
            xml.append('<').append(p.name).append('>').append(value.replace("&", "&amp;").replace("<", "&lt;"))
                    .append("</").append(p.name).append('>');
        }
        xml.append("</n0:").append(request.name).append("></v:Body></v:Envelope>");
        return xml.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** Reads a reply: the first child of the response element, or the fault's faultstring. */
    public void parseResponse(InputStream in) throws IOException {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Element reply = firstElement(factory.newDocumentBuilder().parse(in)
                    .getElementsByTagNameNS(ENV, "Body").item(0));
            if ("Fault".equals(reply.getLocalName())) {
                fault = reply.getElementsByTagName("faultstring").item(0).getTextContent();
            } else {
                Element value = firstElement(reply);
                response = value == null ? null : new SoapPrimitive(value.getTextContent());
            }
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("Bad SOAP reply", e);
        }
    }

    private static Element firstElement(Node parent) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element)
                return (Element) n;
        return null;
    }
}
