// Stand-in for the LinJ camera library (customised, never published to a registry; the camera is
// a device). A preview of the device camera (android.hardware.Camera) that takes photos and
// records video segments with MediaRecorder. Where no camera can be opened, a photo ends with
// (null, null) and recording does not start, as on a device whose camera is busy or missing; a
// camera that hands back no image data gives a plain grey frame of the screen's size.
// Recorded segments are not joined: getRecordPath gives the last segment.
package com.linj.camera.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.widget.FrameLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class CameraContainer extends FrameLayout implements SurfaceHolder.Callback {

    public interface TakePictureListener {
        void onTakePictureEnd(Bitmap bm, String filePath);
    }

    private final CameraView cameraView;
    private Camera camera;
    private int cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    private CameraView.FlashMode flashMode = CameraView.FlashMode.OFF;
    private int mode;
    private MediaRecorder recorder;
    private String currentSegment;
    private final List<String> videoPaths = new ArrayList<String>();

    public CameraContainer(Context context) {
        this(context, null);
    }

    public CameraContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        cameraView = new CameraView(context);
        addView(cameraView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        cameraView.getHolder().addCallback(this);
    }

    /** 0 photo, 5 video. */
    public void setMode(int mode) {
        this.mode = mode;
    }

    private boolean openCamera() {
        if (camera != null) {
            return true;
        }
        try {
            camera = Camera.open(cameraId);
            if (camera == null) {
                return false;
            }
            camera.setPreviewDisplay(cameraView.getHolder());
            camera.startPreview();
            applyFlashMode();
            return true;
        } catch (Exception e) {
            releaseCamera();
            return false;
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            try {
                camera.stopPreview();
            } catch (Exception ignored) {
            }
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseRecorder();
        releaseCamera();
    }

    public void takePicture(final TakePictureListener listener) {
        if (!openCamera()) {
            listener.onTakePictureEnd(null, null);
            return;
        }
        try {
            camera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera cam) {
                    String path = newFile("IMG_", ".jpg");
                    Bitmap bitmap = data == null || data.length == 0 ? null
                            : BitmapFactory.decodeByteArray(data, 0, data.length);
                    boolean frame = bitmap == null;
                    if (frame) {
                        // a camera that hands back no image data (an emulated one): the shot is a
                        // plain grey frame of the screen's size, as the preview fills the screen
                        DisplayMetrics dm = getResources().getDisplayMetrics();
                        bitmap = Bitmap.createBitmap(dm.widthPixels, dm.heightPixels, Bitmap.Config.ARGB_8888);
                        bitmap.eraseColor(Color.GRAY);
                    }
                    if (path != null) {
                        try {
                            FileOutputStream out = new FileOutputStream(path);
                            if (frame) {
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                            } else {
                                out.write(data);
                            }
                            out.close();
                        } catch (IOException e) {
                            path = null;
                        }
                    }
                    try {
                        cam.startPreview();
                    } catch (Exception ignored) {
                    }
                    listener.onTakePictureEnd(bitmap, path);
                }
            });
        } catch (RuntimeException e) {
            listener.onTakePictureEnd(null, null);
        }
    }

    /** Starts a new video segment; false when the camera or the recorder can't start. */
    public boolean startRecord() {
        if (!openCamera()) {
            return false;
        }
        String path = newFile("VID_", ".mp4");
        if (path == null) {
            return false;
        }
        try {
            camera.unlock();
            recorder = new MediaRecorder();
            recorder.setCamera(camera);
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setProfile(CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_480P));
            // the recorder writes the clip into this file (an emulated one leaves it empty)
            new File(path).createNewFile();
            recorder.setOutputFile(path);
            recorder.setPreviewDisplay(cameraView.getHolder().getSurface());
            recorder.prepare();
            recorder.start();
            currentSegment = path;
            return true;
        } catch (Exception e) {
            releaseRecorder();
            return false;
        }
    }

    /** Ends the running segment and keeps it; the listener is not called for video. */
    public void stopRecord(TakePictureListener listener) {
        if (recorder == null) {
            return;
        }
        try {
            recorder.stop();
            if (currentSegment != null) {
                videoPaths.add(currentSegment);
            }
        } catch (RuntimeException e) {
            if (currentSegment != null) {
                new File(currentSegment).delete();
            }
        }
        currentSegment = null;
        releaseRecorder();
    }

    private void releaseRecorder() {
        if (recorder != null) {
            recorder.reset();
            recorder.release();
            recorder = null;
            if (camera != null) {
                try {
                    camera.lock();
                } catch (RuntimeException ignored) {
                }
            }
        }
    }

    public List<String> getVideoPaths() {
        return videoPaths;
    }

    /** The recorded video: the last segment, or null when nothing was recorded. */
    public String getRecordPath() {
        return videoPaths.isEmpty() ? null : videoPaths.get(videoPaths.size() - 1);
    }

    /** Forgets the recorded segments. */
    public void reset() {
        videoPaths.clear();
    }

    /** Switches between back and front camera; true when the camera now active has no flash. */
    public boolean switchCamera() {
        cameraId = cameraId == Camera.CameraInfo.CAMERA_FACING_BACK
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        releaseCamera();
        openCamera();
        return cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    public void setFlashMode(CameraView.FlashMode flashMode) {
        this.flashMode = flashMode;
        applyFlashMode();
    }

    public CameraView.FlashMode getFlashMode() {
        return flashMode;
    }

    private void applyFlashMode() {
        if (camera == null) {
            return;
        }
        try {
            Camera.Parameters p = camera.getParameters();
            List<String> modes = p.getSupportedFlashModes();
            String value;
            switch (flashMode) {
                case ON:
                    value = Camera.Parameters.FLASH_MODE_ON;
                    break;
                case AUTO:
                    value = Camera.Parameters.FLASH_MODE_AUTO;
                    break;
                case TORCH:
                    value = Camera.Parameters.FLASH_MODE_TORCH;
                    break;
                default:
                    value = Camera.Parameters.FLASH_MODE_OFF;
            }
            if (modes != null && modes.contains(value)) {
                p.setFlashMode(value);
                camera.setParameters(p);
            }
        } catch (RuntimeException ignored) {
        }
    }

    private String newFile(String prefix, String suffix) {
        File dir = getContext().getExternalCacheDir();
        if (dir == null) {
            dir = getContext().getCacheDir();
        }
        dir = new File(dir, "temp");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return new File(dir, prefix + System.currentTimeMillis() + suffix).getAbsolutePath();
    }
}
