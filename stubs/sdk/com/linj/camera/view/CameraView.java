// Stand-in for the LinJ camera library (customised, never published to a registry; the camera is
// a device). The preview surface of CameraContainer and the flash modes it offers.
package com.linj.camera.view;

import android.content.Context;
import android.view.SurfaceView;

public class CameraView extends SurfaceView {

    public enum FlashMode {
        ON, OFF, AUTO, TORCH
    }

    public CameraView(Context context) {
        super(context);
    }
}
