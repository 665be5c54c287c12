/*
 * Builds a MineHeadView whose children come from mine_head_layout, using the AndroidAnnotations
 * view-change hooks. The constructor registers the instance as a listener on its own notifier.
 * build then calls onFinishInflate, which inflates the layout once and fires that notifier.
 * onViewChanged then looks up each child, fills the parent's fields and wires the like and fans
 * taps. Registration has to happen before the notify, or the fields stay null.
 */
package com.sytalio.tuan.ui.tab_mine;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytalio.tuan.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MineHeadViewImpl extends MineHeadView implements HasViews, OnViewChangedListener {

    /**
     * Makes inflation happen once, so a second onFinishInflate call does not add the layout again
     * or rebind the fields.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MineHeadViewImpl(Context context, int userId) {
        super(context, userId);
        init_();
    }

    public static MineHeadView build(Context context, int userId) {
        MineHeadViewImpl instance = new MineHeadViewImpl(context, userId);
        // Inflation runs here, not in the constructor, so the view returned to callers already has
        // its child fields set.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.mine_head_layout, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // registerOnViewChangedListener adds to whichever notifier is current. This instance's own
        // notifier is swapped in just for that call and the previous one is put back, so
        // registrations made elsewhere stay where they were.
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
        iv_bg = ((ImageView) hasViews.internalFindViewById(R.id.iv_bg));
        iv_avatar = ((ImageView) hasViews.internalFindViewById(R.id.iv_avatar));
        tv_name = ((TextView) hasViews.internalFindViewById(R.id.tv_name));
        tv_location = ((TextView) hasViews.internalFindViewById(R.id.tv_location));
        iv_sex = ((ImageView) hasViews.internalFindViewById(R.id.iv_sex));
        tv_desc = ((TextView) hasViews.internalFindViewById(R.id.tv_desc));
        tv_like = ((TextView) hasViews.internalFindViewById(R.id.tv_like));
        tv_fans = ((TextView) hasViews.internalFindViewById(R.id.tv_fans));
        // If the layout lacks one of these ids, the layout still loads and that count is simply
        // not tappable.
        if (tv_like != null) {
            tv_like.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    MineHeadViewImpl.this.openLikeList();
                }
            });
        }
        if (tv_fans != null) {
            tv_fans.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    MineHeadViewImpl.this.openFansList();
                }
            });
        }
    }
}
