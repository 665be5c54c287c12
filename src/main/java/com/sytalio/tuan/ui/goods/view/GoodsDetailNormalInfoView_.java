/*
 * Extends the regular price block so that it inflates its own layout and fills its text fields.
 * Each constructor registers the instance with a private OnViewChangedNotifier. When the framework
 * calls onFinishInflate, goods_detail_normal_info_view is inflated into the view once and the
 * notifier calls onViewChanged. onViewChanged looks up the five text views by id and stores them
 * in the parent's fields, which setData, setSku and showGoodsWithoutSku then use.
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
 * 普通商品信息展示
 */
public final class GoodsDetailNormalInfoView_ extends GoodsDetailNormalInfoView
        implements HasViews, OnViewChangedListener {

    /**
     * Set before inflating, so a repeated onFinishInflate does not add the layout twice.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();


    public GoodsDetailNormalInfoView_(Context context, AttributeSet attrs,
                                      int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public GoodsDetailNormalInfoView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public GoodsDetailNormalInfoView_(Context context) {
        super(context);
        init_();
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.goods_detail_normal_info_view, this);
            // Notifies only after inflate, so the ids looked up in onViewChanged already exist.
            onViewChangedNotifier_.notifyViewChanged((HasViews) this);
        }
        super.onFinishInflate();
    }

    /**
     * Registration goes to whichever notifier is current, so this swaps in the instance's own
     * notifier, registers, and restores the previous one, leaving the global notifier as it was.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
                .replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override

    @SuppressWarnings("unchecked")

    public<T extends View> T internalFindViewById(int id) {

        // The unchecked cast hands back the view as the caller's expected type; a mismatch fails
        // at the assignment.
        return ((T) findViewById(id));

    }


    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fills every field the parent reads; an id absent from the layout leaves its field null.
        marketPrice = (TextView) hasViews.internalFindViewById(R.id.tv_market_price_c);
        saleCount = (TextView) hasViews.internalFindViewById(R.id.tv_sale_count_c);
        salePrice = (TextView) hasViews.internalFindViewById(R.id.tv_sale_price_c);
        goodsName = (TextView) hasViews.internalFindViewById(R.id.tv_goods_name);
        salePoint = (TextView) hasViews.internalFindViewById(R.id.tv_sale_point);
    }

}
