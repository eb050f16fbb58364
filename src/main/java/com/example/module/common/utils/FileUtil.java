/*
 * File helpers for picked and downloaded files: whether external storage is mounted, turning a
 * picked Uri into a file path, the extension of a url's file, and reading a whole file into bytes.
 * getPath tries the cheapest route first: a file Uri's own path, then the provider's _data column
 * when that file exists, and only then a copy of the content in the cache directory. Streams are
 * closed in finally blocks through close, which ignores errors raised while closing.
 */
package com.example.module.common.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

    public static boolean isSdcardExist() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * The file behind a picked Uri: a file Uri's own path, a content Uri's file when its provider
     * names one, otherwise a copy of its content in the cache directory under its display name.
     * Null when the content can't be read.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file Uri already carries the path, so no query is made.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        String name = null;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                // The _data column may be missing (index -1) or may name a file this app cannot
                // reach, so the path is returned only when that file exists.
                int data = cursor.getColumnIndex("_data");
                if (data >= 0 && cursor.getString(data) != null && new File(cursor.getString(data)).exists()) {
                    return cursor.getString(data);
                }
                int displayName = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (displayName >= 0) {
                    name = cursor.getString(displayName);
                }
            }
        } catch (Exception e) {
            // no such columns: the content is copied below
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (name == null) {
            name = uri.getLastPathSegment() == null ? "file" : new File(uri.getLastPathSegment()).getName();
        }
        // getName() strips any directory parts from the name, so the copy lands directly in the
        // cache directory. FileOutputStream overwrites an earlier copy that has the same name.
        File copy = new File(context.getCacheDir(), new File(name).getName());
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            // openInputStream can return null, for example when the provider crashed; no copy is
            // made then.
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(copy);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return copy.getAbsolutePath();
        } catch (IOException e) {
            // Any IOException while opening or copying gives null, including
            // FileNotFoundException. A partly written copy is left in place.
            return null;
        } finally {
            close(in);
            close(out);
        }
    }

    /** The extension of the file a url names, without the dot ("pdf"); "" when it has none. */
    public static String getFileExtByUrl(String url) {
        if (url == null) {
            return "";
        }
        String path = url;
        int end = path.indexOf('?');
        if (end >= 0) {
            path = path.substring(0, end);
        }
        end = path.indexOf('#');
        if (end >= 0) {
            path = path.substring(0, end);
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        // The last dot decides, so "a.tar.gz" gives "gz" and "name." gives "".
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    /**
     * Reads the whole file into memory. A missing file throws FileNotFoundException from the
     * constructor, and the stream is closed even when a read fails.
     */
    public static byte[] readFileByBytes(String filePath) throws IOException {
        InputStream in = new FileInputStream(filePath);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /**
     * Used from finally blocks after the result is chosen, so an error while closing is dropped
     * rather than replacing that result.
     */
    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
