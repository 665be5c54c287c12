package com.gm.image.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;

import com.gm.b.util.FileUtil;
import com.gm.b.util.Logger;
import com.gm.image.ImageUtils;
import com.gm.image.R;
import com.gm.image.utils.ExifUtils;
import com.gm.lib.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * "Take a photo or pick one from the gallery": a dialog over the system camera and gallery. The
 * hosting Activity forwards its onActivityResult here; the chosen picture's file path goes to the
 * listener (camera shots turned upright by their EXIF tag, gallery picks compressed).
 */
public class ImagePicker {

    /** Request codes the host must pass through unchanged. */
    public static final int REQUEST_CODE_GALLERY = 21;
    public static final int REQUEST_CODE_CAMERA = 22;
    public static final int REQUEST_CODE_EDIT = 23;

    /**
     * When true, gallery and camera pictures go through EditImageActivity before the listener is
     * called (ChoosePictureDialog's switch; no screen turns it on).
     */
    private boolean FLAG_EDIT_IMAGE = false;

    private final Context context;
    /** Where the camera writes the current shot (also kept in preferences across recreation). */
    private String cameraFilePath;
    private static final String PREFS_NAME = "image_picker";
    private static final String KEY_CAMERA_FILE_PATH = "camera_file_path";
    private OnImagePickedListener onImagePickedListener;
    private OnPictureChosenListener onPictureChosenListener;

    /** The context must be an Activity: the camera and gallery are started for a result. */
    public ImagePicker(Context context) {
        this.context = context;
    }

    /** Shows the choice: 0 camera, 1 gallery (R.array.choose_picture). */
    public void show() {
        new AlertDialog.Builder(context)
                .setTitle(R.string.choose_picture_title)
                .setItems(R.array.choose_picture, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            openCamera();
                        } else if (which == 1) {
                            openGallery();
                        }
                    }
                }).create().show();
    }

    /** Starts the system camera writing to a new cache file. */
    public void openCamera() {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            cameraFilePath = FileUtil.createImageFilePath();
            prefs().edit().putString(KEY_CAMERA_FILE_PATH, cameraFilePath).commit();
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraFilePath)));
            ((Activity) context).startActivityForResult(intent, REQUEST_CODE_CAMERA);
        } catch (Exception e) {
            Logger.error("openCamera %s", e.getMessage());
            ToastUtil.show("无法启动相机");
        }
    }

    /** Starts the system gallery for one image. */
    public void openGallery() {
        try {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            ((Activity) context).startActivityForResult(intent, REQUEST_CODE_GALLERY);
        } catch (Exception e) {
            Logger.error("openGallery %s", e.getMessage());
            ToastUtil.show("无法启动图库");
        }
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        onActivityResult(requestCode, resultCode, data);
    }

    /** Only RESULT_OK of this picker's request codes is handled; anything else is ignored. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CODE_GALLERY && data != null && data.getData() != null) {
            String path = queryPath(data.getData());
            Logger.info("picked picture %s", path);
            if (path == null || !ImageUtils.isValidImage(path)) {
                ToastUtil.show("图片选择失败，请重试!");
                return;
            }
            if (FLAG_EDIT_IMAGE) {
                edit(path);
            } else {
                deliver(ImageUtils.compressToFile(path));
            }
        } else if (requestCode == REQUEST_CODE_CAMERA) {
            if (cameraFilePath == null) {
                cameraFilePath = prefs().getString(KEY_CAMERA_FILE_PATH, null);
            }
            if (cameraFilePath == null || !FileUtil.fileExists(cameraFilePath)) {
                ToastUtil.show("图片选择失败，请重试!");
                return;
            }
            int degree = ExifUtils.getRotation(cameraFilePath);
            if (degree != 0) {
                Bitmap bitmap = ImageUtils.decodeScaled(cameraFilePath);
                if (bitmap == null) {
                    return;
                }
                Matrix matrix = new Matrix();
                matrix.setRotate(degree);
                saveBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true),
                        cameraFilePath);
            }
            if (FLAG_EDIT_IMAGE) {
                edit(cameraFilePath);
            } else {
                deliver(cameraFilePath);
            }
        } else if (requestCode == REQUEST_CODE_EDIT && data != null) {
            String path = data.getStringExtra("KEY_RESULT_IMIAGE_PATH");
            if (path == null) {
                ToastUtil.show("图片选择失败，请重试!");
            } else {
                deliver(path);
            }
        }
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private void edit(String path) {
        Intent intent = new Intent(context, EditImageActivity.class);
        intent.putExtra("KEY_IMAGE_PATH", path);
        ((Activity) context).startActivityForResult(intent, REQUEST_CODE_EDIT);
    }

    private String queryPath(Uri uri) {
        String path = uri.getPath();
        String[] columns = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, columns, null, null, null);
        if (cursor != null) {
            try {
                int index = cursor.getColumnIndex(columns[0]);
                if (cursor.moveToFirst() && index >= 0) {
                    String data = cursor.getString(index);
                    if (data != null) {
                        path = data;
                    }
                }
            } finally {
                cursor.close();
            }
        }
        return path;
    }

    /** Writes the bitmap over the file as a JPEG (no EXIF, so it is not turned again). */
    private static void saveBitmap(Bitmap bitmap, String path) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (IOException e) {
            Logger.error("saveBitmap %s", e.getMessage());
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private void deliver(String path) {
        if (onImagePickedListener != null) {
            onImagePickedListener.onImagePicked(path);
        }
        if (onPictureChosenListener != null) {
            onPictureChosenListener.onChoosePictureResult(path);
        }
    }

    public void setOnImagePickedListener(OnImagePickedListener listener) {
        this.onImagePickedListener = listener;
    }

    public void setOnPictureChosenListener(OnPictureChosenListener listener) {
        this.onPictureChosenListener = listener;
    }

    public interface OnImagePickedListener {
        void onImagePicked(String path);
    }

    public interface OnPictureChosenListener {
        void onChoosePictureResult(String path);
    }
}
