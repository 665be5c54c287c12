/*
 * Acts as the hub of the editing flow: it opens on the image path passed in KEY_IMAGE_PATH,
 * compresses it and shows it. It then launches the rotate, crop and filter screens, always passing
 * the latest edited path. Each successful sub-result replaces mSaveImagePath and redraws the
 * preview, so edits chain: a crop after a rotation works on the rotated file. The final path goes
 * back to the caller under KEY_RESULT_IMIAGE_PATH with RESULT_OK.
 */
package com.sytalio.image.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.gm.ui.base.BaseActivity;
import com.gm.image.ImageUtils;
import com.sytalio.image.R;
import com.sytalio.lib.log.GMLog;
import com.gm.lib.utils.LoadingUtils;
import com.sytalio.lib.utils.SytalioFileUtil;

/**
 * 编辑图片, 旋转 裁剪 滤镜
 */

public class EditImageActivity extends BaseActivity implements View.OnClickListener {

    /********** Final **********/
    public static final String TAG = "EditImageActivity";

    public static final String KEY_IMAGE_PATH = "KEY_IMAGE_PATH";
    public static final String KEY_RESULT_IMIAGE_PATH = "KEY_RESULT_IMIAGE_PATH";

    public static final int REQUEST_ROTATE = 1;
    public static final int REQUEST_CROP = 2;
    public static final int REQUEST_FILTER = 3;

    /********** Model ******/
    private String mImagePath = "";// 图片路径
    /**
     * Always the newest edited file; it starts equal to the compressed input and is what each
     * sub-screen receives.
     */
    private String mSaveImagePath = "";// 保存图片的路径

    /********** View **********/
    private ImageView mImageView;
    private Bitmap mBitmap;

    /********** Init Data **********/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GMLog.i(TAG, "onCreate");
        setContentView(R.layout.edit_image_layout);
        initTitle();
        initView();
        initImage();
    }

    private void initTitle() {

    }

    private void initView() {
        mImageView = (ImageView) findViewById(R.id.edit_image_layout_imageview);
        findViewById(R.id.edit_image_layout_rotate).setOnClickListener(this);
        findViewById(R.id.edit_image_layout_crop).setOnClickListener(this);
        findViewById(R.id.edit_image_layout_filter).setOnClickListener(this);
    }

    private void initImage() {
        mImagePath = getIntent().getStringExtra(KEY_IMAGE_PATH);
        // A missing or invalid path shows a toast and closes the screen right after the layout is
        // set.
        if (ImageUtils.isValidImage(mImagePath)) {
            mImagePath = ImageUtils.compressToFile(mImagePath);
            mSaveImagePath = mImagePath;
            refreshImage(mImagePath);
        } else {
            Toast.makeText(this, "没有找到图片", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void refreshImage(String imagePath) {

        try {
            // decodeFile returns null for an unreadable file; mBitmap then becomes null while the
            // ImageView keeps its earlier image.
            mBitmap = BitmapFactory.decodeFile(imagePath);
            if (mBitmap == null) {
                Toast.makeText(this, "图片加载失败", Toast.LENGTH_SHORT).show();
            } else {
                mImageView.setImageBitmap(mBitmap);
            }
        } catch (Exception e) {
            Toast.makeText(this, "图片加载失败", Toast.LENGTH_SHORT).show();
        }
    }

    /********** Hook **********/
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle outState) {
        super.onRestoreInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled sub-screen leaves mSaveImagePath and the preview unchanged. The result key
        // string matches EditImageCropActivity's own KEY_RESULT_IMIAGE_PATH constant.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_ROTATE) {
                mSaveImagePath = data.getStringExtra(KEY_RESULT_IMIAGE_PATH);
                refreshImage(mSaveImagePath);
            } else if (requestCode == REQUEST_CROP) {
                mSaveImagePath = data.getStringExtra(KEY_RESULT_IMIAGE_PATH);
                refreshImage(mSaveImagePath);
            } else if (requestCode == REQUEST_FILTER) {
                mSaveImagePath = data.getStringExtra(KEY_RESULT_IMIAGE_PATH);
                refreshImage(mSaveImagePath);
            }
        }
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.edit_image_layout_rotate) {// 旋转
            Intent intent = new Intent(this, EditImageRotateActivity.class);
            intent.putExtra(KEY_IMAGE_PATH, mSaveImagePath);
            startActivityForResult(intent, REQUEST_ROTATE);
        } else if (id == R.id.edit_image_layout_crop) { // 裁剪
            Intent cropIntent = new Intent(this, EditImageCropActivity.class);
            cropIntent.putExtra(KEY_IMAGE_PATH, mSaveImagePath);
            startActivityForResult(cropIntent, REQUEST_CROP);
        } else if (id == R.id.edit_image_layout_filter) { // 滤镜
            Intent filterIntent = new Intent(this, EditImageFilterActivity.class);
            filterIntent.putExtra(KEY_IMAGE_PATH, mSaveImagePath);
            startActivityForResult(filterIntent, REQUEST_FILTER);
        }
    }

    /**
     * Returns the current edited path unchanged, without re-encoding the displayed bitmap.
     */
    private void saveImage() {
        Intent intent = new Intent();
        intent.putExtra(KEY_RESULT_IMIAGE_PATH, mSaveImagePath);

        setResult(RESULT_OK, intent);
        finish();
    }

    /********** Asynctask Class **********/

    /**
     * 保存图片
     */
    private class SaveImageTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            LoadingUtils.show(EditImageActivity.this);
        }

        @Override
        protected String doInBackground(Void... params) {
            // Writes the currently displayed bitmap to a new cache file off the main thread;
            // onPostExecute then returns that path on the UI thread.
            String tmpImgPath = SytalioFileUtil.getEditImageCacheFile();
            SytalioFileUtil.writeBitmapToFile(mBitmap, tmpImgPath);
            return tmpImgPath;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            LoadingUtils.dismiss();
            // Releases the bitmap reference before finishing, since the result is now on disk.
            mBitmap = null;
            Intent intent = new Intent();
            intent.putExtra(KEY_RESULT_IMIAGE_PATH, result);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
