/*
 * Crop screen: decodes the image at KEY_IMAGE_PATH into a CropImageView and, when the listener
 * given to SaveImageTask.setupTitleBar fires, passes the cropped region to a new SaveImageTask.
 */
package com.gm.image.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.edmodo.cropper.CropImageView;
import com.gm.image.R;
import com.gm.ui.base.BaseActivity;

public class EditImageCropActivity extends BaseActivity {
    private CropImageView cropView;
    private Bitmap bitmap;
    private String imagePath = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.crop_image);
        cropView = (CropImageView) findViewById(R.id.CropImageView);

        Intent intent = getIntent();
        // With KEY_IS_SQUARE set, the crop frame is locked to a 1:1 ratio; otherwise the view
        // keeps its own default.
        if (intent.getBooleanExtra("KEY_IS_SQUARE", false)) {
            cropView.setFixedAspectRatio(true);
            cropView.setAspectRatio(100, 100);
        }

        init();
        loadImage();
    }

    private void init() {
        SaveImageTask.setupTitleBar(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The crop is read at click time, so it reflects the frame as the user left it.
                new SaveImageTask(EditImageCropActivity.this).execute(cropView.getCroppedImage());
            }
        });
    }

    private void loadImage() {
        Intent intent = getIntent();
        imagePath = intent.getStringExtra("KEY_IMAGE_PATH");

        try {
            // Unlike the rotate and filter screens, this decode is not downsampled, and a path
            // that decodes to nothing closes the screen after a toast.
            bitmap = BitmapFactory.decodeFile(imagePath);
            if (bitmap == null) {
                Toast.makeText(this, "没有找到图片", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                cropView.setImageBitmap(bitmap);
            }
        } catch (Exception e) {
            Toast.makeText(this, "没有找到图片", Toast.LENGTH_SHORT).show();
            finish();
        }
    }
}
