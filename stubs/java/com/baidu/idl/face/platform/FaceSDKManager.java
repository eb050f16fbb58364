/* Stand-in for the face detection SDK, not served here: only the members this app calls. */
package com.baidu.idl.face.platform;

/**
 * Holds the shared FaceConfig and hands out a new strategy for each detection run.
 */
public class FaceSDKManager {

    private static FaceSDKManager instance;

    private final FaceConfig faceConfig = new FaceConfig();

    public static synchronized FaceSDKManager getInstance() {
        if (instance == null) {
            instance = new FaceSDKManager();
        }
        return instance;
    }

    public FaceConfig getFaceConfig() {
        return faceConfig;
    }

    public ILivenessStrategy getLivenessStrategyModule() {
        return new FaceImageStrategy();
    }

    public IDetectStrategy getDetectStrategyModule() {
        return new FaceImageStrategy();
    }
}
