// Stand-in for the app's shop server, which can't be had here: the older form API (/app/app.php?op=…&method=…).
package stub.server;

public final class OlderEndpoints {
    private OlderEndpoints() {}

    static void install(ShopServer s) {
    }
}
