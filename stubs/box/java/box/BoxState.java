// Stand-in for the home box (not the real box): its state and the websocket messages it answers.
package box;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The box's state (loaded from box_data.json) and a table of message handlers. A message is
 * {@code VERB:path?query}; each handler changes the state and answers in the JSON the app's
 * JSONObjectBuilder reads. Texts stay URL-encoded as the app sends them (the app decodes them for
 * display); dtstart, rrule, duration and data are stored decoded. Add a message with one more
 * {@code on(...)} line in the constructor.
 */
public class BoxState {

    /** Seconds a login token lives (the app re-logs in after that). */
    public static final int EXPIRES = 31536000;

    /** One received message being handled; replies go to the sender, news to every socket. */
    public static final class Call {
        public final String verb, path;
        public final Map<String, String> q;
        public final int userId;
        Matcher m;
        public final List<String> toSender = new ArrayList<>();
        public final List<String> toAll = new ArrayList<>();

        Call(String verb, String path, Map<String, String> q, int userId) {
            this.verb = verb; this.path = path; this.q = q; this.userId = userId;
        }
        int id(int group) { return Integer.parseInt(m.group(group)); }
        boolean has(String k) { return q.containsKey(k); }
        int num(String k, int dflt) { return has(k) ? BoxState.num(q.get(k)).intValue() : dflt; }
        void reply(String key, Object value) { toSender.add(wrap(key, value)); }
        void tell(String key, Object value) { toAll.add(wrap(key, value)); }
    }

    interface Handler { void handle(Call c) throws Exception; }

    private static final class Route {
        final String verb; final Pattern path; final Handler h;
        Route(String verb, String path, Handler h) { this.verb = verb; this.path = Pattern.compile(path); this.h = h; }
    }

    private final List<Route> routes = new ArrayList<>();
    private final String source;
    private JSONObject data, all;
    private JSONArray users, nodes, groups, rels, homeegrams;
    private JSONObject settings, codes, passwords;
    /** Devices in learn range per protocol ("pairable"), and alarm panel serials by node id ("serials"). */
    private JSONObject pairable, serials;
    private boolean removalTimesOut;
    private int nextPartId, wrongTries;
    /** token -> {userId, deviceId} */
    private final Map<String, int[]> tokens = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    /** Field names that new objects may get even if the stored object lacks them (with their type). */
    private static final Map<String, Object> NODE_EXTRA = Map.of("services", 0, "phonetic_name", "", "history", 0, "note", "", "blind", 0);
    private static final Map<String, Object> GROUP_EXTRA = Map.of("services", 0, "phonetic_name", "", "category", 0, "state", 0);
    private static final Map<String, Object> HG_EXTRA = Map.of("services", 0, "phonetic_name", "", "order", 0);
    private static final Map<String, Object> USER_EXTRA = Map.of("type", 0, "access", 0, "homee_image", "", "homee_name", "");
    private static final List<String> DECODED = List.of("dtstart", "rrule", "duration", "data");

    /**
     * Homeegram parts: "section:type" -> the array key the parser reads and the fields with their
     * defaults (the default's type is the stored type).
     */
    private static final Map<String, Object[]> PARTS = new HashMap<>();
    private static void part(String section, int type, String key, Object... fields) {
        PARTS.put(section + ":" + type, new Object[]{key, fields});
    }
    static {
        part("triggers", 1, "time_triggers", "dtstart", "", "rrule", "");
        part("triggers", 2, "attribute_triggers", "node_id", 0, "attribute_id", 0, "operator", 0, "value", 0.0);
        part("triggers", 4, "webhook_triggers", "event", "");
        part("triggers", 5, "homeegram_triggers", "source_homeegram_id", 0, "homeegram_event", 0);
        part("triggers", 6, "celestial_triggers", "celestial_type", 0, "time_offset", 0.0);
        part("conditions", 1, "time_conditions", "dtstart", "", "rrule", "", "duration", "", "check_moment", 0);
        part("conditions", 2, "attribute_conditions", "node_id", 0, "attribute_id", 0, "operator", 0, "check_moment", 0, "value", 0.0);
        part("conditions", 3, "homeegram_conditions", "check_moment", 0, "source_homeegram_id", 0, "homeegram_event", 0);
        part("conditions", 4, "celestial_conditions", "time_of_day", 0);
        part("actions", 1, "attribute_actions", "order", 0, "node_id", 0, "attribute_id", 0, "source_attribute_id", 0, "value", 0.0, "delay", 0);
        part("actions", 2, "tts_actions", "order", 0, "target_language", "", "source_language", "", "text", "", "delay", 0);
        part("actions", 3, "notification_actions", "order", 0, "message", "", "style", 0, "delay", 0);
        part("actions", 4, "group_actions", "order", 0, "group_id", 0, "attribute_type", 0, "source_attribute_id", 0, "value", 0.0, "delay", 0);
        part("actions", 5, "webhook_actions", "url", "", "method", "", "content_type", "", "body", "", "delay", 0);
        part("actions", 6, "homeegram_actions", "target_homeegram_id", 0, "homeegram_event", 0, "delay", 0);
    }

