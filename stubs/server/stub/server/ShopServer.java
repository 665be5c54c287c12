// Stand-in for the app's shop server, which can't be had here: a small in-process HTTP server
// (JDK com.sun.net.httpserver + Gson) that answers the app's API calls from an in-memory Store.
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;

/**
 * Routes {@code POST /<api>/<path>} (api = "v2", "v1", "signup") to registered {@link Handler}s,
 * and {@code GET /img/<name>} to uploaded bytes or a plain placeholder PNG.
 */
public final class ShopServer {
    public static final String UPLOAD_BOUNDARY = "--------SYTALIO_UPLOAD_BOUNDARY--------";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final Store store = new Store();
    private final Map<String, Handler> handlers = new HashMap<>();
    private final List<Req> requests = Collections.synchronizedList(new ArrayList<>());
    /** Print one line per request to stderr (also on with -Dshopserver.verbose=true). */
    public volatile boolean verbose = Boolean.getBoolean("shopserver.verbose");

    /** Binds 127.0.0.1 on a free port, installs all endpoints and starts serving. */
    public static ShopServer start() {
        try {
            ShopServer s = new ShopServer();
            CoreEndpoints.install(s);
            AuthEndpoints.install(s);
            CartEndpoints.install(s);
            ShoppingEndpoints.install(s);
            CircleEndpoints.install(s);
            OrderEndpoints.install(s);
            MineEndpoints.install(s);
            PublishEndpoints.install(s);
            OlderEndpoints.install(s);
            // Each area adds one line here: XxxEndpoints.install(s);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private ShopServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::serve); // default executor: one thread, requests run in turn
    }

    public String root() { return "http://127.0.0.1:" + http.getAddress().getPort(); }
    public int port() { return http.getAddress().getPort(); }
    public void stop() { http.stop(0); }
    public Store store() { return store; }
    /** Every API request received so far, oldest first (for tests to check what the app sent). */
    public List<Req> requests() { synchronized (requests) { return new ArrayList<>(requests); } }
    /** URL under which {@code GET /img/<name>} serves an image. */
    public String img(String name) { return root() + "/img/" + name; }
    /** Absolute URL: a value starting with "/" is taken as relative to {@link #root()}. */
    public String url(String pathOrUrl) {
        return pathOrUrl != null && pathOrUrl.startsWith("/") ? root() + pathOrUrl : pathOrUrl;
    }

    /** Registers {@code h} for {@code <root>/<api><path>}; api is "v2", "v1" or "signup". */
    public ShopServer register(String api, String path, Handler h) {
        handlers.put(api + norm("/" + path), h);
        return this;
    }

    /** Leading slash, no repeated or trailing slashes: "//collect-shop/" → "/collect-shop". */
    static String norm(String p) {
        String s = ("/" + p).replaceAll("/+", "/");
        return s.length() > 1 && s.endsWith("/") ? s.substring(0, s.length() - 1) : s;
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String full = norm(ex.getRequestURI().getPath());
            if (full.startsWith("/img/")) {
                serveImage(ex, full.substring(5));
                return;
            }
            byte[] body = ex.getRequestBody().readAllBytes();
            if (full.startsWith("/app/")) { // the older form API (a proxy request keeps the shop host)
                OlderEndpoints.serve(this, ex, body);
                return;
            }
            int cut = full.indexOf('/', 1);
            String api = cut < 0 ? full.substring(1) : full.substring(1, cut);
            String path = cut < 0 ? "/" : full.substring(cut);
            Handler h = handlers.get(api + path);
            Reply reply;
            Req req = null;
            try {
                req = Req.parse(this, api, path, ex.getRequestHeaders().getFirst("Content-Type"), body);
                requests.add(req);
                if (h == null) {
                    reply = Reply.error(Reply.UNKNOWN_PATH, "unknown path " + full);
                } else {
                    synchronized (store) {
                        reply = h.handle(req);
                    }
                }
            } catch (Req.BadRequest e) {
                reply = Reply.error(Reply.BAD_PARAM, "请求格式错误：" + e.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
                reply = Reply.error(Reply.SERVER_ERROR, "服务器错误：" + e);
            }
            if (verbose) {
                System.err.printf("[shop-server] %s %s uid=%s data=%s -> %d %s%n", ex.getRequestMethod(), full,
                        req == null ? "?" : req.uid, req == null ? "?" : req.data, reply.code, reply.message);
            }
            send(ex, 200, "application/json; charset=utf-8", reply.toJson().getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void serveImage(HttpExchange ex, String name) throws IOException {
        Store.Upload up;
        synchronized (store) {
            up = store.uploads.get(name);
        }
        if (up != null) {
            send(ex, 200, up.contentType(), up.bytes);
        } else {
            send(ex, 200, "image/png", placeholderPng(name));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    /** A 96x96 PNG of one soft colour picked from the name, so different images look different. */
    static byte[] placeholderPng(String name) {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.25f, 0.9f);
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
