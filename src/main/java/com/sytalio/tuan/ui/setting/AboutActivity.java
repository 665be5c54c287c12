/*
 * The settings "about" screen. It shows the app version and the current cache size, offers a
 * manual update check, and clears the cache. onContentReady runs the steps in a fixed order: it
 * finds the views, wires the click listeners, then fills in the data, because the listeners and
 * loadData both need the views found first. Clearing runs in an AsyncTask after the user confirms
 * a dialog. While it runs, a loading indicator is shown; on completion a toast appears and the
 * size label is reset.
 */
package com.sytalio.tuan.ui.setting;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gm.b.util.ActivityNavigator;
import com.gm.base.util.AppUtil;
import com.gm.b.util.StringUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.cache.CacheManager;
import com.gm.lib.utils.DialogUtils;
import com.gm.lib.utils.ImageLoader;
import com.gm.lib.utils.LoadingUtils;
import com.gm.lib.utils.ToastUtil;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.tuan.R;

import java.text.DecimalFormat;

public class AboutActivity extends GMBaseActivity {

    private RelativeLayout clearCacheLayout;
    private TextView currentVersionText;
    private TextView checkVersionView;
    TextView cacheSizeText;
    AbTitleBar titleBar;

    public static void start(Context context) {
        ActivityNavigator.start(context, AboutActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.about_activity;
    }

    @Override
    protected void onContentReady() {
        super.onContentReady();
        initViews();
        bindListeners();
        loadData();
    }

    public void initViews() {

        clearCacheLayout = (RelativeLayout) findView(R.id.rl_clear_cache);

        checkVersionView = (TextView) findView(R.id.tv_check_new_verison);

        currentVersionText = (TextView) findView(R.id.tv_version_current);

        cacheSizeText = (TextView) findView(R.id.tv_cache_size);

        titleBar = (AbTitleBar) findView(R.id.title_bar);
        initTitleBar();
    }

    /**
     * Picks the largest unit under which the byte count stays at least 1 and formats it to two
     * decimals. For example, 1536 gives 1536/1024 = "1.50K", 1048576 gives "1.00M", and 500 gives
     * "500.00B".
     */
    public String formatCacheSize(long size) {
        DecimalFormat df = new DecimalFormat("#.00");//保留小数点后两位
        String newSize = "0M";
        // Zero or negative sizes show "0M" rather than going through the formatter.
        if (size <= 0) {
            newSize = "0M";
        } else if (size < 1024) {
            newSize = df.format((double) size) + "B";
        } else if (size < 1048576) {
            newSize = df.format((double) size / 1024) + "K";
        } else if (size < 1073741824) {
            newSize = df.format((double) size / 1048576) + "M";
        } else {
            newSize = df.format((double) size / 1073741824) + "G";
        }
        return newSize;
    }

    public void initTitleBar() {
        titleBar.showBackButton();
        titleBar.getTitleTextButton().setText(getString(R.string.about_us));
    }

    public void loadData() {
        // Any exception while reading the cache size is swallowed, so the label keeps its layout
        // text and the rest of loadData still runs.
        try {
            cacheSizeText.setText(formatCacheSize(CacheManager.getInstance().getCacheSize()));
        } catch (Exception e) {
        }

        String ver = AppUtil.getVersionName(this);
        // A blank version name leaves the version label untouched.
        if (!StringUtil.isBlank(ver)) {
            currentVersionText.setText(getString(R.string.version_current) + ver);
        }
    }

    public void bindListeners() {
        checkVersionView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Passing true makes the check manual, so VersionChecker shows a wait dialog and
                // toasts the result even when no update exists.
                new VersionChecker(AboutActivity.this).checkVersion(true);
            }
        });

        clearCacheLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cache is cleared only after the user confirms. Cancelling just closes the
                // dialog.
                DialogUtils.showConfirmDialog(activity, getString(R.string.clear_cache_ask), new DialogUtils.ConfirmCallback() {

                    @Override
                    public void onConfirm() {
                        new ClearCacheTask().execute();
                    }

                    @Override
                    public void onCancel() {
                        DialogUtils.dismissDialog();
                    }
                });
            }
        });
    }

    /**
     * doInBackground calls clearCache off the main thread. onPreExecute and onPostExecute run on
     * the main thread, where they show and later dismiss the loading indicator.
     */
    class ClearCacheTask extends AsyncTask<Integer, Integer, Integer> {
        @Override
        protected Integer doInBackground(Integer... params) {
            return clearCache(params);
        }

        @Override
        protected void onPostExecute(Integer integer) {
            showResult(integer);
        }

        @Override
        protected void onPreExecute() {
            LoadingUtils.showLoading(activity);
            super.onPreExecute();
        }

        /**
         * The success toast is shown whatever clearCache returned, and the label is only updated
         * while the activity is still alive.
         */
        protected void showResult(Integer integer) {
            ToastUtil.showToast(activity, getString(R.string.clear_cache_success));
            LoadingUtils.dismissLoading();
            if (!isFinishing()) {
                cacheSizeText.setText("0M");
            }

            super.onPostExecute(integer);
        }

        /**
         * Clears both the image loader's cache and the CacheManager cache. The null result is only
         * passed along to showResult.
         */
        protected Integer clearCache(Integer... flag) {
            ImageLoader.clearCache();
            CacheManager.getInstance().clear();
            return null;
        }
    }
}
