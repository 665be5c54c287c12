/*
 * Hub screen of the image editor: it loads the image named by the KEY_IMAGE_PATH extra, shows it,
 * and opens the rotate, crop and filter screens on resultPath. Each sub-editor returns its output
 * path under KEY_RESULT_IMIAGE_PATH, and that path becomes the new resultPath. Edits therefore
 * chain: every screen starts from the last result rather than from the original file.
 */
package com.gm.image.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.gm.image.ImageUtils;
import com.gm.image.R;
import com.gm.ui.base.BaseActivity;

public class EditImageActivity extends BaseActivity implements View.OnClickListener {
    private ImageView imageView;
    /**
     * Path the next sub-editor opens and the save action returns; empty until loadImage succeeds.
     */
    private String imagePath = "";
    private String resultPath = "";

    private Bitmap bitmap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.edit_image_layout);

        // The views must be looked up before loadImage runs, because showBitmap writes into
        // imageView.
        init();
        initViews2();

        loadImage();
    }

    private void init() {
        SaveImageTask.setupTitleBar(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveImage();
            }
        });
    }

    /** The edits so far are in the file at resultPath: it goes back to the screen that opened the editor. */
    private void saveImage() {
        SaveImageTask.returnPath(this, resultPath);
    }

    private void initViews2() {
        imageView = (ImageView) findViewById(R.id.edit_image_layout_imageview);

        findViewById(R.id.edit_image_layout_rotate).setOnClickListener(this);
        findViewById(R.id.edit_image_layout_crop).setOnClickListener(this);
        findViewById(R.id.edit_image_layout_filter).setOnClickListener(this);
    }

    private void loadImage() {
        Intent intent = getIntent();
        imagePath = intent.getStringExtra("KEY_IMAGE_PATH");

        // A valid image is first re-encoded as a downsampled JPEG copy, and that copy, not the
        // caller's file, is what every later edit starts from.
        if (ImageUtils.isValidImage(imagePath)) {
            imagePath = ImageUtils.compressToFile(imagePath);

            resultPath = imagePath;

            showBitmap(imagePath);
        } else {
            // A missing or undecodable file ends the screen at once.
            Toast.makeText(this, "没有找到图片", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void showBitmap(String path) {
        try {
            bitmap = BitmapFactory.decodeFile(path);
            // A path that yields no bitmap leaves the previous image on screen.
            if (bitmap == null) {
                Toast.makeText(this, "图片加载失败", Toast.LENGTH_SHORT).show();
            } else {
                imageView.setImageBitmap(bitmap);
            }
        } catch (Exception e) {
            Toast.makeText(this, "图片加载失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request codes 1, 2 and 3 match the rotate, crop and filter launches in onClick; each
        // returned path replaces resultPath even when it can't be shown.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                resultPath = data.getStringExtra("KEY_RESULT_IMIAGE_PATH");
                showBitmap(resultPath);
            } else if (requestCode == 2) {
                resultPath = data.getStringExtra("KEY_RESULT_IMIAGE_PATH");
                showBitmap(resultPath);
            } else if (requestCode == 3) {
                resultPath = data.getStringExtra("KEY_RESULT_IMIAGE_PATH");
                showBitmap(resultPath);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        Intent intent;
        if (id == R.id.edit_image_layout_rotate) {
            intent = new Intent(this, EditImageRotateActivity.class);
            // Each editor receives the current result, not the original, so a crop after a rotate
            // works on the rotated image.
            intent.putExtra("KEY_IMAGE_PATH", resultPath);
            startActivityForResult(intent, 1);
        } else if (id == R.id.edit_image_layout_crop) {
            intent = new Intent(this, EditImageCropActivity.class);
            intent.putExtra("KEY_IMAGE_PATH", resultPath);
            startActivityForResult(intent, 2);
        } else if (id == R.id.edit_image_layout_filter) {
            intent = new Intent(this, EditImageFilterActivity.class);
            intent.putExtra("KEY_IMAGE_PATH", resultPath);
            startActivityForResult(intent, 3);
        }
    }
}
