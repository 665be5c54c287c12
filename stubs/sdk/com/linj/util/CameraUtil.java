// Stand-in for the LinJ camera library (customised, never published to a registry; the camera is
// a device). Asks the system whether the device has a camera.
package com.linj.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class CameraUtil {

    public static boolean hasCamera(Context context) {
        PackageManager pm = context.getPackageManager();
        return pm.hasSystemFeature(PackageManager.FEATURE_CAMERA)
                || pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT);
    }
}
