/*
 * Shows a full-width popup below an anchor that starts with a loading spinner and can switch to an
 * empty-state prompt. The constructor nests an EmptyView as the content of a LoadingView in
 * loading state and makes that the popup's content. showPopup defers display to the anchor's
 * message queue, and dismissPopup sets a flag that stops a pending show. The get…View methods hide
 * the spinner, fill the prompt and return the LoadingView already inside the popup.
 */
package com.sytalio.tuan.views;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.sytalio.tuan.R;
import com.gm.b.context.AppContext;
import com.gm.b.util.DisplayUtil;
import com.gm.b.util.Logger;
import com.gm.b.util.ResourceUtil;

public class LoadingPopup {

    public static int screenWidth = DisplayUtil.getScreenWidth(AppContext.getContext());
    /**
     * Computed once when the class loads: screen height minus the status bar and title bar
     * heights, e.g. 1920 - 75 - 150 = 1695 pixels.
     */
    public static int popupHeight = DisplayUtil.getScreenHeightFor(AppContext.getContext())
            - ResourceUtil.getDimensionPixelSize(R.dimen.status_bar_height)
            - ResourceUtil.getDimensionPixelSize(R.dimen.title_bar_height);

    private Context context;
    public PopupWindow popupWindow;
    LoadingView loadingView;
    EmptyView emptyView;

    private boolean dismissed = false;

    public LoadingPopup(Context context) {
        this.context = context;
        loadingView = LoadingView.create(context);
        emptyView = EmptyViewImpl.create(context);
        loadingView.setContentView(emptyView);
        loadingView.showLoading();

        popupWindow = new PopupWindow(context);
        popupWindow.setContentView(loadingView);
        popupWindow.setBackgroundDrawable(ResourceUtil.getResources().getDrawable(R.color.white));
    }

    public void showPopup(final View anchor) {
        // Posting runs the show after the anchor's queued work, and the dismissed check covers a
        // dismissPopup that arrived before the runnable ran.
        anchor.post(new Runnable() {
            @Override
            public void run() {
                if (!dismissed) {
                    Logger.debug("showPop width %s height %s",  screenWidth, popupHeight);
                    popupWindow.showAsDropDown(anchor);
                    popupWindow.update(screenWidth, popupHeight);
                } else {
                    Logger.warn("request too fast");
                }
            }
        });
    }

    public void dismissPopup() {
        if (loadingView == null || popupWindow == null) {
            Logger.error("loadingView == null || popupWindow == null");
            return;
        }
        // The flag is never reset, so once dismissed this instance never shows again.
        dismissed = true;
        popupWindow.dismiss();
    }

    public View getPromptViewRes(int imgId, int tvId) {
        loadingView.hideLoading();
        emptyView.showPrompt(imgId, ResourceUtil.getString(tvId));
        return loadingView;
    }

    public View getPromptView(int imgId, String string) {
        loadingView.hideLoading();
        emptyView.showPrompt(imgId,string);
        return loadingView;
    }

    public View getNoNetworkView() {
        loadingView.hideLoading();
        emptyView.showPrompt(R.drawable.img_empty, ResourceUtil.getString(R.string.error_prompt_no_net));
        return loadingView;
    }

    public View getDefaultNoNetworkView() {
        loadingView.hideLoading();
        emptyView.showPrompt(R.drawable.img_empty, ResourceUtil.getString(R.string.error_prompt_no_net));
        return loadingView;
    }

}
