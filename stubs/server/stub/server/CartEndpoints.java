// Stand-in for the app's shop server, which can't be had here: the cart (…/v2/mycart), kept per
// user and seeded from data/carts.json.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class CartEndpoints {
    private CartEndpoints() {}

    /** The cart state of one server: the shops goods come from and each user's cart lines. */
    public static final class Carts {
        /** Shops that cart goods belong to, by cp_id (the shop id as a string). */
        public List<Shop> shops = new ArrayList<>();
        /** uid → that user's cart lines, oldest first. */
        public Map<String, List<CartLine>> carts = new LinkedHashMap<>();

        public Shop shop(String cpId) {
            for (Shop s : shops) if (s.cp_id.equals(cpId)) return s;
            return null;
        }

        /** The user's cart lines (a new, empty cart when the user has none yet). */
        public List<CartLine> of(String uid) {
            return carts.computeIfAbsent(uid, k -> new ArrayList<>());
        }
    }

    public static final class Shop {
        public String cp_id;   // shop id as the cart and coupons name it
        public int id;         // brand id, opens the shop screen
        public String name;
        public String logo;    // image names, served under /img/
        public String image;
        public int coupon;     // 1 = the shop has coupons to take
    }

    /** One goods (one SKU) in a cart, with what the cart shows of it. */
    public static final class CartLine {
        public String cart_id;
        public String cp_id;
        public int goods_id;
        public String sku_id;
        public String sku_name;
        public String goods_name;
        public String image;
        public float unit_price;
        public int quantity;
        public int stock;
        public int status;     // 0 on sale, 1 off the shelves
        public List<Gift> gifts = new ArrayList<>();
    }

    public static final class Gift {
        public String id;
        public String name;
        public int singlenum;
        public int nums;
    }

    private static final Map<Store, Carts> STATES = Collections.synchronizedMap(new WeakHashMap<>());

    /** The cart state kept for this store. */
    public static Carts of(Store store) {
        synchronized (STATES) {
            Carts c = STATES.get(store);
            if (c == null) {
                c = Store.load("carts.json", Carts.class);
                STATES.put(store, c);
            }
            return c;
        }
    }

    static void install(ShopServer s) {
        s.register("v2", "/mycart", CartEndpoints::mycart);
    }

    /**
     * MycartReq{uid} → MycartResp[]: the logged-in user's cart, one entry per shop in the order the
     * shops' first goods were added: brands{id,name,image,logo}, cp_id, coupon and goods_info[]
     * (CartGoodsModel). An empty cart answers 11112.
     */
    static Reply mycart(Req r) {
        Store.User u = r.user();
        if (u == null) return Reply.needLogin();
        Carts carts = of(r.store());
        Map<String, JsonObject> byShop = new LinkedHashMap<>();
        for (CartLine line : carts.carts.getOrDefault(u.uid, Collections.<CartLine>emptyList())) {
            JsonObject shopEntry = byShop.get(line.cp_id);
            if (shopEntry == null) {
                shopEntry = shopEntry(r, carts.shop(line.cp_id), line.cp_id);
                byShop.put(line.cp_id, shopEntry);
            }
            shopEntry.getAsJsonArray("goods_info").add(goods(r, line));
        }
        JsonArray out = new JsonArray();
        for (JsonObject entry : byShop.values()) out.add(entry);
        return Reply.list(out);
    }

    private static JsonObject shopEntry(Req r, Shop shop, String cpId) {
        JsonObject brands = shop == null
                ? Reply.obj("id", 0, "name", "", "image", "", "logo", "")
                : Reply.obj("id", shop.id, "name", shop.name, "image", r.img(shop.image), "logo", r.img(shop.logo));
        JsonObject entry = Reply.obj("cp_id", cpId, "coupon", shop == null ? 0 : shop.coupon);
        entry.add("brands", brands);
        entry.add("goods_info", new JsonArray());
        return entry;
    }

    private static JsonObject goods(Req r, CartLine line) {
        JsonObject g = Reply.obj(
                "cart_id", line.cart_id,
                "goods_id", line.goods_id,
                "sku_id", line.sku_id,
                "image", r.img(line.image),
                "goods_name", line.goods_name,
                "unit_price", line.unit_price,
                "quantity", line.quantity,
                "stock", line.stock,
                "status", line.status,
                "total_price", Math.round(line.unit_price * line.quantity * 100) / 100f,
                "groupon_type", 0,
                "groupon_price", 0);
        g.add("skuproperty", Reply.obj("id", line.sku_id, "name", line.sku_name == null ? "" : line.sku_name));
        JsonArray gifts = new JsonArray();
        for (Gift gift : line.gifts) {
            gifts.add(Reply.obj("id", gift.id, "name", gift.name, "singlenum", gift.singlenum, "nums", gift.nums));
        }
        g.add("giftinfo", gifts);
        return g;
    }
}
