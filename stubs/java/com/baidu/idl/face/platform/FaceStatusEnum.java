/* Stand-in for the face detection SDK, not served here: only the members this app calls. */
package com.baidu.idl.face.platform;

/**
 * Outcome a strategy reports: a face was taken, or no face was found in time.
 */
public enum FaceStatusEnum {
    OK,
    Error_DetectTimeout,
    Error_LivenessTimeout,
    Error_Timeout
}
