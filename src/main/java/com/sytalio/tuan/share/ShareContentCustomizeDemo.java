/*
 * Content callback that OnekeyShare calls before sharing. It only logs and leaves `paramsToShare`
 * as it is, so the shared content is unchanged.
 */
package com.sytalio.tuan.share;

import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

public class ShareContentCustomizeDemo implements ShareContentCustomizeCallback {
	public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
		Log.i("SytalioTuanApplication", "****************onshare************");
	}
}
