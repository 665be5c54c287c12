// Stand-in for the app's shop server, which can't be had here: the mine tab, account, collections, follows and user info.
package stub.server;

public final class MineEndpoints {
    private MineEndpoints() {}

    static void install(ShopServer s) {
    }
}
