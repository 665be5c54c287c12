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
import com.sytalio.tuan.R;

/**
 * 余额
 */
public class BalanceFragment extends GMBaseFragment {

    TextView moneyText;

    private String money = "";// 余额

    /**
     * The balance travels in the fragment arguments under "KEY_MONEY".
     */
    public static BalanceFragment newInstance(String balance) {
        BalanceFragment fragment = new BalanceFragment();
        Bundle args = new Bundle();
        args.putString("KEY_MONEY", balance);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void handleArguments(Bundle args) {
        super.handleArguments(args);
        this.money = args.getString("KEY_MONEY");
        this.money = "0.01";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.balance_fragment;
    }

    @Override
    protected void onContentViewReady(View view) {
        moneyText = (TextView) ViewHolder.get(view, R.id.tv_money);
        // Text is the prefix, then the amount, then "元".
        SpannableString builder = new SpannableString("您目前的余额为" + money + "元");

        int length = String.valueOf(money).length();
        int l = builder.length();
        ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);
        // Colors only the amount red, leaving out the trailing "元". For "0.01" the text length is
        // 12 and the amount length 4, so the span runs from 12 - 1 - 4 = 7 to 11.
        builder.setSpan(span, l - 1 - length, l - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        moneyText.setText(builder);
        moneyText.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
