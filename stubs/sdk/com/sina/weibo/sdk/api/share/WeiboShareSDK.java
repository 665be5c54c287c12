// Stand-in for the Sina Weibo Android SDK (weibosdkcore,
// com.sina.weibo.sdk.api.share.WeiboShareSDK; no registry artifact). The share API it hands out
// answers as on a device without the Weibo app: nothing is supported and nothing is sent, so the
// caller's own "not installed" branch runs.
package com.sina.weibo.sdk.api.share;

import android.content.Context;
import android.util.Log;

public class WeiboShareSDK {

    private WeiboShareSDK() {
    }

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new NotInstalledApi(appKey);
    }

    private static class NotInstalledApi implements IWeiboShareAPI {
        private final String appKey;

        NotInstalledApi(String appKey) {
            this.appKey = appKey;
        }

        @Override
        public boolean registerApp() {
            return false;
        }

        @Override
        public boolean isWeiboAppInstalled() {
            return false;
        }

        @Override
        public boolean isWeiboAppSupportAPI() {
            return false;
        }

        /** The SDK reports -1 when no Weibo app is there. */
        @Override
        public int getWeiboAppSupportAPI() {
            return -1;
        }

        @Override
        public boolean sendRequest(BaseRequest request) {
            Log.i("WeiboShareSDK", "sendRequest for " + appKey + ": Weibo is not installed");
            return false;
        }
    }
}
