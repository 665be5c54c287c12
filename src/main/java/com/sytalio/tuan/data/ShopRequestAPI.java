package com.sytalio.tuan.data;

/**
 * Host of the shop API (coupons, collect, cart delete, create order). Requests build their URL as
 * getLDShopHost() + "/path"; the host is set at start-up and by the testing screen.
 */
public class ShopRequestAPI {

    /** Version segment appended to the host, the same as the main API's "/v2". */
    private static final String API_VERSION = "v2";

    /** Kept with its trailing slash, e.g. "http://api.shop.example/". */
    private static String shopHost = "http://api.shop.example/";

    public static void setShopHost(String host) {
        shopHost = host;
    }

    /**
     * The versioned base without a trailing slash: "http://api.shop.example/" gives
     * "http://api.shop.example/v2", so paths such as "/create-order" append directly.
     */
    public static String getLDShopHost() {
        return shopHost + API_VERSION;
    }
}
