/*
 * Runs one GET on a background thread and reports back on the main thread. doInBackground stores
 * any failure reason in the error field and returns null; onPostExecute, which AsyncTask calls
 * afterwards, uses that null to choose between the callback's two methods. Only the first URL
 * passed to execute is fetched.
 */
package com.gm.login.auth;

import android.content.Context;
import android.os.AsyncTask;

import com.gm.b.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a third-party platform's user info (Weibo users/show, WeChat sns/userinfo, QQ
 * get_user_info) with a plain GET and hands the body to the callback: onSuccess with the body of a
 * 200 reply, onError with the reason otherwise.
 */
public class ThirdLoginInfoTask extends AsyncTask<URL, Void, String> {

    private final Context context;
    private final InputCallback callback;
    private String error;

    public ThirdLoginInfoTask(Context context, InputCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected String doInBackground(URL... urls) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) urls[0].openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            int status = connection.getResponseCode();
            // Any status other than 200, such as 204 or 404, becomes "HTTP 204" or "HTTP 404" and
            // a null result, so onPostExecute takes the error path.
            if (status != HttpURLConnection.HTTP_OK) {
                error = "HTTP " + status;
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            // The body is decoded as UTF-8 whatever charset the reply declares.
            return out.toString("UTF-8");
        } catch (IOException e) {
            error = e.toString();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(String body) {
        if (body != null) {
            callback.onSuccess(body);
        } else {
            // The context serves only to name the calling screen in the log line.
            Logger.w("third login info of %s failed: %s", context.getClass().getSimpleName(), error);
            callback.onError(error);
        }
    }
}
