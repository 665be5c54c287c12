// Stand-in for the app's shop server, which can't be had here: the share circle (feeds, detail,
// comments, praise, delete, report, tags and their goods) and the logged-in user's info on the mine tab.
// Posts, tags, comments and follows are seeded from data/circle.json; users come from the Store.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class CircleEndpoints {
    private CircleEndpoints() {}

    /** Page size when a request names none. */
    public static final int PAGE_SIZE = 20;
    /** How many of a post's latest comments the feed carries along with it. */
    public static final int FEED_COMMENTS = 3;

    // ------------------------------------------------------------------ state

    /** The share circle of one server; times are epoch seconds. */
    public static final class Circle {
        public final List<Tag> tags;
        public final List<Post> posts;
        public final List<Comment> comments;
        /** uid → uids that user follows. */
        public final Map<String, Set<String>> follows = new LinkedHashMap<>();
        /** Reports in the order received. */
        public final List<Report> reports = new ArrayList<>();

        Circle(Seed seed, long now) {
            tags = seed.tags;
            posts = seed.posts;
            comments = seed.comments;
            for (Post p : posts) p.created = now - p.minutesAgo * 60L;
            for (Comment c : comments) c.created = now - c.minutesAgo * 60L;
            for (Map.Entry<String, List<Integer>> e : seed.follows.entrySet()) {
                Set<String> set = new LinkedHashSet<>();
                for (Integer uid : e.getValue()) set.add(String.valueOf(uid));
                follows.put(e.getKey(), set);
            }
        }

        public Tag tag(int id) {
            for (Tag t : tags) if (t.id == id) return t;
            return null;
        }

        public Post post(int id) {
            for (Post p : posts) if (p.id == id) return p;
            return null;
        }

        public Comment comment(int id) {
            for (Comment c : comments) if (c.id == id) return c;
            return null;
        }

        public List<Comment> commentsOf(int shareId) {
            List<Comment> out = new ArrayList<>();
            for (Comment c : comments) if (c.share_id == shareId) out.add(c);
            out.sort(Comparator.comparingLong(c -> c.created));
            return out;
        }

        public boolean follows(Store.User u, int uid) {
            return u != null && follows.getOrDefault(u.uid, Collections.emptySet()).contains(String.valueOf(uid));
        }

        /** How many posts carry the tag. */
        public int uses(Tag t) {
            int n = 0;
            for (Post p : posts) if (p.tags.contains(t.id)) n++;
            return n;
        }
    }

    public static final class Tag {
        public int id;
        /** 1 goods, 2 brand, 3 web page. */
        public int type;
        public String title;
        /** Type 1: the goods ids (ShoppingEndpoints) listed under the tag. */
        public List<Integer> goods = new ArrayList<>();
        /** Type 2: the brand the tag opens; type 3: the page ("/..." is on this server). */
        public int brand_id;
        public String url;
    }

    public static final class Report {
        public int share_id;
        public String uid;
        /** 1-based index into the app's report reasons. */
        public int type;
    }

    public static final class Post {
        public int id;
        public int userid;
        public String content;
        /** Image names, served under /img/. */
        public List<String> images = new ArrayList<>();
        public List<Integer> tags = new ArrayList<>();
        public long minutesAgo;
        public long created;
        public int views;
        /** uids of the users who like the post. */
        public List<Integer> likes = new ArrayList<>();
    }

    public static final class Comment {
        public int id;
        public int share_id;
        public int uid;
        public String content;
        /** The comment this one answers, or 0. */
        public int replyTo;
        public long minutesAgo;
        public long created;
    }

    static final class Seed {
        List<Tag> tags = new ArrayList<>();
        List<Post> posts = new ArrayList<>();
        List<Comment> comments = new ArrayList<>();
        Map<String, List<Integer>> follows = new LinkedHashMap<>();
    }

    private static final Map<Store, Circle> STATES = Collections.synchronizedMap(new WeakHashMap<>());

    /** The share circle of this server's store (seeded on first use). */
    public static Circle of(Store store) {
        synchronized (STATES) {
            Circle c = STATES.get(store);
            if (c == null) {
                c = new Circle(Store.load("circle.json", Seed.class), System.currentTimeMillis() / 1000);
                STATES.put(store, c);
            }
            return c;
        }
    }

    // ------------------------------------------------------------------ routes

    static void install(ShopServer s) {
        s.register("v2", "/sharelist", CircleEndpoints::shareList);
        s.register("v2", "/sharefollowlist", CircleEndpoints::shareFollowList);
        s.register("v2", "/taglist", CircleEndpoints::tagList);
        s.register("v2", "/userinfo", CircleEndpoints::userInfo);
        s.register("v2", "/sharedetail", CircleEndpoints::shareDetail);
        s.register("v2", "/sharecomlist", CircleEndpoints::commentList);
        s.register("v2", "/sharecomment", CircleEndpoints::comment);
        s.register("v2", "/sharecomdelete", CircleEndpoints::deleteComment);
        s.register("v2", "/sharedelete", CircleEndpoints::deletePost);
        s.register("v2", "/sharelike", CircleEndpoints::like);
        s.register("v2", "/report", CircleEndpoints::report);
        s.register("v2", "/sharetaggoods", CircleEndpoints::tagGoods);
    }

    /** The share no longer exists (SharecomlistReq's reply code the detail screen knows). */
    public static final int SHARE_GONE = 26205;

    /** SharedetailReq{id} → ShareCircleBaseModel of the post; counts a view. */
    static Reply shareDetail(Req r) {
        Circle c = of(r.store());
        Post p = c.post(r.integer("id", 0));
        if (p == null) return Reply.error(SHARE_GONE, "该晒单已被删除");
        p.views++;
        return Reply.ok(postJson(r, c, p, r.user()));
    }

    /** SharecomlistReq{id, type, page, count} → SharecomlistResp[]: the post's comments, newest first. */
    static Reply commentList(Req r) {
        Circle c = of(r.store());
        Post p = c.post(r.integer("id", 0));
        if (p == null) return Reply.error(SHARE_GONE, "该晒单已被删除");
        List<JsonObject> out = new ArrayList<>();
        List<Comment> comments = c.commentsOf(p.id);
        Collections.reverse(comments);
        for (Comment cm : comments) out.add(commentJson(r, c, cm));
        return Reply.list(page(r, out));
    }

    /** SharecommentReq{id, comid (0 or the comment answered), content} → {}. */
    static Reply comment(Req r) {
        Store.User u = r.user();
        if (u == null) return Reply.needLogin();
        Circle c = of(r.store());
        Post p = c.post(r.integer("id", 0));
        if (p == null) return Reply.error(SHARE_GONE, "该晒单已被删除");
        String content = r.str("content", "").trim();
        if (content.isEmpty() || content.length() > 100) return Reply.badParam("content");
        int comid = r.integer("comid", 0);
        if (comid != 0 && (c.comment(comid) == null || c.comment(comid).share_id != p.id)) return Reply.badParam("comid");
        Comment cm = new Comment();
        cm.id = (int) r.store().nextId();
        cm.share_id = p.id;
        cm.uid = Integer.parseInt(u.uid);
        cm.content = content;
        cm.replyTo = comid;
        cm.created = System.currentTimeMillis() / 1000;
        c.comments.add(cm);
        return Reply.ok();
    }

    /** ShareCommentDeleteReq{id} → {}: the commenter or the post's author removes a comment. */
    static Reply deleteComment(Req r) {
        Store.User u = r.user();
        if (u == null) return Reply.needLogin();
        Circle c = of(r.store());
        Comment cm = c.comment(r.integer("id", 0));
        if (cm == null) return Reply.badParam("id");
        Post p = c.post(cm.share_id);
        if (!u.uid.equals(String.valueOf(cm.uid)) && (p == null || !u.uid.equals(String.valueOf(p.userid)))) {
            return Reply.error(Reply.BAD_PARAM, "只能删除自己的评论");
        }
        c.comments.remove(cm);
        return Reply.ok();
    }

    /** SharedeleteReq{id} → {}: the author removes the post and its comments. */
    static Reply deletePost(Req r) {
        Store.User u = r.user();
        if (u == null) return Reply.needLogin();
        Circle c = of(r.store());
        Post p = c.post(r.integer("id", 0));
        if (p == null) return Reply.error(SHARE_GONE, "该晒单已被删除");
        if (!u.uid.equals(String.valueOf(p.userid))) return Reply.error(Reply.BAD_PARAM, "只能删除自己的晒单");
        c.posts.remove(p);
        c.comments.removeIf(cm -> cm.share_id == p.id);
        return Reply.ok();
    }

    /** SharelikeReq{id, type (1 like, 0 cancel)} → SharelikeResp{likecount}. */
    static Reply like(Req r) {
        Store.User u = r.user();
        if (u == null) return Reply.needLogin();
        Post p = of(r.store()).post(r.integer("id", 0));
        if (p == null) return Reply.error(SHARE_GONE, "该晒单已被删除");
        Integer uid = Integer.valueOf(u.uid);
        p.likes.remove(uid);
        if (r.integer("type", 1) == 1) p.likes.add(uid);
        return Reply.ok(Reply.obj("likecount", p.likes.size()));
    }

    /** ReportReq{share_id, type} → {}: kept in the circle's reports. */
    static Reply report(Req r) {
        Store.User u = r.user();
        if (u == null) return Reply.needLogin();
        Circle c = of(r.store());
        Post p = c.post(r.integer("share_id", 0));
        if (p == null) return Reply.error(SHARE_GONE, "该晒单已被删除");
        int type = r.integer("type", 0);
        if (type < 1) return Reply.badParam("type");
        Report rep = new Report();
        rep.share_id = p.id;
        rep.uid = u.uid;
        rep.type = type;
        c.reports.add(rep);
        return Reply.ok();
    }

    /**
     * ShareTagGoodsListReq{tag_id, type, price, sale, page, count}: type 1 → GoodsResp[] of the tag's
     * goods, sorted by sales (sale 2), price (price 1) or the shop's order; type 2/3 → {name, url, brand_id}.
     */
    static Reply tagGoods(Req r) {
        Tag t = of(r.store()).tag(r.integer("tag_id", 0));
        if (t == null) return Reply.badParam("tag_id");
        ShoppingEndpoints.Shop shop = ShoppingEndpoints.of(r.store());
        if (t.type != 1) {
            ShoppingEndpoints.Brand b = shop.brand(t.brand_id);
            return Reply.ok(Reply.obj("name", b == null ? t.title : b.name, "url", t.url == null ? "" : r.server.url(t.url),
                    "brand_id", t.brand_id));
        }
        long now = ShoppingEndpoints.now();
        List<ShoppingEndpoints.Goods> list = new ArrayList<>();
        for (Integer id : t.goods) if (shop.goods(id) != null) list.add(shop.goods(id));
        ShoppingEndpoints.sortGoods(list, r, false, now);
        JsonArray out = new JsonArray();
        for (ShoppingEndpoints.Goods g : ShoppingEndpoints.page(list, r)) {
            out.add(ShoppingEndpoints.goodsResp(r, shop, g, false, now));
        }
        return Reply.list(out);
    }

    /** SharelistReq{page, count} → SharelistResp[]: all posts, newest first; 11112 past the end. */
    static Reply shareList(Req r) {
        Circle c = of(r.store());
        return Reply.list(page(r, feed(r, c, c.posts)));
    }

    /** SharefollowlistReq{page, count} → SharelistResp[]: posts of the users the caller follows. */
    static Reply shareFollowList(Req r) {
        Store.User u = r.user();
        if (u == null) return Reply.needLogin();
        Circle c = of(r.store());
        List<Post> posts = new ArrayList<>();
        for (Post p : c.posts) if (c.follows(u, p.userid)) posts.add(p);
        return Reply.list(page(r, feed(r, c, posts)));
    }

    /**
     * TaglistReq{type, word} → TagsModel[]{id, type, title}: type 1 the hot tags (most used first),
     * type 0 the tags whose title contains the word.
     */
    static Reply tagList(Req r) {
        Circle c = of(r.store());
        List<Tag> out = new ArrayList<>();
        int type = r.integer("type", 1);
        if (type == 0) {
            String word = r.str("word", "").trim();
            if (word.isEmpty()) return Reply.badParam("word");
            for (Tag t : c.tags) if (t.title.contains(word)) out.add(t);
        } else {
            out.addAll(c.tags);
            out.sort(Comparator.comparingInt((Tag t) -> -c.uses(t)).thenComparingInt(t -> t.id));
        }
        JsonArray arr = new JsonArray();
        for (Tag t : out) arr.add(tagJson(t));
        return Reply.list(arr);
    }

    /** UserDetailInfoReq (no data) → UserDetailInfoResp{username, nickname, avatar} of the caller. */
    static Reply userInfo(Req r) {
        Store.User u = r.user();
        if (u == null) return Reply.needLogin();
        return Reply.ok(Reply.obj("username", u.username, "nickname", u.nickname, "avatar", avatar(r, u)));
    }

    // ------------------------------------------------------------------ replies

    /** The posts as SharelistResp objects, newest first, seen by the caller (is_like, is_follow). */
    static List<JsonObject> feed(Req r, Circle c, List<Post> posts) {
        List<Post> sorted = new ArrayList<>(posts);
        sorted.sort(Comparator.comparingLong((Post p) -> -p.created).thenComparingInt(p -> -p.id));
        Store.User me = r.user();
        List<JsonObject> out = new ArrayList<>();
        for (Post p : sorted) {
            JsonObject o = postJson(r, c, p, me);
            List<Comment> comments = c.commentsOf(p.id);
            JsonArray comlist = new JsonArray();
            for (Comment cm : comments.subList(Math.max(0, comments.size() - FEED_COMMENTS), comments.size())) {
                comlist.add(commentJson(r, c, cm));
            }
            o.add("comlist", comlist);
            out.add(o);
        }
        return out;
    }

    /** ShareCircleBaseModel fields of one post. */
    static JsonObject postJson(Req r, Circle c, Post p, Store.User me) {
        JsonArray images = new JsonArray();
        for (String name : p.images) images.add(r.img(name));
        JsonArray tages = new JsonArray();
        for (Integer id : p.tags) {
            Tag t = c.tag(id);
            if (t != null) tages.add(tagJson(t));
        }
        Store.User author = r.store().user(String.valueOf(p.userid));
        JsonObject o = new JsonObject();
        o.addProperty("id", p.id);
        o.addProperty("content", p.content);
        o.add("images", images);
        // The list sizes (imgs1 large … imgs3 small) are the same pictures here.
        o.add("imgs1", images.deepCopy());
        o.add("imgs2", images.deepCopy());
        o.add("imgs3", images.deepCopy());
        o.add("tages", tages);
        o.addProperty("likecount", p.likes.size());
        o.addProperty("viewcount", p.views);
        o.addProperty("comcount", c.commentsOf(p.id).size());
        o.addProperty("created", p.created);
        o.addProperty("userid", p.userid);
        o.addProperty("avatar", author == null ? "" : avatar(r, author));
        o.addProperty("nickname", author == null ? "" : author.nickname);
        o.addProperty("is_follow", c.follows(me, p.userid) ? 1 : 0);
        o.addProperty("is_like", likedBy(p, me) ? 1 : 0);
        return o;
    }

    /** SharecomlistResp fields of one comment, with the author and the answered comment's author. */
    static JsonObject commentJson(Req r, Circle c, Comment cm) {
        Store.User author = r.store().user(String.valueOf(cm.uid));
        Comment answered = cm.replyTo == 0 ? null : c.comment(cm.replyTo);
        Store.User replied = answered == null ? null : r.store().user(String.valueOf(answered.uid));
        JsonObject o = new JsonObject();
        o.addProperty("id", cm.id);
        o.addProperty("share_id", cm.share_id);
        o.addProperty("uid", cm.uid);
        o.addProperty("com_id", cm.replyTo);
        o.addProperty("nickname", author == null ? "" : author.nickname);
        o.addProperty("avatar", author == null ? "" : avatar(r, author));
        o.addProperty("content", cm.content);
        o.addProperty("created", cm.created);
        o.addProperty("replyuid", answered == null ? 0 : answered.uid);
        o.addProperty("replynickname", replied == null ? "" : replied.nickname);
        o.addProperty("replyavatar", replied == null ? "" : avatar(r, replied));
        o.addProperty("replydate", answered == null ? 0 : answered.created);
        return o;
    }

    static boolean likedBy(Post p, Store.User u) {
        if (u == null) return false;
        for (Integer uid : p.likes) if (String.valueOf(uid).equals(u.uid)) return true;
        return false;
    }

    static JsonObject tagJson(Tag t) {
        return Reply.obj("id", t.id, "type", t.type, "title", t.title);
    }

    static String avatar(Req r, Store.User u) {
        return u.avatar == null || u.avatar.isEmpty() ? "" : r.img(u.avatar);
    }

    /** One page (1-based; 0 counts as 1) of count items (PAGE_SIZE when absent). */
    static <T> JsonArray page(Req r, List<T> items) {
        int page = Math.max(1, r.integer("page", 1));
        int count = r.integer("count", PAGE_SIZE);
        if (count <= 0) count = PAGE_SIZE;
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * count; i < items.size() && i < page * count; i++) {
            out.add(ShopServer.GSON.toJsonTree(items.get(i)));
        }
        return out;
    }
}
