/* Stand-in for the face detection SDK, not served here: only the members this app calls. */
package com.baidu.idl.face.platform;

import android.graphics.Rect;
import android.os.SystemClock;
import android.util.Base64;

import java.util.HashMap;
import java.util.List;

/**
 * The detector, standing for the SDK's engine: a frame that is a JPEG image counts as a face and
 * is reported with OK as "bestImage0" (Base64, NO_WRAP); when no such frame has come within
 * TIMEOUT_MS of the first frame, it reports Error_DetectTimeout. Each run reports once.
 */
class FaceImageStrategy implements ILivenessStrategy, IDetectStrategy {

    static final long TIMEOUT_MS = 10000;

    private ILivenessStrategyCallback livenessCallback;
    private IDetectStrategyCallback detectCallback;
    private long startTime = -1;
    private boolean reported = false;

    /**
     * Frames are taken whole, so their rotation does not matter here.
     */
    @Override
    public void setPreviewDegree(int degree) {
    }

    /**
     * This detector gives no voice prompts.
     */
    @Override
    public void setLivenessStrategySoundEnable(boolean flag) {
    }

    @Override
    public void setLivenessStrategyConfig(List<String> livenessList, Rect previewRect, Rect detectRect,
                                          ILivenessStrategyCallback callback) {
        livenessCallback = callback;
    }

    @Override
    public void setDetectStrategyConfig(IDetectStrategyCallback callback) {
        detectCallback = callback;
    }

    @Override
    public void livenessStrategy(byte[] imageData) {
        process(imageData);
    }

    @Override
    public void detectStrategy(byte[] imageData) {
        process(imageData);
    }

    @Override
    public void reset() {
        startTime = -1;
        reported = false;
    }

    private void process(byte[] imageData) {
        if (reported) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (startTime < 0) {
            startTime = now;
        }
        HashMap<String, String> base64ImageMap = new HashMap<>();
        if (isJpeg(imageData)) {
            base64ImageMap.put("bestImage0", Base64.encodeToString(imageData, Base64.NO_WRAP));
            report(FaceStatusEnum.OK, "采集成功", base64ImageMap);
        } else if (now - startTime >= TIMEOUT_MS) {
            report(FaceStatusEnum.Error_DetectTimeout, "检测超时", base64ImageMap);
        }
    }

    private void report(FaceStatusEnum status, String message, HashMap<String, String> base64ImageMap) {
        // Marked first: the callback may reset this strategy for a new run.
        reported = true;
        if (livenessCallback != null) {
            livenessCallback.onLivenessCompletion(status, message, base64ImageMap);
        }
        if (detectCallback != null) {
            detectCallback.onDetectCompletion(status, message, base64ImageMap);
        }
    }

    private static boolean isJpeg(byte[] data) {
        return data != null && data.length > 2 && (data[0] & 0xff) == 0xff && (data[1] & 0xff) == 0xd8;
    }
}
