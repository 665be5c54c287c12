package com.sytalio.tuan.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.webkit.WebView;

import com.sytalio.tuan.R;
import com.sytalio.tuan.TestHost;
import com.sytalio.tuan.utils.H5UrlUtils;
import com.sytalio.tuan.ui.web.WebviewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.nio.charset.StandardCharsets;
import java.util.List;

import stub.server.ShopServer;

/** A page shares a goods through the share dialog; each platform stand-in's answer shows. */
@RunWith(RobolectricTestRunner.class)
public class ShareJobTest {

    private ShopServer server;
    private final Mine mine = new Mine();

    @Before
    public void setUp() {
        server = TestHost.startServer();
    }

    @After
    public void tearDown() {
        mine.closeAll();
        server.stop();
    }

    @Test
    public void aPageSharesThroughTheDialogAndThePlatformsAnswer() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebviewActivity.class)
                .putExtra("KEY_TITLE", "商品").putExtra("KEY_URL", server.root() + "/page/goods-1001");
        WebviewActivity web = mine.start(WebviewActivity.class, intent);
        WebView view = web.findViewById(R.id.wv_webview);
        String json = "{\"title\":\"宠优选 全犬种幼犬粮\",\"content\":\"好粮推荐\",\"url\":\"" + server.root() + "/goods/1001\"}";
        // The page calls the app's share handler through the bridge (its scheme is the code's own, kept as written).
        String share = "://share?param=" + Uri.encode(json);
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, share));

        assertEquals(web.getString(R.string.share_wechat_not_installed), shareTo(R.id.share_dialog_wechat));
        assertEquals(web.getString(R.string.share_wechat_not_installed), shareTo(R.id.share_dialog_wechatmoments));
        assertEquals(web.getString(R.string.weibosdk_not_support_api_hint), shareTo(R.id.share_dialog_sinaweibo));
        assertEquals(web.getString(R.string.share_cancel), shareTo(R.id.share_dialog_qq));
        assertEquals(web.getString(R.string.share_cancel), shareTo(R.id.share_dialog_qzone));

        // each later share sends its own content, from the bridge and from a share link
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "://share?param=" + Uri.encode(json.replace("好粮推荐", "再次分享")));
        assertTrue(sharedToQQ().contains("summary=再次分享"));
        for (String summary : new String[]{"链接一", "链接二"}) {
            String link = H5UrlUtils.getShareUrl(web) + Base64.encodeToString(
                    json.replace("好粮推荐", summary).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
            shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, link);
            assertTrue(sharedToQQ().contains("summary=" + summary));
        }
    }

    /** Shares to QQ and gives what the QQ stand-in was handed. */
    private static String sharedToQQ() {
        shareTo(R.id.share_dialog_qq);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Tencent");
        return logs.get(logs.size() - 1).msg;
    }

    /** Opens the dialog again if it was closed, taps the platform and gives the toast shown. */
    private static String shareTo(int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (!dialog.isShowing()) dialog.show();
        TestHost.await(() -> dialog.findViewById(button) != null);
        dialog.findViewById(button).performClick();
        TestHost.await(() -> true);
        assertFalse(dialog.isShowing());
        return Mine.toast();
    }
}
