/*
 * Provides a debug screen with three buttons: one switches three API host settings between two
 * fixed sets, one throws an unchecked exception on purpose, and one logs in with fixed
 * credentials. onContentReady looks up the buttons, sets the server label from the current
 * AppSettings base URL, then routes all clicks through onClick. A successful login stores uid and
 * token in UserPrefs and posts LoginEvents.Login on the default EventBus, which screens such as
 * ShareCircleDetailActivity listen for.
 */
package com.sytalio.tuan.ui.tab_mine.testing;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.gm.b.util.ActivityNavigator;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.prefs.AppSettings;
import com.gm.lib.prefs.UserPrefs;
import com.gm.lib.request.AbsGMRequest;
import com.gm.lib.request.GMRequestClient;
import com.gm.lib.request.ResponseHandler;
import com.gm.lib.utils.LoadingUtils;
import com.gm.lib.utils.ToastUtil;
import com.gm.login.config.ApiUrls;
import com.gm.login.event.LoginEvents;
import com.sytalio.tuan.R;
import com.sytalio.tuan.data.ShopRequestAPI;
import com.sytalio.tuan.entity.user.UserLoginReq;
import com.sytalio.tuan.entity.user.UserLoginResp;
import com.sytalio.tuan.utils.HostUtils;

import de.greenrobot.event.EventBus;

public class TestingActivity extends GMBaseActivity implements View.OnClickListener {

    public Button switchServerButton, crashButton, autoLoginButton;

    @Override
    protected int getLayoutId() {
        return R.layout.testing_activity;
    }

    @Override
    protected void onContentReady() {
        super.onContentReady();

        switchServerButton = (Button) findView(R.id.btn_switch_server);
        crashButton = (Button) findView(R.id.btn_crash);
        autoLoginButton = (Button) findView(R.id.btn_login_auto);

        // Must run after the findView calls above, because updateServerLabel writes into
        // switchServerButton.
        updateServerLabel();
        bindListeners();
    }

    public static void start(Context context) {
        ActivityNavigator.start(context, TestingActivity.class);
    }

    public void bindListeners() {
        switchServerButton.setOnClickListener(this);
        crashButton.setOnClickListener(this);
        autoLoginButton.setOnClickListener(this);
    }

    void updateServerLabel() {
        // Calling equals on the literal keeps this null-safe: a null or any other base URL falls
        // to the else branch and shows the second label.
        if ("http://api.shop.example/v2".equals(AppSettings.getInstance().getBaseUrl())) {
            switchServerButton.setText("当前服务器： 正式");
        } else {
            switchServerButton.setText("当前服务器： 测试");
        }
    }

    void crashApp() {
        // Unchecked and not caught here, so it propagates out of onClick on the main thread.
        throw new RuntimeException("crash by myself");
    }

    void autoLogin() {
        UserLoginReq req = new UserLoginReq();
        req.username_email = "test_user";
        req.password = "PASSWORD_PLACEHOLDER";
        login(req);
    }

    void switchServer() {
        // Uses the same comparison as updateServerLabel to pick the direction, so each click flips
        // between the two host sets; the label is set here directly instead of calling
        // updateServerLabel.
        if ("http://api.shop.example/v2".equals(AppSettings.getInstance().getBaseUrl())) {
            switchServerButton.setText("当前服务器： 测试");
           // Only this set of hosts passes through HostUtils.addPrePrefix; base, auth and shop
           // hosts are changed together so all three point at the same set.
           AppSettings.getInstance().setBaseUrl(HostUtils.addPrePrefix("http://api.shoptest.example/v2"));
            ApiUrls.setBaseUrl(HostUtils.addPrePrefix("http://auth.shoptest.example/v1"));
            ShopRequestAPI.setShopHost(HostUtils.addPrePrefix("http://api.shoptest.example/"));
        } else {
            switchServerButton.setText("当前服务器： 正式");
            AppSettings.getInstance().setBaseUrl("http://api.shop.example/v2");
            ApiUrls.setBaseUrl("http://auth.shop.example/v1");
            ShopRequestAPI.setShopHost("http://api.shop.example/");
        }

        // Copies the new AppSettings value into the static AbsGMRequest.BaseUrl; it has to come
        // after the branch above, otherwise the static field would hold the previous base URL.
        AbsGMRequest.BaseUrl = AppSettings.getInstance().getBaseUrl();
    }

    @Override
    public void onClick(View v) {
        // Other ids are ignored; only the three buttons are registered with this listener in
        // bindListeners.
        switch (v.getId()) {
            case R.id.btn_crash:
                crashApp();
                break;
            case R.id.btn_login_auto:
                autoLogin();
                break;
            case R.id.btn_switch_server:
                switchServer();
                break;
        }
    }

    /**
     * 登录
     */
    public void login(AbsGMRequest request) {
        LoadingUtils.show(context, R.string.please_wait, false);
        // Success is handled in onResult, and the loading dialog is dismissed in onFinish after
        // the parent onFinish runs.
        GMRequestClient.getInstance().request(context, request, new ResponseHandler<UserLoginResp>() {


            @Override
            public void onResult(UserLoginResp resp) {
                ToastUtil.show(R.string.login_success);

                //记录用户信息
                UserPrefs userPrefs = UserPrefs.getInstance();
                // uid and token are saved before the event is posted, so subscribers that read
                // UserPrefs see the new session.
                userPrefs.setUid(resp.uid);
                userPrefs.setToken(resp.token);
                //登录广播
                EventBus.getDefault().post(new LoginEvents.Login());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                LoadingUtils.dismiss();
            }
        });
    }
}
