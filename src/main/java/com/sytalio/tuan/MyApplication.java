/*
 * Runs once per process before any screen. It sets debug logging from the build type, gives the
 * image loader a disk cache, and wires the request hosts. It then asks for the online config. The
 * main API base is taken from AppSettings, with the production value applied only when nothing is
 * stored there. The auth and shop hosts are set to their production values on every start.
 */
package com.sytalio.tuan;

import android.content.Context;

import com.gm.b.util.Logger;
import com.gm.b.util.StringUtil;
import com.gm.lib.prefs.AppSettings;
import com.gm.lib.request.AbsGMRequest;
import com.gm.lib.request.GlobalConfig;
import com.gm.login.config.ApiUrls;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.sytalio.lib.BaseGMApplication;
import com.sytalio.tuan.data.ShopRequestAPI;
import com.umeng.onlineconfig.OnlineConfigAgent;

/**
 * The application: sets up the libraries the screens use before any of them runs.
 */
public class MyApplication extends BaseGMApplication {

    /** Production hosts; a base URL stored by the testing screen wins over API_BASE_URL. */
    public static final String API_BASE_URL = "http://api.shop.example/v2";
    public static final String AUTH_BASE_URL = "http://auth.shop.example/v1";
    public static final String SHOP_HOST = "http://api.shop.example/";

    /**
     * Stays null until onCreate runs, so getAppContext returns null before then.
     */
    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate(); // AppContext.init
        appContext = this;
        Logger.setDebug(BuildConfig.DEBUG);

        // The image loader must be initialised before any screen loads an image. The unlimited
        // cache in the app's cache directory never evicts files by size.
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
                .diskCache(new UnlimitedDiskCache(StorageUtils.getCacheDirectory(this)))
                .build());

        // A non-blank stored URL, such as one saved by the testing screen, skips this, so
        // production does not overwrite it.
        if (StringUtil.isBlank(AppSettings.getInstance().getBaseUrl())) {
            GlobalConfig.setBaseUrl(API_BASE_URL);
        }
        // The request base is read back from AppSettings after the default step, not copied from
        // API_BASE_URL.
        AbsGMRequest.BaseUrl = AppSettings.getInstance().getBaseUrl();
        ApiUrls.setBaseUrl(AUTH_BASE_URL);
        ShopRequestAPI.setShopHost(SHOP_HOST);

        OnlineConfigAgent.getInstance().updateOnlineConfig(this);
    }
}
