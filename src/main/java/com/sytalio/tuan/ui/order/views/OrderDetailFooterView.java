/*
 * Footer for the order detail screen, laid out from pay_center_footer through AndroidAnnotations.
 * The generated OrderDetailFooterView_ assigns the view fields, so instances should come from
 * getView; the plain constructors leave those fields unset. After injection, the comment field is
 * made read-only. setComments shows the comment or hides the comment views when there is none, and
 * updatePrice derives the payable amount for the money view.
 */
package com.sytalio.tuan.ui.order.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.lib.utils.StringUtils;
import com.sytalio.tuan.R;
import com.sytalio.tuan.views.MoneyView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.pay_center_footer)
public class OrderDetailFooterView extends LinearLayout {
    @ViewById
    TextView tv_comments;

    @ViewById
    MoneyView ll_money;

    @ViewById
    EditText et_order_comments;

    public static OrderDetailFooterView getView(Context context) {
        OrderDetailFooterView addAndReduceView = OrderDetailFooterView_.build(context);
        return addAndReduceView;
    }

    public OrderDetailFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public OrderDetailFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OrderDetailFooterView(Context context) {
        super(context);
        init();
    }

    private void init() {

    }

    /**
     * Runs from the generated onViewChanged only after the fields are assigned; disabling the
     * field turns the comment box into read-only display.
     */
    @AfterViews
    void initViews() {
        et_order_comments.setEnabled(false);
    }

    public String getComments() {
        return et_order_comments.getText().toString().trim();
    }


    /**
     * An empty or missing comment hides both the label and the field so no blank box is shown.
     */
    public void setComments(String text) {
        if (StringUtils.isEmpty(text)) {
            tv_comments.setVisibility(View.GONE);
            et_order_comments.setVisibility(View.GONE);
        } else {
            et_order_comments.setVisibility(View.VISIBLE);
            et_order_comments.setText(text);
        }
    }

    public void setPayStatus(String text) {
        ll_money.getPriceAllKeyView().setText(text);
    }

    /**
     * Payable amount is total plus shipping minus coupon, e.g. 100 + 10 - 15 = 95.
     */
    public void updatePrice(float priceTotal, float priceShip, float priceCoupon) {
        ll_money.setPrices(priceTotal, priceShip, priceCoupon, priceTotal + priceShip - priceCoupon);
    }

}
