/*
 * Shows the profile of a user who signed in through a third-party platform and offers two choices:
 * create a new account for that login, or link it to an existing account. Once the views are
 * bound, initLoginType picks a profile fetch based on the plat string. Each fetch builds a URL
 * from the token and openid, runs a ThirdLoginInfoTask, parses the returned JSON with Gson into a
 * platform model, and passes the avatar and name to showUserInfo. The new-user path registers,
 * stores the credentials, posts login events and closes the screen. The existing-user path opens
 * BindActivity with the same data and closes this screen.
 */
package com.gm.login.user.bind;

import android.content.Context;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.gm.b.util.Logger;
import com.gm.b.util.StringUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.model.ResultModel;
import com.gm.lib.request.ResponseHandler;
import com.gm.lib.utils.ImageLoader;
import com.gm.lib.utils.JsonManager;
import com.gm.lib.utils.LoadingUtils;
import com.gm.login.AppResources;
import com.gm.login.auth.InputCallback;
import com.gm.login.auth.LoginUtils;
import com.gm.login.auth.ThirdLoginInfoTask;
import com.gm.login.config.ApiUrls;
import com.gm.login.event.EmptyEvents;
import com.gm.login.event.MarkerEvents;
import com.gm.login.entity.user.PlatRegisterRequest;
import com.gm.login.entity.user.QQUserInfoModel;
import com.gm.login.entity.user.UserLoginResp;
import com.gm.login.entity.user.UserThirdLoginModel;
import com.gm.login.entity.user.WXUserInfoModel;
import com.gm.login.entity.user.WeiBoUserInfoModel;

import de.greenrobot.event.EventBus;

import java.net.MalformedURLException;
import java.net.URL;

public class BindAccountActivity extends GMBaseActivity {
    /**
     * Third-party login result read from the launch intent. Its plat, openid, token and type feed
     * both the profile fetch and the registration request.
     */
    UserThirdLoginModel thirdLoginData;

    ImageView avatarView;

    Button newUserButton;

    Button oldUserButton;

    TextView userNameView;

    /**
     * Launches through the builder, which stores the model as a serializable extra under the key
     * read back when the screen is created.
     */
    public static void start(Context context, UserThirdLoginModel model) {
        BindAccountActivity_.builder(context).withThirdLoginData(model).start();
    }

    /**
     * "weibo" and "wx" must match exactly, including case. Any other plat value falls to the QQ
     * branch. Nothing happens when no login data arrived.
     */
    void initLoginType() {
        if (thirdLoginData != null) {
            if (thirdLoginData.plat.equals("weibo")) {
                fetchWeiboUserInfo();
            } else if (thirdLoginData.plat.equals("wx")) {
                fetchWxUserInfo();
            } else {
                fetchQqUserInfo();
            }
        }
    }

