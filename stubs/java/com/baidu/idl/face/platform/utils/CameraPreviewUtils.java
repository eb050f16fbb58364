/* Stand-in for the face detection SDK, not served here: only the members this app calls. */
package com.baidu.idl.face.platform.utils;

import android.graphics.Point;
import android.hardware.Camera;

import java.util.List;

/**
 * Picks a preview size for a camera.
 */
public class CameraPreviewUtils {

    /**
     * Of the camera's preview sizes, the one whose long/short side ratio is nearest the target's,
     * and of those the one nearest the target in pixel count. With no list, the current size.
     */
    public static Point getBestPreview(Camera.Parameters parameters, Point screenResolution) {
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        Camera.Size best = parameters.getPreviewSize();
        if (sizes != null && !sizes.isEmpty()) {
            float targetRatio = ratio(screenResolution.x, screenResolution.y);
            long targetPixels = (long) screenResolution.x * screenResolution.y;
            float bestRatioDiff = Float.MAX_VALUE;
            long bestPixelDiff = Long.MAX_VALUE;
            for (Camera.Size size : sizes) {
                float ratioDiff = Math.abs(ratio(size.width, size.height) - targetRatio);
                long pixelDiff = Math.abs((long) size.width * size.height - targetPixels);
                if (ratioDiff < bestRatioDiff - 0.01f
                        || (Math.abs(ratioDiff - bestRatioDiff) <= 0.01f && pixelDiff < bestPixelDiff)) {
                    best = size;
                    bestRatioDiff = ratioDiff;
                    bestPixelDiff = pixelDiff;
                }
            }
        }
        return new Point(best.width, best.height);
    }

    private static float ratio(int a, int b) {
        return a > b ? (float) a / b : (float) b / a;
    }
}
