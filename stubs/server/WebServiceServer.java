/*
 * Stand-in for the SARAT server, which cannot be had here: its SOAP web service, its result page
 * and its PDF bulletins, on the JDK alone and with its data in memory. The land check tests a
 * coarse outline of the Indian mainland and of Sri Lanka, and the drift model run only marks the
 * request as run.
 *
 * Start: java stubs/server/WebServiceServer.java 8089
 * then point the app at it with -Dserver.url=http://localhost:8089/sarat/
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Serves three HTTP paths from one JDK server: SOAP calls, whose body element's local name picks a
 * branch of invoke and whose child elements become its named string arguments, plus an HTML result
 * page and a generated one-page PDF bulletin. Registered users and submitted requests live only in
 * the shared in-memory map and list, and each request's id is its 1-based position in the list, as
 * returned by requestSubmit. The page and PDF handlers look a request up by that id and answer 404
 * when it is absent or unparsable. Any failure in a SOAP call comes back as a fault with status
 * 500.
 */
public class WebServiceServer {
    static final String SOAP_ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    static final String NAMESPACE = "http://webservice.com/";
    static final String[] FIELDS = {"Email", "Missing object", "Latitude", "Longitude", "Missing date",
            "Search date", "Model run"};

    // email -> name, password, mobile number
    static final Map<String, String[]> users = new ConcurrentHashMap<>();
    // request id - 1 -> the FIELDS values
    static final List<String[]> requests = new ArrayList<>();

    // Coarse coastlines as latitude, longitude pairs.
    static final double[][] INDIA = {{36.5, 75.0}, {35.5, 78.0}, {30.5, 81.0}, {28.0, 88.0}, {26.5, 89.5},
            {21.6, 89.1}, {21.58, 88.25}, {21.62, 87.52}, {21.45, 87.05}, {20.8, 87.0}, {20.26, 86.7},
            {19.79, 85.84}, {19.26, 84.92}, {18.3, 84.1}, {17.69, 83.31}, {16.95, 82.28}, {16.3, 82.3},
            {16.17, 81.15}, {15.7, 81.0}, {14.25, 80.13}, {13.1, 80.3}, {11.75, 79.78}, {10.77, 79.86},
            {10.3, 79.85}, {9.28, 79.2}, {8.8, 78.15}, {8.08, 77.55}, {8.38, 76.98}, {8.9, 76.55},
            {9.95, 76.27}, {11.2, 75.8}, {12.9, 74.85}, {14.8, 74.1}, {15.5, 73.8}, {16.0, 73.45},
            {17.0, 73.3}, {18.95, 72.85}, {20.4, 72.85}, {21.1, 72.65}, {22.3, 72.6}, {21.75, 72.2},
            {20.7, 71.0}, {20.9, 70.35}, {21.6, 69.6}, {22.2, 69.0}, {22.4, 69.1}, {22.5, 70.0},
            {23.0, 70.2}, {22.8, 69.4}, {23.6, 68.4}, {24.3, 68.8}, {28.0, 70.0}, {30.0, 73.5}, {32.5, 74.5}};
    static final double[][] SRI_LANKA = {{9.83, 80.0}, {9.8, 80.25}, {8.57, 81.23}, {7.72, 81.7}, {6.5, 81.8},
            {6.12, 81.12}, {5.92, 80.59}, {6.03, 80.22}, {6.93, 79.85}, {8.0, 79.8}, {9.0, 79.9}};

