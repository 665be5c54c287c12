/*
 * Vertical, horizontally centred view shown for an empty cart; its button either closes the host
 * activity or posts a SizeHolder event on the default EventBus, depending on setIsCanBack.
 */
package com.sytalio.tuan.ui.tab_cart.view;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.sytalio.tuan.event.SizeHolder;

import de.greenrobot.event.EventBus;

/**
 * 购物车 空view
 */
public class CartEmptyLayout extends LinearLayout {

    /**
     * Returns a CartEmptyLayoutImpl that has already inflated its content and wired its button.
     */
    public static CartEmptyLayout create(Context context){
        return CartEmptyLayoutImpl.build(context);
    }

    Context context;
    public CartEmptyLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context){
        this.context = context;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    private boolean canBack;// 是否直接返回上一页,click事件中调用

    /**
     * 设置 点击 是否直接返回上一页,click事件中调用
     */
    public void setIsCanBack(boolean canBack) {
        this.canBack = canBack;
    }

    void handleBack() {

        // Finishing casts the constructor's context, so that context must be an Activity. canBack
        // starts false, so the event path is taken unless setIsCanBack(true) was called.
        if (canBack) {
            ((Activity) context).finish();
        } else {
            EventBus.getDefault().post(new SizeHolder());
        }
    }
}
