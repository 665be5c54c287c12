// Stand-in for the WeChat open SDK (libammsdk, com.tencent.mm.sdk.openapi.WXAPIFactory; no
// registry artifact). The API it hands out answers as on a device without the WeChat app:
// registering and sending fail, so the caller's own "not installed / not sent" branch runs.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new NotInstalledApi(appId);
    }

    private static class NotInstalledApi implements IWXAPI {
        private final String appId;

        NotInstalledApi(String appId) {
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            Log.i("WXAPI", "registerApp " + appId + ": WeChat is not installed");
            return false;
        }

        @Override
        public boolean isWXAppInstalled() {
            return false;
        }

        @Override
        public boolean isWXAppSupportAPI() {
            return false;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            Log.i("WXAPI", "sendReq " + (req == null ? null : req.getClass().getSimpleName())
                    + " for " + appId + ": WeChat is not installed");
            return false;
        }
    }
}
