/*
 * Shows the image whose path comes in the launching intent, decoded down to screen size and turned
 * upright by its EXIF rotation, and lets the user pick filters from a horizontal strip. Each pick
 * starts a background task that decodes the source file again, applies the chosen filter position,
 * then replays the stored edit actions in list order. The result is shown and kept in mTmpBitmap,
 * while mOriginalBitmap holds the latest raw decode. The save task writes mTmpBitmap to an edit
 * cache file and hands that path back to the caller as the activity result before finishing.
 */
package com.sytalio.image.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import com.gm.ui.base.BaseActivity;
import com.sytalio.image.EditImageFilter;
import com.sytalio.image.R;
import com.gm.image.utils.BitmapDecoder;
import com.gm.image.utils.ExifUtils;
import com.gm.image.utils.PhotoProcessing;
import com.sytalio.lib.log.GMLog;
import com.gm.b.util.FileUtil;
import com.gm.lib.utils.LoadingUtils;
import com.gm.lib.utils.ToastUtil;
import com.sytalio.lib.utils.SytalioFileUtil;

import java.util.ArrayList;

/**
 * 图片编辑画面
 * 
 */
public class EditImageFilterActivity extends BaseActivity {
    public static final String TAG = "EditImageFilterActivity";

    public static final String KEY_IMAGE_PATH        = "KEY_IMAGE_PATH";
    public static final String KEY_RESULT_IMIAGE_PATH = "KEY_RESULT_IMIAGE_PATH";

    private ImageView          mImageView;

    /**
     * Latest decode of the source file; loadPhoto replaces it each time a filter is run.
     */
    private Bitmap             mOriginalBitmap;
    /**
     * Bitmap on screen and the one the save task writes; right after onCreate it is the same
     * object as mOriginalBitmap, later it is the filter output.
     */
    private Bitmap             mTmpBitmap;
    private String             mImagePath    = "";

    /**
     * Position of the last filter tapped, set before its task starts.
     */
    private int                mCurrentFilter = 0;

    /**
     * Edit action codes passed one by one to PhotoProcessing.transform on top of every filtered
     * result, first entry first.
     */
    private ArrayList<Integer> mEditActions  = new ArrayList<Integer>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GMLog.i(TAG, "onCreate");
        setContentView(R.layout.edit_image_filter_layout);

        mImageView = (ImageView) findViewById(R.id.edit_image_rotate_layout_imageview);

        initTitle();
        initFilter();

        // getStringExtra returns null when the extra is missing; the existence check below decides
        // whether anything is loaded.
        mImagePath = getIntent().getStringExtra(KEY_IMAGE_PATH);
        if (FileUtil.fileExists(mImagePath)) {
            loadPhoto(mImagePath);
            // Aliasing the two fields makes the first filter run skip recycling this bitmap,
            // because it is still shown in the view.
            mTmpBitmap = mOriginalBitmap;
            mImageView.setImageBitmap(mOriginalBitmap);
        } else {
            ToastUtil.showToastRes(R.string.file_not_exists);
        }
    }

    private void initTitle() {
    }

    void initFilter() {
        HorizontalScrollView filterLayout = (HorizontalScrollView) findViewById(R.id.edit_image_gallery_filter);
        EditImageFilter.FilterAdapter filterAdapter = new EditImageFilter.FilterAdapter(this);
        // 添加滤镜点击响应
        filterAdapter.setOnMyClickListener(new EditImageFilter.OnMyClickListener() {
            @Override
            public void onMyClick(View v, int position) {
                // A fresh task is built on each tap because an AsyncTask instance can be executed
                // only once.
                FilterTask sFilterTask = new FilterTask();
                mCurrentFilter = position;
                sFilterTask.execute(position);
            }
        });
        filterLayout.addView(filterAdapter.initView());
    }

    /**
     * Decodes the file sampled to the screen's width and height, makes the bitmap mutable if
     * needed, then rotates it by the EXIF angle, leaving the result in mOriginalBitmap.
     */
    private void loadPhoto(String path) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

        // Each filter reloads from disk, so the previous decode is freed before being replaced,
        // unless it is still the bitmap shown and held for saving.
        if (mOriginalBitmap != null && mOriginalBitmap != mTmpBitmap) {
            mOriginalBitmap.recycle();
        }
        // 获取图片的适当采样率,缩小图片高宽至屏幕宽高.
        mOriginalBitmap = BitmapDecoder.decodeSampled(path, displayMetrics.widthPixels, displayMetrics.heightPixels);
        // 如果该图片不可修改, 则转为可修改的位图
        if (mOriginalBitmap != null && !mOriginalBitmap.isMutable()) {
            mOriginalBitmap = PhotoProcessing.toMutable(mOriginalBitmap);
        }

        int angle = ExifUtils.getRotation(path);
        mOriginalBitmap = PhotoProcessing.rotate(mOriginalBitmap, angle);// 根据exif
                                                                         // info旋转照片
    }

    private void saveImage() {
        new SaveImageTask().execute();
    }

    private class SaveImageTask extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            LoadingUtils.show(EditImageFilterActivity.this);
        }

        @Override
        protected String doInBackground(Void... params) {
            String tmpImgPath = SytalioFileUtil.getEditImageCacheFile();
            SytalioFileUtil.writeBitmapToFile(mTmpBitmap, tmpImgPath);
            return tmpImgPath;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            LoadingUtils.dismiss();
            // References are dropped only after the file was written and its path received.
            mOriginalBitmap = null;
            mTmpBitmap = null;

            Intent data = new Intent();
            data.putExtra(KEY_RESULT_IMIAGE_PATH, result);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    private class FilterTask extends AsyncTask<Integer, Void, Bitmap> {
        @Override
        protected void onPreExecute() {
            LoadingUtils.show(EditImageFilterActivity.this);
        }

        @Override
        protected Bitmap doInBackground(Integer... params) {
            int position = params[0];

            // Runs on the worker thread; decoding anew gives each filter an unfiltered source, so
            // picking filter 3 after filter 1 does not stack them.
            loadPhoto(mImagePath);

            // The strip position is passed straight through as the filter id, so tapping the third
            // entry applies filter 2.
            Bitmap bitmap = PhotoProcessing.applyFilter(mOriginalBitmap, position);

            for (Integer editAction : mEditActions) {
                bitmap = PhotoProcessing.transform(bitmap, editAction);
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // Runs on the UI thread; the previous mTmpBitmap is replaced here without being
            // recycled.
            mTmpBitmap = result;
            mImageView.setImageBitmap(mTmpBitmap);
            LoadingUtils.dismiss();
        }
    }
}
