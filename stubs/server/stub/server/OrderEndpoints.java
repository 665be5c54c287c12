// Stand-in for the app's shop server, which can't be had here: addresses, postage, coupons at the
// order screen, orders, the cashier (balance, pay password, payment orders for Alipay/WeChat),
// express traces and comments on received goods (…/v2 and the shop host). Seeded from
// data/orders.json; goods, stock, the goods' comments and the users' coupons (wallets) are the
// shopping data's (ShoppingEndpoints), pay passwords the account module's (AuthEndpoints), the
// account balance the mine records' (MineEndpoints).
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class OrderEndpoints {
    private OrderEndpoints() {}

    /** Order states: 1 unpaid, 2 paid (to ship), 3 shipped (to receive), 5 received, 6 cancelled or refunded. */
    public static final int UNPAID = 1, PAID = 2, SHIPPED = 3, RECEIVED = 5, CANCELLED = 6;
    public static final int NO_SUCH_ORDER = 22404, WRONG_STATE = 22409, WRONG_PAY_PASSWORD = 22401,
            NO_PAY_PASSWORD = 22402, COUPON_UNUSABLE = 23503;

    /** The order data of one server. */
    public static final class Orders {
        public Postage postage;
        /** uid → that user's addresses. */
        public Map<String, List<Address>> addresses = new LinkedHashMap<>();
        public List<Order> orders = new ArrayList<>();

        public List<Address> addressesOf(String uid) {
            return addresses.computeIfAbsent(uid, k -> new ArrayList<>());
        }

        public Order order(String uid, String id) {
            for (Order o : orders) if (o.uid.equals(uid) && o.id.equals(id)) return o;
            return null;
        }

        /** The orders one payment pays: the order with this id, or those created together under it. */
        public List<Order> payable(String uid, String id) {
            List<Order> out = new ArrayList<>();
            for (Order o : orders) if (o.uid.equals(uid) && (o.id.equals(id) || id.equals(o.pay_id))) out.add(o);
            return out;
        }
    }

    public static final class Postage {
        public float fare;
        /** A shop's goods from this amount on ship free. */
        public float freeFrom;
        /** Provinces that always pay remoteFare. */
        public List<String> remote = new ArrayList<>();
        public float remoteFare;

        /** Postage of one shop's part of an order to this province. */
        public float of(float shopTotal, String province) {
            if (remote.contains(province)) return remoteFare;
            return shopTotal >= freeFrom ? 0 : fare;
        }
    }

    public static final class Address {
        public int id;
        public String name;
        public String phone;
        public String province;
        public String city;
        public String area;
        public String address;
        public String zip;
        public int status;     // 1 = default
    }

    public static final class Order {
        public String id;
        public String uid;
        /** Shop (cart cp_id). */
        public String cp_id;
        /** Id of the payment the order was created under with its siblings (the cashier's order id). */
        public String pay_id;
        int createdHours;
        public long created;
        public int status;
        int address;
        boolean paid;
        public Address ship;
        public float total_price;
        public float ship_price;
        public float bonus_price;
        public float paid_price;
        public long pay_time;
        public String memo = "";
        public String kdgs = "";
        public String express_no = "";
        public String reason;
        /** Ids of the wallet entries (ShoppingEndpoints.Owned) the order used. */
        public List<Integer> coupons = new ArrayList<>();
        public List<Line> goods = new ArrayList<>();
        public List<Trace> express = new ArrayList<>();

        /** Still to pay. */
        public float due() {
            return round(total_price + ship_price - bonus_price - paid_price);
        }

        public boolean waitsForComment() {
            if (status != RECEIVED) return false;
            for (Line l : goods) if (l.comment_id == null || l.comment_id.isEmpty()) return true;
            return false;
        }
    }

    public static final class Line {
        public int goods_id;
        public String sku_id;
        public int quantity;
        public String goods_name;
        public String goods_image;
        public String goods_tag;
        public float goods_price;
        public String comment_id = "";
    }

    public static final class Trace {
        int hours;
        public long time;
        public String context;
    }

    private static final long HOUR = 3600;
    private static final Map<Store, Orders> STATES = Collections.synchronizedMap(new WeakHashMap<>());

    /** The order data kept for this store (seeded on first use). */
    public static Orders of(Store store) {
        synchronized (STATES) {
            Orders o = STATES.get(store);
            if (o == null) {
                o = Store.load("orders.json", Orders.class);
                seed(store, o, ShoppingEndpoints.now());
                STATES.put(store, o);
            }
            return o;
        }
    }

    private static void seed(Store store, Orders data, long now) {
        for (Order o : data.orders) {
            o.created = now + o.createdHours * HOUR;
            o.pay_id = o.id;
            for (Address a : data.addressesOf(o.uid)) if (a.id == o.address) o.ship = a;
            float total = 0;
            for (Line l : o.goods) {
                fill(store, l);
                total += l.goods_price * l.quantity;
            }
            o.total_price = round(total);
            if (o.paid) {
                o.paid_price = o.due();
                o.pay_time = o.created + HOUR;
            }
            for (Trace t : o.express) t.time = now + t.hours * HOUR;
        }
    }

    /** Name, picture, SKU name and price of an order line from the shopping data. */
    private static void fill(Store store, Line l) {
        ShoppingEndpoints.Goods g = ShoppingEndpoints.of(store).goods(l.goods_id);
        ShoppingEndpoints.Sku s = CartEndpoints.sku(store, l.goods_id, l.sku_id);
        l.goods_name = g.goods_name;
        l.goods_image = "goods-" + l.goods_id + "-1.png";
        l.goods_tag = s.name;
        l.goods_price = Float.parseFloat(s.price);
    }

    static void install(ShopServer s) {
        s.register("v2", "/address", OrderEndpoints::address);
        s.register("v2", "/edit-address", OrderEndpoints::editAddress);
        s.register("v2", "/del-address", OrderEndpoints::deleteAddress);
        s.register("v2", "/postage", OrderEndpoints::postage);
        s.register("v2", "/shopuse-coupon", r -> usableCoupons(r, false));
        s.register("v2", "/alluse-coupon", r -> usableCoupons(r, true));
        s.register("v2", "/coupon/price", OrderEndpoints::couponPrice);
        s.register("v2", "/create-order", OrderEndpoints::createOrder);
        s.register("v2", "/pay-order", OrderEndpoints::payOrder);
        s.register("v2", "/use-balance", OrderEndpoints::useBalance);
        s.register("v2", "/payment", OrderEndpoints::payment);
        s.register("v2", "/order-list", OrderEndpoints::orderList);
        s.register("v2", "/ordernums", OrderEndpoints::orderNums);
        s.register("v2", "/order-detail", OrderEndpoints::orderDetail);
        s.register("v2", "/cancel-order", OrderEndpoints::cancelOrder);
        s.register("v2", "/refund", OrderEndpoints::refund);
        s.register("v2", "/receipt", OrderEndpoints::receipt);
        s.register("v2", "/expressinfo", OrderEndpoints::expressInfo);
        s.register("v2", "/wait-list", OrderEndpoints::waitList);
        s.register("v2", "/comment", OrderEndpoints::comment);
    }

    // ------------------------------------------------------------------ addresses

    /** AddressReq{} → AddressResp[]: the user's addresses, the default first. */
    static Reply address(Req r) {
        Store.User u = r.user();
        if (u == null) return Reply.needLogin();
        List<Address> list = new ArrayList<>(of(r.store()).addressesOf(u.uid));
        list.sort(Comparator.comparingInt((Address a) -> -a.status));
        return Reply.list(list);
    }

    /**
     * EditAddressReq{id (0 = new), name, phone, province, city, area, address, zip, status} →
     * {id}. A default (status 1) address makes the others plain; a user's only address is the default.
     */
    static Reply editAddress(Req r) {
        Store.User u = r.user();
        if (u == null) return Reply.needLogin();
        for (String field : new String[] {"name", "phone", "province", "address"}) {
            if (r.str(field, "").trim().isEmpty()) return Reply.badParam(field);
        }
        List<Address> list = of(r.store()).addressesOf(u.uid);
        int id = r.integer("id", 0);
        Address a = null;
        for (Address x : list) if (x.id == id) a = x;
        if (a == null) {
            if (id != 0) return Reply.badParam("id");
            a = new Address();
            a.id = (int) r.store().nextId();
            list.add(a);
        }
        a.name = r.str("name");
        a.phone = r.str("phone");
        a.province = r.str("province");
        a.city = r.str("city", "");
        a.area = r.str("area", "");
        a.address = r.str("address");
        a.zip = r.str("zip", "");
        a.status = list.size() == 1 ? 1 : r.integer("status", 0);
        if (a.status == 1) for (Address x : list) if (x != a) x.status = 0;
        return Reply.ok(Reply.obj("id", a.id));
    }

    /** DeleteAddressReq{id} → []: when the default goes, the next address becomes the default. */
    static Reply deleteAddress(Req r) {
        Store.User u = r.user();
        if (u == null) return Reply.needLogin();
        List<Address> list = of(r.store()).addressesOf(u.uid);
        int id = r.integer("id", 0);
        Address gone = null;
        for (Address x : list) if (x.id == id) gone = x;
        if (gone == null) return Reply.badParam("id");
        list.remove(gone);
        if (gone.status == 1 && !list.isEmpty()) list.get(0).status = 1;
        return Reply.ok(new JsonArray());
    }

    // ------------------------------------------------------------------ order screen

    /** One goods_info entry {sku_id, goods_id, quantity, cart_id} with its shop and price. */
    static final class Item {
        String cartId;
        String cpId;
        int quantity;
        int stock;
        Line line = new Line();
    }

    /** The request's goods_info: prices and shops from the user's cart lines, else the shopping data. */
    static List<Item> items(Req r, Store.User u) {
        List<Item> items = new ArrayList<>();
        JsonElement info = r.data.get("goods_info");
        if (info == null || !info.isJsonArray()) return items;
        List<CartEndpoints.CartLine> cart = CartEndpoints.of(r.store()).of(u.uid);
        for (JsonElement e : info.getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            Item it = new Item();
            it.line.goods_id = o.get("goods_id").getAsInt();
            it.line.sku_id = o.get("sku_id").getAsString();
            it.quantity = it.line.quantity = o.get("quantity").getAsInt();
            it.cartId = o.has("cart_id") && !o.get("cart_id").isJsonNull() ? o.get("cart_id").getAsString() : null;
            ShoppingEndpoints.Sku sku = CartEndpoints.sku(r.store(), it.line.goods_id, it.line.sku_id);
            if (sku == null) return null;
            fill(r.store(), it.line);
            it.stock = sku.stock;
            ShoppingEndpoints.Shop shop = ShoppingEndpoints.of(r.store());
            ShoppingEndpoints.Brand b = shop.brand(shop.goods(it.line.goods_id).brand_id);
            it.cpId = b == null ? "0" : String.valueOf(b.shop_id);
            for (CartEndpoints.CartLine c : cart) {
                if (c.cart_id.equals(it.cartId)) {
                    it.cpId = c.cp_id;
                    it.line.goods_price = c.unit_price;
                }
            }
            items.add(it);
        }
        return items;
    }

    /** Goods total per shop, in the order the shops first appear. */
    static Map<String, Float> shopTotals(List<Item> items) {
        Map<String, Float> totals = new LinkedHashMap<>();
        for (Item it : items) totals.merge(it.cpId, it.line.goods_price * it.quantity, Float::sum);
        totals.replaceAll((k, v) -> round(v));
        return totals;
    }

    static float sum(Map<String, Float> totals) {
        float s = 0;
        for (float v : totals.values()) s += v;
        return round(s);
    }

    /** PostageReq{goods_info, address} → {postage, shop_postage:[{cp_id, fare}]}. */
    static Reply postage(Req r) {
        Store.User u = r.user();
        if (u == null) return Reply.needLogin();
        Orders data = of(r.store());
        Address to = null;
        for (Address a : data.addressesOf(u.uid)) if (a.id == r.integer("address", 0)) to = a;
        List<Item> items = items(r, u);
        if (to == null) return Reply.badParam("address");
        if (items == null || items.isEmpty()) return Reply.badParam("goods_info");
        JsonArray shops = new JsonArray();
        float all = 0;
        for (Map.Entry<String, Float> e : shopTotals(items).entrySet()) {
            float fare = data.postage.of(e.getValue(), to.province);
            all += fare;
            shops.add(Reply.obj("cp_id", e.getKey(), "fare", money(fare)));
        }
        JsonObject out = Reply.obj("postage", round(all));
        out.add("shop_postage", shops);
        return Reply.ok(out);
    }

    /**
     * ShopUseCouponReq / AllUseCouponReq{goods_info} → ShopUseCouponResp[]: the unused coupons in the
     * user's wallet (the shopping data's) of the shops in the order (or the ones good everywhere),
     * id = the wallet entry's; avail 1 when the goods reach the threshold, else avail 0 with fail_reason.
     */
    static Reply usableCoupons(Req r, boolean overall) {
        Store.User u = r.user();
        if (u == null) return Reply.needLogin();
        List<Item> items = items(r, u);
        if (items == null) return Reply.badParam("goods_info");
        Map<String, Float> totals = shopTotals(items);
        ShoppingEndpoints.Shop shop = ShoppingEndpoints.of(r.store());
        JsonArray out = new JsonArray();
        for (ShoppingEndpoints.Owned w : shop.wallet(u.uid)) {
            ShoppingEndpoints.Coupon c = shop.coupon(w.coupon);
            if (c == null || w.used || (c.overall == 1) != overall) continue;
            if (!overall && !totals.containsKey(String.valueOf(c.shop_id))) continue;
            String fail = failReason(w, c, base(c, items), ShoppingEndpoints.now());
            JsonObject o = ShoppingEndpoints.couponResp(shop, c, w.id, 0);
            o.addProperty("avail", fail == null ? 1 : 0);
            o.addProperty("fail_reason", fail == null ? "" : fail);
            o.addProperty("uid", Integer.parseInt(u.uid));
            out.add(o);
        }
        return Reply.list(out);
    }

    /** CouponPriceReq{goods_info, all_coupon_id} → {coupon_price}: what the coupon takes off these goods. */
    static Reply couponPrice(Req r) {
        Store.User u = r.user();
        if (u == null) return Reply.needLogin();
        ShoppingEndpoints.Owned w = owned(r.store(), u, r.integer("all_coupon_id", 0));
        List<Item> items = items(r, u);
        if (w == null) return Reply.badParam("all_coupon_id");
        if (items == null) return Reply.badParam("goods_info");
        ShoppingEndpoints.Coupon c = ShoppingEndpoints.of(r.store()).coupon(w.coupon);
        return Reply.ok(Reply.obj("coupon_price", money(discount(c, base(c, items)))));
    }

    /** The user's wallet entry with this id whose coupon still exists, or null. */
    static ShoppingEndpoints.Owned owned(Store store, Store.User u, int id) {
        ShoppingEndpoints.Shop shop = ShoppingEndpoints.of(store);
        for (ShoppingEndpoints.Owned w : shop.wallet(u.uid)) if (w.id == id && shop.coupon(w.coupon) != null) return w;
        return null;
    }

    /** The goods total a coupon is good for: its shop's goods (every shop's when overall), only its own goods when it lists any. */
    static float base(ShoppingEndpoints.Coupon c, List<Item> items) {
        float total = 0;
        for (Item it : items) {
            if ((c.overall == 1 || it.cpId.equals(String.valueOf(c.shop_id)))
                    && (c.goods.isEmpty() || c.goods.contains(it.line.goods_id))) {
                total += it.line.goods_price * it.quantity;
            }
        }
        return round(total);
    }

    /** Why the wallet's coupon can't be used on goods worth base now, or null when it can. */
    static String failReason(ShoppingEndpoints.Owned w, ShoppingEndpoints.Coupon c, float base, long now) {
        if (w.used) return "优惠券已使用";
        if (now < c.start || now >= c.end) return "不在使用期内";
        if (base < c.threshold) return "未满" + money(c.threshold) + "元";
        return null;
    }

    /** What the coupon takes off goods worth base (type 2, part cash, up to half). */
    static float discount(ShoppingEndpoints.Coupon c, float base) {
        return Math.min(c.price, c.type == 2 ? round(base / 2) : base);
    }

    /**
     * CreateOrderReq{address, goods_info, coupons:[{cp_id, user_coupon_id}], memo:[{cp_id, remark}],
     * source, all_coupon_id} → {order_id}: one order per shop, paid together under the returned id
     * (the order's own id when there is one shop). Takes the goods off the stock and the cart and
     * uses the coupons; a goods over its stock answers 22506, an unusable coupon 23503.
     */
    static Reply createOrder(Req r) {
        Store.User u = r.user();
        if (u == null) return Reply.needLogin();
        Orders data = of(r.store());
        Address to = null;
        for (Address a : data.addressesOf(u.uid)) if (a.id == r.integer("address", 0)) to = a;
        if (to == null) return Reply.badParam("address");
        List<Item> items = items(r, u);
        if (items == null || items.isEmpty()) return Reply.badParam("goods_info");
        for (Item it : items) {
            if (it.quantity > it.stock) {
                return Reply.error(CartEndpoints.STOCK_NOT_ENOUGH, it.line.goods_name + " 库存不足");
            }
        }
        Map<String, Float> totals = shopTotals(items);
        long now = ShoppingEndpoints.now();
        ShoppingEndpoints.Shop shopping = ShoppingEndpoints.of(r.store());
        Map<String, ShoppingEndpoints.Owned> shopCoupons = new LinkedHashMap<>();
        for (JsonElement e : array(r, "coupons")) {
            JsonObject o = e.getAsJsonObject();
            ShoppingEndpoints.Owned w = owned(r.store(), u, o.get("user_coupon_id").getAsInt());
            ShoppingEndpoints.Coupon c = w == null ? null : shopping.coupon(w.coupon);
            String cp = o.get("cp_id").getAsString();
            if (c == null || c.overall == 1 || !String.valueOf(c.shop_id).equals(cp) || !totals.containsKey(cp)
                    || failReason(w, c, base(c, items), now) != null) {
                return Reply.error(COUPON_UNUSABLE, "优惠券不可用");
            }
            shopCoupons.put(cp, w);
        }
        ShoppingEndpoints.Owned all = null;
        if (r.integer("all_coupon_id", 0) != 0) {
            all = owned(r.store(), u, r.integer("all_coupon_id", 0));
            ShoppingEndpoints.Coupon c = all == null ? null : shopping.coupon(all.coupon);
            if (c == null || c.overall != 1 || failReason(all, c, base(c, items), now) != null) {
                return Reply.error(COUPON_UNUSABLE, "优惠券不可用");
            }
        }
        Map<String, String> memos = new LinkedHashMap<>();
        for (JsonElement e : array(r, "memo")) {
            JsonObject o = e.getAsJsonObject();
            memos.put(o.get("cp_id").getAsString(), o.has("remark") ? o.get("remark").getAsString() : "");
        }

        List<Order> made = new ArrayList<>();
        float allLeft = all == null ? 0 : discount(shopping.coupon(all.coupon), base(shopping.coupon(all.coupon), items));
        float goodsLeft = sum(totals);
        for (Map.Entry<String, Float> shop : totals.entrySet()) {
            Order o = new Order();
            o.id = String.valueOf(20150000L + r.store().nextId());
            o.uid = u.uid;
            o.cp_id = shop.getKey();
            o.created = now;
            o.status = UNPAID;
            o.ship = copy(to);
            o.total_price = shop.getValue();
            o.ship_price = data.postage.of(shop.getValue(), to.province);
            o.memo = memos.getOrDefault(shop.getKey(), "");
            ShoppingEndpoints.Owned w = shopCoupons.get(shop.getKey());
            float bonus = 0;
            if (w != null) {
                ShoppingEndpoints.Coupon c = shopping.coupon(w.coupon);
                bonus = discount(c, base(c, items));
                w.used = true;
                o.coupons.add(w.id);
            }
            if (all != null) {
                // the order-wide coupon is shared by the shops as their goods are; the last takes the rest
                float part = goodsLeft == shop.getValue() ? allLeft : round(allLeft * shop.getValue() / goodsLeft);
                allLeft = round(allLeft - part);
                goodsLeft = round(goodsLeft - shop.getValue());
                bonus += part;
                o.coupons.add(all.id);
            }
            o.bonus_price = Math.min(round(bonus), o.total_price);
            for (Item it : items) if (it.cpId.equals(o.cp_id)) o.goods.add(it.line);
            made.add(o);
        }
        String payId = made.size() == 1 ? made.get(0).id : String.valueOf(20150000L + r.store().nextId());
        for (Order o : made) o.pay_id = payId;
        if (all != null) all.used = true;
        data.orders.addAll(made);
        List<String> cartIds = new ArrayList<>();
        for (Item it : items) {
            CartEndpoints.sku(r.store(), it.line.goods_id, it.line.sku_id).stock -= it.quantity;
            cartIds.add(it.cartId);
        }
        CartEndpoints.of(r.store()).of(u.uid).removeIf(l -> cartIds.contains(l.cart_id));
        return Reply.ok(Reply.obj("order_id", payId));
    }

    private static JsonArray array(Req r, String key) {
        JsonElement e = r.data.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static Address copy(Address a) {
        return ShopServer.GSON.fromJson(ShopServer.GSON.toJson(a), Address.class);
    }

    // ------------------------------------------------------------------ cashier

    /** The unpaid orders one cashier id pays, or null. */
    private static List<Order> unpaid(Req r, Store.User u, String id) {
        List<Order> list = of(r.store()).payable(u.uid, id == null ? "" : id);
        list.removeIf(o -> o.status != UNPAID);
        return list.isEmpty() ? null : list;
    }

    private static float due(List<Order> orders) {
        float d = 0;
        for (Order o : orders) d += o.due();
        return round(d);
    }

    /** PayOrderReq{id} → {order_id, created, pay_price (still due), pay_date (pay by), paid_price}. */
    static Reply payOrder(Req r) {
        Store.User u = r.user();
        if (u == null) return Reply.needLogin();
        List<Order> orders = of(r.store()).payable(u.uid, r.str("id", ""));
        if (orders.isEmpty()) return Reply.error(NO_SUCH_ORDER, "订单不存在");
        if (unpaid(r, u, r.str("id")) == null) return Reply.error(WRONG_STATE, "订单已支付或已取消");
        float paid = 0;
        for (Order o : orders) paid += o.paid_price;
        long created = orders.get(0).created;
        return Reply.ok(Reply.obj("order_id", r.str("id"), "created", created, "pay_price", due(orders),
                "pay_date", created + 24 * HOUR, "paid_price", round(paid)));
    }

    /**
     * UseBalanceReq{password, order_id} → []: with the right pay password the balance (the mine
     * records') pays what it covers, booked as one record; orders fully paid become status 2, the
     * rest is left for Alipay/WeChat.
     */
    static Reply useBalance(Req r) {
        Store.User u = r.user();
        if (u == null) return Reply.needLogin();
        String password = AuthEndpoints.of(r.store()).payPasswords.get(u.uid);
        if (password == null) return Reply.error(NO_PAY_PASSWORD, "请先设置支付密码");
        if (!password.equals(r.str("password"))) return Reply.error(WRONG_PAY_PASSWORD, "支付密码错误");
        List<Order> orders = unpaid(r, u, r.str("order_id"));
        if (orders == null) return Reply.error(WRONG_STATE, "订单已支付或已取消");
        MineEndpoints.Mine mine = MineEndpoints.of(r.store());
        float left = Math.min(mine.balance(u.uid).floatValue(), due(orders));
        if (left <= 0 || !mine.pay(u.uid, new BigDecimal(money(left)), "订单消费")) {
            return Reply.error(WRONG_STATE, "余额不足");
        }
        long now = ShoppingEndpoints.now();
        for (Order o : orders) {
            float pay = Math.min(left, o.due());
            o.paid_price = round(o.paid_price + pay);
            left = round(left - pay);
            if (o.due() <= 0) {
                o.pay_time = now;
                o.status = PAID;
            }
        }
        return Reply.ok(new JsonArray());
    }

    /**
     * PaymentReq{order_id, pay_method: alipaydirect|wxpay, over} → the signed order the pay SDK
     * takes: Alipay {pay_info (URL-encoded order string), sign, sign_type, status}, WeChat {status,
     * sign, sign_type, pay_info:{prepayid, packageValue, nonce_str, timestamp}}. The orders stay
     * unpaid until the payment is made.
     */
    static Reply payment(Req r) throws Exception {
        Store.User u = r.user();
        if (u == null) return Reply.needLogin();
        List<Order> orders = unpaid(r, u, r.str("order_id"));
        if (orders == null) return Reply.error(WRONG_STATE, "订单已支付或已取消");
        String id = r.str("order_id");
        String fee = money(due(orders));
        long now = ShoppingEndpoints.now();
        if ("alipaydirect".equals(r.str("pay_method"))) {
            String info = "partner=\"2088000000000000\"&out_trade_no=\"" + id + "\"&subject=\"爱宠团订单" + id
                    + "\"&total_fee=\"" + fee + "\"";
            return Reply.ok(Reply.obj("pay_info", URLEncoder.encode(info, "UTF-8"), "sign", sha1(info),
                    "sign_type", "RSA", "status", 1));
        }
        if ("wxpay".equals(r.str("pay_method"))) {
            String prepay = "wx" + id + r.store().nextId();
            JsonObject out = Reply.obj("status", 1, "sign", sha1(prepay + fee), "sign_type", "MD5");
            out.add("pay_info", Reply.obj("prepayid", prepay, "packageValue", "Sign=WXPay",
                    "nonce_str", sha1(prepay).substring(0, 16), "timestamp", String.valueOf(now)));
            return Reply.ok(out);
        }
        return Reply.badParam("pay_method");
    }

    private static String sha1(String s) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(s.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    // ------------------------------------------------------------------ orders

    /**
     * Whether an order is listed under an order-list filter (OrderStatus): 0 all, 1 unpaid, 2 paid,
     * 3 shipped, 4 received with goods still to comment on, 5 received.
     */
    public static boolean listedUnder(Order o, int filter) {
        switch (filter) {
            case 0:
                return true;
            case 4:
                return o.waitsForComment();
            case 5:
                return o.status == RECEIVED;
            default:
                return o.status == filter;
        }
    }

    /** OrderListReq{page (from 1), status (filter), count} → OrderListResp[], newest first. */
    static Reply orderList(Req r) {
        Store.User u = r.user();
        if (u == null) return Reply.needLogin();
        int filter = r.integer("status", 0), page = Math.max(1, r.integer("page", 1)), count = r.integer("count", 20);
        List<Order> list = new ArrayList<>();
        for (Order o : of(r.store()).orders) if (o.uid.equals(u.uid) && listedUnder(o, filter)) list.add(o);
        list.sort(Comparator.comparingLong((Order o) -> o.created).reversed());
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * count; i < Math.min(list.size(), page * count); i++) {
            Order o = list.get(i);
            CartEndpoints.Shop shop = CartEndpoints.of(r.store()).shop(o.cp_id);
            JsonObject item = Reply.obj("id", o.id, "created", o.created, "status", o.status,
                    "total_price", o.total_price, "ship_price", o.ship_price, "bonus_price", o.bonus_price,
                    "paid_price", o.paid_price, "brand_id", shop == null ? 0 : shop.id,
                    "shop_id", Integer.parseInt(o.cp_id), "shop_name", shop == null ? "" : shop.name,
                    "shop_logo", shop == null ? "" : r.img(shop.logo));
            item.add("goods_info", goods(r, o));
            out.add(item);
        }
        return Reply.list(out);
    }

    private static JsonArray goods(Req r, Order o) {
        JsonArray goods = new JsonArray();
        for (Line l : o.goods) {
            goods.add(Reply.obj("goods_id", l.goods_id, "goods_name", l.goods_name, "goods_image", r.img(l.goods_image),
                    "goods_tag", l.goods_tag, "quantity", l.quantity, "goods_price", l.goods_price,
                    "goods_sku_id", l.sku_id, "comment_id", l.comment_id));
        }
        return goods;
    }

    /** OrderCountByStatusReq{} → {nopay, paid, send, nocomment}: the counts of filters 1 to 4. */
    static Reply orderNums(Req r) {
        Store.User u = r.user();
        if (u == null) return Reply.needLogin();
        int[] n = new int[5];
        for (Order o : of(r.store()).orders) {
            if (!o.uid.equals(u.uid)) continue;
            for (int f = 1; f <= 4; f++) if (listedUnder(o, f)) n[f]++;
        }
        return Reply.ok(Reply.obj("nopay", n[1], "paid", n[2], "send", n[3], "nocomment", n[4]));
    }

    /** OrderDetailReq{id} → OrderDetailResp. */
    static Reply orderDetail(Req r) {
        Store.User u = r.user();
        if (u == null) return Reply.needLogin();
        Order o = of(r.store()).order(u.uid, r.str("id", ""));
        if (o == null) return Reply.error(NO_SUCH_ORDER, "订单不存在");
        CartEndpoints.Shop shop = CartEndpoints.of(r.store()).shop(o.cp_id);
        Address a = o.ship;
        JsonObject out = Reply.obj("id", o.id, "created", o.created, "status", o.status,
                "receiver", a.name, "phone", a.phone, "province", a.province, "city", a.city, "area", a.area,
                "address", a.address, "zip", a.zip, "total_price", o.total_price, "ship_price", o.ship_price,
                "bonus_price", o.bonus_price, "paid_price", o.paid_price, "shop_id", o.cp_id,
                "shop_name", shop == null ? "" : shop.name, "shop_logo", shop == null ? "" : r.img(shop.logo),
                "pay_time", o.pay_time, "memo", o.memo, "kdgs", o.kdgs, "express_no", o.express_no);
        out.add("goods_info", goods(r, o));
        return Reply.ok(out);
    }

    /** CancelOrderReq{id, reason} → []: an unpaid order is cancelled; its goods and coupons come back. */
    static Reply cancelOrder(Req r) {
        Store.User u = r.user();
        if (u == null) return Reply.needLogin();
        Order o = of(r.store()).order(u.uid, r.str("id", ""));
        if (o == null) return Reply.error(NO_SUCH_ORDER, "订单不存在");
        if (o.status != UNPAID) return Reply.error(WRONG_STATE, "订单状态已变化，不能取消");
        o.reason = r.str("reason", "");
        for (Line l : o.goods) CartEndpoints.sku(r.store(), l.goods_id, l.sku_id).stock += l.quantity;
        for (ShoppingEndpoints.Owned w : ShoppingEndpoints.of(r.store()).wallet(u.uid)) if (o.coupons.contains(w.id)) w.used = false;
        o.status = CANCELLED;
        return Reply.ok(new JsonArray());
    }

    /** RefundReq{order_id, reason, price} → []: a paid order's money (at most what was paid) goes back to the balance as a mine record. */
    static Reply refund(Req r) {
        Store.User u = r.user();
        if (u == null) return Reply.needLogin();
        Orders data = of(r.store());
        Order o = data.order(u.uid, r.str("order_id", ""));
        if (o == null) return Reply.error(NO_SUCH_ORDER, "订单不存在");
        if (o.status != PAID && o.status != SHIPPED && o.status != RECEIVED) {
            return Reply.error(WRONG_STATE, "订单状态已变化，不能退款");
        }
        float price = o.paid_price;
        if (r.has("price")) {
            try {
                price = Float.parseFloat(r.str("price"));
            } catch (NumberFormatException e) {
                return Reply.badParam("price");
            }
        }
        if (price < 0 || price > o.paid_price) return Reply.badParam("price");
        MineEndpoints.of(r.store()).book(u.uid, new BigDecimal(money(price)), "订单退款", ShoppingEndpoints.now());
        o.reason = r.str("reason", "");
        o.status = CANCELLED;
        return Reply.ok(new JsonArray());
    }

    /** ReceiptReq{id} → []: a shipped order is received (status 5). */
    static Reply receipt(Req r) {
        Store.User u = r.user();
        if (u == null) return Reply.needLogin();
        Order o = of(r.store()).order(u.uid, r.str("id", ""));
        if (o == null) return Reply.error(NO_SUCH_ORDER, "订单不存在");
        if (o.status != SHIPPED) return Reply.error(WRONG_STATE, "订单状态已变化");
        o.status = RECEIVED;
        return Reply.ok(new JsonArray());
    }

    /** ExpressinfoReq{id} → ExpressinfoResp[] {time, ftime, context}, newest first. */
    static Reply expressInfo(Req r) {
        Store.User u = r.user();
        if (u == null) return Reply.needLogin();
        Order o = of(r.store()).order(u.uid, r.str("id", ""));
        if (o == null) return Reply.error(NO_SUCH_ORDER, "订单不存在");
        List<Trace> traces = new ArrayList<>(o.express);
        traces.sort(Comparator.comparingLong((Trace t) -> t.time).reversed());
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        JsonArray out = new JsonArray();
        for (Trace t : traces) {
            String time = f.format(new Date(t.time * 1000));
            out.add(Reply.obj("time", time, "ftime", time, "context", t.context));
        }
        return Reply.list(out);
    }

    // ------------------------------------------------------------------ comments

    /** WaitListReq{order_id} → CommentListResp[]: the received order's goods not yet commented on. */
    static Reply waitList(Req r) {
        Store.User u = r.user();
        if (u == null) return Reply.needLogin();
        Order o = of(r.store()).order(u.uid, r.str("order_id", ""));
        if (o == null) return Reply.error(NO_SUCH_ORDER, "订单不存在");
        JsonArray out = new JsonArray();
        if (o.status == RECEIVED) {
            for (Line l : o.goods) {
                if (!l.comment_id.isEmpty()) continue;
                out.add(Reply.obj("order_id", o.id, "goods_id", l.goods_id, "goods_name", l.goods_name,
                        "goods_image", r.img(l.goods_image), "goods_tag", l.goods_tag, "goods_sku_id", l.sku_id,
                        "quantity", l.quantity, "goods_price", l.goods_price));
            }
        }
        return Reply.list(out);
    }

    /**
     * CommentReq{goods_id, order_id, goods_sku_id, content (5–500), point (1–5)} → {comment_id}: the
     * comment joins the goods' comments in the shopping data.
     */
    static Reply comment(Req r) {
        Store.User u = r.user();
        if (u == null) return Reply.needLogin();
        Order o = of(r.store()).order(u.uid, r.str("order_id", ""));
        if (o == null) return Reply.error(NO_SUCH_ORDER, "订单不存在");
        Line line = null;
        for (Line l : o.goods) {
            if (String.valueOf(l.goods_id).equals(r.str("goods_id")) && l.sku_id.equals(r.str("goods_sku_id"))) line = l;
        }
        if (line == null) return Reply.badParam("goods_id");
        if (o.status != RECEIVED || !line.comment_id.isEmpty()) return Reply.error(WRONG_STATE, "该商品不能评价");
        String content = r.str("content", "");
        int point = r.integer("point", 0);
        if (content.trim().length() < 5 || content.length() > 500) return Reply.badParam("content");
        if (point < 1 || point > 5) return Reply.badParam("point");
        ShoppingEndpoints.Comment c = new ShoppingEndpoints.Comment();
        c.goods_id = line.goods_id;
        c.sku_id = Integer.parseInt(line.sku_id);
        c.uname = u.nickname;
        c.point = point;
        c.content = content;
        c.modified = ShoppingEndpoints.now();
        c.reply = "";
        ShoppingEndpoints.of(r.store()).comments.add(c);
        line.comment_id = String.valueOf(r.store().nextId());
        return Reply.ok(Reply.obj("comment_id", Integer.parseInt(line.comment_id)));
    }

    // ------------------------------------------------------------------ money

    static float round(double v) {
        return Math.round(v * 100) / 100f;
    }

    static String money(float v) {
        return String.format(java.util.Locale.ROOT, "%.2f", v);
    }
}
