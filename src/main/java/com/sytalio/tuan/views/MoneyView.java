/*
 * Horizontal price summary showing the goods total, delivery fee, discount and grand total, each
 * prefixed with the currency symbol from resources. The TextView fields are package-visible and
 * are assigned in MoneyView_.onViewChanged after that subclass inflates R.layout.money_view.
 * setPrices needs those fields assigned.
 */
package com.sytalio.tuan.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.b.util.ResourceUtil;
import com.sytalio.tuan.R;
import com.sytalio.tuan.utils.MoneyFormatter;

/**
 * 总价显示
 */
public class MoneyView extends LinearLayout {

    public MoneyView(Context context) {
        super(context);
        init();
    }

    public MoneyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MoneyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
    }

    /**
     * 商品总价，快递，优惠，总价
     */
    public void setPrices(float goodsTotalPrice, float expressPrice, float discountPrice,
                          float targetTotalPrice) {
        // 总价不能为负数
        float totalPrice = targetTotalPrice < 0 ? 0 : targetTotalPrice;
        String moneySymbol = ResourceUtil.getString(R.string.money_symbol);
        goodsTotalView.setText(moneySymbol + formatMoney(goodsTotalPrice));
        expressFeeView.setText(moneySymbol + formatMoney(expressPrice));
        // The discount is shown with a leading minus, so callers pass it as a positive amount.
        discountView.setText("-" + moneySymbol + formatMoney(discountPrice));
        priceAllView.setText(moneySymbol + formatMoney(totalPrice));
    }

    private String formatMoney(float srcPrice) {
        return MoneyFormatter.formatPrice(srcPrice);
    }

    TextView goodsTotalView;

    TextView expressFeeView;

    TextView discountView;

    TextView priceAllView;

    /**
     * Unlike the four price views, setPrices never writes to this one; callers reach it through
     * getExpressView.
     */
    TextView expressView;

    TextView priceAllKeyView;

    public TextView getExpressView() {
        return expressView;
    }

    public TextView getPriceAllView() {
        return priceAllView;
    }

    public TextView getPriceAllKeyView() {
        return priceAllKeyView;
    }

}
