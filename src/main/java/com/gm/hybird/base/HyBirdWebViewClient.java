/*
 * Base WebView client that routes link navigation by URI scheme. URIs with an empty scheme go to
 * the UrlHandler registered for their host, or to a FallbackUrlHandler that reports an error code
 * back to the page. http and https go first to the subclass hook interceptUrl and otherwise load
 * in this same view, while tel, smsto and mailto start Android intents. After a page finishes, the
 * page title is copied to the activity and the page's gm.ready function is called if it exists.
 */
package com.gm.hybird.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.MailTo;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.gm.b.util.Logger;
import com.gm.hybird.handler.FallbackUrlHandler;

import java.util.HashMap;
import java.util.Map;

public abstract class HyBirdWebViewClient extends WebViewClient {

    /**
     * Handlers are keyed by host, so registering a second handler with the same host replaces the
     * first.
     */
    private Map<String, UrlHandler> handlers;
    private Activity activity;
    private WebView webView;

    public HyBirdWebViewClient(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
        this.handlers = new HashMap<>();
    }

    /**
     * Returns the field map itself, so callers can chain calls or inspect registrations.
     */
    public Map<String, UrlHandler> registerHandler(UrlHandler handler) {
        this.handlers.put(handler.getHost(), handler);
        return this.handlers;
    }


    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        Logger.info("onPageFinished url %s", url);
        if (activity != null) {
            activity.setTitle(view.getTitle());
        }
        // The typeof checks make this a no-op on pages that define no gm object or no gm.ready
        // function.
        view.loadUrl("javascript:if (typeof(gm) != 'undefined' && typeof(gm.ready) == 'function'){ gm.ready(); }");
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Logger.fatal("onReceivedError = %s" + failingUrl);
        Logger.fatal("errorCode = %s"  + errorCode +" description " + description);
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    public abstract boolean interceptUrl(String url);

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean handled;
        Logger.debug("shouldOverrideUrlLoading = %s" + url);

        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        // Matches only a scheme that is exactly empty; the link is consumed by returning true even
        // when its host is empty and nothing is dispatched.
        if ("".equalsIgnoreCase(scheme)) {
            String host = uri.getHost();
            if (!TextUtils.isEmpty(host)) {
                UrlHandler handler = handlers.get(host);
                if (handler == null) {
                    new FallbackUrlHandler(activity, webView).handleUrl(uri);
                } else {
                    // onSuccess runs only when handleUrl reports true; in BaseUrlHandler it sends
                    // code 10000 to the page callback.
                    if (handler.handleUrl(uri)) {
                        handler.onSuccess();
                    }
                }
            }
            return true;
        } else if ("http".equalsIgnoreCase(scheme) ||
                "https".equalsIgnoreCase(scheme)) {

            // Both outcomes return true: either the subclass handled the URL, or it is loaded
            // explicitly into this view rather than left to the WebView default.
            if (interceptUrl(url)) {
                handled = true;
            } else {
                view.loadUrl(url);
                handled = true;
            }
        } else if ("tel".equalsIgnoreCase(scheme)) {
            dial(url);
            handled = true;
        } else if ("smsto".equalsIgnoreCase(scheme)) {
            sendSms(url);
            handled = true;
        } else if ("mailto".equalsIgnoreCase(scheme)) {
            // Only the To address of the mailto link is passed on, as a one-element recipient
            // array with no subject.
            sendEmail(new String[]{MailTo.parse(url).getTo()}, null);
            handled = true;
        } else {
            handled = super.shouldOverrideUrlLoading(view, url);
        }
        return handled;
    }

    private void dial(String number) {
        try {
            Intent intent = new Intent(Intent.ACTION_DIAL,
                    Uri.parse(number));
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendSms(String number) {
        try {
            Uri uri = Uri.parse(number);
            Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 功能：发送邮件
     *
     * @param receivers 收件人，可以有多个收件人
     * @param subject   邮件标题
     */
    public void sendEmail(String[] receivers, String subject) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, receivers); // 收件人
        intent.putExtra(Intent.EXTRA_SUBJECT, subject); // 主题
        // If no installed app can handle mailto, nothing is started and the method returns without
        // throwing.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }

}
