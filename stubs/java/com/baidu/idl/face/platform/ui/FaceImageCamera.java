/* Stand-in for the face detection SDK, not served here: only the members this app calls. */
package com.baidu.idl.face.platform.ui;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The camera behind the face screens, standing for the device: what it sees is the JPEG file
 * whose path the system property "face.image" gives. With no such file it sees no face.
 */
final class FaceImageCamera {

    static final String IMAGE_PROPERTY = "face.image";
    static final long FRAME_INTERVAL_MS = 200;

    private FaceImageCamera() {
    }

    /**
     * The current frame: the image file's bytes, or null when there is no image to see.
     */
    static byte[] takeFrame() {
        String path = System.getProperty(IMAGE_PROPERTY);
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        try {
            InputStream in = new FileInputStream(path);
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                return out.toByteArray();
            } finally {
                in.close();
            }
        } catch (IOException e) {
            Log.e("FaceImageCamera", "cannot read " + path, e);
            return null;
        }
    }
}
