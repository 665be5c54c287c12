// Stand-in for the app's shop server, which can't be had here: one reply {code, message, data}.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.Collection;

/** Sent as HTTP 200 {@code {"code":..,"message":..,"data":..}}; data is never null. */
public final class Reply {
    public static final int OK = 10000;
    public static final int BAD_PARAM = 10001;
    public static final int UNKNOWN_PATH = 10404;
    public static final int SERVER_ERROR = 10500;
    public static final int NOT_LOGGED_IN = 11111;
    public static final int EMPTY_LIST = 11112;

    public final int code;
    public final String message;
    public final JsonElement data;

    public Reply(int code, String message, JsonElement data) {
        this.code = code;
        this.message = message == null ? "" : message;
        this.data = data == null || data instanceof JsonNull ? new JsonObject() : data;
    }

    public static Reply ok() { return ok(null); }
    /** OK with data = the object as JSON (a JsonElement is used as is; null gives {}). */
    public static Reply ok(Object data) {
        return new Reply(OK, "success", data instanceof JsonElement ? (JsonElement) data : ShopServer.GSON.toJsonTree(data));
    }
    /** OK with the items as an array, or 11112 with [] when there are none. */
    public static Reply list(Collection<?> items) {
        return list(ShopServer.GSON.toJsonTree(items).getAsJsonArray());
    }
    public static Reply list(JsonArray items) {
        return items.size() == 0 ? new Reply(EMPTY_LIST, "暂无数据", new JsonArray()) : new Reply(OK, "success", items);
    }
    public static Reply error(int code, String message) { return new Reply(code, message, new JsonObject()); }
    public static Reply needLogin() { return error(NOT_LOGGED_IN, "请先登录"); }
    public static Reply badParam(String field) { return error(BAD_PARAM, "参数错误：" + field); }

    /** {@code obj("image", url, "n", 3)} → {"image":url,"n":3}. */
    public static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            o.add((String) keysAndValues[i], ShopServer.GSON.toJsonTree(keysAndValues[i + 1]));
        }
        return o;
    }

    public String toJson() {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("data", data);
        return ShopServer.GSON.toJson(o);
    }

    @Override
    public String toString() { return toJson(); }
}
