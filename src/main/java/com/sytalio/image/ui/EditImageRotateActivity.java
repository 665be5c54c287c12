/*
 * Shows the image from the intent's path, decoded to screen size and turned by its EXIF angle, and
 * rotates it left or right on button taps. Each tap runs a background task that transforms the
 * current mBitmap rather than the file, so successive rotations build on one another. The task's
 * result replaces both mBitmap and the view's image. The save task writes mBitmap to an edit cache
 * file and returns that path to the caller as the activity result before finishing.
 */
package com.sytalio.image.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.gm.ui.base.BaseActivity;
import com.sytalio.image.R;
import com.gm.image.utils.BitmapDecoder;
import com.gm.image.utils.ExifUtils;
import com.gm.image.utils.PhotoProcessing;
import com.sytalio.lib.log.GMLog;
import com.gm.b.util.FileUtil;
import com.gm.lib.utils.LoadingUtils;
import com.gm.lib.utils.ToastUtil;
import com.sytalio.lib.utils.SytalioFileUtil;

/**
 * 旋转图片
 * 
 */
public class EditImageRotateActivity extends BaseActivity {
    public static final String TAG = "EditImageRotateActivity";

    public static final String KEY_IMAGE_PATH        = "KEY_IMAGE_PATH";
    public static final String KEY_RESULT_IMIAGE_PATH = "KEY_RESULT_IMIAGE_PATH";

    private ImageView          mImageView;

    /**
     * The single working bitmap: shown in the view, used as input for every rotation, and written
     * on save.
     */
    private Bitmap             mBitmap;
    private String             mImagePath    = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GMLog.i(TAG, "onCreate");
        setContentView(R.layout.edit_image_rotate_layout);

        mImageView = (ImageView) findViewById(R.id.edit_image_rotate_layout_imageview);

        findViewById(R.id.edit_image_rotate_layout_left).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A new task per tap, since an AsyncTask instance executes only once.
                EditActionTask rotateTask = new EditActionTask();
                // 编辑动作 2: 向左旋转
                rotateTask.execute(2);
            }
        });

        findViewById(R.id.edit_image_rotate_layout_right).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                EditActionTask rotateTask = new EditActionTask();
                // 编辑动作 1: 向右旋转
                rotateTask.execute(1);
            }
        });

        initTitle();

        // getStringExtra returns null if the caller omitted the path; loading happens only when
        // the file check passes.
        mImagePath = getIntent().getStringExtra(KEY_IMAGE_PATH);
        if (FileUtil.fileExists(mImagePath)) {
            loadPhoto(mImagePath);
            mImageView.setImageBitmap(mBitmap);
        } else {
            ToastUtil.showToastRes(R.string.file_not_exists);
        }
    }

    private void initTitle() {
    }

    /**
     * Decodes the file sampled to screen width and height, converts it to a mutable copy if
     * needed, then applies the EXIF rotation, storing the result in mBitmap.
     */
    private void loadPhoto(String path) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

        // Frees the previous decode before its field is overwritten.
        if (mBitmap != null) {
            mBitmap.recycle();
        }
        // 获取图片的适当采样率,缩小图片高宽至屏幕宽高.
        mBitmap = BitmapDecoder.decodeSampled(path, displayMetrics.widthPixels, displayMetrics.heightPixels);
        // 如果该图片不可修改, 则转为可修改的位图
        if (mBitmap != null && !mBitmap.isMutable()) {
            mBitmap = PhotoProcessing.toMutable(mBitmap);
        }

        int angle = ExifUtils.getRotation(path);
        mBitmap = PhotoProcessing.rotate(mBitmap, angle);// 根据exif
                                                                         // info旋转照片
    }

    private void saveImage() {
        new SaveImageTask().execute();
    }

    private class SaveImageTask extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            LoadingUtils.show(EditImageRotateActivity.this);
        }

        @Override
        protected String doInBackground(Void... params) {
            String tmpImgPath = SytalioFileUtil.getEditImageCacheFile();
            SytalioFileUtil.writeBitmapToFile(mBitmap, tmpImgPath);
            return tmpImgPath;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            LoadingUtils.dismiss();
            // Cleared only after the write finished and the path came back.
            mBitmap = null;

            Intent data = new Intent();
            data.putExtra(KEY_RESULT_IMIAGE_PATH, result);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    private class EditActionTask extends AsyncTask<Integer, Void, Bitmap> {
        @Override
        protected void onPreExecute() {
            LoadingUtils.show(EditImageRotateActivity.this);
        }

        @Override
        protected Bitmap doInBackground(Integer... params) {
            int position = params[0];

            // The input is the currently shown bitmap, so a left tap after a right tap works on
            // the already rotated image.
            Bitmap bitmap = PhotoProcessing.transform(mBitmap, position);
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // Set on the UI thread; the bitmap it replaces is not recycled here.
            mBitmap = result;
            mImageView.setImageBitmap(mBitmap);
            
            LoadingUtils.dismiss();
        }
    }
}
