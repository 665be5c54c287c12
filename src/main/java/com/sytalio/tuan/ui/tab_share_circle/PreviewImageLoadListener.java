package com.sytalio.tuan.ui.tab_share_circle;

import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.widget.ProgressBar;

import com.gm.lib.utils.ToastUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Shows a preview page's spinner while its image loads and hides it when the load ends; a failed
 * load also says so.
 */
public class PreviewImageLoadListener extends SimpleImageLoadingListener {

    private final ProgressBar spinner;

    /** adapter: the pager whose page this is (its pages are not redrawn by the listener). */
    public PreviewImageLoadListener(PagerAdapter adapter, ProgressBar spinner) {
        this.spinner = spinner;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        spinner.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        spinner.setVisibility(View.GONE);
        ToastUtil.show("图片加载失败");
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        spinner.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        spinner.setVisibility(View.GONE);
    }
}
