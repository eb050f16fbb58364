/* Stand-in for the face detection SDK, not served here: only the members this app calls. */
package com.baidu.idl.face.platform.ui;

/**
 * Registers the screens' tip and voice resources with the SDK.
 */
public class FaceSDKResSettings {

    /**
     * The stand-in detector gives its tips as plain text and plays no voice prompts, so there is
     * nothing to register.
     */
    public static void initializeResId() {
    }
}
