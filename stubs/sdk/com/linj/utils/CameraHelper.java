// Stand-in for the LinJ camera library (customised, never published to a registry; the camera is
// a device). Facts about the device's cameras.
package com.linj.utils;

import android.content.pm.PackageManager;
import android.hardware.Camera;

@SuppressWarnings("deprecation")
public class CameraHelper {

    /** True when the device has more than one camera. */
    public static boolean canSwitchCamera() {
        try {
            return Camera.getNumberOfCameras() > 1;
        } catch (RuntimeException e) {
            return false;
        }
    }

    public static boolean hasFlash(PackageManager pm) {
        return pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }
}
