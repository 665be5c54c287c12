/*
 * Signs a user in either with a username and password that are checked only for length, or through
 * a Sina Weibo or QZone account authorized with ShareSDK. Both paths build a UserLoginHttpMessage
 * and run it on a fresh BaseApi, and LoginListener handles the reply. ShareSDK outcomes arrive in
 * OneKeyShareCallback, which packs them into Messages for handler; handleMessage then calls
 * loginUseThirdPlatform on success. A successful reply stores the user's name, uid, code and
 * recommended code in UserPreference and finishes with RESULT_LOGIN_SUCCESS. The same result is
 * returned when a child activity comes back with result code 124.
 */
package com.sytalio.tuan;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;

import com.sytalio.tuan.api.ApiFactory;
import com.sytalio.tuan.api.BaseApi;
import com.sytalio.tuan.api.entity.UserLoginHttpMessage;
import com.sytalio.tuan.api.task.GenericTask;
import com.sytalio.tuan.api.task.ResultStatus;
import com.sytalio.tuan.api.task.TaskListener;
import com.sytalio.tuan.api.task.TaskResult;
import com.sytalio.tuan.data.UserPreference;
import com.sytalio.tuan.model.UserLoginModel;
import com.sytalio.tuan.util.AndroidSerialNumber;
import com.sytalio.tuan.util.UtilWidget;

import java.util.HashMap;

