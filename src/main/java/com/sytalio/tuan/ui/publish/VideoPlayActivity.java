/*
 * Hosts a VideoPlayFragment in fl_container for one video: handleExtras reads the path and
 * thumbnail extras, onContentReady builds the fragment from them, and the resume and pause hooks
 * report to StatisticsUtil.
 */
package com.sytalio.tuan.ui.publish;

import android.os.Bundle;

import com.gm.statistics.util.StatisticsUtil;
import com.gm.b.util.FragmentUtil;
import com.gm.lib.base.GMBaseActivity;
import com.sytalio.tuan.R;

/** 视频播放 */
public class VideoPlayActivity extends GMBaseActivity {

    /**
     * Both stay null when the extras lack their keys, since Bundle.getString returns null for a
     * missing key.
     */
    public String video_path;
    public String video_thumb;

    @Override
    public void handleExtras(Bundle saveInstance) {
        super.handleExtras(saveInstance);
        video_path = saveInstance.getString("video_path");
        video_thumb = saveInstance.getString("video_thumb");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsUtil.onPause(this, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsUtil.onResume(this, false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.video_play_activity;
    }

    @Override
    protected void onContentReady() {
        super.onContentReady();

        // Built from the extras read in handleExtras, so that method must run before this one.
        FragmentUtil.replaceFragment(this, VideoPlayFragment.newVideo(video_path, video_thumb), R.id.fl_container);
    }
}
