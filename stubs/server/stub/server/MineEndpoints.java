// Stand-in for the app's shop server, which can't be had here: the mine tab, account, collections, follows and user info.
// Profiles, account records, collections and the testing screen's account are seeded from data/mine.json.
package stub.server;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class MineEndpoints {
    private MineEndpoints() {}

    /** UploadReq.type of a user's avatar. */
    public static final int UPLOAD_AVATAR = 5;

    // ------------------------------------------------------------------ state

    /** The mine side of one server: profiles, account balances and their records. */
    public static final class Mine {
        /** uid → what the user info screen edits beyond Store.User's nickname and avatar. */
        public final Map<String, Profile> profiles;
        /** Account records, oldest first; a user's balance is the money left after their newest. */
        public final List<Record> records = new ArrayList<>();
        /** uid → name of the avatar upload last put on the user. */
        final Map<String, String> avatarUploads = new LinkedHashMap<>();

        Mine(Seed seed, long now) {
            profiles = seed.profiles;
            for (Profile p : profiles.values()) p.birthday = now - p.birthdayDaysAgo * 86400L;
            for (Record r : seed.records) {
                r.created = now - r.daysAgo * 86400L;
                book(r.uid, new BigDecimal(r.money), r.comment, r.created);
            }
        }

        public Profile profile(String uid) {
            return profiles.computeIfAbsent(uid, k -> new Profile());
        }

        /** The user's account balance (0 without records). */
        public BigDecimal balance(String uid) {
            for (int i = records.size() - 1; i >= 0; i--) {
                if (records.get(i).uid.equals(uid)) return records.get(i).left;
            }
            return BigDecimal.ZERO;
        }

        /**
         * Pays from the balance (for paying an order by balance): books -amount with the comment and
         * returns true, or returns false and books nothing when the balance is short.
         */
        public boolean pay(String uid, BigDecimal amount, String comment) {
            if (amount.signum() < 0 || balance(uid).compareTo(amount) < 0) return false;
            book(uid, amount.negate(), comment, System.currentTimeMillis() / 1000);
            return true;
        }

        /** Adds money (negative takes it away) to the balance as a new record. */
        public void book(String uid, BigDecimal money, String comment, long created) {
            Record r = new Record();
            r.uid = uid;
            r.money = money.toPlainString();
            r.comment = comment;
            r.created = created;
            r.left = balance(uid).add(money);
            records.add(r);
        }
    }

    public static final class Profile {
        /** 1 male, 2 female. */
        public int gender;
        public String summary = "";
        public String province = "";
        public String city = "";
        long birthdayDaysAgo;
        /** Epoch seconds. */
        public long birthday;
    }

    public static final class Record {
        public String uid;
        public String money;
        public String comment;
        int daysAgo;
        public long created;
        public BigDecimal left;
    }

    static final class Seed {
        List<Store.User> users = new ArrayList<>();
        Map<String, Profile> profiles = new LinkedHashMap<>();
        List<Record> records = new ArrayList<>();
        Map<String, List<Integer>> collectedGoods = new LinkedHashMap<>();
        Map<String, List<Integer>> collectedShops = new LinkedHashMap<>();
    }

    private static final Map<Store, Mine> STATES = Collections.synchronizedMap(new WeakHashMap<>());

    /** The mine state of this server's store (seeded on first use). */
    public static Mine of(Store store) {
        synchronized (STATES) {
            Mine m = STATES.get(store);
            if (m == null) {
                Seed seed = Store.load("mine.json", Seed.class);
                m = new Mine(seed, System.currentTimeMillis() / 1000);
                STATES.put(store, m);
                for (Store.User u : seed.users) if (store.user(u.uid) == null) store.users.add(u);
                ShoppingEndpoints.Shop shop = ShoppingEndpoints.of(store);
                seed.collectedGoods.forEach((uid, ids) -> shop.collectedGoods.put(uid, new LinkedHashSet<>(ids)));
                seed.collectedShops.forEach((uid, ids) -> shop.collectedShops.put(uid, new LinkedHashSet<>(ids)));
            }
            return m;
        }
    }

    // ------------------------------------------------------------------ routes

    static void install(ShopServer s) {
        of(s.store());
        s.register("v2", "/signin", MineEndpoints::signin);
        s.register("v2", "/userinfonew", MineEndpoints::userInfoNew);
        s.register("v2", "/userinfoedit", MineEndpoints::userInfoEdit);
        s.register("v2", "/event", MineEndpoints::events);
        s.register("v2", "/follow", MineEndpoints::follow);
        s.register("v2", "/followlist", MineEndpoints::followList);
        s.register("v2", "/my-account", MineEndpoints::myAccount);
        s.register("v2", "/account-record", MineEndpoints::accountRecords);
        s.register("v2", "/collect-goodslist", MineEndpoints::collectedGoods);
        s.register("v2", "/collect-brandlist", MineEndpoints::collectedShops);
    }

    /** UserLoginReq{username_email, password} (testing screen) → UserLoginResp{uid, token}. */
    static Reply signin(Req r) {
        Store.User u = r.store().findUser(r.str("username_email"));
        if (u == null || !u.password.equals(r.str("password"))) return Reply.error(Reply.BAD_PARAM, "用户名或密码错误");
        return Reply.ok(Reply.obj("uid", u.uid, "token", r.store().issueToken(u)));
    }

    /** UserinfoReq{userid} → UserinfoResp of that user, seen by the caller (is_follow). */
    static Reply userInfoNew(Req r) {
        Store.User u = r.store().user(String.valueOf(r.integer("userid", 0)));
        if (u == null) return Reply.badParam("userid");
        CircleEndpoints.Circle c = CircleEndpoints.of(r.store());
        Profile p = of(r.store()).profile(u.uid);
        int fans = 0;
        for (Set<String> followed : c.follows.values()) if (followed.contains(u.uid)) fans++;
        return Reply.ok(Reply.obj("uid", Integer.parseInt(u.uid), "username", u.username,
                "avatar", CircleEndpoints.avatar(r, u), "nickname", u.nickname, "summary", p.summary,
                "followcount", c.follows.getOrDefault(u.uid, Collections.emptySet()).size(), "fanscount", fans,
                "gender", p.gender, "is_follow", c.follows(r.user(), Integer.parseInt(u.uid)) ? 1 : 0,
                "province", p.province, "city", p.city, "birthday", String.valueOf(p.birthday)));
    }

    /**
     * UserinfoeditReq{nickname, gender, summary, birthday, province, city} → {}: edits the caller;
     * an avatar uploaded (type 5) since the last edit becomes the user's avatar.
     */
    static Reply userInfoEdit(Req r) {
        Store.User u = r.user();
        if (u == null) return Reply.needLogin();
        String nickname = r.str("nickname", "").trim();
        if (nickname.isEmpty()) return Reply.badParam("nickname");
        int gender = r.integer("gender", 0);
        if (gender != 1 && gender != 2) return Reply.badParam("gender");
        Mine m = of(r.store());
        Profile p = m.profile(u.uid);
        u.nickname = nickname;
        p.gender = gender;
        p.summary = r.str("summary", "");
        p.province = r.str("province", "");
        p.city = r.str("city", "");
        String birthday = r.str("birthday", "");
        if (!birthday.isEmpty()) p.birthday = r.integer("birthday", (int) p.birthday);
        Store.Upload newest = null;
        for (Store.Upload up : r.store().uploads.values()) {
            if (up.uid.equals(u.uid) && up.type == UPLOAD_AVATAR) newest = up;
        }
        if (newest != null && !newest.name.equals(m.avatarUploads.get(u.uid))) {
            m.avatarUploads.put(u.uid, newest.name);
            u.avatar = newest.name;
        }
        return Reply.ok();
    }

    /** EventReq{userid, page, count} → EventResp[]{type 1, id, info: the post}: the user's posts, newest first. */
    static Reply events(Req r) {
        CircleEndpoints.Circle c = CircleEndpoints.of(r.store());
        int userid = r.integer("userid", 0);
        List<CircleEndpoints.Post> posts = new ArrayList<>();
        for (CircleEndpoints.Post p : c.posts) if (p.userid == userid) posts.add(p);
        posts.sort(Comparator.comparingLong((CircleEndpoints.Post p) -> -p.created).thenComparingInt(p -> -p.id));
        List<JsonObject> out = new ArrayList<>();
        for (CircleEndpoints.Post p : posts) {
            out.add(Reply.obj("type", 1, "id", p.id, "info", CircleEndpoints.postJson(r, c, p, r.user())));
        }
        return Reply.list(CircleEndpoints.page(r, out));
    }

    /** FollowReq{userid, type (1 follow, 0 cancel)} → {}. */
    static Reply follow(Req r) {
        Store.User u = r.user();
        if (u == null) return Reply.needLogin();
        String other = String.valueOf(r.integer("userid", 0));
        if (r.store().user(other) == null || other.equals(u.uid)) return Reply.badParam("userid");
        Set<String> followed = CircleEndpoints.of(r.store()).follows.computeIfAbsent(u.uid, k -> new LinkedHashSet<>());
        if (r.integer("type", 1) == 1) followed.add(other); else followed.remove(other);
        return Reply.ok();
    }

    /** FollowlistReq{type (0 the user follows, 1 the user's fans), userid, page, count} → FollowlistResp[]. */
    static Reply followList(Req r) {
        CircleEndpoints.Circle c = CircleEndpoints.of(r.store());
        String uid = String.valueOf(r.integer("userid", 0));
        List<String> uids = new ArrayList<>();
        if (r.integer("type", 0) == 1) {
            c.follows.forEach((fan, followed) -> { if (followed.contains(uid)) uids.add(fan); });
        } else {
            uids.addAll(c.follows.getOrDefault(uid, Collections.emptySet()));
        }
        Store.User me = r.user();
        List<JsonObject> out = new ArrayList<>();
        for (String id : uids) {
            Store.User u = r.store().user(id);
            if (u == null) continue;
            out.add(Reply.obj("uid", Integer.parseInt(u.uid), "nickname", u.nickname, "avatar", CircleEndpoints.avatar(r, u),
                    "grouptitle", of(r.store()).profile(u.uid).summary,
                    "is_follow", c.follows(me, Integer.parseInt(u.uid)) ? 1 : 0));
        }
        return Reply.list(CircleEndpoints.page(r, out));
    }

    /** MyAccountReq (no data) → MyAccountResp{money}: the caller's balance. */
    static Reply myAccount(Req r) {
        Store.User u = r.user();
        if (u == null) return Reply.needLogin();
        return Reply.ok(Reply.obj("money", of(r.store()).balance(u.uid)));
    }

    /** AccountRecordReq{page, count} → AccountRecordResp[]{created, rec_money, rec_money_left, rec_comment}, newest first. */
    static Reply accountRecords(Req r) {
        Store.User u = r.user();
        if (u == null) return Reply.needLogin();
        List<JsonObject> out = new ArrayList<>();
        List<Record> records = of(r.store()).records;
        for (int i = records.size() - 1; i >= 0; i--) {
            Record rec = records.get(i);
            if (!rec.uid.equals(u.uid)) continue;
            out.add(Reply.obj("created", rec.created, "rec_money", new BigDecimal(rec.money),
                    "rec_money_left", ShoppingEndpoints.fmt(rec.left), "rec_comment", rec.comment));
        }
        return Reply.list(CircleEndpoints.page(r, out));
    }

    /** CollectGoodslistReq{page, count} → CollectGoodslistResp[]: the caller's collected goods, latest first. */
    static Reply collectedGoods(Req r) {
        Store.User u = r.user();
        if (u == null) return Reply.needLogin();
        ShoppingEndpoints.Shop shop = ShoppingEndpoints.of(r.store());
        List<Integer> ids = new ArrayList<>(shop.collectedGoods.getOrDefault(u.uid, Collections.emptySet()));
        Collections.reverse(ids);
        List<JsonObject> out = new ArrayList<>();
        for (Integer id : ids) {
            ShoppingEndpoints.Goods g = shop.goods(id);
            if (g == null) continue;
            out.add(Reply.obj("id", id, "uid", Integer.parseInt(u.uid), "goods_id", g.goods_id, "goods_name", g.goods_name,
                    "goods_image", ShoppingEndpoints.goodsImg(r, g),
                    "lowest_price", ShoppingEndpoints.money(g.cheapest().price)));
        }
        return Reply.list(CircleEndpoints.page(r, out));
    }

    /** CollectBrandlistReq{page, count} → CollectBrandlistResp[]: the caller's collected shops, latest first. */
    static Reply collectedShops(Req r) {
        Store.User u = r.user();
        if (u == null) return Reply.needLogin();
        ShoppingEndpoints.Shop shop = ShoppingEndpoints.of(r.store());
        List<Integer> ids = new ArrayList<>(shop.collectedShops.getOrDefault(u.uid, Collections.emptySet()));
        Collections.reverse(ids);
        List<JsonObject> out = new ArrayList<>();
        for (Integer id : ids) {
            ShoppingEndpoints.Brand b = shop.brand(id);
            if (b == null) continue;
            out.add(Reply.obj("id", id, "uid", Integer.parseInt(u.uid), "brand_id", b.id, "brand_name", b.name,
                    "logo", r.img(b.logo)));
        }
        return Reply.list(CircleEndpoints.page(r, out));
    }
}
