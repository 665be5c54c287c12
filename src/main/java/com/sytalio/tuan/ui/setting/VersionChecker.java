/*
 * Asks the server for the latest app version and, when it is newer than the installed build,
 * offers a dialog that opens the download address in a browser. checkVersion records whether the
 * check is manual, then sends the request. The response handler stores the reply in latestVersion
 * and hands control to handleResponse, which compares versions and may call showUpdateDialog. A
 * manual check adds a wait dialog and toasts for errors or "already latest"; an automatic check
 * stays silent unless an update is found.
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

public class VersionChecker {

    public final String tag = "CheckVersion";
    private LastVersionResp latestVersion;
    /**
     * Read inside the response callbacks, so it must be set before the request is sent, as
     * checkVersion does.
     */
    private boolean manualCheck = false;
    private Context context;
    private LastVersionReq request = new LastVersionReq();

    public VersionChecker(Context context) {
        this.context = context;
    }

    public void checkVersion(boolean manualCheck) {
        this.manualCheck = manualCheck;
        requestLatestVersion();
    }

    private void requestLatestVersion() {
        if (manualCheck) {
            LoadingUtils.showLoadingResIdCancelable(context, R.string.please_wait, true);
        }
        GMRequestClient.getInstance().request(context, request, new ResponseHandler<LastVersionResp>() {
            @Override
            public void onResult(LastVersionResp resp) {
                VersionChecker.this.latestVersion = resp;
                handleResponse();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                LoadingUtils.dismissLoading();
            }

            @Override
            public void showResultError(ResultModel resultError) {
                if (manualCheck)
                    ToastUtil.showToast("检查更新失败");
            }

            @Override
            public void showNetError(ResultModel resultError) {
                if (manualCheck)
                    ToastUtil.showToast("检查更新失败");
            }
        });
    }

    private void handleResponse() {
        String nowVersion = null;
        try {
            PackageInfo pkg = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Builds the installed version as versionName, a dot, then versionCode. For example,
            // name "2.1" and code 5 give "2.1.5". This string is what compareVersion receives.
            nowVersion = pkg.versionName + '.' + pkg.versionCode;
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
            // If the package info can't be read, the check ends silently, with no dialog and no
            // toast.
            return;
        }

        // The update dialog opens only when compareVersion returns true for the installed string
        // against the server's version string.
        if (latestVersion.compareVersion(nowVersion, this.latestVersion.version)) {
            showUpdateDialog();
        } else {
            if (manualCheck)
                ToastUtil.showToast("当前已是最新版本");
        }
    }

    void showUpdateDialog() {

        new AlertDialog.Builder(context).setTitle(context.getString(R.string.app_name) + latestVersion.version)
                .setMessage(latestVersion.message).setPositiveButton("下载", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Opening the link can fail, for example when no app can view the URI. The
                // exception is caught and shown as a toast, so the dialog click never crashes.
                try {
                    Uri uri = Uri.parse(latestVersion.downloadaddress);
                    Intent download = new Intent(Intent.ACTION_VIEW, uri);
                    context.startActivity(download);
                } catch (Exception e) {
                    ToastUtil.showToast("调用系统浏览器失败");
                }
            }
        }).setNegativeButton(R.string.cancel, null).create().show();
    }
}
