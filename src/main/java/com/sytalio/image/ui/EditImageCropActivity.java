/*
 * Shows the image at KEY_IMAGE_PATH in a crop view, optionally locked to a square when
 * KEY_IS_SQUARE is true. On save it writes the cropped region to a new cache file in a background
 * task and returns that path under KEY_RESULT_IMIAGE_PATH. Its key strings have the same values as
 * EditImageActivity's, so that screen reads the result directly.
 */
package com.sytalio.image.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.edmodo.cropper.CropImageView;
import com.gm.ui.base.BaseActivity;
import com.sytalio.image.R;
import com.sytalio.lib.log.GMLog;
import com.gm.lib.utils.LoadingUtils;
import com.sytalio.lib.utils.SytalioFileUtil;

/**
 * 编辑图片 - 裁剪
 */
public class EditImageCropActivity extends BaseActivity {
    /********** Final **********/
    public static final String TAG = "EditImageCropActivity";

    public static final String KEY_RESULT_IMIAGE_PATH = "KEY_RESULT_IMIAGE_PATH";
    public static final String KEY_IMAGE_PATH = "KEY_IMAGE_PATH";
    public static final String KEY_IS_SQUARE = "KEY_IS_SQUARE";

    /********** View **********/
    private CropImageView mCropImageView;
    private Bitmap mBitmap;

    /********** Model **********/
    private String mPath = ""; // 裁剪前图片的路径

    /********** Init Data **********/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GMLog.i(TAG, "onCreate");
        setContentView(R.layout.crop_image);
        mCropImageView = (CropImageView) findViewById(R.id.CropImageView);
        boolean isQuare = getIntent().getBooleanExtra(KEY_IS_SQUARE, false);
        if (isQuare) {
            // Fixing the ratio to 100:100 makes the crop window 1:1, so the output is square.
            mCropImageView.setFixedAspectRatio(true);
            mCropImageView.setAspectRatio(100, 100);
        }
        initTitle();
        init();
    }

    private void initTitle() {

    }

    private void init() {
        mPath = getIntent().getStringExtra(KEY_IMAGE_PATH);
        GMLog.i(TAG, "将要进行裁剪的图片的路径是 = " + mPath);

        try {
            // An unreadable file yields null rather than an exception, so both failure paths show
            // the toast and close.
            mBitmap = BitmapFactory.decodeFile(mPath);
            if (mBitmap == null) {
                Toast.makeText(this, "没有找到图片", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                mCropImageView.setImageBitmap(mBitmap);
            }
        } catch (Exception e) {
            Toast.makeText(this, "没有找到图片", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void saveImage() {
        new SaveImageTask().execute();
    }

    private class SaveImageTask extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            LoadingUtils.show(EditImageCropActivity.this);
        }

        @Override
        protected String doInBackground(Void... params) {
            String tmpImgPath = SytalioFileUtil.getEditImageCacheFile();
            // The crop is taken from the bitmap set in init, using the crop window's position at
            // the time of saving.
            SytalioFileUtil.writeBitmapToFile(mCropImageView.getCroppedImage(), tmpImgPath);
            return tmpImgPath;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            LoadingUtils.dismiss();
            // Drops the source bitmap once the cropped copy is on disk.
            mBitmap = null;
            Intent intent = new Intent();
            intent.putExtra(KEY_RESULT_IMIAGE_PATH, result);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
