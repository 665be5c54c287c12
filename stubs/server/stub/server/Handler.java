// Stand-in for the app's shop server, which can't be had here: the endpoint interface.
package stub.server;

/** One endpoint: computes a reply from the request and the store. Register with ShopServer.register. */
@FunctionalInterface
public interface Handler {
    Reply handle(Req req) throws Exception;
}
