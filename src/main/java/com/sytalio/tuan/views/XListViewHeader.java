/*
 * Pull-to-refresh header. It holds an inflated container whose height starts at 0 and is changed
 * by setVisiableHeight as the user pulls. setState swaps the arrow image, its animation and the
 * hint text among the normal, ready and refreshing states. The field state remembers the last
 * state, so the ready hint is only set when that state is entered.
 */
package com.sytalio.tuan.views;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sytalio.tuan.R;

/**
 * 下拉刷新的头部视图
 */
public class XListViewHeader extends LinearLayout {

    private LinearLayout headerContainer;
    private ImageView arrowImage;
    private ProgressBar progressBar;
    private TextView hintText;
    private int state = STATE_NORMAL;

    public final static int STATE_NORMAL = 0;
    public final static int STATE_READY = 1;
    public final static int STATE_REFRESHING = 2;

    private final int collapsedHeight = 180;

    public XListViewHeader(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        // A height of 0 keeps the header collapsed until setVisiableHeight gives it room.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
        // Inflated with no parent, so its size comes from lp in addView below.
        headerContainer = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
        addView(headerContainer, lp);
        // Bottom gravity keeps the container against the bottom edge of this view as its height
        // changes.
        setGravity(Gravity.BOTTOM);

        arrowImage = (ImageView) findViewById(R.id.xlistview_header_arrow);
        hintText = (TextView) findViewById(R.id.xlistview_header_hint_textview);
        progressBar = (ProgressBar) findViewById(R.id.xlistview_header_progressbar);

    }

    public void setState(int state) {
        switch (state) {
            case STATE_NORMAL:
                arrowImage.clearAnimation();
                arrowImage.setImageResource(R.drawable.pulltorefresh_lingdang_pull);
                // The resource set just above must be an animation-list for this cast to work;
                // start is skipped if it is already running.
                AnimationDrawable animation = (AnimationDrawable) arrowImage.getDrawable();
                if (!animation.isRunning()) animation.start();
                hintText.setText(R.string.ptr_pull_to_refresh);
                break;
            case STATE_READY:
                // The release hint is only set on entering STATE_READY, not on repeated calls
                // while already ready.
                if (this.state != STATE_READY) {
                    hintText.setText(R.string.ptr_release_to_refresh);
                }
                break;
            case STATE_REFRESHING:
                arrowImage.clearAnimation();
                arrowImage.setImageResource(R.drawable.pulltorefresh_lingdang_loading);
                ((AnimationDrawable) arrowImage.getDrawable()).start();
                hintText.setText(R.string.ptr_refreshing);
                break;
            default:
        }

        // Any other value changes no views but is still stored.
        this.state = state;
    }

    public void setVisiableHeight(int height) {
        // Negative heights are clamped, so -20 becomes 0.
        if (height < 0) {
            height = 0;
        }

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerContainer
                .getLayoutParams();
        lp.height = height;
        headerContainer.setLayoutParams(lp);
    }

    public int getVisiableHeight() {
        // getHeight reports the last laid-out height, so it can lag behind a setVisiableHeight
        // call until the next layout pass.
        return headerContainer.getHeight();
    }

}
