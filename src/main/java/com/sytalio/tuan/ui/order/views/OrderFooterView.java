/*
 * Footer of an order detail showing amounts through MoneyView and the order comment. Its three
 * view fields are assigned by OrderFooterLayout, so instances should come from create.
 */
package com.sytalio.tuan.ui.order.views;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.b.util.StringUtil;
import com.sytalio.tuan.views.MoneyView;

/**
 * 订单详情底部，显示金额和备注
 */
public class OrderFooterView extends LinearLayout {
    MoneyView moneyView;
    EditText commentsEdit;
    TextView commentsLabel;

    public static OrderFooterView create(Context context) {
        return OrderFooterLayout.build(context);
    }

    public OrderFooterView(Context context) {
        super(context);
        init();
    }

    private void init() {
    }

    void lockComments() {
        commentsEdit.setEnabled(false);
    }

    public String getComments() {
        return commentsEdit.getText().toString().trim();
    }

    public void setComments(String comments) {
        // A blank comment hides both the label and the field; otherwise the field shows the text.
        if (StringUtil.isBlank(comments)) {
            commentsLabel.setVisibility(GONE);
            commentsEdit.setVisibility(GONE);
        } else {
            commentsEdit.setVisibility(VISIBLE);
            commentsEdit.setText(comments);
        }
    }

    public void setPayStatus(String status) {
    }

    public void setAmounts(float total, float ship, float discount) {
        // The payable amount is total plus ship minus discount, e.g. 100 + 10 - 20 = 90, in float
        // arithmetic.
        moneyView.setPrices(total, ship, discount, total + ship - discount);
    }

}
