// Stand-in for the app's shop server, which can't be had here: one parsed API request.
package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The envelope {@code {"seqnum","ver","uid","token","data":{...}}}; for uploads
 * (application/octet-stream) also the raw bytes of each file that followed the envelope.
 */
public final class Req {
    public final ShopServer server;
    public final String api;       // "v2", "v1", "signup"
    public final String path;      // "/devicetoken"
    public final String uid;       // "-1" when logged out
    public final String token;     // "" when logged out
    public final JsonObject data;  // never null
    public final List<byte[]> files;

    private Req(ShopServer server, String api, String path, String uid, String token, JsonObject data,
                List<byte[]> files) {
        this.server = server;
        this.api = api;
        this.path = path;
        this.uid = uid;
        this.token = token;
        this.data = data;
        this.files = files;
    }

    static Req parse(ShopServer server, String api, String path, String contentType, byte[] body) {
        List<byte[]> files = new ArrayList<>();
        byte[] json = body;
        if (contentType != null && contentType.contains("octet-stream")) {
            byte[] sep = ShopServer.UPLOAD_BOUNDARY.getBytes(StandardCharsets.US_ASCII);
            int at = indexOf(body, sep, 0);
            json = Arrays.copyOf(body, at < 0 ? body.length : at);
            while (at >= 0) {
                int start = at + sep.length;
                at = indexOf(body, sep, start);
                files.add(Arrays.copyOfRange(body, start, at < 0 ? body.length : at));
            }
        }
        String text = new String(json, StandardCharsets.UTF_8).trim();
        JsonObject env;
        try {
            env = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new BadRequest("body is not a JSON object");
        }
        JsonElement d = env.get("data");
        JsonObject data = d != null && d.isJsonObject() ? d.getAsJsonObject() : new JsonObject();
        return new Req(server, api, path, string(env, "uid", "-1"), string(env, "token", ""), data,
                Collections.unmodifiableList(files));
    }

    /** The user whose uid and token match the envelope, or null (logged out or token invalid). */
    public Store.User user() {
        Store.User u = store().user(uid);
        return u != null && u.token != null && !u.token.isEmpty() && u.token.equals(token) ? u : null;
    }

    public Store store() { return server.store(); }
    public String img(String name) { return server.img(name); }

    public boolean has(String key) { return data.has(key) && !data.get(key).isJsonNull(); }
    /** data[key] as a string, or null when absent. */
    public String str(String key) { return string(data, key, null); }
    public String str(String key, String def) { return string(data, key, def); }
    /** data[key] as an int (also from "12"), or def when absent or not a number. */
    public int integer(String key, int def) {
        try {
            String s = str(key);
            return s == null || s.isEmpty() ? def : (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static String string(JsonObject o, String key, String def) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) return def;
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    @Override
    public String toString() {
        return api + path + " uid=" + uid + " data=" + data + (files.isEmpty() ? "" : " files=" + files.size());
    }

    static final class BadRequest extends RuntimeException {
        private static final long serialVersionUID = 1L;

        BadRequest(String message) { super(message); }
    }
}
