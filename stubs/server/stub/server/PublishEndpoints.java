// Stand-in for the app's shop server, which can't be had here: publishing to the share circle and the in-app browser's calls.
package stub.server;

public final class PublishEndpoints {
    private PublishEndpoints() {}

    static void install(ShopServer s) {
    }
}