    public BoxState(String dataJson) {
        this.source = dataJson;
        load();

        on("GET", "all", c -> c.reply("all", all));
        on("GET", "nodes", c -> c.reply("nodes", nodes));
        on("GET", "nodes/(\\d+)", this::getNode);
        on("PUT", "nodes/(\\d+)", c -> {
            if (c.has("new_passcode")) { changeCode(c); return; }
            JSONObject n = must(nodes, c.id(1));
            if (c.has("order")) makeRoom(n, c.num("order", 0), c);
            apply(n, c.q, NODE_EXTRA);
            if (c.has("configure")) n.put("state", 1);   // a new device configured (KNX shutter: blind=0|1 stored)
            c.tell("node", n);
        });
        on("POST", "nodes", this::pair);
        on("DELETE", "nodes/(\\d+)", this::deleteNode);
        on("PUT", "nodes/(\\d+)/attributes/(\\d+)", this::putAttribute);

        on("GET", "groups", c -> c.reply("groups", groups));
        on("GET", "groups/(\\d+)", c -> c.reply("group", must(groups, c.id(1))));
        on("POST", "groups", this::postGroup);
        on("PUT", "groups/(\\d+)", this::putGroup);
        on("DELETE", "groups/(\\d+)", c -> { remove(groups, c.id(1)); c.tell("groups", groups); dropRelationships("group_id", c.id(1), c); });

        on("GET", "relationships", c -> c.reply("relationships", rels));
        on("GET", "relationships/(\\d+)", c -> c.reply("relationship", must(rels, c.id(1))));
        on("POST", "relationships", this::postRelationship);
        on("DELETE", "relationships/(\\d+)", c -> { remove(rels, c.id(1)); c.tell("relationships", rels); });

        on("GET", "homeegrams", c -> c.reply("homeegrams", homeegrams));
        on("GET", "homeegrams/(\\d+)", c -> c.reply("homeegram", must(homeegrams, c.id(1))));
        on("POST", "homeegrams", this::postHomeegram);
        on("PUT", "homeegrams/(\\d+)", this::putHomeegram);
        on("DELETE", "homeegrams/(\\d+)", c -> { remove(homeegrams, c.id(1)); c.tell("homeegrams", homeegrams); dropRelationships("homeegram_id", c.id(1), c); });
        on("POST", "homeegrams/(\\d+)/(triggers|conditions|actions)", this::postPart);
        on("DELETE", "homeegrams/(\\d+)/(triggers|conditions|actions)/(\\d+)", this::deletePart);

        on("GET", "users", c -> c.reply("users", users));
        on("GET", "users/(\\d+)", c -> c.reply("user", must(users, c.id(1))));
        on("POST", "users", this::postUser);
        on("PUT", "users/(\\d+)", this::putUser);
        on("DELETE", "users/(\\d+)", c -> { remove(users, c.id(1)); passwords.remove(c.m.group(1)); c.tell("users", users); });
        on("PUT", "users/(\\d+)/devices/(\\d+)", c -> {
            JSONObject u = must(users, c.id(1));
            apply(must(u.getJSONArray("devices"), c.id(2)), c.q, Map.of());
            c.tell("user", u);
        });
        on("DELETE", "users/(\\d+)/devices/(\\d+)", c -> {
            JSONObject u = must(users, c.id(1));
            remove(u.getJSONArray("devices"), c.id(2));
            tokens.values().removeIf(t -> t[1] == c.id(2));
            c.tell("user", u);
        });
        on("DELETE", "users/(\\d+)/devices", c -> {
            JSONObject u = must(users, c.id(1));
            u.put("devices", new JSONArray());
            tokens.values().removeIf(t -> t[0] == c.id(1));
            c.tell("user", u);
        });

        on("GET", "settings", c -> c.reply("settings", settings));
        on("PUT", "settings", c -> {
            apply(settings, c.q, Map.of());
            c.tell("settings", settings);
            if (c.has("knx_frequency")) c.toAll.add(warning(307, new JSONObject()));   // frequency set
        });
        on("PUT", "settings/extensions/(\\w+)", c -> {
            JSONObject ext = settings.optJSONObject("extensions");
            if (ext == null) settings.put("extensions", ext = new JSONObject());
            JSONObject one = ext.optJSONObject(c.m.group(1));
            if (one == null) ext.put(c.m.group(1), one = new JSONObject());
            for (Map.Entry<String, String> e : c.q.entrySet()) one.put(e.getKey(), num(e.getValue()));
            c.tell("settings", settings);
            if (c.has("syncing")) {                    // the sync is done at once: warning 1000, syncing back to 0
                c.toAll.add(warning(1000, new JSONObject()));
                one.put("syncing", 0);
                c.tell("settings", settings);
            }
        });

        // firmware update: download, prepare, done (nothing is installed)
        on("POST", "update", c -> {
            c.toAll.add(warning(401, new JSONObject().put("progress", 100)));
            c.toAll.add(warning(408, new JSONObject()));
            c.toAll.add(warning(402, new JSONObject()));
        });
    }

