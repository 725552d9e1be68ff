// Stand-in for the installer portal (MyWelvera sign-in service, not the real one): SOAP and REST on 127.0.0.1:7690.
package portal;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The installer portal as WelveraSettings.myWelvera* reach it (their defaults point here):
 * <ul>
 * <li>{@code POST /gw/AuthService/v1} SOAPAction /AuthService/loginUser: username + Base64(SHA-512(password))
 * gives success, myhagerid, token; unknown account "ErrorCode: 100", wrong password "ErrorCode: 101".</li>
 * <li>{@code POST /gw/AccountService/v1} /AccountService/getMyWelveraProfile: username, myhagerid, token of a
 * sign-in give typeOfUser (1 installer, 2 customer, as the service numbers them), names, phone, country and
 * the attributes cdo_coviva_terms_of_service_version and origin.</li>
 * <li>{@code POST /gw/ResourceService/v1} /ResourceService/getResourceAttributes: origin_base_url of an origin.</li>
 * <li>{@code POST /gw/PasswordResetService/v1} /PasswordResetService/createPasswordResetMail: success for a known
 * account (the mail is only recorded, see {@link #resetMails()}).</li>
 * <li>{@code GET /terms/generaltermsofuse.xml}: the current terms version ({@link #setTermsVersion}).</li>
 * <li>{@code POST /rest/koalaboxservice/v1/gateways/<id>}: a handover upload, stored by gateway id ({@link #uploads()}).</li>
 * <li>{@code GET /account/create}, {@code /berker/account/create}: the account creation page a browser opens.</li>
 * </ul>
 * Every call but the terms file and the pages needs Basic auth myWelveraBasicAuthUsername:Password (koala:koala), else HTTP 401 with an empty body.
 * More paths: {@link #on(String, String, Handler)}.
 */
public class Portal {

    public static final String HOST = "127.0.0.1";
    public static final String SOAP_NS = "http://schemas.xmlsoap.org/soap/envelope/";

    /** One account of the portal; typeOfUser as the service numbers it (1 installer, 2 customer). */
    public static class Account {
        public String username, password, myhagerid, typeOfUser, firstName, lastName, phone, country, origin, termsVersion;
        /** Also accepted for a password reset (the app sends the e-mail there). */
        public String email;
        public volatile String token = "";

        public Account(String username, String password, String typeOfUser, String firstName, String lastName,
                       String phone, String country, String origin, String termsVersion) {
            this.username = username;
            this.password = password;
            this.myhagerid = "MH-" + Math.abs(username.hashCode());
            this.typeOfUser = typeOfUser;
            this.firstName = firstName;
            this.lastName = lastName;
            this.phone = phone;
            this.country = country;
            this.origin = origin;
            this.termsVersion = termsVersion;
        }
    }

    /** The answer of one call: HTTP status, content type and body. */
    public static class Reply {
        public final int status;
        public final String type, body;
        public Reply(int status, String type, String body) { this.status = status; this.type = type; this.body = body; }
    }

    public interface Handler { Reply handle(String path, Map<String, String> headers, String body) throws Exception; }

    public final int port;
    public String basicAuthUser = "koala", basicAuthPassword = "koala";
    public String baseUrl;
    private volatile String termsVersion = "1.0";
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final Map<String, Handler> handlers = new LinkedHashMap<>();
    private final List<String> received = new CopyOnWriteArrayList<>();
    private final List<String> resetMails = new CopyOnWriteArrayList<>();
    private final Map<String, String> uploads = new ConcurrentHashMap<>();
    private HttpServer server;

    /** The portal with its two accounts on port 7690. */
    public Portal() { this(7690); }

    public Portal(int port) {
        this.port = port;
        this.baseUrl = HOST + ":" + port;
        // customer: the box stand-in's owner; installer: an installer account
        addAccount(new Account("owner", "owner1234", "2", "Ola", "Nordmann", "0301234567", "de", "coviva", "1.0"));
        account("owner").email = "owner@example.org";
        addAccount(new Account("installer@example.com", "installer1234", "1", "Ian", "Installer", "0307654321", "de", "coviva", "1.0"));

        soap("/gw/AuthService/v1", "/AuthService/loginUser", this::loginUser);
        soap("/gw/AccountService/v1", "/AccountService/getMyWelveraProfile", this::getProfile);
        soap("/gw/ResourceService/v1", "/ResourceService/getResourceAttributes", this::getResourceAttributes);
        soap("/gw/PasswordResetService/v1", "/PasswordResetService/createPasswordResetMail", this::createPasswordResetMail);
        on("GET", "/terms/generaltermsofuse\\.xml", (p, h, b) -> new Reply(200, "text/xml",
                "<terms>\n\t<version>\n\t\t<versionid>" + termsVersion + "</versionid>\n\t</version>\n</terms>"));
        on("POST", "/rest/koalaboxservice/v1/gateways/([^/]+)", (p, h, b) -> {
            if (b.trim().isEmpty()) return new Reply(400, "text/plain", "");
            uploads.put(p.substring(p.lastIndexOf('/') + 1), b);
            return new Reply(200, "application/json", "{}");
        });
        on("GET", "/(berker/)?account/create", (p, h, b) -> new Reply(200, "text/html", "<html><body><h1>Create an account</h1></body></html>"));
    }

    // ------------------------------------------------------------------ lifecycle

    public synchronized void start() throws IOException {
        if (server != null) return;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName(HOST), port), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::serve);
        server.start();
    }

    public synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        server = null;
    }

    // ------------------------------------------------------------------ test hooks

    public void addAccount(Account a) { accounts.put(a.username.toLowerCase(), a); }
    public Account account(String username) { return accounts.get(username.toLowerCase()); }
    /** The account with this username or e-mail, or null. */
    public Account accountByNameOrEmail(String name) {
        for (Account a : accounts.values()) if (a.username.equalsIgnoreCase(name) || name.equalsIgnoreCase(a.email)) return a;
        return null;
    }
    /** The terms version of the terms file, e.g. "1.0". */
    public void setTermsVersion(String v) { termsVersion = v; }
    /** "VERB path SOAPAction" of every call, in order. */
    public List<String> received() { return new ArrayList<>(received); }
    /** Usernames a password reset mail went to. */
    public List<String> resetMails() { return new ArrayList<>(resetMails); }
    /** Handover uploads by gateway id (the JSON body as sent). */
    public Map<String, String> uploads() { return new LinkedHashMap<>(uploads); }

    /** Adds (or replaces) the handler of VERB and a path regex. */
    public synchronized void on(String verb, String pathRegex, Handler handler) { handlers.put(verb + " " + pathRegex, handler); }

    // ------------------------------------------------------------------ SOAP services

    private void soap(String path, String action, Handler handler) {
        on("POST", Pattern.quote(path), (p, h, b) -> {
            if (!action.equals(h.get("soapaction"))) return new Reply(500, "text/xml", envelope("", "<soapenv:Fault><faultstring>unknown SOAPAction</faultstring></soapenv:Fault>"));
            return handler.handle(p, h, b);
        });
    }

    private Reply loginUser(String p, Map<String, String> h, String b) throws Exception {
        Account a = account(value(b, "username"));
        if (a == null) return answer("AuthService", "loginUserResponse", "<gwv1:success>false</gwv1:success><gwv1:responseMessage>ErrorCode: 100</gwv1:responseMessage>");
        if (!hash(a.password).equals(value(b, "password")))
            return answer("AuthService", "loginUserResponse", "<gwv1:success>false</gwv1:success><gwv1:responseMessage>ErrorCode: 101</gwv1:responseMessage>");
        a.token = UUID.randomUUID().toString().replace("-", "");
        return answer("AuthService", "loginUserResponse", "<gwv1:success>true</gwv1:success><gwv1:responseMessage>OK</gwv1:responseMessage>"
                + "<gwv1:myhagerid>" + a.myhagerid + "</gwv1:myhagerid><gwv1:token>" + a.token + "</gwv1:token>");
    }

    private Reply getProfile(String p, Map<String, String> h, String b) {
        Account a = account(value(b, "username"));
        if (a == null || a.token.isEmpty() || !a.myhagerid.equals(value(b, "myhagerid")) || !a.token.equals(value(b, "myhagerToken")))
            return answer("AccountService", "getMyWelveraProfileResponse", "<gwv1:success>false</gwv1:success>");
        return answer("AccountService", "getMyWelveraProfileResponse", "<gwv1:success>true</gwv1:success><gwv1:profile>"
                + "<gwv1:typeOfUser>" + a.typeOfUser + "</gwv1:typeOfUser><gwv1:firstName>" + esc(a.firstName) + "</gwv1:firstName>"
                + "<gwv1:lastName>" + esc(a.lastName) + "</gwv1:lastName><gwv1:phone>" + esc(a.phone) + "</gwv1:phone>"
                + "<gwv1:country>" + esc(a.country) + "</gwv1:country><gwv1:attributes>"
                + attribute("cdo_coviva_terms_of_service_version", a.termsVersion) + attribute("origin", a.origin)
                + "</gwv1:attributes></gwv1:profile>");
    }

    private Reply getResourceAttributes(String p, Map<String, String> h, String b) {
        String origin = value(b, "name");
        boolean known = false;
        for (Account a : accounts.values()) known |= origin.equals(a.origin);
        return answer("ResourceService", "getResourceAttributesResponse", "<gwv1:success>" + known + "</gwv1:success><gwv1:attributes>"
                + (known ? attribute("origin_base_url", baseUrl) : "") + "</gwv1:attributes>");
    }

    private Reply createPasswordResetMail(String p, Map<String, String> h, String b) {
        Account a = accountByNameOrEmail(value(b, "username"));
        if (a != null) resetMails.add(a.username);
        return answer("PasswordResetService", "createPasswordResetMailResponse", "<gwv1:success>" + (a != null) + "</gwv1:success>");
    }

    // ------------------------------------------------------------------ plumbing

    private void serve(HttpExchange ex) throws IOException {
        String verb = ex.getRequestMethod(), path = ex.getRequestURI().getPath();
        Map<String, String> headers = new LinkedHashMap<>();
        ex.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.get(0)));
        String body = read(ex.getRequestBody());
        received.add(verb + " " + path + (headers.containsKey("soapaction") ? " " + headers.get("soapaction") : ""));
        Reply reply = null;
        try {
            String expected = "Basic " + Base64.getEncoder().encodeToString((basicAuthUser + ":" + basicAuthPassword).getBytes(StandardCharsets.UTF_8));
            boolean terms = path.startsWith("/terms/") || path.endsWith("/account/create");
            if (!terms && !expected.equals(headers.get("authorization"))) reply = new Reply(401, "text/plain", "");
            else {
                for (Map.Entry<String, Handler> e : snapshot().entrySet()) {
                    String[] key = e.getKey().split(" ", 2);
                    if (key[0].equals(verb) && path.matches(key[1])) { reply = e.getValue().handle(path, headers, body); break; }
                }
                if (reply == null) reply = new Reply(404, "text/plain", "");
            }
        } catch (Exception e) {
            reply = new Reply(500, "text/plain", String.valueOf(e));
        }
        byte[] out = reply.body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", reply.type + ";charset=UTF-8");
        ex.sendResponseHeaders(reply.status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    private synchronized Map<String, Handler> snapshot() { return new LinkedHashMap<>(handlers); }

    private static Reply answer(String service, String element, String inner) {
        return new Reply(200, "text/xml", envelope("http://www.welvera.de/esb/services/schema/gw/" + service + "/v1",
                "<gwv1:" + element + ">" + inner + "</gwv1:" + element + ">"));
    }

    private static String envelope(String ns, String body) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><soapenv:Envelope xmlns:soapenv=\"" + SOAP_NS + "\""
                + (ns.isEmpty() ? "" : " xmlns:gwv1=\"" + ns + "\"") + "><soapenv:Header/><soapenv:Body>" + body + "</soapenv:Body></soapenv:Envelope>";
    }

    private static String attribute(String name, String value) {
        return "<gwv1:attribute><gwv1:name>" + esc(name) + "</gwv1:name><gwv1:value>" + esc(value) + "</gwv1:value></gwv1:attribute>";
    }

    /** The text of the first element with this local name (any prefix) in a request, unescaped; "" if none. */
    public static String value(String xml, String localName) {
        Matcher m = Pattern.compile("<(?:\\w+:)?" + localName + ">(.*?)</(?:\\w+:)?" + localName + ">", Pattern.DOTALL).matcher(xml);
        if (!m.find()) return "";
        return m.group(1).replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&#39;", "'").replace("&amp;", "&");
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** Base64 of the SHA-512 of the password, as the app sends it. */
    public static String hash(String password) throws Exception {
        return Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-512").digest(password.getBytes(StandardCharsets.UTF_8)));
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toString("UTF-8");
    }
}
