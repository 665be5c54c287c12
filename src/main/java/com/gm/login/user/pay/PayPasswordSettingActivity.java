package com.gm.login.user.pay;

import android.content.Context;

import com.gm.common.utils.KeyboardUtils;
import com.gm.common.utils.ResourceUtils;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.http.ResultCallback;
import com.gm.lib.model.ResultModel;
import com.gm.lib.utils.LoadingUtils;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.R;
import com.gm.login.entity.pay.IsBindPhoneRequest;
import com.gm.login.entity.pay.IsBindPhoneResp;
import com.gm.login.utils.TitleUtils;

/**
 * <p>Title: PayPasswordSettingActivity</p>
 * <p>Description: 支付密码设置</p>
 */
public class PayPasswordSettingActivity extends GMBaseActivity {
    AbTitleBar titleBar;

    /**
     * Passed on to the change and forgot flows; stays empty when not supplied.
     */
    String phone = "";

    public static void start(Context context, String phone) {
        PayPasswordSettingActivity_.builder(context).setPhone(phone).start();
    }

    void initTitle() {
        TitleUtils.setTitle(titleBar, ResourceUtils.getString(R.string.setting_pay_pwd));
    }

    /**
     * Unlike the change page, this page stays open after the forgot flow is launched, on either
     * branch.
     */
    void checkBindThenForget() {
        LoadingUtils.show(this);
        new IsBindPhoneRequest().execute(this, new ResultCallback<IsBindPhoneResp>() {
            @Override
            public void onSuccess(IsBindPhoneResp resp) {
                LoadingUtils.dismiss();
                if (resp.isBind()) {
                    ForgetPayPwdActivity.startWithPhone(mContext, phone);
                } else {
                    ForgetPayPwdActivity.start(mContext);
                }
            }

            @Override
            public void onFailure(ResultModel model) {
                super.onFailure(model);
                LoadingUtils.dismiss();
            }

            @Override
            public void onError(ResultModel model) {
                super.onError(model);
                LoadingUtils.dismiss();
            }
        });
    }

    /**
     * The change page receives the phone so its own forgot path can reuse it.
     */
    void openChangePwd() {
        ChangePayPwdActivity.start(mContext, phone);
    }


    @Override
    public void onPause() {
        super.onPause();
        KeyboardUtils.hideKeyboard(mContext, titleBar);
    }
}
