/*
 * Offers camera or gallery through a dialog and turns the chosen photo into a file path for a
 * listener. The host Activity must pass its own onActivityResult calls through to this object, and
 * mContext must be that Activity because each launch casts it. A camera capture writes to a fresh
 * cache path kept in mSaveCameraFile between startCamera and the result. That file is then decoded
 * scaled, rotated by its EXIF angle and rewritten in place. When FLAG_EDIT_IMAGE is true, either
 * source is first routed through EditImageActivity, and its returned path is what reaches the
 * listener.
 */
package com.sytalio.image.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import com.gm.b.util.Logger;
import com.gm.image.ImageUtils;
import com.sytalio.image.R;
import com.gm.lib.utils.ToastUtil;
import com.sytalio.lib.utils.SytalioFileUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 选择图片对话框, 调用系统相机和相册
 * 如果flag_edit_image 设为true, 走编辑图片界面
 */
public class ChoosePictureDialog {

    public static final String TAG = "ChoosePictureDialog";

    /**
     * The three codes must differ from each other, and from the host's own request codes, because
     * onActivityResult dispatches on them alone.
     */
    public static final int RequestCodeChosePicture = 21;
    public static final int RequestCodeChoseCamera = 22;
    public static final int RequestCodeEditImage = 23;

    private boolean FLAG_EDIT_IMAGE = false;

    /**
     * 拍照后保存图片的路径
     */
    private String mSaveCameraFile;
    private Context mContext;
    private OnChoosePictureListener mOnChoosePictureListener;

    public ChoosePictureDialog(Context context) {
        mContext = context;
    }

