package com.sytalio.tuan.older;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;

import stub.server.ShopServer;

/**
 * The older screens call fixed shop hosts; a device reaches them through its proxy setting, so
 * tests set the proxy to the server stand-in (loopback addresses stay direct).
 */
final class Older {

    private Older() {
    }

    private static ProxySelector saved;

    static void proxyTo(ShopServer server) {
        saved = ProxySelector.getDefault();
        Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", server.port()));
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                String host = uri.getHost();
                boolean local = "127.0.0.1".equals(host) || "localhost".equals(host);
                return Collections.singletonList(local ? Proxy.NO_PROXY : proxy);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
            }
        });
    }

    static void proxyOff() {
        ProxySelector.setDefault(saved);
    }

    /** The older singletons keep the context of the first application that made them. */
    static void forgetSingletons() {
        clear("com.sytalio.tuan.AlamRemind", "mAlamRemind");
        clear("com.sytalio.tuan.data.AdvanceNoticePreference", "mAdvanceNoticePreference");
    }

    private static void clear(String cls, String field) {
        try {
            Field f = Class.forName(cls).getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
