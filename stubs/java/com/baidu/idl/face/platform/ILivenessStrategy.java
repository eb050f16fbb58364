/* Stand-in for the face detection SDK, not served here: only the members this app calls. */
package com.baidu.idl.face.platform;

import android.graphics.Rect;

import java.util.List;

/**
 * Liveness check fed with camera frames; it reports once through its callback, and again only
 * after reset().
 */
public interface ILivenessStrategy {

    void setPreviewDegree(int degree);

    void setLivenessStrategySoundEnable(boolean flag);

    void setLivenessStrategyConfig(List<String> livenessList, Rect previewRect, Rect detectRect,
                                   ILivenessStrategyCallback callback);

    void livenessStrategy(byte[] imageData);

    void reset();
}