    /**
     * 打开对话框
     */
    public void showDialog() {
        new AlertDialog.Builder(mContext)
                .setTitle("请选择照片")
                .setItems(R.array.choose_picture,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface arg0, int which) {

                                // which is the tapped row of R.array.choose_picture, so that
                                // array's first entry must be the camera and its second the
                                // gallery.
                                switch (which) {
                                case 0:
                                    // 启动系统相机
                                    startCamera(RequestCodeChoseCamera);
                                    break;

                                case 1:
                                    // 启动系统相册
                                    startPicture(RequestCodeChosePicture);
                                    break;

                                default:
                                    break;
                                }
                            }
                        }).create().show();
    }

    /**
     * 回调函数 3种回调状态, 相册, 相机, 编辑图片
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        String picturePath;
        if (resultCode == Activity.RESULT_OK) {
            // system picture
            if (requestCode == RequestCodeChosePicture && data != null
                    && null != data.getData()) {
                Uri selectedImage = data.getData();
                Logger.d("onActivityResult %s", selectedImage);

                // The MediaStore DATA column gives a file path, which ImageUtils and
                // EditImageActivity take instead of a Uri.
                String[] filePathColumn = { MediaStore.Images.Media.DATA };
                // The query can return null, which is handled below.
                Cursor cursor = mContext.getContentResolver().query(
                        selectedImage, filePathColumn, null, null, null);

                // fall back to the uri path when the content resolver has no cursor
                picturePath = selectedImage.getPath();
                if (cursor != null) {
                    try {
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        // An empty cursor or a provider without the DATA column (index -1) leaves
                        // the Uri path from above in place.
                        if (cursor.moveToFirst() && columnIndex >= 0) {
                            picturePath = cursor.getString(columnIndex);
                        }
                    } finally {
                        cursor.close();
                    }
                }

                Logger.i("chose picture path %s", picturePath);
                // With editing on, the editor gets the original gallery path; otherwise the
                // listener gets the path that ImageUtils.compressToFile returns, not the original
                // file.
                if (FLAG_EDIT_IMAGE) {
                    Intent intent = new Intent(mContext, EditImageActivity.class);
                    intent.putExtra(EditImageActivity.KEY_IMAGE_PATH, picturePath);
                    ((Activity) mContext).startActivityForResult(intent, RequestCodeEditImage);
                } else if (mOnChoosePictureListener != null) {
                    mOnChoosePictureListener.onChoosePictureResult(ImageUtils.compressToFile(picturePath));
                }
            } else if (requestCode == RequestCodeChoseCamera) {

                // Null when startCamera never ran on this instance, since only startCamera sets
                // this field.
                picturePath = mSaveCameraFile;

                if (picturePath == null) {
                    ToastUtil.showToast("图片选择失败，请重试!");
                } else {
                    // rotate picture
                    int degree = readPictureDegree(picturePath);
                    Matrix matrix = new Matrix();
                    matrix.setRotate(degree);
                    Bitmap bitMap = ImageUtils.decodeScaled(picturePath);
                    if (null == bitMap) {
                        // An undecodable capture ends the flow silently: neither a toast nor the
                        // listener is called.
                        return;
                    }
                    Bitmap newBitmap = Bitmap.createBitmap(bitMap, 0, 0, bitMap.getWidth(), bitMap.getHeight(), matrix, true);
                    // Overwrites the capture file with the upright, scaled copy, so both branches
                    // below hand out the same path, now pointing at the rotated image.
                    saveRotateBitmap(newBitmap);

                    Logger.i("chose picture path %s", picturePath);
                    if (FLAG_EDIT_IMAGE) {
                        Intent intent = new Intent(mContext, EditImageActivity.class);
                        intent.putExtra(EditImageActivity.KEY_IMAGE_PATH, picturePath);
                        ((Activity) mContext).startActivityForResult(intent, RequestCodeEditImage);
                    } else if (mOnChoosePictureListener != null) {
                        mOnChoosePictureListener.onChoosePictureResult(mSaveCameraFile);
                    }
                }
            } else if (requestCode == RequestCodeEditImage && data != null
                    && null != data.getData()) {
                // edit image from picture or camera
                picturePath = data.getStringExtra(EditImageActivity.KEY_RESULT_IMIAGE_PATH);

                if (picturePath == null) {
                    ToastUtil.showToast("图片选择失败，请重试!");
                } else if (mOnChoosePictureListener != null) {
                    mOnChoosePictureListener.onChoosePictureResult(picturePath);
                }
            }
        }
    }

    /**
     * Writes the bitmap as quality-100 JPEG over mSaveCameraFile, deleting any existing file
     * first. I/O errors are only printed, not thrown, so the caller goes on as if the write
     * succeeded.
     */
    public void saveRotateBitmap(Bitmap mBitmap) {
        File file = new File(mSaveCameraFile);

        try {
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
        try {
            fOut.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            fOut.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * read bitmap degree
     * 
     * @param pictureFilePath for bitmap
     * @return bitmap degree
     */
    public static int readPictureDegree(String pictureFilePath) {
        // Any orientation other than the three rotations, including flipped values, and any read
        // error all yield 0, meaning no rotation.
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(pictureFilePath);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                degree = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                degree = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                degree = 270;
                break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * 启动系统相机
     */
    public void startCamera() {
        this.startCamera(RequestCodeChoseCamera);
    }

    /**
     * A new cache path is generated for every capture and passed as EXTRA_OUTPUT so the camera
     * writes the full photo there. Any exception, such as a missing camera app, becomes a toast
     * instead of a crash.
     */
    private void startCamera(int requestCode) {
        try {
            Intent capIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            mSaveCameraFile = SytalioFileUtil.getEditImageCacheFile();
            capIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mSaveCameraFile)));
            ((Activity) mContext).startActivityForResult(capIntent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast("无法启动相机");
        }
    }

    /**
     * 打开系统相册
     * 
     * @param requestCode 请求码
     */
    private void startPicture(int requestCode) {
        try {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            ((Activity) mContext).startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast("无法启动图库");
        }
    }

    public void setOnChoosePictureListener(
            OnChoosePictureListener onChoosePictureListener) {
        this.mOnChoosePictureListener = onChoosePictureListener;
    }

    public interface OnChoosePictureListener {
        public void onChoosePictureResult(String path);
    }
}
