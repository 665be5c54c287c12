/*
 * Subclass that inflates share_circle_item_view into the card and binds its child fields through
 * the androidannotations view-change notifier. Each constructor registers the instance with its
 * own notifier. onFinishInflate inflates once and fires onViewChanged, which looks up the twelve
 * children by id, wires the avatar and comment clicks and finishes with initViews.
 */
package com.sytalio.tuan.ui.tab_share_circle.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalio.tuan.R;
import com.sytalio.tuan.views.BannerGallery;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShareCircleItemView_
        extends ShareCircleItemView
        implements HasViews, OnViewChangedListener {

    private boolean hasInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ShareCircleItemView_(Context context) {
        super(context);
        init_();
    }

    public ShareCircleItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ShareCircleItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    @Override
    public void onFinishInflate() {
        // The guard stops a second onFinishInflate from adding the layout's children again.
        if (!hasInflated_) {
            hasInflated_ = true;
            inflate(getContext(), R.layout.share_circle_item_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The notifier is swapped only for the registration call and then restored, leaving any
        // outer view's notifier in place.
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
        avatarView = (ImageView) hasViews.internalFindViewById(R.id.iv_item_logo);
        nicknameView = (TextView) hasViews.internalFindViewById(R.id.tv_item_username);
        timeView = (TextView) hasViews.internalFindViewById(R.id.tv_item_time);
        focusButton = (FollowButton) hasViews.internalFindViewById(R.id.btn_focus);
        bannerGallery = (BannerGallery) hasViews.internalFindViewById(R.id.bg_imgs);
        tagView = (TagView) hasViews.internalFindViewById(R.id.tag);
        contentView = (TextView) hasViews.internalFindViewById(R.id.tv_content);
        commentLayout = (LinearLayout) hasViews.internalFindViewById(R.id.ll_comment_item);
        praiseLayout = (PraiseLinearLayout) hasViews.internalFindViewById(R.id.ll_like_item);
        viewCountView = (TextView) hasViews.internalFindViewById(R.id.tv_view_count);
        circleItemLayout = (LinearLayout) hasViews.internalFindViewById(R.id.ll_circle_item);
        viewsLayout = (LinearLayout) hasViews.internalFindViewById(R.id.ll_views);
        // A view missing from the layout comes back null and simply gets no click handler.
        if (avatarView != null) {
            avatarView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the avatar opens the author's status list, and tapping the comment
                    // area opens the post detail; both need setData to have stored the model.
                    ShareCircleItemView_.this.openStatusList();
                }
            });
        }
        if (commentLayout != null) {
            commentLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShareCircleItemView_.this.openDetail();
                }
            });
        }
        // Runs last because initViews configures bannerGallery, which must already be assigned.
        initViews();
    }
}