    public static void main(String[] args) throws IOException {
        int port = start(Integer.parseInt(args.length > 0 ? args[0] : "8089")).getAddress().getPort();
        System.out.println("SARAT stand-in server at http://localhost:" + port + "/sarat/");
    }

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/sarat/SaratWebService", WebServiceServer::soap);
        server.createContext("/sarat/OutputForApp.jsp", WebServiceServer::page);
        server.createContext("/sarat/data/pdf/", WebServiceServer::pdf);
        server.start();
        return server;
    }

    static void soap(HttpExchange exchange) throws IOException {
        String body;
        int status = 200;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Element call = firstElement(factory.newDocumentBuilder().parse(exchange.getRequestBody())
                    .getElementsByTagNameNS(SOAP_ENV, "Body").item(0));
            Map<String, String> args = new HashMap<>();
            for (Node n = call.getFirstChild(); n != null; n = n.getNextSibling())
                if (n instanceof Element)
                    args.put(n.getLocalName(), n.getTextContent());
            String method = call.getLocalName();
            if (!NAMESPACE.equals(call.getNamespaceURI()))
                throw new IllegalArgumentException("Unknown namespace " + call.getNamespaceURI());
            body = "<ns2:" + method + "Response xmlns:ns2=\"" + NAMESPACE + "\"><return>"
                    + escape(invoke(method, args)) + "</return></ns2:" + method + "Response>";
        } catch (Exception e) {
            status = 500;
            body = "<S:Fault><faultcode>S:Client</faultcode><faultstring>" + escape(String.valueOf(e.getMessage()))
                    + "</faultstring></S:Fault>";
        }
        send(exchange, status, "text/xml;charset=utf-8", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><S:Envelope xmlns:S=\""
                + SOAP_ENV + "\"><S:Body>" + body + "</S:Body></S:Envelope>").getBytes(StandardCharsets.UTF_8));
    }

    static String invoke(String method, Map<String, String> a) {
        String email = a.get("email");
        switch (method) {
            case "registerUser":
                return String.valueOf(users.putIfAbsent(email,
                        new String[]{a.get("fname"), a.get("pass"), a.get("mobilenumber")}) == null);
            case "authenticateUser":
                String[] user = users.get(email);
                return user != null && user[1].equals(a.get("password"))
                        ? "true," + user[0] + "," + email + "," + user[2] : "false";
            case "requestPassword":
                return users.containsKey(email) ? "Your password has been sent to " + email
                        : email + " is not registered";
            case "requestSubmit":
                synchronized (requests) {
                    requests.add(new String[]{email, a.get("missingObject"), a.get("latitude"), a.get("longitude"),
                            a.get("missingDate"), a.get("searchDate"), "no"});
                    return String.valueOf(requests.size());
                }
            case "landCheckMeth":
                double lat = Double.parseDouble(a.get("latitude")), lon = Double.parseDouble(a.get("longitude"));
                return String.valueOf(!inside(INDIA, lat, lon) && !inside(SRI_LANKA, lat, lon));
            case "modelRunMeth":
                String[] request = request(a.get("requestID"));
                if (request == null)
                    return "false";
                request[6] = "yes";
                return "true";
            default:
                throw new IllegalArgumentException("Unknown method " + method);
        }
    }

    // Ray casting: a point is inside when a ray to the east crosses the outline an odd number of times.
    static boolean inside(double[][] outline, double lat, double lon) {
        boolean in = false;
        for (int i = 0, j = outline.length - 1; i < outline.length; j = i++) {
            double[] a = outline[i], b = outline[j];
            if ((a[0] > lat) != (b[0] > lat) && lon < a[1] + (lat - a[0]) * (b[1] - a[1]) / (b[0] - a[0]))
                in = !in;
        }
        return in;
    }

    static String[] request(String id) {
        synchronized (requests) {
            try {
                return requests.get(Integer.parseInt(id.trim()) - 1);
            } catch (RuntimeException e) {
                return null;
            }
        }
    }

    static void page(HttpExchange exchange) throws IOException {
        String query = String.valueOf(exchange.getRequestURI().getQuery());
        String id = query.startsWith("request_id=") ? query.substring(11) : "";
        String[] request = request(id);
        StringBuilder html = new StringBuilder("<html><head><title>SARAT</title></head><body>");
        if (request == null) {
            html.append("<h1>Request not found</h1>");
        } else {
            html.append("<h1>Search request ").append(escape(id)).append("</h1><table>");
            for (int i = 0; i < FIELDS.length; i++)
                html.append("<tr><th>").append(FIELDS[i]).append("</th><td>").append(escape(request[i])).append("</td></tr>");
            html.append("</table>");
        }
        send(exchange, request == null ? 404 : 200, "text/html;charset=utf-8",
                html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
    }

    static void pdf(HttpExchange exchange) throws IOException {
        Matcher m = Pattern.compile("/sarat/data/pdf/bulletein-(\\d+)\\.pdf").matcher(exchange.getRequestURI().getPath());
        String[] request = m.matches() ? request(m.group(1)) : null;
        if (request == null) {
            send(exchange, 404, "text/plain", "Bulletin not found".getBytes(StandardCharsets.US_ASCII));
            return;
        }
        StringBuilder text = new StringBuilder("BT /F1 12 Tf 50 780 Td 18 TL (SARAT search bulletin, request "
                + m.group(1) + ") Tj");
        for (int i = 0; i < FIELDS.length; i++)
            text.append(" T* (").append((FIELDS[i] + ": " + request[i]).replaceAll("([()\\\\])", "\\\\$1")).append(") Tj");
        text.append(" ET");
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        send(exchange, 200, "application/pdf", pdf.toString().getBytes(StandardCharsets.ISO_8859_1));
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static Element firstElement(Node parent) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element)
                return (Element) n;
        return null;
    }
}
