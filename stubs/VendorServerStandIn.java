/*
 * A stand-in for the vendor's license and sign-in server, which can't be had.
 * It refuses every license and sign-in request (HTTP 403, no body, whatever is sent) and does
 * the plain work for the rest: it stores and returns phone-blocker parameters, and accepts push
 * registrations, command results, logs and the server-time ping. It never grants a license;
 * no setting, header or request makes it.
 * Start: java stubs/VendorServerStandIn.java [port]   (default port 8089, listens on loopback)
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.*;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class VendorServerStandIn {
    static final String SET_PARAMETERS = "/votgapps/v1.0/parameter/setparameters";
    static final String GET_PARAMETERS = "/votgapps/v1.0/parameter/getparameters";
    /** The server-time check; the app reads the time from the answer's Date header. */
    static final String PING = "/votgapps/backup/ping";
    /** Accepted with 200 and no body. */
    static final Set<String> ACCEPTED = Set.of("/votgapps/v1.0/push/register",
            "/votgapps/v1.0/command/callback", "/votgapps/v1.0/phoneblocker/logs");
    /** Any other /votgapps/ path with a segment containing one of these is refused with 403. */
    static final List<String> REFUSED_WORDS = List.of("user", "login", "regist", "licen", "activ",
            "verif", "track", "applica", "pass", "expir", "token", "account", "auth");

    /** userId -> (parameter name -> value). The default executor runs one request at a time. */
    static final Map<String, Map<String, String>> parameters = new HashMap<>();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", VendorServerStandIn::handle);
        server.start();
        System.out.println("VendorServerStandIn listening on port " + port);
    }

    /** GET and POST are treated alike; form fields come from the query and the body. */
    static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), query = ex.getRequestURI().getRawQuery();
        int status;
        try {
            String body = new String(ex.getRequestBody().readAllBytes(), ISO_8859_1);
            status = answer(ex, path, query == null ? body : query + "&" + body);
        } catch (Exception e) {
            status = send(ex, 500, null);
        }
        System.out.println(ex.getRequestMethod() + " " + path + " " + status);
        ex.close();
    }

    /** The form is decoded only for the parameter paths, so nothing sent can change a 403. */
    static int answer(HttpExchange ex, String path, String encodedForm) throws IOException {
        if (path.equals(SET_PARAMETERS)) {
            return send(ex, storeParameters(parseForm(encodedForm).getOrDefault("parameters", "")) ? 200 : 400, null);
        } else if (path.equals(GET_PARAMETERS)) {
            return send(ex, 200, parametersXml(parseForm(encodedForm).getOrDefault("userId", "")));
        } else if (path.equals(PING) || ACCEPTED.contains(path)) {
            return send(ex, 200, null);  // the JDK server adds the Date header the ping is read for
        } else if (path.startsWith("/votgapps/") && isLicenseOrSignIn(path)) {
            return send(ex, 403, null);
        }
        return send(ex, 404, null);
    }

    static boolean isLicenseOrSignIn(String path) {
        return Arrays.stream(path.toLowerCase(Locale.ROOT).split("/"))
                .anyMatch(segment -> REFUSED_WORDS.stream().anyMatch(segment::contains));
    }

    /** Sends the status, with the XML as body when given, else no body. */
    static int send(HttpExchange ex, int status, String xml) throws IOException {
        byte[] bytes = xml == null ? new byte[0] : xml.getBytes(UTF_8);
        if (xml != null) {
            ex.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
        }
        ex.sendResponseHeaders(status, xml == null ? -1 : bytes.length);
        ex.getResponseBody().write(bytes);
        return status;
    }

    static Map<String, String> parseForm(String encoded) {
        Map<String, String> form = new HashMap<>();
        for (String pair : encoded.split("&")) {
            String[] kv = pair.split("=", 2);
            form.put(URLDecoder.decode(kv[0], UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], UTF_8) : "");
        }
        return form;
    }

    /** The "parameters" field holds the XML EmergencyNumberSender builds: Parameters with UserId,
     *  ApplicationId and Parameter (Name, Value) elements. Values are merged per userId. */
    static boolean storeParameters(String xml) {
        try {
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(xml.getBytes(UTF_8))).getDocumentElement();
            String userId = text(root, "UserId");
            if (userId.isEmpty()) {
                return false;
            }
            Map<String, String> stored = parameters.computeIfAbsent(userId, k -> new LinkedHashMap<>());
            NodeList list = root.getElementsByTagName("Parameter");
            for (int i = 0; i < list.getLength(); i++) {
                Element parameter = (Element) list.item(i);
                if (!text(parameter, "Name").isEmpty()) {
                    stored.put(text(parameter, "Name"), text(parameter, "Value"));
                }
            }
            return true;
        } catch (Exception e) {
            return false;  // missing or malformed XML
        }
    }

    static String text(Element parent, String tag) {
        NodeList found = parent.getElementsByTagName(tag);
        return found.getLength() == 0 ? "" : found.item(0).getTextContent().trim();
    }

    /** The shape SettingsParser reads; an unknown userId gives Parameters with no Parameter. */
    static String parametersXml(String userId) {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Parameters>");
        xml.append("<UserId>").append(escape(userId)).append("</UserId>");
        for (Map.Entry<String, String> e : parameters.getOrDefault(userId, Map.of()).entrySet()) {
            xml.append("<Parameter><Name>").append(escape(e.getKey())).append("</Name><Value>")
                    .append(escape(e.getValue())).append("</Value></Parameter>");
        }
        return xml.append("</Parameters>").toString();
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
