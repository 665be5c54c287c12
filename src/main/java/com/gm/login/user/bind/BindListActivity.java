/*
 * Shows which sign-in methods are linked to the current account (phone, QQ, WeChat, Weibo) and
 * lets the user link more. After the views are bound, initViews sets the title, requests the bind
 * list and creates the ThirdPartyLogin helper. Each platform button starts a login through that
 * helper. The result arrives as an EventBus event, after onActivityResult passes the activity
 * result to the helper. The event triggers a PlatBindRequest whose result reloads the list. The
 * phone button opens either binding or changing, depending on the phone number from the last load.
 */
package com.gm.login.user.bind;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.gm.b.util.ResourceUtil;
import com.gm.b.util.StringUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.model.ResultModel;
import com.gm.lib.request.ResponseHandler;
import com.gm.lib.utils.LoadingUtils;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.AppResources;
import com.gm.login.auth.ThirdPartyLogin;
import com.gm.login.auth.TitleBarStyler;
import com.gm.login.config.LoginType;
import com.gm.login.entity.bind.BindListRequest;
import com.gm.login.entity.bind.BindListResp;
import com.gm.login.entity.bind.PlatBindRequest;
import com.gm.login.entity.findpassword.ValidateResp;
import com.gm.login.entity.user.UserThirdLoginModel;
import com.gm.login.entity.user.WXLoginModel;
import com.gm.login.event.LoginEvents;
import com.gm.login.event.WeChatEvents;

import de.greenrobot.event.EventBus;

public class BindListActivity extends GMBaseActivity {
    TextView phoneView;

    Button bindPhoneButton;

    Button qqButton;

    Button wxButton;

    Button weiboButton;

    AbTitleBar titleBar;

    /**
     * Phone number from the latest bind list. It stays null until a list has loaded.
     */
    String phone;

    /**
     * Created in initViews, so it is null until the views are bound. The click handlers and
     * onActivityResult rely on it.
     */
    private ThirdPartyLogin thirdLoginHelper;

    void initViews() {
        setTitle();
        loadBindList();
        thirdLoginHelper = new ThirdPartyLogin(context);
    }

    private void setTitle() {
        TitleBarStyler.applyTitleBar(titleBar,
                ResourceUtil.getString(AppResources.StringRes.bind_account_list));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity stays registered until onDestroy, so login results posted while a platform
        // screen is in front still reach onEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    void onBindPhoneClick() {
        goToPhoneBinding();
    }

    void onQqClick() {
        thirdLoginHelper.login();
    }

    void onWxClick() {
        thirdLoginHelper.wechatLogin();
    }

    void onWeiboClick() {
        thirdLoginHelper.weiboLogin();
    }

    /**
     * WeChat results come as their own event with access_token. The plat string and type are fixed
     * here rather than taken from the model.
     */
    public void onEvent(WeChatEvents.WeChatLoginEvent event) {
        final WXLoginModel wx = event.wxModel;
        if (wx != null) {
            bindThirdAccount(wx.openid, wx.access_token,
                    "wx", LoginType.TYPE_WX);
        }
    }

    /**
     * Other platforms post a model that already carries plat and type. A null model is ignored.
     */
    public void onEvent(LoginEvents.ThirdLoginEvent event) {
        final UserThirdLoginModel third = event.model;
        if (third != null) {
            bindThirdAccount(third.openid, third.token, third.plat, third.type);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to the helper so logins that return through an activity result can
        // finish and post their events.
        thirdLoginHelper.handleActivityResult(requestCode, resultCode, data);
    }

    private void loadBindList() {
        LoadingUtils.show(context, AppResources.StringRes.please_wait, false);
        BindListRequest req = new BindListRequest();
        req.channel = LoginType.CHANNEL;
        req.loadBindList(context, new ResponseHandler<BindListResp>() {
            @Override
            public void onResult(BindListResp result) {
                // A null response leaves the phone view and buttons as they were.
                if (result != null) {
                    showBindList(result);
                }
            }

            @Override
            public void showResultError(ResultModel result) {
                super.showResultError(result);
            }

            @Override
            public void showNetError(ResultModel result) {
                super.showNetError(result);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                LoadingUtils.dismiss();
            }
        });
    }

    private void showBindList(BindListResp result) {
        phone = result.phone;
        // A non-blank number switches the button to the change label and shows the number. A blank
        // number only hides the phone view.
        if (!StringUtil.isBlank(result.phone)) {
            bindPhoneButton.setText(ResourceUtil.getString(
                    AppResources.StringRes.bound_phone_change));
            phoneView.setText(result.phone);
            phoneView.setVisibility(View.VISIBLE);
        } else {
            phoneView.setVisibility(View.GONE);
        }

        // Each linked platform's button is disabled, so it cannot start another login for an
        // already linked platform.
        setBindButtonState(result.isBind(result.qq), qqButton);
        setBindButtonState(result.isBind(result.weibo), weiboButton);
        setBindButtonState(result.isBind(result.wx), wxButton);
    }

    private void setBindButtonState(boolean state, Button button) {
        // A linked platform gets the success label, hint color and a disabled button. An unlinked
        // one gets the bind label, title color and an enabled button.
        if (state) {
            button.setText(ResourceUtil.getString(
                    AppResources.StringRes.bind_success));
            button.setTextColor(ResourceUtil.getColor(
                    AppResources.ColorRes.login_hint_color));
            button.setEnabled(false);
        } else {
            button.setText(ResourceUtil.getString(
                    AppResources.StringRes.bind_button));
            button.setTextColor(ResourceUtil.getColor(
                    AppResources.ColorRes.title_bar_title));
            button.setEnabled(true);
        }
    }

    private void goToPhoneBinding() {
        // A null or blank phone opens binding with an empty ValidateResp. Otherwise, changing the
        // phone starts from the current number.
        if (StringUtil.isBlank(phone)) {
            BindPhoneActivity.start(context, new ValidateResp());
        } else {
            ChangeBindPhoneActivity.start(context, phone);
        }
    }

    private void bindThirdAccount(String openid, String access_token,
                                  String plat, int type) {
        PlatBindRequest req = new PlatBindRequest();
        req.plat = plat;
        req.openid = openid;
        req.token = access_token;
        req.type = type;

        // The dialog is dismissed in onFinish. A successful result then starts loadBindList, which
        // shows it again for the reload.
        LoadingUtils.show(context, AppResources.StringRes.please_wait, false);

        req.loadPlatBind(context, new ResponseHandler<ResultModel>() {
            @Override
            public void onResult(ResultModel result) {
                onBound(result);
            }

            public void onBound(ResultModel result) {
                // Reloading the whole list, rather than flipping one button, keeps all four states
                // matching the server.
                loadBindList();
            }

            @Override
            public void showResultError(ResultModel result) {
                super.showResultError(result);
            }

            @Override
            public void showNetError(ResultModel result) {
                super.showNetError(result);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                LoadingUtils.dismiss();
            }
        });
    }
}
