// Stand-in for the app's shop server, which can't be had here: start-up endpoints (boot image,
// version check, push device token, file upload).
package stub.server;

import com.google.gson.JsonArray;

final class CoreEndpoints {
    private CoreEndpoints() {}

    static void install(ShopServer s) {
        s.register("v2", "/start-chart", CoreEndpoints::startChart);
        s.register("v2", "/android", CoreEndpoints::android);
        s.register("v2", "/devicetoken", CoreEndpoints::deviceToken);
        s.register("v2", "/upload", CoreEndpoints::upload);
    }

    /** StartChartReq → StartChartResp{image}: the boot image cached for the next launch. */
    static Reply startChart(Req r) {
        String name = r.store().settings.bootImage;
        return Reply.ok(Reply.obj("image", name == null || name.isEmpty() ? "" : r.img(name)));
    }

    /** LastVersionReq → LastVersionResp{version, downloadaddress, message}. */
    static Reply android(Req r) {
        Store.Version v = r.store().settings.android;
        return Reply.ok(Reply.obj("version", v.version, "downloadaddress", r.server.url(v.downloadaddress),
                "message", v.message));
    }

    /** DeviceTokenReq{devicetoken, type:"1"} → {}; stores the token against the logged-in user. */
    static Reply deviceToken(Req r) {
        Store.User u = r.user();
        if (u == null) return Reply.needLogin();
        String token = r.str("devicetoken", "");
        if (token.isEmpty()) return Reply.badParam("devicetoken");
        r.store().deviceTokens.put(u.uid, token);
        return Reply.ok();
    }

    /** UploadReq{type} + files → UploadResp[]{id, url}, one per file, in order. */
    static Reply upload(Req r) {
        Store.User u = r.user();
        if (u == null) return Reply.needLogin();
        if (r.files.isEmpty()) return Reply.badParam("file");
        JsonArray out = new JsonArray();
        for (byte[] bytes : r.files) {
            String id = String.valueOf(r.store().nextId());
            String name = "up-" + id + "." + Store.Upload.extension(bytes);
            r.store().uploads.put(name, new Store.Upload(id, name, u.uid, r.integer("type", 0), bytes));
            out.add(Reply.obj("id", id, "url", r.img(name)));
        }
        return Reply.ok(out);
    }
}
