/*
 * Extends the flash-sale block so that it inflates its own layout and wires its text fields. Each
 * constructor registers the instance as a listener on its private notifier. When the framework
 * calls onFinishInflate, goods_detail_limit_buy_view is inflated into the view on the first call
 * only, and the notifier calls back onViewChanged. onViewChanged finds each text view by id and
 * assigns it to the parent fields used by bindSku and the countdown tick.
 */
package com.sytalio.tuan.ui.goods.view;

import android.view.View;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.sytalio.tuan.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * 秒购
 */
public final class GoodsDetailLimitBuyView_ extends GoodsDetailLimitBuyView
        implements HasViews, OnViewChangedListener {

    /**
     * Set before inflating, so a repeated onFinishInflate does not add a second copy of the
     * layout.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void init_() {
        // Registration goes to whichever notifier is current, so this swaps in the instance's own
        // notifier, registers, and restores the previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
                .replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public GoodsDetailLimitBuyView_(Context context) {
        super(context);
        init_();
    }

    public GoodsDetailLimitBuyView_(Context context, AttributeSet attrs,
                                    int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public GoodsDetailLimitBuyView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.goods_detail_limit_buy_view, this);
            // Fires after inflate so the ids exist; onViewChanged is the only place the text
            // fields get assigned.
            onViewChangedNotifier_.notifyViewChanged((HasViews) this);
        }
        super.onFinishInflate();
    }

    @Override

    @SuppressWarnings("unchecked")

    public<T extends View> T internalFindViewById(int id) {

        // The result is cast to the View type the caller expects, without a check.
        return ((T) findViewById(id));

    }


    @Override
    public void onViewChanged(HasViews hasViews) {
        // Every text field the parent touches, including those the countdown tick updates, is
        // assigned here; an id absent from the layout leaves its field null.
        limitPrice = (TextView) hasViews.internalFindViewById(R.id.tv_limit_price);
        discount = (TextView) hasViews.internalFindViewById(R.id.tv_discount);
        timeText = (TextView) hasViews.internalFindViewById(R.id.tv_time);
        originalPrice = (TextView) hasViews.internalFindViewById(R.id.tv_original_price_c);
        saleCount = (TextView) hasViews.internalFindViewById(R.id.tv_sale_count_c);
        limitTips = (TextView) hasViews.internalFindViewById(R.id.tv_limit_tips);
        goodsName = (TextView) hasViews.internalFindViewById(R.id.tv_goods_name);
        salePoint = (TextView) hasViews.internalFindViewById(R.id.tv_sale_point);
    }

}
