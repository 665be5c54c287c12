/*
 * Subclass that inflates praise_view_layout into the like control and binds likeIcon and
 * likeCountView through the androidannotations view-change notifier. Each constructor registers
 * the instance with its own notifier. onFinishInflate inflates once, which fires onViewChanged to
 * look up both views by id.
 */
package com.sytalio.tuan.ui.tab_share_circle.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytalio.tuan.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PraiseLinearLayout_
        extends PraiseLinearLayout
        implements HasViews, OnViewChangedListener {

    private boolean hasInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public PraiseLinearLayout_(Context context) {
        super(context);
        init_();
    }

    public PraiseLinearLayout_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public PraiseLinearLayout_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps a repeated onFinishInflate from inflating the children a second time.
        if (!hasInflated_) {
            hasInflated_ = true;
            inflate(getContext(), R.layout.praise_view_layout, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this instance's notifier so the static registration targets it, then restores
        // the previous notifier so other views keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override

    @SuppressWarnings("unchecked")

    public<T extends View> T internalFindViewById(int id) {

        return ((T) findViewById(id));

    }


    @Override
    public void onViewChanged(HasViews hasViews) {
        // Both lookups must succeed before bind runs, since bind calls setText and setSelected on
        // these views.
        likeIcon = (ImageView) hasViews.internalFindViewById(R.id.iv_like);
        likeCountView = (TextView) hasViews.internalFindViewById(R.id.tv_like_count);
    }
}
