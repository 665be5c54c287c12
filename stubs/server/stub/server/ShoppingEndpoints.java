// Stand-in for the app's shop server, which can't be had here: the browsing endpoints of the
// special-offer and find tabs and of the goods, shop, groupon, brand-activity and search screens
// (picture config, limited groupon, groupons, goods lists, categories, brand street, time-spike
// scenes, goods detail, shop, shop goods, brand activity, search, shop coupons, receiving a coupon,
// my coupons and their counts, a coupon's goods, collecting goods and shops, adding to the cart,
// comment lists). Seeded from data/shopping.json; seed entries with "copies" stand for a series.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class ShoppingEndpoints {
    private ShoppingEndpoints() {}

    /** Page size the list screens use when a request names none. */
    public static final int PAGE_SIZE = 20;
    /** GrouponReq type of the special-offer list (the others list running groupons). */
    public static final int GROUPON_SO_LIST = 2;

    // ------------------------------------------------------------------ state

    /** The shopping data of one server: seeded from data/shopping.json; times are epoch seconds. */
    public static final class Shop {
        public final List<Category> categories;
        public final List<Brand> brands;
        public final List<Goods> goods;
        public final List<Comment> comments;
        public final List<Picture> pictures;
        public final List<Activity> activities;
        public final LimitGroupon limitGroupon;
        public final List<Scene> scenes;
        public final List<Coupon> coupons;
        /** uid → the coupons the user received, oldest first. */
        public final Map<String, List<Owned>> wallets;
        /** uid → ids of the goods / brands the user collected (the collect endpoints keep them). */
        public final Map<String, Set<Integer>> collectedGoods = new LinkedHashMap<>();
        public final Map<String, Set<Integer>> collectedShops = new LinkedHashMap<>();

        Shop(Seed seed, long now) {
            categories = seed.categories;
            brands = seed.brands;
            goods = seed.goods;
            comments = seed.comments;
            pictures = seed.pictures;
            activities = seed.activities;
            limitGroupon = seed.limitGroupon;
            scenes = seed.scenes;
            coupons = seed.coupons;
            wallets = seed.wallets;
            expand(brands, (b, k) -> { b.id += k; b.shop_id += k; b.name = numbered(b.name, k); b.weight -= k; });
            expand(goods, (g, k) -> {
                g.goods_id += k;
                g.goods_name = numbered(g.goods_name, k);
                g.weight -= k;
                g.sale_count -= 13 * k;
                for (Sku sku : g.sku) {
                    sku.id += 10 * k;
                    sku.sku_id += 10 * k;
                    sku.price = fmt(money(sku.price).add(BigDecimal.valueOf(k)));
                    sku.market_price = fmt(money(sku.market_price).add(BigDecimal.valueOf(k)));
                }
                if (g.groupon != null) g.groupon.price = fmt(money(g.groupon.price).add(BigDecimal.valueOf(k)));
            });
            expand(comments, (c, k) -> { c.uname = numbered(c.uname, k); c.content = numbered(c.content, k); c.modifiedDays -= k; });
            expand(coupons, (c, k) -> { c.id += k; c.threshold += 10 * k; });
            for (List<Owned> wallet : wallets.values()) expand(wallet, (o, k) -> o.coupon += k);
            for (List<Owned> wallet : wallets.values()) {
                for (Owned o : wallet) {
                    o.id = nextOwnedId++;
                    Coupon c = coupon(o.coupon);
                    if (c != null) c.received++;
                }
            }
            for (Coupon c : coupons) {
                c.start = now + c.startDays * DAY;
                c.end = now + c.endDays * DAY;
            }
            for (Brand b : brands) b.created = now + b.createdDays * DAY;
            for (Goods g : goods) {
                g.avaiable_area = new ArrayList<>(seed.areas.getOrDefault(g.areas, Collections.emptyList()));
                if (g.groupon != null) {
                    g.groupon.begin = now + g.groupon.beginDays * DAY;
                    g.groupon.end = now + g.groupon.endDays * DAY;
                }
            }
            for (Comment c : comments) c.modified = now + c.modifiedDays * DAY;
            for (Activity a : activities) {
                a.start = now + a.startDays * DAY;
                a.end = now + a.endDays * DAY;
            }
            for (Scene s : scenes) expand(s.goods, (g, k) -> { g.goods_id += k; g.sku_id += 10 * k; g.price = fmt(money(g.price).add(BigDecimal.valueOf(k))); });
            for (Scene s : scenes) {
                s.start = now + s.startHours * HOUR;
                s.end = now + s.endHours * HOUR;
            }
        }

        int nextOwnedId = 9001;

        public Coupon coupon(int id) {
            for (Coupon c : coupons) if (c.id == id) return c;
            return null;
        }

        public List<Owned> wallet(String uid) {
            return wallets.computeIfAbsent(uid, k -> new ArrayList<>());
        }

        /** The scene running now that sells this SKU (by SkuModel.id), with its goods entry, or null. */
        public Object[] runningScene(int skuId, long now) {
            for (Scene s : scenes) {
                if (s.start > now || now >= s.end) continue;
                for (SceneGoods sg : s.goods) if (sg.sku_id == skuId) return new Object[] {s, sg};
            }
            return null;
        }

        public Goods goods(int id) {
            for (Goods g : goods) if (g.goods_id == id) return g;
            return null;
        }

        public Brand brand(int id) {
            for (Brand b : brands) if (b.id == id) return b;
            return null;
        }

        public Brand brandByShopId(int shopId) {
            for (Brand b : brands) if (b.shop_id == shopId) return b;
            return null;
        }

        public Activity activity(int actId) {
            for (Activity a : activities) if (a.act_id == actId) return a;
            return null;
        }

        public Scene scene(int id) {
            for (Scene s : scenes) if (s.id == id) return s;
            return null;
        }

        /** The one-, two- and three-level category ids the goods sits under. */
        public Set<Integer> categoryPath(Goods g) {
            Set<Integer> path = new LinkedHashSet<>();
            for (Category one : categories) {
                for (Category two : one.twolevel) {
                    for (Category three : two.threelevel) {
                        if (three.id == g.cat_id) {
                            path.add(one.id);
                            path.add(two.id);
                            path.add(three.id);
                        }
                    }
                }
            }
            return path;
        }

        /** The brand activity running now that lists this goods, or null. */
        public Activity runningActivity(Goods g, long now) {
            for (Activity a : activities) {
                if (a.goods.contains(g.goods_id) && a.start <= now && now < a.end) return a;
            }
            return null;
        }

        public boolean isCollected(Map<String, Set<Integer>> collected, Store.User u, int id) {
            return u != null && collected.getOrDefault(u.uid, Collections.emptySet()).contains(id);
        }
    }

    static final class Seed {
        List<Category> categories = new ArrayList<>();
        List<Brand> brands = new ArrayList<>();
        List<Goods> goods = new ArrayList<>();
        Map<String, List<String>> areas = new LinkedHashMap<>();
        List<Comment> comments = new ArrayList<>();
        List<Picture> pictures = new ArrayList<>();
        List<Activity> activities = new ArrayList<>();
        LimitGroupon limitGroupon;
        List<Scene> scenes = new ArrayList<>();
        List<Coupon> coupons = new ArrayList<>();
        Map<String, List<Owned>> wallets = new LinkedHashMap<>();
    }

    /** A seed entry with copies = n stands for itself and n - 1 numbered copies after it. */
    static <T> void expand(List<T> list, java.util.function.ObjIntConsumer<T> bump) {
        for (int i = list.size() - 1; i >= 0; i--) {
            T t = list.get(i);
            int n = copies(t);
            for (int k = n - 1; k >= 1; k--) {
                T copy = ShopServer.GSON.fromJson(ShopServer.GSON.toJson(t), (Class<T>) t.getClass());
                bump.accept(copy, k);
                list.add(i + 1, copy);
            }
            if (n > 1) bump.accept(t, 0);
        }
    }

    private static int copies(Object t) {
        try {
            java.lang.reflect.Field f = t.getClass().getDeclaredField("copies");
            f.setAccessible(true);
            return f.getInt(t);
        } catch (ReflectiveOperationException e) {
            return 0;
        }
    }

    /** "用户%d" with k → "用户k+1"; a name without %d is kept. */
    static String numbered(String name, int k) {
        return name.contains("%d") ? name.replace("%d", String.valueOf(k + 1)) : name;
    }

    /** A category of any level; the top level has twolevel, the second threelevel. */
    public static final class Category {
        public int id;
        public String name;
        public String image;
        public List<Category> twolevel = new ArrayList<>();
        public List<Category> threelevel = new ArrayList<>();
    }

    /** A brand; its shop page is opened by the brand id, its goods are listed by shop_id. */
    public static final class Brand {
        public int id;
        public int shop_id;
        public String name;
        public String image;
        public String logo;
        public String slogan;
        public String desc;
        public String telphone;
        public int weight;
        public int type;
        int createdDays;
        int copies;
        public long created;
    }

    public static final class Goods {
        public int goods_id;
        public String goods_name;
        public int brand_id;
        /** Three-level category id. */
        public int cat_id;
        /** Default list order, higher first. */
        public int weight;
        public int sale_count;
        /** Listed on the special-offer tab. */
        public boolean special;
        /** Number of pictures: goods-<id>-1.png … */
        public int images;
        String areas;
        int copies;
        public List<String> avaiable_area = new ArrayList<>();
        public Groupon groupon;
        public List<Sku> sku = new ArrayList<>();

        public Sku sku(int id) {
            for (Sku s : sku) if (s.id == id) return s;
            return null;
        }

        public int totalStock() {
            int n = 0;
            for (Sku s : sku) n += Math.max(0, s.stock);
            return n;
        }

        /** The cheapest SKU (its price is the goods' list price). */
        public Sku cheapest() {
            Sku best = null;
            for (Sku s : sku) if (best == null || money(s.price).compareTo(money(best.price)) < 0) best = s;
            return best;
        }

        public boolean grouponRunning(long now) {
            return groupon != null && groupon.begin <= now && now < groupon.end;
        }
    }

    public static final class Groupon {
        /** Groupon price of the cheapest SKU; the others get the same ratio. */
        public String price;
        int beginDays;
        int endDays;
        public long begin;
        public long end;
    }

    public static final class Sku {
        /** Cart id (sent as the cart's sku_id). */
        public int id;
        /** Id the time-spike scenes and goods links name. */
        public int sku_id;
        public String name;
        public String price;
        public String market_price;
        public int stock;
        public String sell_essence;
        public List<Gift> gifts = new ArrayList<>();
        public Purchase purchase;
    }

    public static final class Gift {
        public String skuname;
        public int sendnum;
        public int buynum;
    }

    public static final class Purchase {
        public String description;
        public String limit_num;
    }

    public static final class Comment {
        public int goods_id;
        public int sku_id;
        public String uname;
        public int point;
        public String content;
        int modifiedDays;
        int copies;
        public long modified;
        public String reply;
    }

    /** A coupon a shop (shop_id, overall 0) or the whole mall (overall 1) hands out. */
    public static final class Coupon {
        public int id;
        public int shop_id;
        public int overall;
        /** 0 full-off, 1 full cash, 2 part cash, 3 part full-off. */
        public int type;
        public String coupon_name;
        public int threshold;
        public int price;
        public int is_app;
        public String bussiness;
        public String describe;
        /** How many the coupon has to hand out; received counts those handed out. */
        public int nums;
        public int received;
        /** The goods it is good for; empty = the shop's goods (or all goods when overall). */
        public List<Integer> goods = new ArrayList<>();
        int startDays;
        int endDays;
        int copies;
        public long start;
        public long end;
    }

    /** A coupon in a user's wallet. */
    public static final class Owned {
        public int id;
        public int coupon;
        public boolean used;
        int copies;
    }

    /** A picture slot entry; kind 0 opens a brand activity (params = act id), 1 a web page (URL). */
    public static final class Picture {
        public int type;
        public String title;
        public String image;
        public int kind;
        public String params;
        public int weight;
    }

    public static final class Activity {
        public int act_id;
        public String name;
        public int brand_id;
        public String image;
        public String logo;
        public String desc;
        int startDays;
        int endDays;
        public long start;
        public long end;
        /** Activity price = SKU price × rate. */
        public double rate;
        public List<Integer> goods = new ArrayList<>();
    }

    public static final class LimitGroupon {
        public int brand_id;
        public String image;
    }

    /** A time-spike scene and the goods sold in it. */
    public static final class Scene {
        public int id;
        int startHours;
        int endHours;
        public long start;
        public long end;
        public List<SceneGoods> goods = new ArrayList<>();
    }

    public static final class SceneGoods {
        public int goods_id;
        /** SkuModel.id of the SKU on sale. */
        public int sku_id;
        public String price;
        public String recommend;
        public int stock;
        int copies;
    }

    private static final long HOUR = 3600, DAY = 24 * HOUR;
    private static final Map<Store, Shop> STATES = Collections.synchronizedMap(new WeakHashMap<>());

    /** The shopping data of this server's store (seeded on first use). */
    public static Shop of(Store store) {
        synchronized (STATES) {
            Shop shop = STATES.get(store);
            if (shop == null) {
                shop = new Shop(Store.load("shopping.json", Seed.class), now());
                STATES.put(store, shop);
            }
            return shop;
        }
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    // ------------------------------------------------------------------ routes

    static void install(ShopServer s) {
        s.register("v2", "/picture-config", ShoppingEndpoints::pictureConfig);
        s.register("v2", "/limit-groupon", ShoppingEndpoints::limitGroupon);
        s.register("v2", "/groupon", ShoppingEndpoints::groupon);
        s.register("v2", "/goods", ShoppingEndpoints::goodsList);
        s.register("v2", "/category", ShoppingEndpoints::category);
        s.register("v2", "/brandstreet", ShoppingEndpoints::brandStreet);
        s.register("v2", "/home-purchase-goods", ShoppingEndpoints::homePurchaseGoods);
        s.register("v2", "/purchase-scene", ShoppingEndpoints::purchaseScene);
        s.register("v2", "/purchase-scene-goods", ShoppingEndpoints::purchaseSceneGoods);
        s.register("v2", "/goods-detail", ShoppingEndpoints::goodsDetail);
        s.register("v2", "/shop", ShoppingEndpoints::shop);
        s.register("v2", "/shop-goods", ShoppingEndpoints::shopGoods);
        s.register("v2", "/brand-activity", ShoppingEndpoints::brandActivity);
        s.register("v2", "/activity-goods", ShoppingEndpoints::activityGoods);
        s.register("v2", "/search", ShoppingEndpoints::search);
        s.register("v2", "/coupon", ShoppingEndpoints::shopCoupons);
        s.register("v2", "/receive-coupon", ShoppingEndpoints::receiveCoupon);
        s.register("v2", "/mycoupon", ShoppingEndpoints::myCoupons);
        s.register("v2", "/mycoupon-count", ShoppingEndpoints::myCouponCount);
        s.register("v2", "/coupon-goods", ShoppingEndpoints::couponGoods);
        s.register("v2", "/collect-goods", ShoppingEndpoints::collectGoods);
        for (Brand b : of(s.store()).brands) s.register("v2", "/collect-shop/" + b.id, ShoppingEndpoints::collectShop);
        s.register("v2", "/comment-detail", ShoppingEndpoints::commentDetail);
    }

    /** PictureConfigReq{type} → PictureConfigResp[]{title, image, type, params, weight}, by weight. */
    static Reply pictureConfig(Req r) {
        if (!r.has("type")) return Reply.badParam("type");
        int type = r.integer("type", -1);
        List<Picture> list = new ArrayList<>();
        for (Picture p : of(r.store()).pictures) if (p.type == type) list.add(p);
        list.sort(Comparator.comparingInt((Picture p) -> p.weight).reversed());
        JsonArray out = new JsonArray();
        for (Picture p : list) {
            out.add(Reply.obj("title", p.title, "image", r.img(p.image), "type", p.kind,
                    "params", p.kind == 1 ? r.server.url(p.params) : p.params, "weight", p.weight));
        }
        return Reply.list(out);
    }

    /** LimitGrouponReq{} → LimitGrouponResp{id (the brand whose shop opens), image}. */
    static Reply limitGroupon(Req r) {
        Shop shop = of(r.store());
        LimitGroupon lg = shop.limitGroupon;
        if (lg == null || shop.brand(lg.brand_id) == null) return Reply.error(Reply.EMPTY_LIST, "暂无限时团购");
        return Reply.ok(Reply.obj("id", String.valueOf(lg.brand_id), "image", r.img(lg.image)));
    }

    /**
     * GrouponReq{type, page, count} → GrouponResp[]. SO_LIST: the special-offer goods by weight at
     * their sale price; any other type: running groupons, ending soonest first, at the
     * groupon price.
     */
    static Reply groupon(Req r) {
        Shop shop = of(r.store());
        long now = now();
        int type = r.integer("type", GROUPON_SO_LIST);
        List<Goods> list = new ArrayList<>();
        for (Goods g : shop.goods) {
            if (type == GROUPON_SO_LIST ? g.special : g.grouponRunning(now)) list.add(g);
        }
        if (type == GROUPON_SO_LIST) {
            list.sort(byWeight());
        } else {
            list.sort(Comparator.comparingLong((Goods g) -> g.groupon.end));
        }
        JsonArray out = new JsonArray();
        for (Goods g : page(list, r)) {
            Sku cheapest = g.cheapest();
            String price = type == GROUPON_SO_LIST ? cheapest.price : g.groupon.price;
            boolean running = g.grouponRunning(now);
            out.add(Reply.obj("goods_id", g.goods_id, "goods_name", g.goods_name,
                    "price", money(price).floatValue(), "market_price", cheapest.market_price,
                    "groupon_price", running ? g.groupon.price : "",
                    "discount", discount(price, cheapest.market_price), "sale_count", g.sale_count,
                    "stock", g.totalStock(), "desc", cheapest.sell_essence, "image", goodsImg(r, g),
                    "begin_time", g.groupon == null ? 0 : g.groupon.begin,
                    "end_time", g.groupon == null ? 0 : g.groupon.end));
        }
        return Reply.list(out);
    }

    /**
     * GoodsReq{cat_id, type, price, sale, page, count} → GoodsResp[]: the goods under the category
     * (any level; 0 = all), type 1 only running groupons; sorted by sales (sale 2), by price
     * ascending (price 1) or by weight.
     */
    static Reply goodsList(Req r) {
        Shop shop = of(r.store());
        long now = now();
        int catId = r.integer("cat_id", 0);
        int type = r.integer("type", 0);
        List<Goods> list = new ArrayList<>();
        for (Goods g : shop.goods) {
            if (catId != 0 && !shop.categoryPath(g).contains(catId)) continue;
            if (type == 1 && !g.grouponRunning(now)) continue;
            list.add(g);
        }
        sortGoods(list, r, type == 1, now);
        JsonArray out = new JsonArray();
        for (Goods g : page(list, r)) out.add(goodsResp(r, shop, g, type == 1, now));
        return Reply.list(out);
    }

    /**
     * CategoryReq{type} → CategoryResp[] (dog, cat) with twolevel[threelevel[]]. Type 1 (groupon
     * drawer) keeps only the categories that have a running groupon.
     */
    static Reply category(Req r) {
        Shop shop = of(r.store());
        long now = now();
        int type = r.integer("type", 0);
        JsonArray out = new JsonArray();
        for (Category one : shop.categories) {
            JsonArray twos = new JsonArray();
            for (Category two : one.twolevel) {
                JsonArray threes = new JsonArray();
                for (Category three : two.threelevel) {
                    if (type == 1 && !hasGroupon(shop, three.id, now)) continue;
                    threes.add(Reply.obj("id", three.id, "name", three.name, "image", r.img(three.image)));
                }
                if (threes.size() > 0) twos.add(Reply.obj("id", two.id, "name", two.name, "threelevel", threes));
            }
            out.add(Reply.obj("id", one.id, "name", one.name, "twolevel", twos));
        }
        return Reply.list(out);
    }

    /** BrandstreetReq{page} → BrandstreetResp[]{id, name, image, logo, created, type}, by weight. */
    static Reply brandStreet(Req r) {
        List<Brand> list = new ArrayList<>(of(r.store()).brands);
        list.sort(Comparator.comparingInt((Brand b) -> b.weight).reversed());
        JsonArray out = new JsonArray();
        for (Brand b : page(list, r)) {
            out.add(Reply.obj("id", b.id, "name", b.name, "image", r.img(b.image), "logo", r.img(b.logo),
                    "created", b.created, "type", b.type));
        }
        return Reply.list(out);
    }

    /**
     * HomePurchaseGoodsReq{} → HomePurchaseGoodsResp{id, now_time, end_date, goods_info[]} of the
     * scene running now (else the next one); 11112 when there is none.
     */
    static Reply homePurchaseGoods(Req r) {
        Shop shop = of(r.store());
        long now = now();
        Scene pick = null;
        for (Scene s : shop.scenes) if (s.start <= now && now < s.end) pick = s;
        if (pick == null) {
            for (Scene s : shop.scenes) if (s.start > now && (pick == null || s.start < pick.start)) pick = s;
        }
        if (pick == null) return Reply.error(Reply.EMPTY_LIST, "暂无抢购场次");
        JsonArray goods = new JsonArray();
        for (SceneGoods sg : pick.goods) {
            JsonObject o = sceneGoods(r, shop, sg);
            if (o != null) goods.add(o);
        }
        return Reply.ok(Reply.obj("id", pick.id, "now_time", now, "end_date", pick.end, "goods_info", goods));
    }

    /** PurchaseSceneReq{} → PurchaseSceneModel[]{id, start_date, end_date, now_time}, by start. */
    static Reply purchaseScene(Req r) {
        long now = now();
        List<Scene> list = new ArrayList<>(of(r.store()).scenes);
        list.sort(Comparator.comparingLong((Scene s) -> s.start));
        JsonArray out = new JsonArray();
        for (Scene s : list) out.add(Reply.obj("id", s.id, "start_date", s.start, "end_date", s.end, "now_time", now));
        return Reply.list(out);
    }

    /**
     * PurchaseSceneGoodsReq{pid, page, goods_id, sku_id} → TimeSpikeGoodsModel[] of the scene; the
     * goods named by goods_id / sku_id (the one tapped on the home strip) comes first.
     */
    static Reply purchaseSceneGoods(Req r) {
        Shop shop = of(r.store());
        Scene scene = shop.scene(r.integer("pid", 0));
        if (scene == null) return Reply.list(new JsonArray());
        int goodsId = r.integer("goods_id", 0);
        int skuId = r.integer("sku_id", 0);
        List<SceneGoods> list = new ArrayList<>(scene.goods);
        if (goodsId > 0) {
            list.sort(Comparator.comparingInt((SceneGoods sg) -> sg.goods_id == goodsId
                    && (skuId <= 0 || skuIdOf(shop, sg) == skuId) ? 0 : 1));
        }
        JsonArray out = new JsonArray();
        for (SceneGoods sg : page(list, r)) {
            JsonObject o = sceneGoods(r, shop, sg);
            if (o != null) out.add(o);
        }
        return Reply.list(out);
    }

    /** GoodsDetailReq{id} → GoodsDetailResp (SKUs, pictures, areas, comments, prices in force). */
    static Reply goodsDetail(Req r) {
        Shop shop = of(r.store());
        long now = now();
        Goods g = shop.goods(r.integer("id", 0));
        if (g == null) return Reply.error(Reply.BAD_PARAM, "商品不存在或已下架");
        Brand brand = shop.brand(g.brand_id);
        Activity act = shop.runningActivity(g, now);
        boolean groupon = g.grouponRunning(now);
        Sku cheapest = g.cheapest();
        BigDecimal grouponRatio = groupon ? money(g.groupon.price).divide(money(cheapest.price), 6, RoundingMode.HALF_UP) : null;

        JsonArray images = new JsonArray();
        for (int i = 1; i <= Math.max(1, g.images); i++) images.add(r.img("goods-" + g.goods_id + "-" + i + ".png"));
        JsonArray skus = new JsonArray();
        for (Sku s : g.sku) {
            JsonArray gifts = new JsonArray();
            for (Gift gift : s.gifts) {
                gifts.add(Reply.obj("skuname", gift.skuname, "sendnum", gift.sendnum, "buynum", gift.buynum));
            }
            JsonObject o = Reply.obj("id", s.id, "sku_id", s.sku_id, "name", s.name,
                    "sku_goods_name", skuGoodsName(g, s), "price", s.price, "market_price", s.market_price,
                    "groupon_price", groupon ? fmt(money(s.price).multiply(grouponRatio)) : "",
                    "activity_price", act != null ? fmt(money(s.price).multiply(BigDecimal.valueOf(act.rate))) : "",
                    "stock", s.stock, "image", r.img("goods-" + g.goods_id + "-1.png"), "sell_essence", s.sell_essence,
                    "tags_url", r.img("goods-" + g.goods_id + "-params.png"), "gifts", gifts,
                    "discount", discount(s.price, s.market_price), "status", 1);
            Object[] spike = shop.runningScene(s.id, now);
            if (spike != null) {
                Scene scene = (Scene) spike[0];
                SceneGoods sg = (SceneGoods) spike[1];
                o.add("purchase", Reply.obj("description", s.purchase == null ? sg.recommend : s.purchase.description,
                        "purchase_price", sg.price, "limit_num", s.purchase == null ? "1" : s.purchase.limit_num,
                        "start_date", String.valueOf(scene.start), "end_date", scene.end));
            }
            skus.add(o);
        }
        List<Comment> comments = commentsOf(shop, g.goods_id);
        JsonArray firstComments = new JsonArray();
        int points = 0;
        for (Comment c : comments) points += c.point;
        for (int i = 0; i < comments.size() && i < 3; i++) firstComments.add(commentResp(g, comments.get(i)));
        Store.User u = r.user();
        JsonObject o = Reply.obj("goods_id", String.valueOf(g.goods_id), "goods_name", g.goods_name,
                "goods_brand", brand == null ? "" : brand.name, "goods_desc", r.img("goods-" + g.goods_id + "-desc.png"),
                "sale_count", g.sale_count, "shop_id", brand == null ? 0 : brand.shop_id, "brand_id", g.brand_id,
                "price", cheapest.price, "market_price", cheapest.market_price,
                "activity_price", act != null ? fmt(money(cheapest.price).multiply(BigDecimal.valueOf(act.rate))) : "",
                "groupon_price", groupon ? g.groupon.price : "", "share", "",
                "is_activity", act != null ? 1 : 0, "is_group", groupon ? 1 : 0,
                "imageInfo", images, "goods_sku", skus, "total_stock", g.totalStock(),
                "discount", discount(cheapest.price, cheapest.market_price),
                "start_date", groupon ? g.groupon.begin : 0, "end_date", groupon ? g.groupon.end : 0,
                "avaiable_area", g.avaiable_area,
                "is_collect", shop.isCollected(shop.collectedGoods, u, g.goods_id) ? 1 : 0,
                "points", comments.isEmpty() ? 0 : Math.round((float) points / comments.size()),
                "comment", firstComments, "count", comments.size(),
                "shop_name", brand == null ? "" : brand.name, "shop_slogan", brand == null ? "" : brand.slogan,
                "shop_logo", brand == null ? "" : r.img(brand.logo));
        return Reply.ok(o);
    }

    /** ShopReq{id = brand id} → ShopResp{shop_id, name, image, slogan, desc, telphone, is_collect}. */
    static Reply shop(Req r) {
        Shop shop = of(r.store());
        Brand b = shop.brand(r.integer("id", 0));
        if (b == null) return Reply.error(Reply.BAD_PARAM, "店铺不存在");
        return Reply.ok(Reply.obj("shop_id", b.shop_id, "name", b.name, "image", r.img(b.logo),
                "slogan", b.slogan, "desc", b.desc, "telphone", b.telphone,
                "is_collect", shop.isCollected(shop.collectedShops, r.user(), b.id) ? 1 : 0));
    }

    /**
     * ShopGoodsReq{shop_id, page, count, type, price, sale} → ShopGoodsResp[]; type 1 (hot) by
     * sales, type 0 by the requested sort.
     */
    static Reply shopGoods(Req r) {
        Shop shop = of(r.store());
        long now = now();
        Brand b = shop.brandByShopId(r.integer("shop_id", 0));
        if (b == null) return Reply.list(new JsonArray());
        List<Goods> list = new ArrayList<>();
        for (Goods g : shop.goods) if (g.brand_id == b.id) list.add(g);
        if (r.integer("type", 0) == 1) {
            list.sort(Comparator.comparingInt((Goods g) -> g.sale_count).reversed());
        } else {
            sortGoods(list, r, false, now);
        }
        JsonArray out = new JsonArray();
        for (Goods g : page(list, r)) {
            Sku cheapest = g.cheapest();
            boolean groupon = g.grouponRunning(now);
            out.add(Reply.obj("goods_id", g.goods_id, "goods_name", g.goods_name, "goods_brand", b.name,
                    "brand_logo", r.img(b.logo), "goods_img", goodsImg(r, g), "sale_count", g.sale_count,
                    "price", cheapest.price, "market_price", cheapest.market_price,
                    "groupon_price", groupon ? g.groupon.price : "", "is_group", groupon ? 1 : 0,
                    "stock", g.totalStock()));
        }
        return Reply.list(out);
    }

    /** BrandActivityReq{act_id} → BrandActivityResp{name, image, logo, desc, start_date, end_date}. */
    static Reply brandActivity(Req r) {
        Activity a = of(r.store()).activity(r.integer("act_id", 0));
        if (a == null) return Reply.error(Reply.BAD_PARAM, "活动不存在");
        return Reply.ok(Reply.obj("name", a.name, "image", r.img(a.image), "logo", r.img(a.logo), "desc", a.desc,
                "start_date", a.start, "end_date", a.end));
    }

    /** ActivityGoodsReq{act_id, page, count} → ActivityGoodsResp[] at the activity price. */
    static Reply activityGoods(Req r) {
        Shop shop = of(r.store());
        Activity a = shop.activity(r.integer("act_id", 0));
        if (a == null) return Reply.list(new JsonArray());
        List<Goods> list = new ArrayList<>();
        for (int id : a.goods) {
            Goods g = shop.goods(id);
            if (g != null) list.add(g);
        }
        JsonArray out = new JsonArray();
        for (Goods g : page(list, r)) {
            Sku cheapest = g.cheapest();
            String actPrice = fmt(money(cheapest.price).multiply(BigDecimal.valueOf(a.rate)));
            out.add(Reply.obj("goods_id", g.goods_id, "goods_name", g.goods_name, "price", actPrice,
                    "market_price", cheapest.market_price, "activity_price", actPrice,
                    "discount", discount(actPrice, cheapest.market_price), "sale_count", g.sale_count,
                    "stock", g.totalStock(), "desc", cheapest.sell_essence, "image", goodsImg(r, g)));
        }
        return Reply.list(out);
    }

    /**
     * SearchReq{words, price, sale, count, page} → SearchResp[]: goods whose name, brand or category
     * contains every word (split on spaces), sorted like the goods list.
     */
    static Reply search(Req r) {
        Shop shop = of(r.store());
        long now = now();
        String words = r.str("words", "").trim().toLowerCase(Locale.ROOT);
        if (words.isEmpty()) return Reply.badParam("words");
        List<Goods> list = new ArrayList<>();
        for (Goods g : shop.goods) {
            Brand b = shop.brand(g.brand_id);
            StringBuilder text = new StringBuilder(g.goods_name).append(' ').append(b == null ? "" : b.name);
            for (int id : shop.categoryPath(g)) text.append(' ').append(categoryName(shop, id));
            String hay = text.toString().toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String w : words.split("\\s+")) all &= hay.contains(w);
            if (all) list.add(g);
        }
        sortGoods(list, r, false, now);
        JsonArray out = new JsonArray();
        for (Goods g : page(list, r)) {
            Brand b = shop.brand(g.brand_id);
            Sku cheapest = g.cheapest();
            boolean groupon = g.grouponRunning(now);
            String catName = categoryName(shop, g.cat_id);
            out.add(Reply.obj("goods_id", g.goods_id, "goods_name", g.goods_name, "goods_brand", b == null ? "" : b.name,
                    "goods_img", goodsImg(r, g), "sale_count", g.sale_count, "price", cheapest.price,
                    "market_price", cheapest.market_price, "brand_logo", b == null ? "" : r.img(b.logo),
                    "brand_id", g.brand_id, "desc", cheapest.sell_essence,
                    "groupon_price", groupon ? g.groupon.price : "", "brief", cheapest.sell_essence,
                    "cat_id", String.valueOf(g.cat_id), "cat_name", catName, "is_groupon", groupon ? 1 : 0));
        }
        return Reply.list(out);
    }

    /**
     * CouponReq{shop_id, page, count} → CouponResp[] of the shop (shop_id 0: the mall's coupons),
     * newest first, with the user's status: 2 expired, 3 received, 0 none left, 1 receivable.
     */
    static Reply shopCoupons(Req r) {
        Shop shop = of(r.store());
        long now = now();
        int shopId = r.integer("shop_id", 0);
        Store.User u = r.user();
        List<Coupon> list = new ArrayList<>();
        for (Coupon c : shop.coupons) {
            if (shopId == 0 ? c.overall == 1 : c.overall == 0 && c.shop_id == shopId) list.add(c);
        }
        list.sort(Comparator.comparingInt((Coupon c) -> c.id).reversed());
        JsonArray out = new JsonArray();
        for (Coupon c : page(list, r)) {
            Owned mine = null;
            if (u != null) for (Owned o : shop.wallet(u.uid)) if (o.coupon == c.id) mine = o;
            int status = c.end <= now ? 2 : mine != null ? 3 : c.received >= c.nums ? 0 : 1;
            out.add(couponResp(shop, c, c.id, status));
        }
        return Reply.list(out);
    }

    /** LDReceiveCouponReq{id, overall} → [] and the coupon in the wallet; 23502 had, 23503 gone. */
    static Reply receiveCoupon(Req r) {
        Store.User u = r.user();
        if (u == null) return Reply.needLogin();
        Shop shop = of(r.store());
        Coupon c = shop.coupon(r.integer("id", 0));
        if (c == null || c.end <= now() || c.received >= c.nums) return Reply.error(23503, "优惠券已领完");
        for (Owned o : shop.wallet(u.uid)) if (o.coupon == c.id) return Reply.error(23502, "您已领取过该优惠券");
        Owned o = new Owned();
        o.id = shop.nextOwnedId++;
        o.coupon = c.id;
        shop.wallet(u.uid).add(o);
        c.received++;
        return Reply.ok(new JsonArray());
    }

    /** MycouponReq{type 0 unused / 1 used / 2 expired, page, count} → MycouponResp[], newest first. */
    static Reply myCoupons(Req r) {
        Store.User u = r.user();
        if (u == null) return Reply.needLogin();
        Shop shop = of(r.store());
        int type = r.integer("type", 0);
        List<Owned> list = new ArrayList<>();
        for (Owned o : shop.wallet(u.uid)) if (walletType(shop, o) == type) list.add(0, o);
        JsonArray out = new JsonArray();
        for (Owned o : page(list, r)) out.add(couponResp(shop, shop.coupon(o.coupon), o.id, type));
        return Reply.list(out);
    }

    /** MyCouponCountReq{} → MyCouponCountResp{unused, used, expire}. */
    static Reply myCouponCount(Req r) {
        Store.User u = r.user();
        if (u == null) return Reply.needLogin();
        Shop shop = of(r.store());
        int[] n = new int[3];
        for (Owned o : shop.wallet(u.uid)) {
            int t = walletType(shop, o);
            if (t >= 0) n[t]++;
        }
        return Reply.ok(Reply.obj("unused", n[0], "used", n[1], "expire", n[2]));
    }

    /**
     * CouponGoodsReq{cp_coupon_id (a shop's coupon) | coupon_id (the mall's), price, sale, page,
     * count} → GoodsResp[] the coupon is good for.
     */
    static Reply couponGoods(Req r) {
        Shop shop = of(r.store());
        long now = now();
        int id = r.integer("cp_coupon_id", 0);
        Coupon c = shop.coupon(id != 0 ? id : r.integer("coupon_id", 0));
        List<Goods> list = new ArrayList<>();
        if (c != null) {
            Brand b = shop.brandByShopId(c.shop_id);
            for (Goods g : shop.goods) {
                if (!c.goods.isEmpty() ? c.goods.contains(g.goods_id) : c.overall == 1 || b != null && g.brand_id == b.id) {
                    list.add(g);
                }
            }
        }
        sortGoods(list, r, false, now);
        JsonArray out = new JsonArray();
        for (Goods g : page(list, r)) out.add(goodsResp(r, shop, g, false, now));
        return Reply.list(out);
    }

    /** CollectGoodsReq{type 0 collect / 1 cancel, good_ids "1,2"} → []. */
    static Reply collectGoods(Req r) {
        Store.User u = r.user();
        if (u == null) return Reply.needLogin();
        Shop shop = of(r.store());
        Set<Integer> mine = shop.collectedGoods.computeIfAbsent(u.uid, k -> new LinkedHashSet<>());
        for (String id : r.str("good_ids", "").split(",")) {
            Goods g = shop.goods(integer(id));
            if (g == null) return Reply.badParam("good_ids");
            if (r.integer("type", 0) == 1) mine.remove(g.goods_id); else mine.add(g.goods_id);
        }
        return Reply.ok(new JsonArray());
    }

    /** CollectShopReq{id = brand id, type 0 collect / 1 cancel} at /collect-shop/{id} → {}. */
    static Reply collectShop(Req r) {
        Store.User u = r.user();
        if (u == null) return Reply.needLogin();
        Shop shop = of(r.store());
        Brand b = shop.brand(r.integer("id", 0));
        if (b == null) return Reply.badParam("id");
        Set<Integer> mine = shop.collectedShops.computeIfAbsent(u.uid, k -> new LinkedHashSet<>());
        if (r.integer("type", 0) == 1) mine.remove(b.id); else mine.add(b.id);
        return Reply.ok(new JsonObject());
    }

    /** CommentDetailReq{goods_id, page, count} → CommentDetailResp[], newest first. */
    static Reply commentDetail(Req r) {
        Shop shop = of(r.store());
        Goods g = shop.goods(r.integer("goods_id", 0));
        if (g == null) return Reply.list(new JsonArray());
        JsonArray out = new JsonArray();
        for (Comment c : page(commentsOf(shop, g.goods_id), r)) out.add(commentResp(g, c));
        return Reply.list(out);
    }

    // ------------------------------------------------------------------ helpers

    /** 0 unused, 1 used, 2 expired; -1 when the coupon is gone. */
    static int walletType(Shop shop, Owned o) {
        Coupon c = shop.coupon(o.coupon);
        return c == null ? -1 : o.used ? 1 : c.end <= now() ? 2 : 0;
    }

    /** CouponResp / MycouponResp fields of a coupon; id = the coupon's (or the wallet entry's) id. */
    static JsonObject couponResp(Shop shop, Coupon c, int id, int status) {
        Brand b = shop.brandByShopId(c.shop_id);
        return Reply.obj("id", id, "coupon_id", c.id, "coupon_name", c.coupon_name, "type", c.type,
                "threshold", c.threshold, "price", c.price, "overall", c.overall, "is_app", c.is_app,
                "status", status, "nums", c.nums, "get_nums", c.received,
                "start_date", c.start, "end_date", c.end, "bussiness", c.bussiness, "describe", c.describe,
                "shop_id", String.valueOf(c.shop_id), "shop_name", b == null ? "" : b.name,
                "brand_id", b == null ? 0 : b.id);
    }

    /** The SKU's price now: a running time spike, then a brand activity, a groupon, the SKU price. */
    static BigDecimal priceInForce(Shop shop, Goods g, Sku s, long now) {
        Object[] spike = shop.runningScene(s.id, now);
        if (spike != null) return money(((SceneGoods) spike[1]).price);
        Activity act = shop.runningActivity(g, now);
        if (act != null) return money(fmt(money(s.price).multiply(BigDecimal.valueOf(act.rate))));
        if (g.grouponRunning(now)) {
            return money(fmt(money(s.price).multiply(money(g.groupon.price))
                    .divide(money(g.cheapest().price), 6, RoundingMode.HALF_UP)));
        }
        return money(s.price);
    }

    static int integer(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** GoodsResp: list price (the groupon price when asked for groupons), dates of a running groupon. */
    static JsonObject goodsResp(Req r, Shop shop, Goods g, boolean grouponPrice, long now) {
        Brand b = shop.brand(g.brand_id);
        Sku cheapest = g.cheapest();
        boolean groupon = g.grouponRunning(now);
        String price = grouponPrice && groupon ? g.groupon.price : cheapest.price;
        return Reply.obj("goods_id", g.goods_id, "goods_name", g.goods_name, "goods_brand", b == null ? "" : b.name,
                "goods_img", goodsImg(r, g), "sale_count", g.sale_count, "price", price,
                "market_price", cheapest.market_price, "brand_logo", b == null ? "" : r.img(b.logo),
                "discount", discount(price, cheapest.market_price),
                "start_date", groupon ? g.groupon.begin : 0, "end_date", groupon ? g.groupon.end : 0);
    }

    /** BaseTimeSpikeGoodsModel / TimeSpikeGoodsModel of one scene goods, or null if it is gone. */
    static JsonObject sceneGoods(Req r, Shop shop, SceneGoods sg) {
        Goods g = shop.goods(sg.goods_id);
        if (g == null) return null;
        Sku sku = g.sku(sg.sku_id);
        Brand b = shop.brand(g.brand_id);
        String market = sku == null ? g.cheapest().market_price : sku.market_price;
        return Reply.obj("goods_id", g.goods_id, "sku_id", sku == null ? 0 : sku.sku_id,
                "goods_name", sku == null ? g.goods_name : skuGoodsName(g, sku),
                "goods_brand", b == null ? "" : b.name, "goods_img", goodsImg(r, g), "sale_count", g.sale_count,
                "price", sg.price, "market_price", market, "discount", discount(sg.price, market),
                "recommend", sg.recommend, "stock", sg.stock);
    }

    /** SkuModel.sku_id of the scene goods' SKU (the id the app sends back), or 0. */
    static int skuIdOf(Shop shop, SceneGoods sg) {
        Goods g = shop.goods(sg.goods_id);
        Sku sku = g == null ? null : g.sku(sg.sku_id);
        return sku == null ? 0 : sku.sku_id;
    }

    /** Goods name with the SKU's name, unless the goods name already says it ("… 2.5kg"). */
    static String skuGoodsName(Goods g, Sku s) {
        return g.goods_name.contains(s.name) ? g.goods_name : g.goods_name + " " + s.name;
    }

    static JsonObject commentResp(Goods g, Comment c) {
        Sku sku = g.sku(c.sku_id);
        return Reply.obj("name", sku == null ? "" : sku.name, "point", c.point, "uname", c.uname,
                "content", c.content, "modified", c.modified, "reply", c.reply == null ? "" : c.reply, "type", "");
    }

    /** The goods' comments, newest first. */
    public static List<Comment> commentsOf(Shop shop, int goodsId) {
        List<Comment> list = new ArrayList<>();
        for (Comment c : shop.comments) if (c.goods_id == goodsId) list.add(c);
        list.sort(Comparator.comparingLong((Comment c) -> c.modified).reversed());
        return list;
    }

    static boolean hasGroupon(Shop shop, int catId, long now) {
        for (Goods g : shop.goods) if (g.cat_id == catId && g.grouponRunning(now)) return true;
        return false;
    }

    static String categoryName(Shop shop, int id) {
        for (Category one : shop.categories) {
            if (one.id == id) return one.name;
            for (Category two : one.twolevel) {
                if (two.id == id) return two.name;
                for (Category three : two.threelevel) if (three.id == id) return three.name;
            }
        }
        return "";
    }

    /** sale 2 → most sold first; price 1 → cheapest first, 2 → dearest first; else by weight. */
    static void sortGoods(List<Goods> list, Req r, boolean grouponPrice, long now) {
        if (r.integer("sale", 0) == 2) {
            list.sort(Comparator.comparingInt((Goods g) -> g.sale_count).reversed());
        } else if (r.integer("price", 0) == 1 || r.integer("price", 0) == 2) {
            Comparator<Goods> byPrice = Comparator.comparing((Goods g) ->
                    money(grouponPrice && g.grouponRunning(now) ? g.groupon.price : g.cheapest().price));
            list.sort(r.integer("price", 0) == 2 ? byPrice.reversed() : byPrice);
        } else {
            list.sort(byWeight());
        }
    }

    static Comparator<Goods> byWeight() {
        return Comparator.comparingInt((Goods g) -> g.weight).reversed().thenComparingInt(g -> g.goods_id);
    }

    /** The request's page (from 1) of count items (default 20). */
    static <T> List<T> page(List<T> list, Req r) {
        int page = Math.max(1, r.integer("page", 1));
        int count = r.integer("count", PAGE_SIZE);
        if (count <= 0) count = PAGE_SIZE;
        int from = (page - 1) * count;
        if (from >= list.size()) return Collections.emptyList();
        return list.subList(from, Math.min(list.size(), from + count));
    }

    static String goodsImg(Req r, Goods g) {
        return r.img("goods-" + g.goods_id + "-1.png");
    }

    static BigDecimal money(String s) {
        try {
            return new BigDecimal(s == null || s.isEmpty() ? "0" : s);
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    static String fmt(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** Price as tenths of the market price, one decimal ("8.5" = 85%); "" without a market price. */
    static String discount(String price, String marketPrice) {
        BigDecimal market = money(marketPrice);
        if (market.signum() <= 0) return "";
        return money(price).multiply(BigDecimal.TEN).divide(market, 1, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }
}