    private void on(String verb, String path, Handler h) { routes.add(new Route(verb, path, h)); }

    // ------------------------------------------------------------------ loading

    public static String readResource(String name) {
        try (InputStream in = BoxState.class.getResourceAsStream(name)) {
            if (in == null) throw new IllegalStateException("missing resource " + name);
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Back to the data file's state; logins are forgotten. */
    public synchronized void load() {
        try {
            data = new JSONObject(source);
            all = data.getJSONObject("all");
            users = all.getJSONArray("users");
            nodes = all.getJSONArray("nodes");
            groups = all.getJSONArray("groups");
            rels = all.getJSONArray("relationships");
            homeegrams = all.getJSONArray("homeegrams");
            settings = all.getJSONObject("settings");
            codes = data.optJSONObject("codes") != null ? data.getJSONObject("codes") : new JSONObject();
            passwords = data.optJSONObject("passwords") != null ? data.getJSONObject("passwords") : new JSONObject();
            pairable = data.optJSONObject("pairable") != null ? data.getJSONObject("pairable") : new JSONObject();
            serials = data.optJSONObject("serials") != null ? data.getJSONObject("serials") : new JSONObject();
            removalTimesOut = false;
            nextPartId = 1;
            wrongTries = 0;
            for (int i = 0; i < homeegrams.length(); i++)
                for (String s : new String[]{"triggers", "conditions", "actions"}) {
                    JSONObject sec = homeegrams.getJSONObject(i).getJSONObject(s);
                    for (java.util.Iterator<String> k = sec.keys(); k.hasNext(); ) {
                        JSONArray a = sec.optJSONArray(k.next());
                        for (int j = 0; a != null && j < a.length(); j++)
                            nextPartId = Math.max(nextPartId, a.getJSONObject(j).getInt("id") + 1);
                    }
                }
            tokens.clear();
        } catch (JSONException e) {
            throw new IllegalStateException("bad box data: " + e, e);
        }
    }

    public synchronized JSONObject box() { return copy(data.optJSONObject("box")); }
    public synchronized JSONObject codes() { return copy(codes); }

    // ------------------------------------------------------------------ login

    /**
     * POST /access_token: header {@code Basic base64(urlencoded user + ":" + sha512hex(password))}
     * plus the form fields. Returns the body for 200, or null for 401.
     */
    public synchronized String login(String authorization, Map<String, String> form) throws JSONException {
        if (authorization == null || !authorization.startsWith("Basic ")) return null;
        String cred;
        try {
            cred = new String(Base64.getDecoder().decode(authorization.substring(6).trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
        int colon = cred.indexOf(':');
        if (colon < 0) return null;
        String name = decode(cred.substring(0, colon)), hash = cred.substring(colon + 1);
        JSONObject user = null;
        for (int i = 0; i < users.length(); i++)
            if (decode(users.getJSONObject(i).getString("username")).equals(name)) user = users.getJSONObject(i);
        if (user == null || !hash.equalsIgnoreCase(passwords.optString(String.valueOf(user.getInt("id")), "-"))) return null;

        // register (or reuse) the device of this hardware id
        String hw = form.getOrDefault("device_hardware_id", "");
        JSONArray devices = user.getJSONArray("devices");
        JSONObject device = null;
        for (int i = 0; i < devices.length(); i++)
            if (devices.getJSONObject(i).getString("hardware_id").equals(hw)) device = devices.getJSONObject(i);
        if (device == null) {
            int id = 1;
            for (int i = 0; i < users.length(); i++) id = Math.max(id, maxId(users.getJSONObject(i).getJSONArray("devices")) + 1);
            device = new JSONObject().put("id", id).put("user_id", user.getInt("id")).put("hardware_id", hw)
                    .put("added", now()).put("connected", 0);
            devices.put(device);
        }
        device.put("name", encode(form.getOrDefault("device_name", "")))
                .put("os", num(form.getOrDefault("device_os", "2")))
                .put("type", num(form.getOrDefault("device_type", "1")))
                .put("push_registration_id", form.getOrDefault("device_push_registration_id", ""))
                .put("last_connected", now());

        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder token = new StringBuilder();
        for (byte x : b) token.append(String.format("%02x", x));   // hex: never holds "code", "user_id" ...
        tokens.put(token.toString(), new int[]{user.getInt("id"), device.getInt("id")});
        return "access_token=" + token + "&user_id=" + user.getInt("id") + "&device_id=" + device.getInt("id")
                + "&expires=" + EXPIRES;
    }

    /** {userId, deviceId} of a token, or null when the box does not know it. */
    public synchronized int[] tokenOwner(String token) {
        return token == null ? null : tokens.get(token);
    }

    public static String sha512(String text) {
        try {
            StringBuilder s = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-512").digest(text.getBytes(StandardCharsets.UTF_8)))
                s.append(String.format("%02x", b));
            return s.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------------------------------------------ dispatch

    /** Applies one websocket text message; the Call holds what to send back. */
    public synchronized Call handle(String text, int userId) {
        int colon = text.indexOf(':');
        String verb = colon < 0 ? "" : text.substring(0, colon).trim().toUpperCase();
        String rest = colon < 0 ? text : text.substring(colon + 1);
        int qm = rest.indexOf('?');
        String path = (qm < 0 ? rest : rest.substring(0, qm)).trim();
        while (path.startsWith("/")) path = path.substring(1);
        while (path.endsWith("/")) path = path.substring(0, path.length() - 1);
        Call c = new Call(verb, path, query(qm < 0 ? "" : rest.substring(qm + 1)), userId);
        try {
            for (Route r : routes) {
                if (!r.verb.equals(verb)) continue;
                Matcher m = r.path.matcher(path);
                if (m.matches()) {
                    c.m = m;
                    r.h.handle(c);
                    return c;
                }
            }
            c.toSender.add(error(404, "unknown message", text));
        } catch (Exception e) {
            c.toSender.clear();
            c.toAll.clear();
            c.toSender.add(error(400, e.getMessage() == null ? e.toString() : e.getMessage(), text));
        }
        return c;
    }

    /**
     * Splits a query on '&' and also on a stray '?' (the app's updateNode can put a second '?'),
     * each pair on its first '='. Keys are decoded, values kept as sent.
     */
    static Map<String, String> query(String query) {
        Map<String, String> q = new LinkedHashMap<>();
        for (String pair : query.split("[&?]")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            q.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : pair.substring(eq + 1));
        }
        return q;
    }

    // ------------------------------------------------------------------ handlers

    private void getNode(Call c) throws JSONException {
        JSONObject n = must(nodes, c.id(1));
        if (c.has("passcode")) {                       // alarm panel: master (or installer) code; locked after 3 wrong tries
            String code = c.q.get("passcode");
            if (wrongTries >= 3) c.toSender.add(warning(205, new JSONObject()));
            else if (code.equals(codes.optString("master", null))) c.toSender.add(warning(502, new JSONObject().put("role", 1)));
            else if (code.equals(codes.optString("installer", null))) c.toSender.add(warning(502, new JSONObject().put("role", 2)));
            else { wrongTries++; c.toSender.add(warning(504, new JSONObject())); }
        } else if (c.has("videocode")) {              // motion detector: video code
            boolean ok = c.q.get("videocode").equals(codes.optString("video", null));
            c.toSender.add(warning(ok ? 502 : 503, new JSONObject()));
        } else if (c.has("deletedetectorhistory")) {  // motion detector: forget the intrusion history (attribute type 137)
            JSONArray as = n.getJSONArray("attributes");
            for (int i = 0; i < as.length(); i++)
                if (as.getJSONObject(i).getInt("type") == 137) c.tell("attribute", as.getJSONObject(i).put("data", ""));
        } else {                                       // also ?detectorhistory=1: the node with its history attribute
            c.reply("node", n);
        }
    }

    /**
     * Alarm code change on the alarm system node: type 1 master, 2 installer, 3 video. Warning 505
     * (506 video) when changed, else 508 (507 video) with data.reason wrong_code / code_already_in_use.
     */
    private void changeCode(Call c) throws JSONException {
        must(nodes, c.id(1));
        int type = c.num("type", 0);
        String kind = type == 3 ? "video" : type == 2 ? "installer" : "master";
        String neu = decode(c.q.get("new_passcode"));
        String reason = !decode(c.q.getOrDefault("passcode", "")).equals(codes.optString(kind)) ? "wrong_code"
                : neu.equals(codes.optString("master")) || neu.equals(codes.optString("installer")) || neu.equals(codes.optString("video"))
                ? "code_already_in_use" : null;
        if (reason == null) codes.put(kind, neu);
        c.toSender.add(warning(reason == null ? (type == 3 ? 506 : 505) : (type == 3 ? 507 : 508),
                reason == null ? new JSONObject() : new JSONObject().put("reason", reason)));
    }

    private void deleteNode(Call c) throws JSONException {
        if (c.has("cancel")) {                         // cancel a running removal: nothing to do
            c.tell("nodes", nodes);
            return;
        }
        must(nodes, c.id(1));
        if (c.has("serial_number")) {                  // alarm panel forced removal: 114 for a wrong serial, else 111
            boolean right = decode(c.q.get("serial_number")).equals(serials.optString(c.m.group(1), null));
            c.toSender.add(warning(right ? 111 : 114, new JSONObject()));
            if (!right) return;
        } else if (removalTimesOut && !c.has("force")) {   // the device did not answer: timed out
            c.toSender.add(warning(112, new JSONObject()));
            return;
        }
        remove(nodes, c.id(1));
        if (!c.has("serial_number"))
            c.toSender.add(warning(111, new JSONObject().put("nodeID", c.id(1))));   // removed
        c.tell("nodes", nodes);
        dropRelationships("node_id", c.id(1), c);
    }

    private void putAttribute(Call c) throws JSONException {
        JSONObject a = must(must(nodes, c.id(1)).getJSONArray("attributes"), c.id(2));
        if (c.has("target_value")) {
            Number v = num(c.q.get("target_value"));
            a.put("last_value", a.get("current_value")).put("current_value", v).put("target_value", v);
        }
        if (c.has("data")) a.put("data", decode(c.q.get("data")));
        a.put("last_changed", now()).put("changed_by", 2).put("changed_by_id", c.userId);
        c.tell("attribute", a);
        if (a.getInt("type") == 115 && a.getInt("current_value") == 1)   // restart device: it comes back ready
            c.tell("node", must(nodes, c.id(1)).put("state", 1));
    }

    /**
     * POST:nodes?protocol=p: pairing. Learn mode (KNX 6: warning 104 first; Inova detector 7&detector=1)
     * learns the first device in range, or answers 106 when none is; an alarm panel scan (7) lists the
     * serials in range (115 ids), 7&id=serial learns that panel; a cloud account (9, 15) gives the
     * sign-in address (123 url) and its devices (115 list), &ids=a,b learns those (then 105).
     * A learned node arrives with state 5 (initializing), then with its own state. &cancel=1 changes nothing.
     */
    private void pair(Call c) throws JSONException {
        int p = c.num("protocol", 0);
        JSONArray range = pairable.optJSONArray(String.valueOf(p));
        if (range == null) pairable.put(String.valueOf(p), range = new JSONArray());
        if (c.has("cancel")) return;
        if (c.has("id") || c.has("ids")) {
            JSONObject n = null;
            for (String serial : decode(c.has("ids") ? c.q.get("ids") : c.q.get("id")).split(",")) {
                for (int i = 0; i < range.length(); i++)
                    if (range.getJSONObject(i).optString("serial").equals(serial)) n = learn(c, (JSONObject) range.remove(i), p);
            }
            if (n == null) c.toSender.add(warning(106, new JSONObject()));
            else if (c.has("ids")) c.toAll.add(warning(105, new JSONObject().put("nodeID", n.getInt("id"))));
        } else if (p == 9 || p == 15) {
            c.toSender.add(warning(123, new JSONObject().put("url", "http://" + Box.HOST + ":7681/oauth?protocol=" + p)));
            JSONArray list = new JSONArray();
            for (int i = 0; i < range.length(); i++)
                list.put(new JSONObject().put("id", range.getJSONObject(i).getString("serial")).put("name", range.getJSONObject(i).getString("name")));
            c.toSender.add(warning(115, new JSONObject().put("list", list)));
        } else if (p == 7 && !c.has("detector")) {
            JSONArray ids = new JSONArray();
            for (int i = 0; i < range.length(); i++)
                if (range.getJSONObject(i).getInt("profile") == 5000) ids.put(range.getJSONObject(i).getString("serial"));
            c.toSender.add(warning(115, new JSONObject().put("ids", ids)));
        } else {
            if (p == 6) c.toSender.add(warning(104, new JSONObject()));
            int i = 0;
            while (i < range.length() && range.getJSONObject(i).getInt("profile") == 5000) i++;
            if (i == range.length()) { c.toSender.add(warning(106, new JSONObject())); return; }
            JSONObject n = learn(c, (JSONObject) range.remove(i), p);
            if (c.has("detector")) c.toAll.add(warning(105, new JSONObject().put("nodeID", n.getInt("id"))));
        }
    }

    /** Adds a learned device as a node (attributes get ids and defaults) and tells it twice: state 5, then its own. */
    private JSONObject learn(Call c, JSONObject d, int protocol) throws JSONException {
        int id = maxId(nodes) + 1, attrId = 0;
        for (int i = 0; i < nodes.length(); i++) attrId = Math.max(attrId, maxId(nodes.getJSONObject(i).getJSONArray("attributes")));
        JSONArray attrs = new JSONArray();
        JSONArray from = d.optJSONArray("attributes") == null ? new JSONArray() : d.getJSONArray("attributes");
        for (int i = 0; i < from.length(); i++) {
            JSONObject t = from.getJSONObject(i), a = new JSONObject().put("id", ++attrId).put("state", 1).put("node_id", id)
                    .put("instance", 0).put("minimum", 0).put("maximum", 1).put("current_value", 0).put("target_value", 0)
                    .put("step_value", 1).put("unit", "").put("editable", 1).put("last_changed", now()).put("changed_by", 1)
                    .put("changed_by_id", 0).put("based_on", 1).put("options", new JSONArray()).put("last_value", 0).put("data", "");
            for (java.util.Iterator<String> k = t.keys(); k.hasNext(); ) { String key = k.next(); a.put(key, t.get(key)); }
            attrs.put(a);
        }
        JSONObject n = new JSONObject().put("id", id).put("name", d.getString("name")).put("profile", d.getInt("profile"))
                .put("image", d.optString("image", "")).put("favorite", 0).put("order", nodes.length() + 1).put("protocol", protocol)
                .put("routing", 0).put("state", 5).put("state_changed", now()).put("added", now()).put("owner", c.userId)
                .put("denied_user_ids", new JSONArray()).put("history", 0).put("note", "").put("cube_type", 0)
                .put("services", 0).put("phonetic_name", "").put("attributes", attrs);
        nodes.put(n);
        if (d.has("serial")) serials.put(String.valueOf(id), d.getString("serial"));
        c.tell("node", n);
        n.put("state", d.optInt("state", 1));
        c.tell("node", n);
        return n;
    }

    /** A device in learn range of this protocol comes first (profile), or none is in range (no profiles). */
    public synchronized void setPairable(int protocol, int... profiles) throws JSONException {
        JSONArray range = pairable.optJSONArray(String.valueOf(protocol)), kept = new JSONArray();
        for (int profile : profiles)
            for (int i = 0; range != null && i < range.length(); i++)
                if (range.getJSONObject(i).getInt("profile") == profile) kept.put(range.getJSONObject(i));
        pairable.put(String.valueOf(protocol), kept);
    }

    /** true: a removal without force times out (warning 112), as a device that does not answer. */
    public synchronized void setRemovalTimesOut(boolean timesOut) { removalTimesOut = timesOut; }

    private void postGroup(Call c) throws JSONException {
        JSONObject g = new JSONObject().put("id", maxId(groups) + 1).put("name", "").put("image", "")
                .put("order", groups.length() + 1).put("added", now()).put("owner", c.userId)
                .put("state", 1).put("category", 0).put("services", 0).put("phonetic_name", "");
        apply(g, c.q, GROUP_EXTRA);
        groups.put(g);
        c.tell("group", g);
    }

    private void putGroup(Call c) throws JSONException {
        JSONObject g = must(groups, c.id(1));
        if (c.has("attribute_type")) {                 // set one attribute type on every node of the group
            int type = c.num("attribute_type", 0);
            Number v = num(c.q.getOrDefault("value", "0"));
            for (int i = 0; i < rels.length(); i++) {
                JSONObject r = rels.getJSONObject(i);
                JSONObject n = r.getInt("group_id") == g.getInt("id") ? find(nodes, r.getInt("node_id")) : null;
                JSONArray as = n == null ? new JSONArray() : n.getJSONArray("attributes");
                for (int j = 0; j < as.length(); j++) {
                    JSONObject a = as.getJSONObject(j);
                    if (a.getInt("type") != type) continue;
                    a.put("last_value", a.get("current_value")).put("current_value", v).put("target_value", v)
                            .put("last_changed", now()).put("changed_by", 2).put("changed_by_id", c.userId);
                    c.tell("attribute", a);
                }
            }
            c.q.remove("attribute_type");
            c.q.remove("value");
        }
        apply(g, c.q, GROUP_EXTRA);
        c.tell("group", g);
    }

    private void postRelationship(Call c) throws JSONException {
        JSONObject r = new JSONObject().put("id", maxId(rels) + 1).put("group_id", c.num("group_id", 0))
                .put("node_id", c.num("node_id", 0)).put("homeegram_id", c.num("homeegram_id", 0))
                .put("order", rels.length() + 1);
        rels.put(r);
        c.tell("relationship", r);
    }

    private void postHomeegram(Call c) throws JSONException {
        JSONObject h = new JSONObject().put("id", maxId(homeegrams) + 1).put("name", "").put("image", "")
                .put("state", 1).put("favorite", 0).put("order", homeegrams.length() + 1).put("active", 1)
                .put("added", now()).put("owner", c.userId).put("visible", 1).put("play", 0)
                .put("services", 0).put("phonetic_name", "")
                .put("triggers", new JSONObject().put("time_triggers", new JSONArray()).put("attribute_triggers", new JSONArray())
                        .put("celestial_triggers", new JSONArray()).put("webhook_triggers", new JSONArray())
                        .put("homeegram_triggers", new JSONArray()).put("switch_trigger", 0))
                .put("conditions", new JSONObject().put("time_conditions", new JSONArray()).put("attribute_conditions", new JSONArray())
                        .put("celestial_conditions", new JSONArray()).put("homeegram_conditions", new JSONArray()))
                .put("actions", new JSONObject().put("attribute_actions", new JSONArray()).put("tts_actions", new JSONArray())
                        .put("notification_actions", new JSONArray()).put("webhook_actions", new JSONArray())
                        .put("group_actions", new JSONArray()).put("homeegram_actions", new JSONArray()));
        apply(h, c.q, HG_EXTRA);
        homeegrams.put(h);
        c.tell("homeegram", h);
    }

    private void putHomeegram(Call c) throws JSONException {
        JSONObject h = must(homeegrams, c.id(1));
        if (c.has("switch_trigger")) h.getJSONObject("triggers").put("switch_trigger", c.num("switch_trigger", 0));
        c.q.remove("switch_trigger");
        c.q.remove("test");
        apply(h, c.q, HG_EXTRA);        // play=1 is stored as it is; nothing is run
        c.tell("homeegram", h);
    }

    private void postPart(Call c) throws JSONException {
        JSONObject h = must(homeegrams, c.id(1));
        String section = c.m.group(2);
        Object[] spec = PARTS.get(section + ":" + c.num("type", 0));
        if (spec == null) throw new IllegalArgumentException("unknown " + section + " type " + c.q.get("type"));
        Object[] fields = (Object[]) spec[1];
        JSONObject p = new JSONObject().put("id", nextPartId++).put("homeegram_id", h.getInt("id"));
        for (int i = 0; i < fields.length; i += 2) {
            String k = (String) fields[i];
            String raw = c.q.get(k);
            p.put(k, raw == null ? fields[i + 1] : typed(fields[i + 1], raw, k));
        }
        if (section.equals("actions") && c.num("type", 0) == 3) {
            JSONArray ids = new JSONArray();
            for (String u : decode(c.q.getOrDefault("users", "")).split(","))
                if (!u.trim().isEmpty()) ids.put(num(u.trim()));
            p.put("user_ids", ids);
        }
        if (section.equals("actions") && c.num("type", 0) == 1)
            p.put("options", c.has("options") ? new JSONArray().put(decode(c.q.get("options"))) : new JSONArray());
        JSONObject sec = h.getJSONObject(section);
        String key = (String) spec[0];
        if (!sec.has(key)) sec.put(key, new JSONArray());
        sec.getJSONArray(key).put(p);
        c.tell("homeegram", h);
    }

    private void deletePart(Call c) throws JSONException {
        JSONObject h = must(homeegrams, c.id(1));
        JSONObject sec = h.getJSONObject(c.m.group(2));
        boolean found = false;
        for (java.util.Iterator<String> k = sec.keys(); k.hasNext(); ) {
            JSONArray a = sec.optJSONArray(k.next());
            if (a != null && find(a, c.id(3)) != null) { remove(a, c.id(3)); found = true; }
        }
        if (!found) throw new IllegalArgumentException("no " + c.m.group(2) + " " + c.id(3));
        c.tell("homeegram", h);
    }

    private void postUser(Call c) throws JSONException {
        int id = maxId(users) + 1;
        JSONObject u = new JSONObject().put("id", id).put("username", "").put("forename", "").put("surname", "")
                .put("image", "").put("role", 3).put("email", "").put("phone", "").put("added", now());
        for (String ch : new String[]{"push", "email", "sms"})
            for (String k : new String[]{"cube", "warning", "node", "update"})
                u.put(k + "_" + ch + "_notifications", ch.equals("push") ? 1 : 0);
        u.put("type", 1).put("homee_image", "").put("homee_name", "").put("access", 0).put("devices", new JSONArray());
        if (c.has("password")) passwords.put(String.valueOf(id), c.q.remove("password").toLowerCase());
        apply(u, c.q, USER_EXTRA);
        users.put(u);
        c.tell("user", u);
    }

    private void putUser(Call c) throws JSONException {
        JSONObject u = must(users, c.id(1));
        if (c.has("password")) passwords.put(String.valueOf(c.id(1)), c.q.remove("password").toLowerCase());
        apply(u, c.q, USER_EXTRA);
        c.tell("user", u);
    }

    /** Removes the relationships of a removed node/group/homeegram and then sends the new list. */
    private void dropRelationships(String key, int id, Call c) throws JSONException {
        boolean changed = false;
        for (int i = rels.length() - 1; i >= 0; i--)
            if (rels.getJSONObject(i).getInt(key) == id) { rels.remove(i); changed = true; }
        if (changed) c.toAll.add(wrap("relationships", rels));
    }

    // ------------------------------------------------------------------ helpers

    /** Sets each query value whose key the object has (or extra names) with the stored type. */
    /**
     * A node moves to order {@code to}: the nodes whose order lies between its old and its new
     * place move by one towards the old place, so that the orders stay as the user dropped them.
     */
    private void makeRoom(JSONObject moved, int to, Call c) throws JSONException {
        int from = moved.getInt("order");
        if (to == from) return;
        for (int i = 0; i < nodes.length(); i++) {
            JSONObject n = nodes.getJSONObject(i);
            int o = n.getInt("order");
            if (n == moved || o == from || o < Math.min(from, to) || o > Math.max(from, to)) continue;
            n.put("order", to < from ? o + 1 : o - 1);
            c.tell("node", n);
        }
    }

    private static void apply(JSONObject obj, Map<String, String> q, Map<String, Object> extra) throws JSONException {
        for (Map.Entry<String, String> e : q.entrySet()) {
            Object like = obj.has(e.getKey()) ? obj.get(e.getKey()) : extra.get(e.getKey());
            if (like == null || like instanceof JSONObject || like instanceof JSONArray) continue;
            obj.put(e.getKey(), typed(like, e.getValue(), e.getKey()));
        }
    }

    private static Object typed(Object like, String raw, String key) {
        if (like instanceof Number) {
            Number n = num(raw);
            if ((like instanceof Integer || like instanceof Long) && n.doubleValue() == Math.rint(n.doubleValue()))
                return n.intValue();
            return n;
        }
        return DECODED.contains(key) ? decode(raw) : raw;
    }

    static Number num(String raw) {
        String s = decode(raw).trim();
        try {
            if (s.matches("-?\\d{1,9}")) return Integer.parseInt(s);
            double d = Double.parseDouble(s);
            return Double.isNaN(d) || Double.isInfinite(d) ? 0 : d;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    static String encode(String s) {
        return java.net.URLEncoder.encode(s, StandardCharsets.UTF_8).replace("+", "%20");
    }

    static String wrap(String key, Object value) {
        try {
            return new JSONObject().put(key, value).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** {"warning":{"code":..,"description":"","message":"","data":{..}}} as JSONObjectBuilder reads it. */
    public static String warning(int code, JSONObject data) {
        try {
            return wrap("warning", new JSONObject().put("code", code).put("description", "").put("message", "")
                    .put("data", data == null ? new JSONObject() : data));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    static String error(int code, String description, String message) {
        try {
            return wrap("error", new JSONObject().put("code", code).put("description", encode(description))
                    .put("message", encode(message)).put("data", new JSONObject()));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    static JSONObject find(JSONArray a, int id) throws JSONException {
        for (int i = 0; i < a.length(); i++)
            if (a.getJSONObject(i).getInt("id") == id) return a.getJSONObject(i);
        return null;
    }

    private static JSONObject must(JSONArray a, int id) throws JSONException {
        JSONObject o = find(a, id);
        if (o == null) throw new IllegalArgumentException("no such id " + id);
        return o;
    }

    private static void remove(JSONArray a, int id) throws JSONException {
        for (int i = a.length() - 1; i >= 0; i--)
            if (a.getJSONObject(i).getInt("id") == id) a.remove(i);
    }

    private static int maxId(JSONArray a) throws JSONException {
        int max = 0;
        for (int i = 0; i < a.length(); i++) max = Math.max(max, a.getJSONObject(i).getInt("id"));
        return max;
    }

    private static int now() { return (int) (System.currentTimeMillis() / 1000); }

    static JSONObject copy(JSONObject o) {
        try {
            return o == null ? null : new JSONObject(o.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------------------------------------------ state access (copies)

    public synchronized JSONObject all() { return copy(all); }
    public synchronized JSONObject node(int id) throws JSONException { return copy(find(nodes, id)); }
    public synchronized JSONObject group(int id) throws JSONException { return copy(find(groups, id)); }
    public synchronized JSONObject homeegram(int id) throws JSONException { return copy(find(homeegrams, id)); }
    public synchronized JSONObject relationship(int id) throws JSONException { return copy(find(rels, id)); }
    public synchronized JSONObject user(int id) throws JSONException { return copy(find(users, id)); }
    public synchronized JSONObject settings() { return copy(settings); }

    public synchronized JSONObject attribute(int nodeId, int attributeId) throws JSONException {
        JSONObject n = find(nodes, nodeId);
        return n == null ? null : copy(find(n.getJSONArray("attributes"), attributeId));
    }

    /** The sha512 hex the box holds for a user (null when none). */
    public synchronized String passwordHash(int userId) { return passwords.optString(String.valueOf(userId), null); }
}
