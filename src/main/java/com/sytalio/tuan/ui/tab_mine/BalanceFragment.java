/*
 * Shows the user's balance in a sentence with the amount in red. It first renders the string
 * passed through newInstance, then requests MyAccountReq. When the response arrives, it re-renders
 * with the server amount formatted by MoneyFormatter.
 */
package com.sytalio.tuan.ui.tab_mine;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.gm.b.util.ViewHolder;
import com.gm.lib.base.GMBaseFragment;
import com.gm.lib.request.GMRequestClient;
import com.gm.lib.request.ResponseHandler;
import com.sytalio.tuan.R;
import com.sytalio.tuan.entity.order.MyAccountReq;
import com.sytalio.tuan.entity.order.MyAccountResp;
import com.sytalio.tuan.utils.MoneyFormatter;

/**
 * 余额
 */
public class BalanceFragment extends GMBaseFragment {

    TextView moneyText;

    private String money = "";// 余额

    public static BalanceFragment newInstance(String balance) {
        BalanceFragment fragment = new BalanceFragment();
        Bundle args = new Bundle();
        // This key must match the one read in handleArguments.
        args.putString("KEY_MONEY", balance);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void handleArguments(Bundle args) {
        super.handleArguments(args);
        this.money = args.getString("KEY_MONEY");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.balance_fragment;
    }

    @Override
    protected void onContentViewReady(View view) {
        moneyText = (TextView) ViewHolder.get(view, R.id.tv_money);
        showMoney();
        loadBalance();
    }

    /** The balance from the server (MyAccountReq → money) replaces the one passed in. */
    private void loadBalance() {
        GMRequestClient.getInstance().request(activity, new MyAccountReq(), new ResponseHandler<MyAccountResp>() {
            @Override
            public void onResult(MyAccountResp resp) {
                money = MoneyFormatter.formatPrice(resp.money);
                showMoney();
            }
        });
    }

    private void showMoney() {
        SpannableString builder = new SpannableString("您目前的余额为" + money + "元");

        int length = String.valueOf(money).length();
        int l = builder.length();
        ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);
        // The span covers exactly the money text: it ends just before the final 元 and starts
        // length characters earlier. Example: money "12.50" gives a 13-character string (7 + 5 +
        // 1), so the span is [7, 12). With empty money the range is empty. With null, both the
        // concatenation and String.valueOf yield "null", so the four characters still line up.
        builder.setSpan(span, l - 1 - length, l - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        moneyText.setText(builder);
        moneyText.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
