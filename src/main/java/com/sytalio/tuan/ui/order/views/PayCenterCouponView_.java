/*
 * Subclass of PayCenterCouponView that inflates pay_center_coupon_view into itself and binds its
 * count, used-coupon, comment, row and title views through the androidannotations notifier. Each
 * constructor registers the view on its own notifier; the first onFinishInflate inflates the
 * layout and notifies, which calls onViewChanged.
 */
package com.sytalio.tuan.ui.order.views;

import android.content.Context;
import android.view.View;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalio.tuan.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PayCenterCouponView_ extends PayCenterCouponView
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps a repeated onFinishInflate from inflating the layout again.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public PayCenterCouponView_(Context context) {
        super(context);
        init_();
    }

    public PayCenterCouponView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public PayCenterCouponView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.pay_center_coupon_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The static notifier is swapped only for the register call and restored straight after,
        // so this view listens on its own notifier alone.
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
        availableCountText = ((TextView) hasViews.internalFindViewById(R.id.tv_can_use_coupon_count));
        usedText = ((TextView) hasViews.internalFindViewById(R.id.tv_coupon_used));
        commentEdit = ((EditText) hasViews.internalFindViewById(R.id.et_order_comments));
        couponLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_coupon));
        couponKeyText = ((TextView) hasViews.internalFindViewById(R.id.tv_coupon_key));
        // The watcher is added after binding because it needs commentEdit; since onViewChanged
        // runs once per inflation, one watcher is attached.
        bindCommentWatcher();
    }

}
