/*
 * Recommends another app and opens its download page. RecommendActivity_ binds the three view
 * fields and calls initViews. If the app's package is already installed, initViews shows the ready
 * text, greys the button and disables the layout. A click on the enabled layout opens the download
 * URL from online config with ACTION_VIEW.
 */
package com.sytalio.tuan.ui.tab_mine;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Button;
import android.widget.LinearLayout;

import com.gm.b.util.ActivityNavigator;
import com.gm.b.util.ResourceUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.tuan.R;
import com.sytalio.tuan.utils.OnlineConfigUtils;

public class RecommendActivity extends GMBaseActivity {

    AbTitleBar titleBar;

    LinearLayout lingdangLayout;

    Button downloadButton;

    public static void start(Context context) {
        // The generated RecommendActivity_ is started because it is the class that binds the views
        // and calls initViews.
        ActivityNavigator.start(context, RecommendActivity_.class);
    }

    void initViews() {
        // title
        titleBar.setBackgroundResource(R.drawable.shape_titlebar_bg);
        titleBar.setTitleText(ResourceUtil.getString(R.string.app_recommend));
        titleBar.showBackButton();

        if (isAppInstalled("com.sytalio.forum")) {
            downloadButton.setText(ResourceUtil.getString(R.string.download_ready));
            downloadButton.setBackgroundResource(R.drawable.shape_theme_button_corner_gray);
            // A disabled view delivers no clicks, so onRecommendClick is not reached when the app
            // is installed.
            lingdangLayout.setEnabled(false);
        }
    }

    void onRecommendClick() {
        openDownloadPage();
    }

    public void openDownloadPage() {
        // The URL comes from OnlineConfigUtils, so it can change without a new build.
        Uri uri = Uri.parse(OnlineConfigUtils.getLingdangDownloadUrl(context));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    private boolean isAppInstalled(String packagename) {
        PackageInfo packageInfo = null;
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed. The
            // catch leaves packageInfo null, which returns false.
            packageInfo = getPackageManager().getPackageInfo(packagename, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }
}
