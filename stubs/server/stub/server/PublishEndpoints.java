// Stand-in for the app's shop server, which can't be had here: publishing to the share circle and the in-app browser's calls.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

public final class PublishEndpoints {
    private PublishEndpoints() {}

    static void install(ShopServer s) {
        s.register("v2", "/shareimg", PublishEndpoints::shareImg);
    }

    /**
     * ShareimgReq{content, tagids[], imageids[]} → {}: a new post of the caller with the pictures
     * the caller uploaded (ids from /upload) and the tags; it comes first in the share circle feed.
     */
    static Reply shareImg(Req r) {
        Store.User u = r.user();
        if (u == null) return Reply.needLogin();
        CircleEndpoints.Circle circle = CircleEndpoints.of(r.store());
        CircleEndpoints.Post post = new CircleEndpoints.Post();
        for (String id : strings(r, "imageids")) {
            Store.Upload up = null;
            for (Store.Upload x : r.store().uploads.values()) if (x.id.equals(id)) up = x;
            if (up == null || !up.uid.equals(u.uid)) return Reply.badParam("imageids");
            post.images.add(up.name);
        }
        if (post.images.isEmpty()) return Reply.badParam("imageids");
        for (String id : strings(r, "tagids")) {
            CircleEndpoints.Tag tag = circle.tag(parse(id));
            if (tag == null) return Reply.badParam("tagids");
            post.tags.add(tag.id);
        }
        post.content = r.str("content", "");
        post.userid = Integer.parseInt(u.uid);
        post.created = System.currentTimeMillis() / 1000;
        int id = 0;
        for (CircleEndpoints.Post p : circle.posts) id = Math.max(id, p.id);
        post.id = id + 1;
        circle.posts.add(post);
        return Reply.ok();
    }

    private static java.util.List<String> strings(Req r, String key) {
        java.util.List<String> out = new java.util.ArrayList<>();
        if (r.has(key) && r.data.get(key).isJsonArray()) {
            JsonArray arr = r.data.getAsJsonArray(key);
            for (JsonElement e : arr) out.add(e.getAsString());
        }
        return out;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
