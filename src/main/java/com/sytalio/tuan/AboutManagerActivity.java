/*
 * About screen that sends taps on its rows to other screens. onCreate inflates the layout, sets up
 * a title bar whose left button finishes the activity, and makes this activity the click listener
 * for four rows and the call button. onClick then dispatches by view id. Two rows open
 * WebviewActivity with a WebviewModel that names a bundled asset page. The call button asks for
 * confirmation in a dialog before opening the dialer. The version label is filled once, at
 * creation, from the package info.
 */
package com.sytalio.tuan;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalio.tuan.model.WebviewModel;

/**
 * 关于类
 * 
 * 
 */
public class AboutManagerActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "AboutManagerActivity";

    LinearLayout versionLL, userArgument, howUseLL, helpLL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_about_manager_layout);
        initTitle();
        initView();

    }

    private void initTitle() {
        ((TextView) findViewById(R.id.title_name_tv)).setText(R.string.about);
        Button returnBtn = (Button) findViewById(R.id.title_left_btn);
        returnBtn.setVisibility(View.VISIBLE);
        returnBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                finish();
            }
        });
    }

    /**
     * Must run after setContentView, because every findViewById here searches that layout; an id
     * missing from it gives null and fails at setOnClickListener.
     */
    void initView() {
        versionLL = (LinearLayout) findViewById(R.id.about_manager_about_version);
        versionLL.setOnClickListener(this);
        userArgument = (LinearLayout) findViewById(R.id.about_manager_user_argument);
        userArgument.setOnClickListener(this);
        howUseLL = (LinearLayout) findViewById(R.id.about_manager_introduce_how_use);
        howUseLL.setOnClickListener(this);
        helpLL = (LinearLayout) findViewById(R.id.about_manager_help);
        helpLL.setOnClickListener(this);
        Button callServiceTelLL = (Button) findViewById(R.id.about_manager_call_tel);
        callServiceTelLL.setOnClickListener(this);
        TextView versionTv = (TextView) findViewById(R.id.about_manager_version_code);
        String version = "";
        try {
            // Joins versionName and versionCode with a dot, so versionName 1.2 and code 5 show as
            // 1.2.5. If the package lookup throws, the label shows only the prefix with an empty
            // version.
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName + "."
                    + getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        versionTv.setText("版本：" + version);
    }

    private void callTelephone() {
        // ACTION_DIAL only opens the dialer with the number filled in, so nothing is called until
        // the user presses dial. The URI comes from its own string resource, separate from the
        // number text shown in the dialog.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(getString(R.string.service_tel_number_uri)));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void showDlgCallTelephone() {
        AlertDialog mAlertDlg = null;
        // The positive button leads to callTelephone; the negative button's listener is empty, so
        // that button just closes the dialog.
        mAlertDlg = new AlertDialog.Builder(this).setTitle("提示")
                .setMessage("确认拨打客服电话：" + getString(R.string.service_tel_number))
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        callTelephone();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).create();
        mAlertDlg.setIcon(android.R.drawable.ic_dialog_info);
        mAlertDlg.show();
    }

    @Override
    public void onClick(View v) {
        // Each case opens one screen, and ids not listed are ignored. Both web cases pass their
        // model under the same extra key, KEY_REQUEST_WEBVIEW.
        switch (v.getId()) {
            case R.id.about_manager_about_version: {
                Intent intent = new Intent(this, AboutActivity.class);
                startActivity(intent);

            }
                break;
            case R.id.about_manager_user_argument: {
                Intent intent = new Intent(this, WebviewActivity.class);
                WebviewModel model = new WebviewModel("用户协议", "file:///android_asset/help/user_agreement.htm");
                intent.putExtra("KEY_REQUEST_WEBVIEW", model);
                startActivity(intent);

            }
                break;
            case R.id.about_manager_introduce_how_use: {
                Intent intent = new Intent(this, AppIntroduceActivity.class);
                startActivity(intent);

            }
                break;
            case R.id.about_manager_help: {
                Intent intent = new Intent(this, WebviewActivity.class);
                WebviewModel model = new WebviewModel("帮助", "file:///android_asset/help/help.htm");
                intent.putExtra("KEY_REQUEST_WEBVIEW", model);
                startActivity(intent);

            }
                break;
            case R.id.about_manager_call_tel:
                showDlgCallTelephone();
                break;
        }

    }

}
