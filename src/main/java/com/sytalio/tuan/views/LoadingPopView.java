/*
 * Shows a loading state in a bottom-anchored popup window, and later swaps it for a prompt with an
 * image and a message. The constructor nests the exception prompt layout inside a loading view,
 * starts in the loading state and makes that view the popup's content. showPop defers display to
 * the parent's message queue. gone sets a hidden flag that cancels a pending show and dismisses
 * the popup. The load methods switch the same loading view to its content and fill the prompt.
 */
package com.sytalio.tuan.views;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.gm.common.context.GlobalContext;
import com.gm.common.utils.DisplayUtil;
import com.gm.common.utils.LogUtil;
import com.gm.common.utils.ResUtil;
import com.sytalio.tuan.R;

public class LoadingPopView {
    private Context mContext;
    private boolean mHidden;
    LoadingView loadingView;
    ExceptionHandlingLayout exceptionHandlingLayout;
    public PopupWindow popupWindow;
    public static int sWidth = DisplayUtil.getScreenWidthInPx(GlobalContext.getContext());
    /**
     * Computed once at class load as screen height minus status bar and title bar, e.g. 1920 - 60
     * - 120 = 1740 px, so a bottom-anchored popup of this height stops where the title bar ends.
     */
    public static int sHeight = DisplayUtil.getScreenHeightInPx(GlobalContext.getContext())
            - ResUtil.getDimen(R.dimen.status_bar_height) - ResUtil.getDimen(R.dimen.title_bar_height);

    public LoadingPopView(Context context) {
        this.mContext = context;
        loadingView = LoadingView.getView(context);
        exceptionHandlingLayout = ExceptionHandlingLayout_.getView(context);
        loadingView.setContentView(exceptionHandlingLayout);
        loadingView.showLoading();

        popupWindow = new PopupWindow(context);
        popupWindow.setContentView(loadingView);
        popupWindow.setBackgroundDrawable(ResUtil.getResources().getDrawable(R.color.white));
    }

    /**
     * 摆放位置在底部
     */
    public void showPop(final View parent) {

        mHidden = false;
        // Display is deferred through the parent's queue rather than done at once, so the flag is
        // checked again when the runnable finally runs.
        parent.post(new Runnable() {

            @Override
            public void run() {
                if (mHidden) {
                    return;
                }

                LogUtil.d("showPop width %s height %s", sWidth, sHeight);
                
                popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
                // No size was set when the popup was created, so it is sized to the shared width
                // and height once it is showing.
                popupWindow.update(sWidth, sHeight);
            }
        });

    }

    public void gone() {
        // Set before anything else so that a show still waiting in showPop's posted runnable sees
        // the flag and does nothing.
        mHidden = true;
        // While the activity is finishing, this dismisses the popup only if it is showing.
        if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
            LogUtil.w("gone but activity not be there");
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            return;
        }
        if (loadingView != null && popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public void setErrorView(View view) {
        if (loadingView != null && popupWindow != null) {
            loadingView.setContentView(view);
        }
    }

    /**
     * The image and string resource ids are resolved here, and the returned view is the same
     * loading view that serves as the popup's content.
     */
    public View loadFailed(int imgRes, int textRes) {
        loadingView.showContent();
        exceptionHandlingLayout.showPromptAndBtn(imgRes, ResUtil.getString(textRes));
        return loadingView;
    }

    public View loadNoNet() {
        loadingView.showContent();
        exceptionHandlingLayout.showPromptAndBtn(R.drawable.img_empty,
                ResUtil.getString(R.string.error_prompt_no_net));
        return loadingView;
    }

    /**
     * Returns the loading view after switching it to content, like the other load methods.
     */
    public View loadEmpty() {
        loadingView.showContent();
        exceptionHandlingLayout.showPromptAndBtn(R.drawable.img_empty,
                ResUtil.getString(R.string.error_prompt_no_net));
        return loadingView;
    }
}
