// Stand-in for the app's shop server, which can't be had here: the cart (…/v2/mycart, /cart,
// /del-goods), kept per user and seeded from data/carts.json; stock and prices come from the
// shopping data (ShoppingEndpoints).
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
        s.register("v2", "/cart", CartEndpoints::cart);
        s.register("v2", "/del-goods", CartEndpoints::delGoods);
    }

    /** Stock too small for the quantity asked (the cashier and cart show the server's message). */
    public static final int STOCK_NOT_ENOUGH = 22506;

    /** The SKU a cart line names in the shopping data (sku_id = Sku.id), or null. */
    static ShoppingEndpoints.Sku sku(Store store, int goodsId, String skuId) {
        ShoppingEndpoints.Goods g = ShoppingEndpoints.of(store).goods(goodsId);
        if (g == null || skuId == null || !skuId.matches("\\d+")) return null;
        return g.sku(Integer.parseInt(skuId));
    }

    /** Stock now: the shopping data's SKU stock, else what the line was seeded with. */
    static int stock(Store store, CartLine line) {
        ShoppingEndpoints.Sku s = sku(store, line.goods_id, line.sku_id);
        return s == null ? line.stock : s.stock;
    }

    static CartLine line(List<CartLine> lines, int goodsId, String skuId) {
        for (CartLine l : lines) if (l.goods_id == goodsId && l.sku_id.equals(skuId)) return l;
        return null;
    }

    /**
     * CartReq{items:[{goods_id, quantity, sku_id}]} → []: adds quantity (negative from the cart's
     * quantity editor) to the user's line of that goods and SKU, making the line when it is new.
     * Nothing changes when a line would go over the stock (22506) or below 1.
     */
    static Reply cart(Req r) {
        Store.User u = r.user();
        if (u == null) return Reply.needLogin();
        if (!r.data.has("items") || !r.data.get("items").isJsonArray()) return Reply.badParam("items");
        List<CartLine> lines = of(r.store()).of(u.uid);
        List<CartLine> added = new ArrayList<>();
        Map<CartLine, Integer> quantities = new LinkedHashMap<>();
        for (com.google.gson.JsonElement e : r.data.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            int goodsId = item.get("goods_id").getAsInt();
            String skuId = item.get("sku_id").getAsString();
            int quantity = item.get("quantity").getAsInt();
            CartLine line = line(lines, goodsId, skuId);
            if (line == null) line = line(added, goodsId, skuId);
            if (line == null) {
                line = newLine(r.store(), goodsId, skuId);
                if (line == null) return Reply.badParam("sku_id");
                added.add(line);
            }
            int now = quantities.getOrDefault(line, line.quantity) + quantity;
            int stock = stock(r.store(), line);
            if (now > stock) {
                return Reply.error(STOCK_NOT_ENOUGH, line.goods_name + " 库存不足，最多可购买" + stock + "件");
            }
            if (now < 1) return Reply.badParam("quantity");
            quantities.put(line, now);
        }
        lines.addAll(added);
        for (Map.Entry<CartLine, Integer> q : quantities.entrySet()) q.getKey().quantity = q.getValue();
        return Reply.ok(new JsonArray());
    }

    /** A new cart line for a goods' SKU, from the shopping data; null when there is no such SKU. */
    private static CartLine newLine(Store store, int goodsId, String skuId) {
        ShoppingEndpoints.Shop shop = ShoppingEndpoints.of(store);
        ShoppingEndpoints.Goods g = shop.goods(goodsId);
        ShoppingEndpoints.Sku s = sku(store, goodsId, skuId);
        if (s == null) return null;
        ShoppingEndpoints.Brand b = shop.brand(g.brand_id);
        CartLine line = new CartLine();
        line.cart_id = String.valueOf(store.nextId());
        line.cp_id = b == null ? "0" : String.valueOf(b.shop_id);
        Carts carts = of(store);
        if (b != null && carts.shop(line.cp_id) == null) {
            Shop cs = new Shop();
            cs.cp_id = line.cp_id;
            cs.id = b.id;
            cs.name = b.name;
            cs.logo = b.logo;
            cs.image = b.image;
            for (ShoppingEndpoints.Coupon c : shop.coupons) if (c.overall == 0 && c.shop_id == b.shop_id) cs.coupon = 1;
            carts.shops.add(cs);
        }
        line.goods_id = goodsId;
        line.sku_id = skuId;
        line.sku_name = s.name;
        line.goods_name = ShoppingEndpoints.skuGoodsName(g, s);
        line.image = "goods-" + goodsId + "-1.png";
        line.unit_price = ShoppingEndpoints.priceInForce(shop, g, s, ShoppingEndpoints.now()).floatValue();
        line.stock = s.stock;
        return line;
    }

    /** DelGoodsReq{cart_ids:"12,15"} → []: drops those lines from the user's cart. */
    static Reply delGoods(Req r) {
        Store.User u = r.user();
        if (u == null) return Reply.needLogin();
        List<String> ids = java.util.Arrays.asList(r.str("cart_ids", "").split(","));
        of(r.store()).of(u.uid).removeIf(l -> ids.contains(l.cart_id));
        return Reply.ok(new JsonArray());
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
                "stock", stock(r.store(), line),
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
