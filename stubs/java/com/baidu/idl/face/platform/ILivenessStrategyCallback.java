/* Stand-in for the face detection SDK, not served here: only the members this app calls. */
package com.baidu.idl.face.platform;

import java.util.HashMap;

/**
 * Told the outcome of a liveness run; with OK the map holds "bestImage0", the face image as
 * Base64 (NO_WRAP) JPEG.
 */
public interface ILivenessStrategyCallback {

    void onLivenessCompletion(FaceStatusEnum status, String message, HashMap<String, String> base64ImageMap);
}
