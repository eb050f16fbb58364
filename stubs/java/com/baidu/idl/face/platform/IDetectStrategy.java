/* Stand-in for the face detection SDK, not served here: only the members this app calls. */
package com.baidu.idl.face.platform;

/**
 * Face detection fed with camera frames; it reports once through its callback, and again only
 * after reset().
 */
public interface IDetectStrategy {

    void setDetectStrategyConfig(IDetectStrategyCallback callback);

    void detectStrategy(byte[] imageData);

    void reset();
}
