/*
 * Holds a money summary view and an order comment field from the pay_center_footer layout.
 * updatePrice feeds the money view and getComments reads the comment box. Both fields are bound by
 * the subclass after inflation.
 */
package com.sytalio.tuan.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.sytalio.tuan.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.pay_center_footer)
public class PayCenterFooterView extends LinearLayout {

    @ViewById
    MoneyView ll_money;
    @ViewById
    EditText et_order_comments;


    public static PayCenterFooterView getView(Context context) {
        // Built through the subclass so the layout is inflated and both fields are bound; the
        // plain constructors leave them null.
        PayCenterFooterView addAndReduceView = PayCenterFooterView_.build(context);
        return addAndReduceView;
    }


    public PayCenterFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public PayCenterFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PayCenterFooterView(Context context) {
        super(context);
        init();
    }

    private void init() {

    }

    @AfterViews
    void initViews() {

    }

    /**
     * 获取备注
     */
    public String getComments() {
        return et_order_comments.getText().toString().trim();
    }

    /**
     * 更新价格
     *
     * @param priceTotal  商品总价
     * @param priceShip   运费
     * @param priceCoupon 优惠券（红包）
     */
    public void updatePrice(float priceTotal, float priceShip, float priceCoupon) {
        // The payable amount is total plus shipping minus coupon with no lower bound, e.g. 100 +
        // 10 - 15 = 95, while a 30 coupon on a 20 total with free shipping gives -10.
        ll_money.setPrices(priceTotal, priceShip, priceCoupon, priceTotal + priceShip - priceCoupon);
    }

}
