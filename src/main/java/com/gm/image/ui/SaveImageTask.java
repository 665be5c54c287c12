package com.gm.image.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;

import com.gm.image.ImageUtils;
import com.gm.image.R;
import com.gm.lib.utils.LoadingUtils;
import com.gm.lib.views.titlebar.AbTitleBar;

/**
 * Saves an editor's picture to a new image file and hands its path back to the screen that opened
 * the editor (RESULT_OK, KEY_RESULT_IMIAGE_PATH), then closes the editor.
 */
class SaveImageTask extends AsyncTask<Bitmap, Void, String> {

    private final Activity activity;

    SaveImageTask(Activity activity) {
        this.activity = activity;
    }

    /** The editor's title bar: back, and "save" on the right. */
    static void setupTitleBar(Activity activity, View.OnClickListener onSave) {
        AbTitleBar titleBar = (AbTitleBar) activity.findViewById(R.id.title_bar);
        titleBar.showBack();
        titleBar.addRightText(activity.getString(R.string.save)).setOnClickListener(onSave);
    }

    static void returnPath(Activity activity, String path) {
        Intent data = new Intent();
        data.putExtra("KEY_RESULT_IMIAGE_PATH", path);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    @Override
    protected void onPreExecute() {
        LoadingUtils.show(activity);
    }

    @Override
    protected String doInBackground(Bitmap... params) {
        return ImageUtils.saveToFile(params[0]);
    }

    @Override
    protected void onPostExecute(String path) {
        LoadingUtils.dismiss();
        returnPath(activity, path);
    }
}
