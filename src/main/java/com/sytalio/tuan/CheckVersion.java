/*
 * Checks a remote endpoint for a newer app version and, when one exists, shows a dialog whose
 * download button opens the package URL in another app. check records whether the user asked for
 * the check, which decides whether a progress dialog, the longer timeout and the failure or
 * up-to-date toasts appear, then issues a Volley string request. The response is parsed by Gson
 * into the shared model field and compared with the installed versionName. An inner AsyncTask
 * carries the same flow over Apache HttpClient with its own timeouts.
 */
package com.sytalio.tuan;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sytalio.forum.volley.StringRequest;
import com.sytalio.tuan.api.http.HttpHandler;
import com.sytalio.tuan.model.CheckVersionModel;
import com.sytalio.tuan.util.UtilWidget;

import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public class CheckVersion {
    String TAG = "CheckVersion";
    Context mContext;
    RequestQueue mRequestQueue;
    /**
     * Set by the latest parsed response and read again at click time for the package URL.
     */
    CheckVersionModel model;
    /**
     * Read by the callbacks when they run, not when the request was made, so a later check call
     * changes how an earlier pending response is reported.
     */
    boolean isManualUpdate = false;

    public CheckVersion(Context context) {
        mContext = context;
        mRequestQueue = Volley.newRequestQueue(context);
    }
    
    /**
     * Pass true for a user-started check, which shows progress and reports every outcome; false
     * keeps the check silent unless a newer version is found.
     */
    public void check(boolean isManualUpdate){
        this.isManualUpdate = isManualUpdate;
        String url = "http://api.vendor.example/apk.php";
        reqHttp(url);
    }

    public void reqHttp(String url){
        getData(url);
    }
    
    private void getData(String url){

        // The progress dialog opened here is closed by whichever of the two listeners runs.
        if (isManualUpdate) {
            UtilWidget.showProgressDialog(mContext, R.string.please_wait,
                    true);
        }

        StringRequest req = new StringRequest(url,null,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String result) {

                        if (isManualUpdate) {
                            UtilWidget.cancelProgressDialog();
                        }
                        // An empty body is handled like a connection failure.
                        if(result == null || result.length() == 0){
                            Log.d(TAG, "result is null");
                            if(isManualUpdate){
                                UtilWidget.showToast(mContext, R.string.error_connect_to_server);
                            }
                        } else {
                            Log.d(TAG, "result is:" + result);
                                try {
                                    Gson gson = new Gson();
                                    // Any parse exception ends the flow, with a toast only for
                                    // manual checks.
                                    model = gson.fromJson(result, new TypeToken<CheckVersionModel>() {}.getType());
                                } catch (Exception e) {
                                    Log.d(TAG,
                                            "parse check version result error, return");
                                    if(isManualUpdate){
                                        UtilWidget.showToast(mContext, "检查失败");
                                    }
                                    return;
                                }
                                String currVersion = "";
                                try {
                                    // Flags 0 asks only for basic package data; versionName is the
                                    // value compared against the server version.
                                    PackageInfo pi = mContext.getPackageManager()
                                                    .getPackageInfo(mContext.getPackageName(), 0);
                                    currVersion = pi.versionName;
                                } catch (PackageManager.NameNotFoundException e) {
                                    e.printStackTrace();
                                    // If the installed package cannot be found, nothing further is
                                    // shown.
                                    return;
                                }
                                compareVersion(currVersion);
                         }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if(isManualUpdate){
                            UtilWidget.cancelProgressDialog();
                            // Duration 0 is Toast.LENGTH_SHORT; the application context is used
                            // here instead of mContext.
                            Toast.makeText(MyApplication.getAppContext(), "检查失败", 0).show();
                        }
                    }
                });
        
        // Volley's DefaultRetryPolicy takes the initial timeout in ms, the retry count and a
        // backoff multiplier, and each retry adds timeout times multiplier, so a manual check
        // waits 5000 ms and then 10000 ms on its one retry, and a silent check waits 500 ms and
        // then 1000 ms.
        if (isManualUpdate) {
            req.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1f));
        } else {
            req.setRetryPolicy(new DefaultRetryPolicy(500, 1, 1f));
        }

        mRequestQueue.add(req);
    }

    private void compareVersion(String currVersion){
        // The dialog appears only when the model's compareVersion returns true for the installed
        // and server versions.
        if(model.compareVersion(currVersion, model.getVersion())){
            
            new AlertDialog.Builder(mContext)
            .setTitle(mContext.getString(R.string.app_name)+model.getVersion())
            .setMessage( model.getMessage())
            .setPositiveButton("下载",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                
                                // ACTION_VIEW hands the package URL to whatever app handles it;
                                // any exception, such as no app to handle it, shows a toast
                                // instead.
                                Uri uri = Uri.parse(model.getApk_url());
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                mContext.startActivity(intent);
                            } catch (Exception e) {
                                UtilWidget.showToast(mContext, "下载失败");
                            }
                        }
                    })
            .setNegativeButton(R.string.cancel, null)
            .create().show();
            return;
        }
        // Reached only when no newer version is offered; a silent check says nothing here.
        if(isManualUpdate){
            UtilWidget.showToast(mContext, "当前已是最新版本");
        }
    }

    /**
     * Runs the same check as getData on a background thread and is started with the URL as its
     * only parameter.
     */
    private class MyAsyncTask extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            if (isManualUpdate) {
                UtilWidget.showProgressDialog(mContext, R.string.please_wait,
                        true);
            }
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            String str = null;
            String url = params[0];
            if (url != null) {
                Log.i(TAG, "url is:" + url);
                BasicHttpParams httpParams = new BasicHttpParams();
                // 设置连接超时和 Socket 超时
                int HTTPTIMEOUT = 2000;

                // Connecting and reading both time out after 2000 ms; a non-200 status or any
                // exception leaves the result null.
                HttpConnectionParams.setConnectionTimeout(httpParams, HTTPTIMEOUT);
                HttpConnectionParams.setSoTimeout(httpParams, HTTPTIMEOUT);

                HttpClient client = new DefaultHttpClient(httpParams);
                HttpGet httpGet = new HttpGet(url);
                try {
                    HttpResponse response = client.execute(httpGet);
                    if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                        HttpEntity entity = response.getEntity();
                        InputStream is = entity.getContent();

                        str = HttpHandler.xmlStream2String(is);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return str;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (isManualUpdate) {
                UtilWidget.cancelProgressDialog();
            }
            // A null or empty result covers timeouts, non-200 replies and exceptions in
            // doInBackground.
            if(result == null || result.length() == 0){
                Log.d(TAG, "result is null");
                if(isManualUpdate){
                    UtilWidget.showToast(mContext, R.string.error_connect_to_server);
                }
                return;
            }
            Log.d(TAG, "result is:" + result);
            try {
                Gson gson = new Gson();
                model = gson.fromJson(result, new TypeToken<CheckVersionModel>() {}.getType());
            } catch (Exception e) {
                Log.d(TAG,
                        "parse check version result error, return");
                // Unlike getData, a parse failure here returns without a toast, even for manual
                // checks.
                return;
            }
            String currVersion = "";
            try {
                PackageInfo pi = mContext.getPackageManager()
                                .getPackageInfo(mContext.getPackageName(), 0);
                currVersion = pi.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // Same dialog and toast logic as compareVersion.
            if(model.compareVersion(currVersion, model.getVersion())){

                new AlertDialog.Builder(mContext)
                .setTitle(mContext.getString(R.string.app_name)+model.getVersion())
                .setMessage( model.getMessage())
                .setPositiveButton("下载",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    Uri uri = Uri.parse(model.getApk_url());
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    mContext.startActivity(intent);
                                } catch (Exception e) {
                                    UtilWidget.showToast(mContext, "下载失败");
                                }
                            }
                        })
                .setNegativeButton(R.string.cancel, null)
                .create().show();
            } else if(isManualUpdate){
                UtilWidget.showToast(mContext, "当前已是最新版本");
            }
        }
    }
}
