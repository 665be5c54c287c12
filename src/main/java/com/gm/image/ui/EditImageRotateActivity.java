/*
 * Rotate screen: loads the image at KEY_IMAGE_PATH through BitmapDecoder, rotated by the angle
 * ExifUtils reports. Each left or right press runs RotateTask, which applies
 * PhotoProcessing.transform to the current bitmap and shows the output. Unlike the filter screen,
 * the input is the previous result, so transforms accumulate. Saving passes the bitmap as it
 * stands to a SaveImageTask.
 */
package com.gm.image.ui;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.gm.b.util.Logger;
import com.gm.image.R;
import com.gm.image.utils.BitmapDecoder;
import com.gm.image.utils.ExifUtils;
import com.gm.image.utils.PhotoProcessing;
import com.gm.b.util.FileUtil;
import com.gm.lib.utils.LoadingUtils;
import com.gm.lib.utils.ToastUtil;
import com.gm.ui.base.BaseActivity;

public class EditImageRotateActivity extends BaseActivity {
    private ImageView imageView;

    private String imagePath = "";

    /**
     * Current state of the image: each RotateTask reads it in the background and replaces it on
     * completion, and saving uses it.
     */
    private Bitmap bitmap;

    private class RotateTask extends AsyncTask<Integer, Integer, Bitmap> {
        @Override
        protected void onPreExecute() {
            LoadingUtils.show(EditImageRotateActivity.this);
        }

        @Override
        protected Bitmap doInBackground(Integer... params) {
            return rotate(params);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            showResult(bitmap);
        }

        protected Bitmap rotate(Integer... params) {
            int type = params[0];
            // Works on the bitmap as last shown, so a second right press applies transform 1 on
            // top of the first one's result.
            return PhotoProcessing.transform(bitmap, type);
        }

        protected void showResult(Bitmap resultBitmap) {
            // Runs on the UI thread after doInBackground, so the field and the view change
            // together once the work is done.
            bitmap = resultBitmap;
            imageView.setImageBitmap(bitmap);
            LoadingUtils.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Logger.log("onCreate");

        setContentView(R.layout.edit_image_rotate_layout);
        imageView = (ImageView) findViewById(R.id.edit_image_rotate_layout_imageview);

        // transform type 2 for the left button, 1 for the right one
        findViewById(R.id.edit_image_rotate_layout_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new RotateTask().execute(2);
            }
        });

        findViewById(R.id.edit_image_rotate_layout_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new RotateTask().execute(1);
            }
        });

        init();

        // With no file, the screen stays open showing nothing, and saving passes a null bitmap.
        imagePath = getIntent().getStringExtra("KEY_IMAGE_PATH");
        if (FileUtil.fileExists(imagePath)) {
            loadBitmap(imagePath);
            imageView.setImageBitmap(bitmap);
        } else {
            ToastUtil.show(R.string.file_not_exists);
        }
    }

    private void init() {
        SaveImageTask.setupTitleBar(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SaveImageTask(EditImageRotateActivity.this).execute(bitmap);
            }
        });
    }

    private void loadBitmap(String filePath) {
        DisplayMetrics dm = getResources().getDisplayMetrics();

        // The old decode is recycled before a new one replaces it, so only one full copy is kept.
        if (bitmap != null) {
            bitmap.recycle();
        }

        bitmap = BitmapDecoder.decodeSampled(filePath, dm.widthPixels, dm.heightPixels);
        if (bitmap != null && !bitmap.isMutable()) {
            bitmap = PhotoProcessing.toMutable(bitmap);
        }

        int rotation = ExifUtils.getRotation(filePath);
        bitmap = PhotoProcessing.rotate(bitmap, rotation);
    }
}
