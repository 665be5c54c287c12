/*
 * Empty-cart panel, laid out vertically and centred horizontally, whose layout and button wiring
 * come from the generated CartEmptyView_ subclass. Its one button either finishes the hosting
 * Activity or posts a JumpSpecialEvent on the default EventBus, depending on the flag set through
 * setIsCanBack. The flag starts false, so the event is posted unless the caller sets it.
 */
package com.sytalio.tuan.ui.tab_cart.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.sytalio.tuan.R;
import com.sytalio.tuan.event.JumpSpecialEvent;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;

@EViewGroup(R.layout.cart_empty_view)
public class CartEmptyView extends LinearLayout {

    Context mContext;
    private boolean mIsCanBack;

    /**
     * Returns the generated subclass, which inflates cart_empty_view at once; the plain
     * constructors here add no child views.
     */
    public static CartEmptyView getView(Context context) {
        return CartEmptyView_.build(context);
    }

    public CartEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public CartEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CartEmptyView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    public void setIsCanBack(boolean isCanBack) {
        mIsCanBack = isCanBack;
    }

    @Click
    void btn_buy_buy_buy() {
        // The cast requires the view's context to be an Activity.
        if (mIsCanBack) {
            //可以返回时关闭当前页面, 否则跳转到特卖页
            ((Activity) mContext).finish();
        } else {
            EventBus.getDefault().post(new JumpSpecialEvent());
        }
    }
}
