/*
 * Serves as the base page for sharing to one platform: it shows a title and an editable share
 * text, then calls the subclass's doShare when the share button is pressed. The title and a
 * ShareParamModel come from the intent, or from the saved state after recreation. Each subclass
 * registers an OneKeyShareCallback on its platform. The callback turns each result into a Message,
 * and the handler receives it, closes the progress dialog, shows a toast and finishes the page on
 * success.
 */
package com.sytalio.tuan;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.sytalio.tuan.model.ShareParamModel;
import com.sytalio.tuan.share.ShareSdkUtil;
import com.sytalio.tuan.util.UtilWidget;

import java.util.HashMap;

/**
 * 分享页面
 */
public abstract class ShareActivity extends BaseActivity implements View.OnClickListener {

    public final static String TAG = "ShareActivity";

    /**
     * Extra key for the page title; ShareAlertDialog passes a platform label from the constants
     * below.
     */
    public final static String Key_code_come_from = "Key_code_come_from";

    /**
     * Extra key for the Serializable ShareParamModel that supplies the default text and the link
     * fields.
     */
    public final static String Key_code_share_param = "Key_code_share_param";

    /**
     * Platform labels that ShareAlertDialog passes in and the page shows as its title.
     */
    public final static String Share_platform_sina = "新浪微博";
    public final static String Share_platform_wechat = "微信";
    public final static String Share_platform_wechat_moments = "微信圈子";
    public final static String Share_platform_qq = "QQ";
    public final static String Share_platform_qzone = "QQ空间";

    String titleName = "";

    TextView titleTv;

    EditText shareContentTV;

    Button shareBtn;

    ShareParamModel shareParamModel;

    ShareSdkUtil share;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_layout);

        // Saved state takes priority over the intent, so the values written in onSaveInstanceState
        // come back after the activity is recreated.
        if (savedInstanceState != null) {
            this.titleName = savedInstanceState.getString(Key_code_come_from);
            shareParamModel = (ShareParamModel)savedInstanceState.getSerializable(Key_code_share_param);
        } else {
            this.titleName = this.getIntent().getStringExtra(Key_code_come_from);
            shareParamModel = (ShareParamModel)this.getIntent().getSerializableExtra(Key_code_share_param);
        }

        initTitle();
        initView();

        // Created after the views are built; the subclasses shown call ShareSDK directly rather
        // than this object.
        share = new ShareSdkUtil(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores the same two values that onCreate reads back from a non-null bundle.
        outState.putString(Key_code_come_from, this.titleName);
        outState.putSerializable(Key_code_share_param, this.shareParamModel);
        super.onSaveInstanceState(outState);
    }

    void initTitle() {

        TextView title = (TextView)findViewById(R.id.title_name_tv);
        title.setText(titleName);

        Button leftBtn = (Button)findViewById(R.id.title_left_btn);
        leftBtn.setVisibility(View.VISIBLE);
        leftBtn.setBackgroundResource(R.drawable.title_return_btn);
        leftBtn.setOnClickListener(this);
    }

    void initView() {
        shareContentTV = (EditText)findViewById(R.id.share_content);

        // A missing model or null content leaves the text box as defined by the layout; the user's
        // edits in this box become the shared text.
        if (shareParamModel != null) {
            if (shareParamModel.getContent() != null) {
                shareContentTV.setText(shareParamModel.getContent());
            }
        }

        shareBtn = (Button)findViewById(R.id.share_btn);
        shareBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 返回按钮
            case R.id.title_left_btn:
                finish();
                break;

            case R.id.share_btn:
                // The progress dialog opened here is closed only in the handler, so it stays up
                // until a platform callback arrives.
                UtilWidget.showProgressDialog(this, R.string.please_wait, true);
                doShare();
                break;
        }
    }
    
    /**
     * Created while the activity is being built, so it is bound to that thread's looper and the
     * callbacks' UI work runs there.
     */
    protected Handler handler = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {
            // Closes the dialog for every message, before the result code is checked.
            UtilWidget.cancelProgressDialog();
            Platform plat = (Platform)msg.obj;
            String text = actionToString(msg.arg2);
            // The result codes come from OneKeyShareCallback: 1 is complete, 2 is error, 3 is
            // cancelled.
            switch (msg.arg1) {
                case 1: {
                    text = plat.getName() + " completed at " + text;
                    Toast.makeText(ShareActivity.this, "分享成功", Toast.LENGTH_LONG).show();
                    // Only a successful share closes the page; after an error or a cancel the user
                    // stays and can try again.
                    ShareActivity.this.finish();
                }
                    break;
                case 2: {
                    text = plat.getName() + " caught error at " + text;
                    Toast.makeText(ShareActivity.this, "分享失败" + "\n" + text, Toast.LENGTH_LONG).show();
                }
                    break;
                case 3: {
                    text = plat.getName() + " canceled at " + text;
                    Toast.makeText(ShareActivity.this, "分享取消" + "\n" + text, Toast.LENGTH_LONG).show();
                }
                    break;
            }
            // Logged for every message; for an unknown result code the text is just the action
            // label.
            Log.i("SytalioTuanApplication", "*****************" + text);
        }
    };

    /**
     * 具体分享函数 不同页面的分享函数各不相同 所以采用抽象函数的形式实现 由具体的分享页面来实现此函数
     */
    public abstract void doShare();

    /**
     * Turns the action code from a callback into a label for the toast and log text, e.g. 9 gives
     * "ACTION_SHARE"; codes not listed give "UNKNOWN".
     */
    public static String actionToString(int action) {
        switch (action) {
            case 1:
                return "ACTION_AUTHORIZING";
            case 2:
                return "ACTION_GETTING_FRIEND_LIST";
            case 6:
                return "ACTION_FOLLOWING_USER";
            case 5:
                return "ACTION_SENDING_DIRECT_MESSAGE";
            case 7:
                return "ACTION_TIMELINE";
            case 8:
                return "ACTION_USER_INFOR";
            case 9:
                return "ACTION_SHARE";
            default: {
                return "UNKNOWN";
            }
        }
    }

    /** 接口回调类 */
    public class OneKeyShareCallback implements PlatformActionListener {

        /**
         * Each callback only packs its result code, the action and the platform into a Message and
         * posts it, leaving all UI work to the handler.
         */
        @Override
        public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
            Log.i("SytalioTuanApplication", "*****************onComplete**************");
            Message msg = new Message();
            msg.arg1 = 1;
            msg.arg2 = action;
            msg.obj = plat;
            handler.sendMessage(msg);
        }

        @Override
        public void onCancel(Platform palt, int action) {
            Log.i("SytalioTuanApplication", "*****************onCancel**************");
            Message msg = new Message();
            msg.arg1 = 3;
            msg.arg2 = action;
            msg.obj = palt;
            handler.sendMessage(msg);
        }

        @Override
        public void onError(Platform palt, int action, Throwable t) {
            // Errors print the stack trace before being reported; the Throwable itself is not
            // passed to the handler.
            t.printStackTrace();
            Log.i("SytalioTuanApplication", "*****************onError**************");
            Message msg = new Message();
            msg.arg1 = 2;
            msg.arg2 = action;
            msg.obj = palt;
            handler.sendMessage(msg);
        }
    }

}
