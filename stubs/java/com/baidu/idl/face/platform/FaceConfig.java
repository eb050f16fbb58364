/* Stand-in for the face detection SDK, not served here: only the members this app calls. */
package com.baidu.idl.face.platform;

import java.util.ArrayList;
import java.util.List;

/**
 * Detection settings shared by the strategies.
 */
public class FaceConfig {

    /**
     * Actions (blink, open mouth...) the user is asked to perform during liveness; none, so the
     * check is silent and the first face found is taken.
     */
    private List<String> livenessTypeList = new ArrayList<>();

    public List<String> getLivenessTypeList() {
        return livenessTypeList;
    }
}
