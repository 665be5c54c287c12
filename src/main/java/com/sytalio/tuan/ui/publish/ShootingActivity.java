/*
 * Hosts the camera screen: once views are bound it disables swipe-back and either shows
 * ShootingFragment for the given publishType or finishes with a toast when the device has no
 * camera. It listens on EventBus from onCreate to onDestroy and finishes on any CameraFinishEvent
 * or on a PublishHolder whose index is 4369. Pause and resume bracket a statistics session, and
 * destruction clears the temp disk-cache directory on a background thread.
 */
package com.sytalio.tuan.ui.publish;

import android.content.Context;
import android.os.Bundle;

import com.gm.b.util.FileUtil;
import com.gm.b.util.FragmentUtil;
import com.gm.b.util.StorageUtil;
import com.gm.statistics.util.StatisticsUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.utils.ToastUtil;
import com.gm.photo.choose.bean.PublishType;
import com.sytalio.tuan.R;
import com.sytalio.tuan.event.PublishHolder;
import com.linj.camera.event.CameraFinishEvent;
import com.linj.util.CameraUtil;

import de.greenrobot.event.EventBus;

public class ShootingActivity extends GMBaseActivity {
    /**
     * Filled from intent extras by ShootingActivity_ before onCreate runs; stays null if the extra
     * is missing.
     */
    PublishType publishType;

    public static void start(Context context, PublishType publishType) {
        ShootingActivity_.intentBuilder(context).publishType(publishType).start();
    }

    void closeActivity() {
        finish();
    }

    void showShootingFragment() {
        setSwipeBackEnabled(false);
        // Without a camera the screen closes at once and no fragment is added.
        if (!CameraUtil.hasCamera(this)) {
            ToastUtil.show(R.string.error_no_camera);
            finish();
        } else {
            FragmentUtil.replaceFragment(ShootingActivity.this, ShootingFragment.newInstance(publishType), R.id.fl_container);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsUtil.end(this, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsUtil.begin(this, false);
    }

    public void onEvent(PublishHolder holder) {
        // Only this index closes the screen; other PublishHolder events are ignored.
        if (4369 == holder.index) {
            finish();
        }
    }

    public void onEvent(CameraFinishEvent event) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy so a destroyed instance stops receiving events.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        deleteTempFiles();
    }

    private void deleteTempFiles() {   //删除临时文件
        // Runs off the main thread and is not awaited, so onDestroy returns before the files are
        // gone.
        new Thread(new Runnable() {
            @Override
            public void run() {
                FileUtil.clearDirectory(StorageUtil.getDiskCacheDir(mContext, "temp").getAbsolutePath());
            }
        }).start();
    }
}
