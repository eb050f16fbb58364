package com.example.module.main.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {

    /**
     * Writes a JPEG copy of the image at quality 80 beside it and returns its path; the original
     * path when the file can't be read or written.
     */
    public static String compressImage(String path) {
        // decodeFile gives null for a missing or undecodable file, and the input path is then
        // returned unchanged.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return path;
        }
        // The suffix is added to the whole path, e.g. "a.png" becomes "a.png.compressed.jpg". An
        // existing file there is overwritten.
        File out = new File(path + ".compressed.jpg");
        try {
            FileOutputStream stream = new FileOutputStream(out);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
            stream.close();
        } catch (IOException e) {
            return path;
        }
        return out.getAbsolutePath();
    }
}
