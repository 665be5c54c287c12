/*
 * Previews a just-taken photo and lets the user keep it or retake. Paths arrive in the
 * key_choose_path extra. Using the photo forwards every path to PublishActivity as a PHOTO
 * publish. Retaking or pressing back posts an ImageSelection with an empty list and -1, then
 * closes. Views and clicks are wired by PhotoConfirmActivity_.
 */
package com.sytalio.tuan.ui.publish;

import android.os.Bundle;
import android.widget.ImageView;

import com.gm.b.util.CollectionUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.utils.ImageLoader;
import com.gm.lib.utils.ToastUtil;
import com.gm.photo.choose.bean.PublishType;
import com.gm.photo.choose.selection.ImageSelection;
import com.sytalio.tuan.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 拍照后的预览
 */
public class PhotoConfirmActivity extends GMBaseActivity {

    ImageView photoView;

    private ArrayList<String> choosePaths = new ArrayList<>();

    @Override
    public void handleExtras(Bundle bundle) {
        super.handleExtras(bundle);
        // Replaces the empty default and can become null if the extra is absent, a case showPhoto
        // handles.
        choosePaths = bundle.getStringArrayList("key_choose_path");
    }

    void showPhoto() {
        // Null or empty paths show an error toast and close the screen before any image work.
        if (!CollectionUtil.isNotEmpty(choosePaths)) {
            ToastUtil.show(R.string.error_model_null);
            finish();
            return;
        }

        // Only the last path is shown; with three paths, index 2 is displayed.
        ImageLoader.display("file:///" + choosePaths.get(choosePaths.size() - 1), photoView);
    }

    void confirmPhoto() {
        PublishActivity.start(context, PublishType.PHOTO, choosePaths);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back and retake post the same event, so listeners get one cancel signal however the
        // screen is left.
        postCancelEvent();
        super.onBackPressed();
    }

    private void postCancelEvent(){
        EventBus.getDefault().post(new ImageSelection(new ArrayList<String>(), -1));
    }

    void cancelChoose() {
        postCancelEvent();
        finish();
    }
}
