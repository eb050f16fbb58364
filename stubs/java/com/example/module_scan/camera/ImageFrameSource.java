package com.example.module_scan.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the scanner's camera, a device: what it sees is the image file whose path the
 * system property "scan.image" gives. With no such file it sees nothing.
 */
public final class ImageFrameSource {

    public static final String IMAGE_PROPERTY = "scan.image";
    public static final long FRAME_INTERVAL_MS = 200;

    private ImageFrameSource() {
    }

    /** The current frame, or null while there is nothing to see. */
    public static Bitmap takeFrame() {
        String path = System.getProperty(IMAGE_PROPERTY);
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        try {
            InputStream in = new FileInputStream(path);
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            Log.e("ImageFrameSource", "cannot read " + path, e);
            return null;
        }
    }
}
