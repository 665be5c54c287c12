/*
 * Pay-password settings screen that offers a change path and a forgotten-password path. It is
 * launched through PayPasswordSettingActivity_, whose builder carries the phone, and both paths
 * forward that phone.
 */
package com.gm.login.user.pay;

import android.content.Context;

import com.gm.b.util.KeyboardUtil;
import com.gm.b.util.ResourceUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.model.ResultModel;
import com.gm.lib.request.ResponseHandler;
import com.gm.lib.utils.LoadingUtils;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.R;
import com.gm.login.auth.TitleBarStyler;
import com.gm.login.entity.pay.IsBindPhoneRequest;
import com.gm.login.entity.pay.IsBindPhoneResp;

/**
 * <p>Title: PayPasswordSettingActivity</p>
 * <p>Description: 支付密码设置</p>
 */
public class PayPasswordSettingActivity extends GMBaseActivity {
    AbTitleBar titleBar;

    String phone = "";

    public static void start(Context context, String phone) {
        PayPasswordSettingActivity_.builder(context).setPhone(phone).start();
    }

    void initTitle() {
        TitleBarStyler.applyTitleBar(titleBar, ResourceUtil.getString(R.string.setting_pay_pwd));
    }

    /**
     * Unlike the change screen, this one stays open after routing, so returning from the forget
     * flow lands back here.
     */
    void checkBindThenForget() {
        LoadingUtils.show(this);
        new IsBindPhoneRequest().execute(this, new ResponseHandler<IsBindPhoneResp>() {
            @Override
            public void onResult(IsBindPhoneResp resp) {
                LoadingUtils.dismiss();
                if (resp.isBind()) {
                    ForgetPayPwdActivity.startWithPhone(mContext, phone);
                } else {
                    ForgetPayPwdActivity.start(mContext);
                }
            }

            @Override
            public void showNetError(ResultModel model) {
                super.showNetError(model);
                LoadingUtils.dismiss();
            }

            @Override
            public void showResultError(ResultModel model) {
                super.showResultError(model);
                LoadingUtils.dismiss();
            }
        });
    }

    /**
     * Opens the old-password check with the phone, so that screen can route on to the forget flow.
     */
    void openChangePwd() {
        ChangePayPwdActivity.start(mContext, phone);
    }


    @Override
    public void onPause() {
        super.onPause();
        KeyboardUtil.hideKeyboard(mContext, titleBar);
    }
}