    /**
     * Copies all four identifying fields so the server creates an account tied to this platform
     * identity.
     */
    private void bindNewUser() {
        PlatRegisterRequest req = new PlatRegisterRequest();
        req.plat = thirdLoginData.plat;
        req.openid = thirdLoginData.openid;
        req.token = thirdLoginData.token;
        req.type = thirdLoginData.type;

        req.request(context, new ResponseHandler<UserLoginResp>() {
            @Override
            public void onStart() {
                super.onStart();
                // The wait dialog opened here is closed in onFinish below.
                LoadingUtils.show(BindAccountActivity.this.context, AppResources.StringRes.please_wait);
            }

            @Override
            public void onResult(UserLoginResp result) {
                // A null response stores nothing and leaves this screen open.
                if (result != null) {
                    // Steps run in order: store the returned uid and token, announce the login and
                    // marker events, then close the screen.
                    LoginUtils.saveCredentials(result.uid, result.token);
                    EventBus.getDefault().post(new EmptyEvents.LoginSuccessEvent());
                    EventBus.getDefault().post(new MarkerEvents.MarkerEvent());
                    BindAccountActivity.this.finish();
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

    void onNewUserClick() {
        bindNewUser();
    }

    /**
     * Passes the same login data on and finishes this screen. BindActivity's cancel button reopens
     * this screen, so the user can move between the two without stacking them.
     */
    void onOldUserClick() {
        BindActivity.start(context, thirdLoginData);
        finish();
    }

    private void fetchWeiboUserInfo() {
        // Shows a wait dialog for the fetch. Both the success and error callbacks dismiss it.
        LoadingUtils.show(context, AppResources.StringRes.please_wait);

        // Parameters are appended directly after the base URL, with the token and openid inserted
        // as they are.
        String weiboUrl = ApiUrls.WEIBO_USER_SHOW_URL + "access_token=" +
                thirdLoginData.token + "&uid=" + thirdLoginData.openid;
        ThirdLoginInfoTask task = new ThirdLoginInfoTask(this, new InputCallback() {
            @Override
            public void onSuccess(String result) {
                // A parse or display failure is only logged. The dialog is still dismissed below,
                // and the header keeps whatever the layout showed.
                try {
                    WeiBoUserInfoModel info = JsonManager.getInstance().getGson().fromJson(result.toString(),
                            WeiBoUserInfoModel.class);
                    Logger.debug("----WeiBoUserInfoModel------ %s", info.toString());
                    // Weibo supplies the avatar as avatar_large and the name as screen_name.
                    showUserInfo(info.avatar_large, info.screen_name);
                } catch (Exception e) {
                    Logger.error(e.getMessage());
                }
                LoadingUtils.dismiss();
            }

            @Override
            public void onError(String result) {
                LoadingUtils.dismiss();
            }
        });

        executeInfoTask(weiboUrl, task);
    }

    private void fetchWxUserInfo() {
        LoadingUtils.show(context, AppResources.StringRes.please_wait);

        String wxUrl = ApiUrls.WEIXIN_USER_INFO_URL + "access_token=" +
                thirdLoginData.token + "&openid=" + thirdLoginData.openid;

        ThirdLoginInfoTask task = new ThirdLoginInfoTask(this, new InputCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    WXUserInfoModel info = JsonManager.getInstance().getGson().fromJson(result.toString(),
                            WXUserInfoModel.class);
                    Logger.debug("----WXUserInfoModel------ %s", info.toString());
                    // WeChat supplies headimgurl and nickname.
                    showUserInfo(info.headimgurl, info.nickname);
                } catch (Exception e) {
                    Logger.error(e.getMessage());
                }
                LoadingUtils.dismiss();
            }

            @Override
            public void onError(String result) {
                LoadingUtils.dismiss();
            }
        });

        executeInfoTask(wxUrl, task);
    }

    private void fetchQqUserInfo() {
        LoadingUtils.show(context, AppResources.StringRes.please_wait);

        String qqUrl = ApiUrls.QQ_USER_INFO_URL + "access_token=" +
                thirdLoginData.token + "&openid=" + thirdLoginData.openid;

        ThirdLoginInfoTask task = new ThirdLoginInfoTask(this, new InputCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    QQUserInfoModel info = JsonManager.getInstance().getGson().fromJson(result.toString(),
                            QQUserInfoModel.class);
                    Logger.debug("----QQUserInfoModel------ %s", info.toString());
                    // QQ supplies figureurl_qq_2 as the avatar and nickname as the name.
                    showUserInfo(info.figureurl_qq_2, info.nickname);
                } catch (Exception e) {
                    Logger.error(e.getMessage());
                }
                LoadingUtils.dismiss();
            }

            @Override
            public void onError(String result) {
                LoadingUtils.dismiss();
            }
        });

        executeInfoTask(qqUrl, task);
    }

    /**
     * A malformed URL prints a stack trace, and the task is not started, so neither callback runs.
     */
    private void executeInfoTask(String url, ThirdLoginInfoTask task) {
        try {
            task.execute(new URL(url));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    private void showUserInfo(String avatar, String name) {
        // The header changes only when both the avatar URL and the name are non-blank. If either
        // is blank, both views stay as they were. Otherwise the image loads asynchronously and the
        // name appears after a fixed greeting prefix.
        if (!StringUtil.isBlank(avatar) && !StringUtil.isBlank(name)) {
            ImageLoader.display(avatar, avatarView);
            userNameView.setText("欢迎您," + name);
        }
    }
}