public class UserLoginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code exported for callers that start this screen for a result.
     */
    public static final int REQUEST_LOGIN = 201;
    /**
     * Result code set whenever this screen closes after a login, both after the server accepts it
     * and after the register screen returns 124.
     */
    public static final int RESULT_LOGIN_SUCCESS = 221;
    public static final String TAG = "UserLoginActivity";

    private Button loginBtn;
    private Button registerBtn;
    private EditText userNameEt;
    private EditText passwordEt;
    private EditText invitationCodeEt;
    private LinearLayout sinaLoginBtn;
    private LinearLayout qqLoginBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_login_layout);

        // initView must run before any click can reach doLoginClick, because it assigns the
        // EditText fields that the login code reads.
        initView();
        initTitle();
    }

    /**
     * Chooses the soft keyboard state from what is already typed. An empty username shows the
     * keyboard. An empty password moves focus there and shows it. With both filled, the keyboard
     * is hidden.
     */
    private void initData() {
        if (userNameEt.getText().toString().equals("")) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        } else if (passwordEt.getText().toString().equals("")) {
            passwordEt.requestFocus();
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        } else {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
    }

    private void initTitle() {
        TextView titleName = (TextView) findViewById(R.id.title_name_tv);
        titleName.setText("登录");

        Button returnBtn = (Button) findViewById(R.id.title_left_btn);
        returnBtn.setVisibility(View.VISIBLE);
        returnBtn.setOnClickListener(this);
    }

    protected void initView() {
        registerBtn = (Button) findViewById(R.id.btn_confirm_register);
        registerBtn.setOnClickListener(this);
        loginBtn = (Button) findViewById(R.id.btn_confirm_login);
        loginBtn.setOnClickListener(this);
        userNameEt = (EditText) findViewById(R.id.user_login_user_name);
        passwordEt = (EditText) findViewById(R.id.user_login_pwd);
        invitationCodeEt = (EditText) findViewById(R.id.user_login_invitation_code);

        sinaLoginBtn = (LinearLayout) findViewById(R.id.user_login_sina);
        sinaLoginBtn.setOnClickListener(this);
        qqLoginBtn = (LinearLayout) findViewById(R.id.user_login_qq);
        qqLoginBtn.setOnClickListener(this);
    }

    private void doLoginClick() {
        // length() counts the characters currently typed, and the bounds are inclusive: a
        // 20-character name passes and 21 is rejected. On failure an alert is shown and no request
        // is sent.
        if (userNameEt.length() < 4 || userNameEt.length() > 20) {
            UtilWidget.showAlertDialog(this, "用户名：应该为4-20位字母、数字组成");
            return;
        }

        if (passwordEt.length() < 6 || passwordEt.length() > 16) {
            UtilWidget.showAlertDialog(this, "密码：应该为6-16位字母、数字或特殊字符");
            return;
        }

        doLogin();
    }

    /**
     * Sends the raw field text, including an invitation code that may be empty, along with the
     * device serial. Each call makes a new BaseApi and LoginListener, so every tap that passes
     * validation starts its own request.
     */
    private void doLogin() {
        String userName = userNameEt.getText().toString();
        String pwd = passwordEt.getText().toString();
        String invitationCode = invitationCodeEt.getText().toString();

        String androidSerialNumber = AndroidSerialNumber.getInstance().getAndroidSerialNumber();

        BaseApi mBaseApi = ApiFactory.newApiInstance();
        mBaseApi.setTaskListener(new LoginListener());
        mBaseApi.execute(new UserLoginHttpMessage(userName, pwd, invitationCode, androidSerialNumber));
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.title_left_btn:
                finish();
                break;
            case R.id.btn_confirm_register:
                intent = new Intent(this, UserRegisterActivity.class);
                // The register screen's reply is handled in onActivityResult, which checks only
                // the result code and not this request code.
                startActivityForResult(intent, 123);
                break;
            case R.id.btn_confirm_login:
                doLoginClick();
                break;
            case R.id.user_login_sina:
                Platform plat = ShareSDK.getPlatform(this, SinaWeibo.NAME);
                sinaAuthorize(plat);
                break;
            case R.id.user_login_qq:
                // QZone goes through the same authorize-or-login method as Sina Weibo, because
                // sinaAuthorize works on whatever Platform it is given.
                plat = ShareSDK.getPlatform(this, QZone.NAME);
                sinaAuthorize(plat);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on resultCode alone, so any child activity returning 124 closes this screen
        // with RESULT_LOGIN_SUCCESS; other codes do nothing.
        switch (resultCode) {
            case 124:
                setResult(RESULT_LOGIN_SUCCESS);
                finish();
                break;
        }
    }

    /**
     * If ShareSDK already holds a valid authorization, the server login is sent at once. Otherwise
     * showUser(null) starts authorization and a user lookup, and the outcome is delivered to
     * OneKeyShareCallback.
     */
    private void sinaAuthorize(Platform plat) {
        if (plat.isValid()) {
            loginUseThirdPlatform(plat);
        } else {
            plat.setPlatformActionListener(new OneKeyShareCallback());
            plat.showUser(null);
        }
    }

    /** 使用第三方平台登陆 */
    void loginUseThirdPlatform(Platform plat) {
        // Stays empty for any platform other than the two named below, and is still sent that way.
        String typeStr = "";

        if (plat.getName().equals(SinaWeibo.NAME)) {
            typeStr = "wb";
        } else if (plat.getName().equals(QZone.NAME)) {
            typeStr = "tx";
        }

        // Open id, nickname and token are read from the platform's local store, which
        // authorization fills in.
        String openId = plat.getDb().getUserId();
        String name = plat.getDb().get("nickname");
        String token = plat.getDb().getToken();

        String androidSerialNumber = AndroidSerialNumber.getInstance().getAndroidSerialNumber();
        BaseApi mBaseApi = ApiFactory.newApiInstance();
        mBaseApi.setTaskListener(new LoginListener());
        // Uses the five-argument message form for third-party login, with the same LoginListener
        // as the password path.
        mBaseApi.execute(new UserLoginHttpMessage(typeStr, openId, name, token, androidSerialNumber));
    }

    /**
     * Created in a field initializer with the no-argument constructor, so it is bound to the
     * looper of the thread that constructs the activity.
     */
    protected Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // arg1 holds the outcome set by OneKeyShareCallback (1 complete, 2 error, 3 cancel).
            // arg2 holds the ShareSDK action code, and obj holds the Platform.
            Platform plat = (Platform) msg.obj;

            String text = actionToString(msg.arg2);

            switch (msg.arg1) {
            case 1: {
                // 成功
                text = plat.getName() + " completed at " + text;
                // Authorization finished, so the server login is sent with the freshly stored
                // credentials.
                loginUseThirdPlatform(plat);
            }
                break;
            case 2: {
                // 失败
                text = plat.getName() + " caught error at " + text;
                UtilWidget.showToast(UserLoginActivity.this, "登录失败");
                UtilWidget.cancelProgressDialog();
            }
                break;
            case 3: {
                // 取消
                text = plat.getName() + " canceled at " + text;
                UtilWidget.showToast(UserLoginActivity.this, "取消");
                UtilWidget.cancelProgressDialog();
            }
                break;
            }

            // text is only logged; for an arg1 outside 1 to 3 it is just the action name from
            // actionToString.
            Log.i("SytalioTuanApplication", "*****************" + text);
        }
    };

    /**
     * Turns an action code into a label for logging. For example, 8 gives ACTION_USER_INFOR, and
     * any code not listed, such as 3 or 4, gives UNKNOWN.
     */
    public static String actionToString(int action) {
        String actionStr = "UNKNOWN";
        switch (action) {
        case 1:
            actionStr = "ACTION_AUTHORIZING";
            break;
        case 2:
            actionStr = "ACTION_GETTING_FRIEND_LIST";
            break;
        case 5:
            actionStr = "ACTION_SENDING_DIRECT_MESSAGE";
            break;
        case 6:
            actionStr = "ACTION_FOLLOWING_USER";
            break;
        case 7:
            actionStr = "ACTION_TIMELINE";
            break;
        case 8:
            actionStr = "ACTION_USER_INFOR";
            break;
        case 9:
            actionStr = "ACTION_SHARE";
            break;
        }
        return actionStr;
    }

    /**
     * Serves both login paths: it shows a non-cancellable progress dialog before the request and
     * reads the reply afterwards.
     */
    class LoginListener implements TaskListener {

        @Override
        public String getName() {
            return null;
        }

        @Override
        public void onPreExecute(GenericTask task) {
            UtilWidget.showProgressDialog(UserLoginActivity.this, "正在登录", false);
        }

        @Override
        public void onPostExecute(GenericTask task, TaskResult result) {
            // The dialog is closed before the status is checked, so it goes away on every outcome.
            UtilWidget.cancelProgressDialog();
            if (result.getHttpResultStatue().equals(ResultStatus.OK)) {
                UserLoginModel userLoginModel = (UserLoginModel) result.getRespData().getModelData();
                // Only status 1 counts as success. Any other non-null model shows its account text
                // as a toast, and a null model under OK shows nothing.
                if (userLoginModel != null && userLoginModel.getStatus() == 1) {
                    UserPreference userPf = UserPreference.getInstance();
                    // 保存用户名
                    userPf.addUserName(userLoginModel.data.getUser_name());
                    // 保存用户ID
                    userPf.addUserUid(userLoginModel.data.getUid());
                    userPf.addCode(userLoginModel.data.getCode());

                    userPf.addInvitationCode(userLoginModel.data.getRecommended_code());

                    // A coupon status of 0 shows the no-recommended-code prompt instead of the
                    // welcome toast; the login completes either way.
                    if (userLoginModel.data.getCouponStatus() == 0) {
                        UtilWidget.showToast(UserLoginActivity.this, R.string.prompt_no_recommended_code);
                    } else {
                        UtilWidget.showToast(UserLoginActivity.this, "尊敬的用户" + userLoginModel.data.getUser_name() + "，您已成功登录");
                    }
                    setResult(RESULT_LOGIN_SUCCESS);
                    finish();
                } else if (userLoginModel != null) {
                    UtilWidget.showToast(UserLoginActivity.this, userLoginModel.getAccount());
                }
            } else if (result.getHttpResultStatue().equals(ResultStatus.API_ERROR)) {
                // API and IO errors are only logged, so the user stays on this screen with the
                // dialog closed.
                Log.i(TAG, "error login ,ResultStatus.API_ERROR");
            } else if (result.getHttpResultStatue().equals(ResultStatus.IO_ERROR)) {
                Log.i(TAG, "error login ,ResultStatus.IO_ERROR");
            }
        }

        @Override
        public void onProgressUpdate(GenericTask task, Object param) {
        }

        @Override
        public void onCancelled(GenericTask task) {
        }
    }

    /**
     * Passes each ShareSDK outcome to handler as a Message instead of acting inside the callback;
     * arg1 is the value handleMessage switches on.
     */
    public class OneKeyShareCallback implements PlatformActionListener {

        public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
            Log.i("SytalioTuanApplication", "*****************onComplete**************");
            Message msg = new Message();
            msg.arg1 = 1;
            msg.arg2 = action;
            msg.obj = plat;
            handler.sendMessage(msg);
        }

        public void onError(Platform palt, int action, Throwable t) {
            // The error is printed here, and handleMessage then shows the failure toast.
            t.printStackTrace();
            Log.i("SytalioTuanApplication", "*****************onError**************");
            Message msg = new Message();
            msg.arg1 = 2;
            msg.arg2 = action;
            msg.obj = palt;
            handler.sendMessage(msg);
        }

        public void onCancel(Platform palt, int action) {
            Log.i("SytalioTuanApplication", "*****************onCancel**************");
            Message msg = new Message();
            msg.arg1 = 3;
            msg.arg2 = action;
            msg.obj = palt;
            handler.sendMessage(msg);
        }
    }
}
