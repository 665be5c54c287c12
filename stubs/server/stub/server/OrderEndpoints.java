// Stand-in for the app's shop server, which can't be had here: orders, addresses, pay and express (…/v2 and the shop host).
package stub.server;

public final class OrderEndpoints {
    private OrderEndpoints() {}

    static void install(ShopServer s) {
    }
}
