// Stand-in for the app's shop server, which can't be had here: the older form API (/app/app.php?op=…&method=…).
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The older version's API: a form POST to {@code /app/app.php?op=<op>&method=<method>} on the
 * shop hosts (the app reaches them through the device's proxy, which tests point here), answered
 * with {@code {"status":1 ok | 2 no data, "account":message, "time":server seconds, "data":…}}.
 * Goods come from the shopping data ({@link ShoppingEndpoints#of}); a topic is a brand activity.
 */
public final class OlderEndpoints {
    private OlderEndpoints() {}

    /** The next issue's deals of one server, seeded from data/older.json; times are epoch seconds. */
    public static final class Older {
        public final List<Issue> nextIssue;

        Older(Seed seed, long now) {
            nextIssue = seed.nextIssue;
            for (Issue i : nextIssue) i.start = now + i.startHours * 3600L;
        }
    }

    public static final class Issue {
        public int goods_id;
        public String price;
        public long startHours;
        public long start;
    }

    static final class Seed {
        List<Issue> nextIssue;
    }

    private static final Map<Store, Older> STATES = Collections.synchronizedMap(new WeakHashMap<>());

    public static Older of(Store store) {
        synchronized (STATES) {
            Older o = STATES.get(store);
            if (o == null) {
                o = new Older(Store.load("older.json", Seed.class), ShoppingEndpoints.now());
                STATES.put(store, o);
            }
            return o;
        }
    }

    static void install(ShopServer s) {
        // The form API is not JSON-enveloped: ShopServer.serve hands /app/... to serve() below.
    }

    /** Answers one form request; the op/method pair picks the endpoint. */
    static void serve(ShopServer server, HttpExchange ex, byte[] body) throws IOException {
        Map<String, String> query = form(ex.getRequestURI().getRawQuery());
        Map<String, String> form = form(new String(body, StandardCharsets.UTF_8));
        String call = query.get("op") + "/" + query.get("method");
        JsonObject reply;
        synchronized (server.store()) {
            switch (call) {
                case "topic/topic1":
                    reply = topic(server, form);
                    break;
                case "goods/nextIssue":
                    reply = nextIssue(server);
                    break;
                default:
                    reply = envelope(0, "unknown call " + call, new JsonArray());
            }
        }
        byte[] bytes = ShopServer.GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    /** topic/topic1 {topic = act_id} → the activity's name, banner and goods at the activity price. */
    static JsonObject topic(ShopServer server, Map<String, String> form) {
        ShoppingEndpoints.Shop shop = ShoppingEndpoints.of(server.store());
        long now = ShoppingEndpoints.now();
        ShoppingEndpoints.Activity a = null;
        try {
            a = shop.activity(Integer.parseInt(form.getOrDefault("topic", "")));
        } catch (NumberFormatException e) {
            // no such topic
        }
        JsonArray items = new JsonArray();
        if (a != null) {
            for (int id : a.goods) {
                ShoppingEndpoints.Goods g = shop.goods(id);
                if (g == null) continue;
                ShoppingEndpoints.Sku cheapest = g.cheapest();
                String price = ShoppingEndpoints.fmt(ShoppingEndpoints.money(cheapest.price)
                        .multiply(BigDecimal.valueOf(a.rate)));
                items.add(Reply.obj("mall_gds_id", String.valueOf(g.goods_id), "mall_name", g.goods_name,
                        "p_price_min", price, "p_msrp_min", cheapest.market_price, "mall_cover_udate", "",
                        "picture", server.img("goods-" + g.goods_id + "-1.png"),
                        "mall_expire", String.valueOf(a.end), "stock", String.valueOf(g.totalStock()),
                        "recommendation", g.special ? 1 : 0, "mall_status", now >= a.start ? 1 : 0,
                        "mall_recommended", 0));
            }
        }
        if (items.size() == 0) return envelope(2, "暂无数据", items);
        JsonObject o = envelope(1, "", items);
        o.addProperty("name", a.name);
        o.addProperty("pic", server.img(a.image));
        return o;
    }

    /** goods/nextIssue → the deals that have not opened yet, soonest first. */
    static JsonObject nextIssue(ShopServer server) {
        ShoppingEndpoints.Shop shop = ShoppingEndpoints.of(server.store());
        long now = ShoppingEndpoints.now();
        List<Issue> open = new ArrayList<>();
        for (Issue i : of(server.store()).nextIssue) {
            if (i.start > now && shop.goods(i.goods_id) != null) open.add(i);
        }
        open.sort(Comparator.comparingLong((Issue i) -> i.start).thenComparingInt(i -> i.goods_id));
        JsonArray items = new JsonArray();
        for (Issue i : open) {
            ShoppingEndpoints.Goods g = shop.goods(i.goods_id);
            BigDecimal msrpMin = null, msrpMax = null;
            for (ShoppingEndpoints.Sku s : g.sku) {
                BigDecimal m = ShoppingEndpoints.money(s.market_price);
                if (msrpMin == null || m.compareTo(msrpMin) < 0) msrpMin = m;
                if (msrpMax == null || m.compareTo(msrpMax) > 0) msrpMax = m;
            }
            items.add(Reply.obj("mall_gds_id", String.valueOf(g.goods_id), "mall_name", g.goods_name,
                    "p_price_min", i.price, "p_price_max", i.price,
                    "p_msrp_min", ShoppingEndpoints.fmt(msrpMin), "p_msrp_max", ShoppingEndpoints.fmt(msrpMax),
                    "picture", server.img("goods-" + g.goods_id + "-1.png"), "mall_expire", String.valueOf(i.start)));
        }
        return items.size() == 0 ? envelope(2, "暂无数据", items) : envelope(1, "", items);
    }

    static JsonObject envelope(int status, String account, JsonArray data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("account", account);
        o.addProperty("time", String.valueOf(ShoppingEndpoints.now()));
        o.add("data", data);
        return o;
    }

    static Map<String, String> form(String text) {
        Map<String, String> out = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) return out;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return out;
    }
}
