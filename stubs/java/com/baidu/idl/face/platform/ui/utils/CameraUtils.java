/* Stand-in for the face detection SDK, not served here: only the members this app calls. */
package com.baidu.idl.face.platform.ui.utils;

import android.hardware.Camera;

/**
 * Camera helpers for the face screens.
 */
public class CameraUtils {

    public static void releaseCamera(Camera camera) {
        if (camera != null) {
            camera.release();
        }
    }
}
