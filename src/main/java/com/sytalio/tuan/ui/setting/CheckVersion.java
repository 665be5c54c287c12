/*
 * Asks the server for the latest app version and, when the server's reply says it is newer than
 * the installed one, offers a dialog that opens the download address in a browser. check records
 * whether the user asked for the check, then getData sends LastVersionReq. The reply is stored in
 * lastVersionResp, and compareVersion builds the local version string and lets the response
 * decide. A manual check alone shows the loading spinner and the "already latest" toast, so an
 * automatic check is silent unless an update exists.
 */
package com.sytalio.tuan.ui.setting;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.gm.lib.model.ResultModel;
import com.gm.lib.request.GMRequestClient;
import com.gm.lib.request.ResponseHandler;
import com.gm.lib.utils.LoadingUtils;
import com.gm.lib.utils.ToastUtil;
import com.sytalio.tuan.R;
import com.sytalio.tuan.entity.setting.LastVersionReq;
import com.sytalio.tuan.entity.setting.LastVersionResp;

/**
 * 版本更新类
 */
public class CheckVersion {

    public final String TAG = "CheckVersion";

    /**
     * Read both before the request and later inside its callback, so check must set it before
     * getData runs.
     */
    private boolean isManualUpdate = false;
    private Context mContext;
    private LastVersionReq lastVersionReq = new LastVersionReq();
    /**
     * Filled only in onResult; compareVersion and showDownloadDialog read it, so they run only
     * after a successful reply.
     */
    private LastVersionResp lastVersionResp;

    public CheckVersion(Context context) {
        mContext = context;
    }

    /**
     * 开始检测当前的版本号
     *
     * @param manualUpdate 是否手动检测更新
     */
    public void check(boolean manualUpdate) {
        isManualUpdate = manualUpdate;
        getData();
    }

    private void getData() {
        if(isManualUpdate) {
            LoadingUtils.showLoadingResIdCancelable(mContext, R.string.please_wait,true);
        }
        GMRequestClient.getInstance().request(mContext, lastVersionReq, new ResponseHandler<LastVersionResp>() {
            @Override
            public void onResult(LastVersionResp data) {
                lastVersionResp = data;
                compareVersion();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                LoadingUtils.dismissLoading();
            }

            @Override
            public void showResultError(ResultModel resultModel) {
                super.showResultError(resultModel);
            }

            @Override
            public void showNetError(ResultModel resultModel) {
                super.showNetError(resultModel);
            }
        });
    }

    // 比较版本号
    private void compareVersion() {
        String currVersion = null;
        try {
            PackageManager pm = mContext.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(mContext.getPackageName(), 0);
            // The local version is versionName, a dot, then versionCode; for example, name "1.2"
            // and code 5 give "1.2.5", which is weighed against the server's version string.
            currVersion = pi.versionName + "." + pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Without package info there is nothing to compare, so neither the dialog nor the
            // toast appears.
            return;
        }

        boolean isUpdate = lastVersionResp.compareVersion(currVersion, lastVersionResp.version);

        if (isUpdate) {// 需要更新
            showDownloadDialog();
        } else if(isManualUpdate){
            ToastUtil.showToast("当前已是最新版本");
        }
    }

    /**
     * 显示下载的提示框
     */
    void showDownloadDialog() {

        new AlertDialog.Builder(mContext)
                .setTitle(mContext.getString(R.string.app_name) + lastVersionResp.version)
                .setMessage(lastVersionResp.message)
                .setPositiveButton("下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // Any exception from parsing the address or starting the view intent
                            // is caught here and shown as a toast.
                            Uri uri = Uri.parse(lastVersionResp.downloadaddress);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            mContext.startActivity(intent);
                        } catch (Exception e) {
                            ToastUtil.showToast("调用系统浏览器失败");
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create()
                .show();
    }
}
