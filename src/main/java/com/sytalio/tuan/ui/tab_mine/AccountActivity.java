/*
 * Account screen with three tabs (balance, security, income and expense detail) that share one
 * container. Each tab selects its own TextView, deselects the other two and replaces the fragment
 * in fl_container. The view fields are assigned by AccountActivity_, which then calls initViews to
 * select the balance tab.
 */
package com.sytalio.tuan.ui.tab_mine;

import android.content.Context;
import android.widget.TextView;

import com.gm.b.util.ActivityNavigator;
import com.gm.b.util.FragmentUtil;
import com.gm.b.util.ResourceUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.tuan.R;

public class AccountActivity extends GMBaseActivity {

    AbTitleBar titleBar;

    TextView balanceTab;

    TextView passwordTab;

    TextView detailTab;

    /**
     * Launches the AccountActivity_ subclass, which assigns the view fields this class relies on.
     */
    public static void start(Context context) {
        ActivityNavigator.start(context, AccountActivity_.class);
    }

    void initViews() {
        setupTitleBar();

        //init tab
        balanceTab.setSelected(true);

        //默认为余额界面
        showFragment(1);
    }

    private void setupTitleBar() {
        titleBar.setBackgroundResource(R.drawable.shape_titlebar_bg);
        titleBar.setTitleText(ResourceUtil.getString(R.string.account_title));
        titleBar.setDefaultLeftButton();
    }

    void selectBalanceTab() {
        balanceTab.setSelected(true);
        passwordTab.setSelected(false);
        detailTab.setSelected(false);

        showFragment(1);
    }

    void selectPasswordTab() {
        balanceTab.setSelected(false);
        passwordTab.setSelected(true);
        detailTab.setSelected(false);

        showFragment(2);
    }

    void selectDetailTab() {
        balanceTab.setSelected(false);
        passwordTab.setSelected(false);
        detailTab.setSelected(true);

        showFragment(3);
    }

    /**
     * Index 1 maps to balance, 2 to security and 3 to detail; any other value leaves the container
     * unchanged. Each call builds a new fragment, so reselecting a tab reloads it. BalanceFragment
     * is given "0.00" and then shows the balance it requests itself.
     */
    private void showFragment(int index) {
        //余额
        if (index == 1) {
            FragmentUtil.replaceFragment(this, BalanceFragment.newInstance("0.00"), R.id.fl_container);
        }

        // 账户安全
        else if (index == 2) {
            FragmentUtil.replaceFragment(this, SettingPasswordFragment.newInstance(0), R.id.fl_container);
        }
        //收支明细
        else if (index == 3) {
            FragmentUtil.replaceFragment(this, MoneyDetailFragment.newInstance(), R.id.fl_container);
        }
    }
}
