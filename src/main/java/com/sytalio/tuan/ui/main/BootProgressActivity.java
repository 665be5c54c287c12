/*
 * Splash screen that goes fullscreen, starts the push SDK and shows either a cached remote boot
 * image or the bundled one. After a delay, a posted message opens the introduction or the main
 * screen, and this activity finishes. The remote image URL is stored by
 * MainActivity.loadStartChart, so a new image can appear only on a later launch, once it is
 * cached.
 */
package com.sytalio.tuan.ui.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.ImageView;

import com.gm.b.util.StringUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.prefs.AppSettings;
import com.gm.lib.utils.ImageLoader;
import com.sytalio.tuan.R;
import com.sytalio.tuan.utils.BootImageUtils;
import com.igexin.sdk.PushManager;

public class BootProgressActivity extends GMBaseActivity {
    ImageView splashView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.boot_progress_layout);

        initPush(this);

        splashView = (ImageView)findViewById(R.id.boot_progress_img);

        String bootImageUrl = BootImageUtils.getBootImageUrl();
        // The remote URL is used only when it is non-blank and already cached locally, so the
        // splash does not wait on a download. common_trans00 is the placeholder passed while it
        // loads.
        if(!StringUtil.isBlank(bootImageUrl) && BootImageUtils.isBootImageCached(bootImageUrl)) {
            // 后台开机图片获取成功并且已经下载到本地
            ImageLoader.display(bootImageUrl, splashView, R.drawable.common_trans00);
        } else {
            splashView.setImageResource(R.drawable.bg_boot_progress);
        }

        // Code 104 after 1 s routes to the introduction, and code 103 after 2 s routes to
        // MainActivity; handleMessage maps the codes.
        if (AppSettings.getInstance().isShowIntroduce()) {
            handler.sendEmptyMessageDelayed(104, 1000);
        } else {
            handler.sendEmptyMessageDelayed(103, 2000);
        }
        setSwipeBackEnabled(false);
    }

    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case 103:
                    goToMain();
                    break;
                case 104:
                    goToIntro();
                    break;
                default:
                    break;
            }
        }
    };

    private void goToMain() {
        final Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        this.finish();
    }

    private void goToIntro() {
        AppIntroduceActivity.start(this, true);

        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping pending messages keeps a delayed 103 or 104 from opening the next screen after
        // this one is gone.
        handler.removeCallbacksAndMessages(null);
    }

    public void initPush(Context context) {
        // The push SDK is initialized with the application context.
        PushManager.getInstance().initialize(getApplicationContext());
    }
}
