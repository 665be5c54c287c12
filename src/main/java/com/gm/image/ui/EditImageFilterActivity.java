/*
 * Filter screen: shows the image from KEY_IMAGE_PATH, decoded through BitmapDecoder and rotated by
 * the angle ExifUtils reports, with a strip of filter thumbnails from FilterMenu below it. Picking
 * a filter runs FilterTask, which reloads the image from disk, applies the chosen filter, replays
 * the transforms in appliedFilters and shows the result as filteredBitmap. Filters therefore
 * replace one another instead of stacking. Saving hands filteredBitmap, which is the unfiltered
 * image until a filter finishes, to SaveImageTask.
 */
package com.gm.image.ui;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gm.image.FilterMenu;
import com.gm.image.R;
import com.gm.image.utils.BitmapDecoder;
import com.gm.image.utils.ExifUtils;
import com.gm.image.utils.PhotoProcessing;
import com.gm.b.util.FileUtil;
import com.gm.lib.utils.LoadingUtils;
import com.gm.lib.utils.ToastUtil;
import com.gm.ui.base.BaseActivity;

import java.util.ArrayList;

public class EditImageFilterActivity extends BaseActivity {

    private ImageView imageView;

    private String imagePath = "";

    /**
     * Fresh decode of the file, rebuilt by every loadBitmap call; each filter starts from it,
     * never from filteredBitmap.
     */
    private Bitmap originalBitmap;

    /**
     * What is shown and saved; it is the same object as originalBitmap until the first filter
     * finishes.
     */
    private Bitmap filteredBitmap;

    private int selectedFilter = 0;

    /**
     * Transform ids passed to PhotoProcessing.transform, in order, after each filter is applied.
     */
    private ArrayList<Integer> appliedFilters = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.edit_image_filter_layout);
        imageView = (ImageView) findViewById(R.id.edit_image_rotate_layout_imageview);

        initViews3();
        setupFilterGallery();

        imagePath = getIntent().getStringExtra("KEY_IMAGE_PATH");
        if (FileUtil.fileExists(imagePath)) {
            loadBitmap(imagePath);
            // Sharing one object lets saving work before any filter is chosen, and keeps
            // loadBitmap from recycling the bitmap on screen.
            filteredBitmap = originalBitmap;
            imageView.setImageBitmap(originalBitmap);
        } else {
            ToastUtil.show(R.string.file_not_exists);
        }
    }

    private void initViews3() {
        SaveImageTask.setupTitleBar(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SaveImageTask(EditImageFilterActivity.this).execute(filteredBitmap);
            }
        });
    }

    void setupFilterGallery() {
        HorizontalScrollView scrollView = (HorizontalScrollView) findViewById(R.id.edit_image_gallery_filter);
        FilterMenu.FilterAdapter filterAdapter = new FilterMenu.FilterAdapter(this);
        filterAdapter.setOnFilterClickListener(new FilterMenu.OnFilterClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                FilterTask task = new FilterTask();
                // Each click starts its own task, and the filter index travels as the task's only
                // parameter.
                selectedFilter = position;
                task.execute(position);
            }
        });
        LinearLayout layout = filterAdapter.createLayout();
        scrollView.addView(layout);
    }

    private void loadBitmap(String filePath) {
        DisplayMetrics dm = getResources().getDisplayMetrics();

        // The previous decode is recycled before it is replaced, unless it is still the shown
        // image, so repeated loads do not keep two full bitmaps alive.
        if (originalBitmap != null && originalBitmap != filteredBitmap) {
            originalBitmap.recycle();
        }

        // Decoded with the screen's pixel size as the target, copied to a mutable bitmap when the
        // decoder returns an immutable one, then rotated by the angle ExifUtils reports for the
        // file.
        originalBitmap = BitmapDecoder.decodeSampled(filePath, dm.widthPixels, dm.heightPixels);
        if (originalBitmap != null && !originalBitmap.isMutable()) {
            originalBitmap = PhotoProcessing.toMutable(originalBitmap);
        }

        int rotation = ExifUtils.getRotation(filePath);
        originalBitmap = PhotoProcessing.rotate(originalBitmap, rotation);
    }

    private class FilterTask extends AsyncTask<Integer, Integer, Bitmap> {
        @Override
        protected void onPreExecute() {
            LoadingUtils.show(EditImageFilterActivity.this);
        }

        @Override
        protected Bitmap doInBackground(Integer... params) {
            return applyFilter(params);
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            showResult(result);
        }

        protected Bitmap applyFilter(Integer... params) {
            int filterIndex = params[0];

            // Reloading from imagePath before every filter is what keeps filters from stacking on
            // the previous result; this runs on the background thread.
            loadBitmap(imagePath);
            Bitmap bitmap = PhotoProcessing.applyFilter(originalBitmap, filterIndex);

            for (Integer filter : appliedFilters) {
                bitmap = PhotoProcessing.transform(bitmap, filter);
            }

            return bitmap;
        }

        protected void showResult(Bitmap result) {
            // Runs on the UI thread, so the view swap and the dismissal of the loading indicator
            // happen once the work is done.
            filteredBitmap = result;
            imageView.setImageBitmap(filteredBitmap);
            LoadingUtils.dismiss();
        }
    }
}
