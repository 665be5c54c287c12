/*
 * Frame that switches between a loading state, with the spinner and loading container visible, and
 * a content container holding a caller's view. create obtains the instance from
 * LoadingLayout.initView. The child fields are not set in this class.
 */
package com.sytalio.tuan.views;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

public class LoadingView extends FrameLayout {

    Context context;

    ProgressBar progressBar;

    FrameLayout contentContainer;

    LinearLayout loadingContainer;

    public static LoadingView create(Context context) {
        return LoadingLayout.initView(context);
    }

    public LoadingView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
    }

    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        loadingContainer.setVisibility(View.VISIBLE);
        contentContainer.setVisibility(View.GONE);
    }

    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
        loadingContainer.setVisibility(View.GONE);
        contentContainer.setVisibility(View.VISIBLE);
    }

    /**
     * The container is cleared first, so it holds only the latest view.
     */
    public void setContentView(View view) {
        // 清空之前的布局
        contentContainer.removeAllViews();
        // 设置新的布局
        contentContainer.addView(view);
    }
}
