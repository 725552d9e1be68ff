// Stand-in for the home box (not the real box): UDP discovery, HTTP login and images, websocket; 127.0.0.1 only.
package box;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.websocket.api.Session;
import org.eclipse.jetty.websocket.api.WebSocketListener;
import org.eclipse.jetty.websocket.servlet.WebSocketServlet;
import org.eclipse.jetty.websocket.servlet.WebSocketServletFactory;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The home box as the app reaches it, on 127.0.0.1 only:
 * <ul>
 * <li>UDP {@link #udpPort} (15263): a datagram holding the uid gets {@code initialized:<uid>:<alias>:new}.</li>
 * <li>HTTP {@link #httpPort} (7681): {@code POST /access_token} (login), {@code GET /images/<node>/<data>/<n>.jpg}, {@code GET /camera/..} (camera stand-in).</li>
 * <li>websocket {@code /connection?access_token=..}, subprotocol v2: messages {@code VERB:path?query}, see {@link BoxState}.</li>
 * </ul>
 * Tests use start()/stop(), the state accessors, dropAllConnections(), broadcast()/sendWarning() and received().
 */
public class Box {

    public static final String HOST = "127.0.0.1";
    public final int udpPort, httpPort;
    private final BoxState state;
    private Server server;
    private DatagramSocket udp;
    private final List<Socket> sockets = new CopyOnWriteArrayList<>();
    private final List<String> received = new CopyOnWriteArrayList<>();
    private final List<String> cameraRequests = new CopyOnWriteArrayList<>();
    private volatile String boxState;
    private volatile boolean acceptConnections = true;
    private volatile int forcedLoginCode;

    /** The box with its shipped data (box/box_data.json) on the usual ports. */
    public Box() { this(BoxState.readResource("/box/box_data.json"), 15263, 7681); }

    public Box(String dataJson, int udpPort, int httpPort) {
        this.state = new BoxState(dataJson);
        this.udpPort = udpPort;
        this.httpPort = httpPort;
        this.boxState = state.box().optString("state", "initialized");
    }

    // ------------------------------------------------------------------ lifecycle

    public synchronized void start() throws Exception {
        if (server != null) return;
        // the previous box's socket may still hold the port for a moment after close()
        udp = new DatagramSocket(null);
        udp.setReuseAddress(true);
        udp.bind(new InetSocketAddress(InetAddress.getByName(HOST), udpPort));
        Thread t = new Thread(this::udpLoop, "box-udp");
        t.setDaemon(true);
        t.start();

        server = new Server();
        ServerConnector http = new ServerConnector(server);
        http.setHost(HOST);
        http.setPort(httpPort);
        server.addConnector(http);
        ServletContextHandler ctx = new ServletContextHandler(ServletContextHandler.NO_SESSIONS);
        ctx.setContextPath("/");
        ctx.addServlet(new ServletHolder(new Login()), "/access_token");
        ctx.addServlet(new ServletHolder(new Images()), "/images/*");
        ctx.addServlet(new ServletHolder(new Camera()), "/camera/*");
        ctx.addServlet(new ServletHolder(new Connection()), "/connection");
        server.setHandler(ctx);
        server.start();
    }

    public synchronized void stop() {
        try {
            if (server != null) server.stop();
        } catch (Exception e) {
            // stopping anyway
        }
        server = null;
        if (udp != null) udp.close();
        udp = null;
        sockets.clear();
    }

    // ------------------------------------------------------------------ for tests

    public BoxState state() { return state; }
    public JSONObject all() { return state.all(); }
    public JSONObject node(int id) throws JSONException { return state.node(id); }
    public JSONObject attribute(int nodeId, int attributeId) throws JSONException { return state.attribute(nodeId, attributeId); }
    public JSONObject group(int id) throws JSONException { return state.group(id); }
    public JSONObject homeegram(int id) throws JSONException { return state.homeegram(id); }
    public JSONObject relationship(int id) throws JSONException { return state.relationship(id); }
    public JSONObject user(int id) throws JSONException { return state.user(id); }
    public JSONObject settings() { return state.settings(); }
    public String uid() { return state.box().optString("uid"); }
    public String alias() { return state.box().optString("alias"); }

    /** Every websocket text the box received, oldest first. */
    public List<String> received() { return new ArrayList<>(received); }
    public int receivedCount() { return received.size(); }
    public void clearReceived() { received.clear(); }

    /** Waits until a received message starts with the prefix (e.g. "PUT:nodes/2"); true if it came. */
    public boolean awaitReceived(String prefix, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        do {
            for (String m : received) if (m.startsWith(prefix)) return true;
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        return false;
    }

    /** Paths the camera stand-in was asked for (ping, video), oldest first. */
    public List<String> cameraRequests() { return new ArrayList<>(cameraRequests); }

    public int connectionCount() { return sockets.size(); }

    /** Cuts every websocket at once, without a close handshake (a lost connection). */
    public void dropAllConnections() {
        for (Socket s : sockets) {
            Session session = s.session;
            if (session != null) {
                try {
                    session.disconnect();
                } catch (IOException e) {
                    // already gone
                }
            }
        }
        sockets.clear();
    }

    /** false: new websocket upgrades get HTTP 503 (box unreachable) until set back to true. */
    public void setAcceptConnections(boolean accept) { acceptConnections = accept; }

    /** The discovery answer's first token: initialized (default), uninitialized or wlan_failed. */
    public void setBoxState(String s) { boxState = s; }

    /** Non-zero: every login answers this HTTP code with an empty body (e.g. 403, 404); 0 = normal. */
    public void setForcedLoginCode(int code) { forcedLoginCode = code; }

    /** Sends a text to every connected socket. */
    public void broadcast(String text) {
        for (Socket s : sockets) s.send(text);
    }

    /** Sends a warning to every socket: the inner object {code, description, message, data} or a whole {"warning":..}. */
    public void sendWarning(JSONObject warning) {
        if (warning.has("warning")) broadcast(warning.toString());
        else broadcast(BoxState.wrap("warning", warning));
    }

    public void sendWarning(int code, JSONObject data) { broadcast(BoxState.warning(code, data)); }

    // ------------------------------------------------------------------ UDP discovery

    private void udpLoop() {
        byte[] buf = new byte[1024];
        DatagramSocket socket = udp;
        while (socket != null && !socket.isClosed()) {
            try {
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                socket.receive(p);
                String text = new String(p.getData(), 0, p.getLength(), StandardCharsets.UTF_8).replace(" ", "").trim();
                if (text.equalsIgnoreCase(uid()) || text.equalsIgnoreCase(alias())) {
                    // the alias must not be empty: the app's StringTokenizer skips empty tokens
                    byte[] answer = (boxState + ":" + uid() + ":" + alias() + ":new").getBytes(StandardCharsets.UTF_8);
                    socket.send(new DatagramPacket(answer, answer.length, p.getSocketAddress()));
                }
            } catch (IOException e) {
                // closed by stop(), or a bad packet: go on while open
            }
        }
    }

    // ------------------------------------------------------------------ HTTP

    private class Login extends HttpServlet {
        @Override
        protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws IOException {
            resp.setContentType("text/plain");
            if (forcedLoginCode != 0) {
                resp.setStatus(forcedLoginCode);
                return;
            }
            Map<String, String> form = new HashMap<>();
            for (String k : new String[]{"device_hardware_id", "device_name", "device_os", "device_type",
                    "device_push_registration_id", "device_app"})
                if (req.getParameter(k) != null) form.put(k, req.getParameter(k));
            String body;
            try {
                body = state.login(req.getHeader("Authorization"), form);
            } catch (JSONException e) {
                body = null;
            }
            if (body == null) {
                resp.setStatus(401);
                return;
            }
            resp.setStatus(200);
            resp.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));   // no trailing newline
        }
    }

    /** A small fixed JPEG for every motion detector picture. */
    private class Images extends HttpServlet {
        @Override
        protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException {
            if (state.tokenOwner(req.getParameter("access_token")) == null) {
                resp.setStatus(401);
                return;
            }
            String path = req.getPathInfo() == null ? "" : req.getPathInfo();
            if (!path.matches("/\\d+/[^/]+/\\d+\\.jpg")) {
                resp.setStatus(404);
                return;
            }
            resp.setStatus(200);
            resp.setContentType("image/jpeg");
            resp.getOutputStream().write(JPEG);
        }
    }

    /** Stand-in for a camera (profiles 3026/3027) whose attribute 179 data points here: any GET (ping, video) answers 200. */
    private class Camera extends HttpServlet {
        @Override
        protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException {
            cameraRequests.add(req.getRequestURI());
            resp.setStatus(200);
        }
    }

    // ------------------------------------------------------------------ websocket

    private class Connection extends WebSocketServlet {
        @Override
        public void configure(WebSocketServletFactory factory) {
            factory.getPolicy().setIdleTimeout(3600_000);
            factory.getPolicy().setMaxTextMessageSize(4 * 1024 * 1024);
            factory.setCreator((req, resp) -> {
                try {
                    if (!acceptConnections) {
                        resp.sendError(503, "box unreachable");
                        return null;
                    }
                    List<String> t = req.getParameterMap().get("access_token");
                    int[] owner = state.tokenOwner(t == null || t.isEmpty() ? null : t.get(0));
                    if (owner == null) {
                        resp.sendError(401, "unknown access token");
                        return null;
                    }
                } catch (IOException e) {
                    return null;
                }
                if (req.getSubProtocols().contains("v2")) resp.setAcceptedSubProtocol("v2");
                return new Socket(state.tokenOwner(req.getParameterMap().get("access_token").get(0))[0]);
            });
        }
    }

    private class Socket implements WebSocketListener {
        final int userId;
        volatile Session session;

        Socket(int userId) { this.userId = userId; }

        @Override public void onWebSocketConnect(Session s) { session = s; sockets.add(this); }
        @Override public void onWebSocketClose(int code, String reason) { sockets.remove(this); }
        @Override public void onWebSocketError(Throwable cause) { sockets.remove(this); }
        @Override public void onWebSocketBinary(byte[] payload, int offset, int len) { }

        @Override
        public void onWebSocketText(String text) {
            if (text.trim().equalsIgnoreCase("ping")) {   // the app pings with control frames; Jetty answers those itself
                received.add(text);
                send("pong");
                return;
            }
            BoxState.Call c = state.handle(text, userId);
            received.add(text);   // once its change is made, so whoever sees the message sees the change
            for (String m : c.toSender) send(m);
            for (String m : c.toAll) broadcast(m);
        }

        synchronized void send(String text) {
            Session s = session;
            if (s == null || !s.isOpen()) return;
            try {
                s.getRemote().sendString(text);
            } catch (IOException e) {
                sockets.remove(this);
            }
        }
    }

    /** A 16x12 colour baseline JPEG. */
    private static final byte[] JPEG = Base64.getDecoder().decode(
            "/9j/4AAQSkZJRgABAgAAAQABAAD/2wBDAAgGBgcGBQgHBwcJCQgKDBQNDAsLDBkSEw8UHRofHh0aHBwgJC4nICIsIxwcKDcpLDAxNDQ0Hyc5PTgyPC4zNDL/"
          + "2wBDAQkJCQwLDBgNDRgyIRwhMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjL/wAARCAAMABADASIAAhEBAxEB/8QA"
          + "HwAAAQUBAQEBAQEAAAAAAAAAAAECAwQFBgcICQoL/8QAtRAAAgEDAwIEAwUFBAQAAAF9AQIDAAQRBRIhMUEGE1FhByJxFDKBkaEII0KxwRVS0fAkM2JyggkK"
          + "FhcYGRolJicoKSo0NTY3ODk6Q0RFRkdISUpTVFVWV1hZWmNkZWZnaGlqc3R1dnd4eXqDhIWGh4iJipKTlJWWl5iZmqKjpKWmp6ipqrKztLW2t7i5usLDxMXG"
          + "x8jJytLT1NXW19jZ2uHi4+Tl5ufo6erx8vP09fb3+Pn6/8QAHwEAAwEBAQEBAQEBAQAAAAAAAAECAwQFBgcICQoL/8QAtREAAgECBAQDBAcFBAQAAQJ3AAEC"
          + "AxEEBSExBhJBUQdhcRMiMoEIFEKRobHBCSMzUvAVYnLRChYkNOEl8RcYGRomJygpKjU2Nzg5OkNERUZHSElKU1RVVldYWVpjZGVmZ2hpanN0dXZ3eHl6goOE"
          + "hYaHiImKkpOUlZaXmJmaoqOkpaanqKmqsrO0tba3uLm6wsPExcbHyMnK0tPU1dbX2Nna4uPk5ebn6Onq8vP09fb3+Pn6/9oADAMBAAIRAxEAPwDh7Dw30+T9"
          + "K6ew8N9Pk/SupsbGDj5K6axsYOPkpYvNZmPD+d1ND//Z");
}
