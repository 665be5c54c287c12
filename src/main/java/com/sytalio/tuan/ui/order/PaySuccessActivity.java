/*
 * Shows the result of a paid order. start stores the PayOrderResp under "model", handleExtras
 * reads it back, and initViews fills in the order id, creation time and amount paid. If no order
 * was passed, it shows a toast and closes instead.
 */
package com.sytalio.tuan.ui.order;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.gm.b.util.ActivityNavigator;
import com.gm.b.util.ResourceUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.utils.ToastUtil;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.tuan.R;
import com.sytalio.tuan.entity.order.PayOrderResp;
import com.sytalio.tuan.utils.MoneyFormatter;

/*支付成功*/
public class PaySuccessActivity extends GMBaseActivity {
    AbTitleBar titleBar;
    TextView orderIdView;
    TextView timeView;
    TextView amountView;

    PayOrderResp payOrder;
    /**
     * Read from resources when the activity is built, and put in front of the formatted price.
     */
    final String moneySymbol = ResourceUtil.getString(R.string.money_symbol);

    public static void start(Context context, PayOrderResp model) {
        Bundle b = new Bundle();
        b.putSerializable("model", model);
        ActivityNavigator.startWithExtras(context, PaySuccessActivity_.class, b);
    }

    @Override
    public void handleExtras(Bundle savedInstanceState) {
        super.handleExtras(savedInstanceState);
        payOrder = (PayOrderResp) savedInstanceState.getSerializable("model");
    }

    void initViews() {
        // Without an order there is nothing to show, so the screen closes before it touches any
        // view.
        if (payOrder == null) {
            ToastUtil.show(R.string.error_bundle_null);
            finish();
        } else {
            titleBar.setTitleText(R.string.pay_success_title);
            titleBar.setDefaultStyle();
            orderIdView.setText(payOrder.order_id);
            timeView.setText(payOrder.getCreateTime());
            amountView.setText(moneySymbol + MoneyFormatter.formatPrice(payOrder.pay_price));
        }
    }

    /**
     * Opens the order list and closes this screen, so that back does not return here.
     */
    void goToOrders() {
        OrderActivity.start(mContext);
        finish();
    }
}
