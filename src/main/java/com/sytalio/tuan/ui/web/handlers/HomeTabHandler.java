/*
 * Switches the main screen to a tab chosen by a web page and closes the current activity. Two
 * entry points reach the same steps: handleObject reads the tab from an already parsed model,
 * while handleUrl reads the "param" query value of the URI and parses it as JSON itself. Either
 * way, a SizeEvent carrying the tab number is posted on the default EventBus before MainActivity
 * is started and the current activity is finished.
 */
package com.sytalio.tuan.ui.web.handlers;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.gm.b.util.ActivityNavigator;
import com.gm.b.util.Logger;
import com.gm.b.util.ParseUtil;
import com.gm.b.util.StringUtil;
import com.gm.hybird.handler.BaseUrlHandler;
import com.sytalio.tuan.entity.h5.H5CommonItemModel;
import com.sytalio.tuan.event.SizeHolder;
import com.sytalio.tuan.ui.main.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;

public class HomeTabHandler extends BaseUrlHandler<H5CommonItemModel> {

    public HomeTabHandler(Activity activity, WebView webview) {
        super(activity, webview);
    }

    @Override
    public Class getHandleClass2() {
        return H5CommonItemModel.class;
    }

    @Override
    public String getHost() {
        return "home";
    }

    @Override
    public boolean handleObject(H5CommonItemModel model) {
        if (model != null && !StringUtil.isBlank(model.tab)) {
            Logger.info("tab Id %s", model.tab);
            // SizeEvent is an inner class, so a throwaway SizeHolder instance is created only to
            // construct it.
            SizeHolder.SizeEvent homeTab = new SizeHolder().new SizeEvent(ParseUtil.toInt(model.tab));
            EventBus.getDefault().post(homeTab);

            ActivityNavigator.start(activity, MainActivity.class);
            // finish runs right after start, so the current screen does not stay open behind
            // MainActivity.
            activity.finish();

        } else {
            Logger.error("params is error");
            sendMessage("");
            return false;
        }
        return true;
    }

    /**
     * 跳转
     */
    @Override
    public boolean handleUrl(Uri uri) {
        // Returns true whenever the param value is non-empty, even when JSON parsing fails; an
        // empty or missing param returns false so the request is left to other handling.
        Logger.info("handleUrl %s", uri.toString());
        String param = getParam(uri, "param");
        if (!TextUtils.isEmpty(param)) {
            Logger.info("-----param---- %s", param.toString());
            try {
                JSONObject jsonObject = new JSONObject(param);
                // optInt gives 0 when "tab" is missing or not numeric, so for example a param of
                // {} posts tab 0.
                int tab = jsonObject.optInt("tab");
                Logger.info("tab %s", tab);

                SizeHolder.SizeEvent homeTab = new SizeHolder().new SizeEvent(tab);
                EventBus.getDefault().post(homeTab);
                ActivityNavigator.start(activity, MainActivity.class);
                activity.finish();
            } catch (JSONException e) {
                // A malformed param is only printed: no event is posted and no navigation happens.
                e.printStackTrace();
            }
            return true;
        }
        return false;
    }
}
