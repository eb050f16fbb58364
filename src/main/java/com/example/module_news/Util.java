/*
 * Helpers for news attachments. getFileType takes the extension after the last '.' in the last
 * path segment of a link. downFile fetches a link into a directory with a blocking
 * HttpURLConnection. It writes to a ".part" file first and renames it only after the whole body is
 * copied, so an interrupted download does not leave a file under the final name that a later call
 * would treat as already present.
 */
package com.example.module_news;

import com.example.module.common.http.OkHttpUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 附件工具：文件类型、下载
 */
public class Util {

    /**
     * 取链接最后一段的扩展名，如 "https://x/a/b.pdf" 得 "pdf"；没有扩展名时为 ""。
     */
    public static String getFileType(String url) {
        if (url == null) {
            return "";
        }
        String name = url.substring(url.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    /**
     * 下载文件到 dir/name（阻塞，须在子线程调用）。
     *
     * @return 0 下载完成，1 文件已存在，-1 下载失败
     */
    public static int downFile(String url, String dir, String name) {
        File file = new File(dir, name);
        // An existing but empty file counts as not downloaded and is fetched again.
        if (file.exists() && file.length() > 0) {
            return 1;
        }
        File part = new File(dir, name + ".part");
        HttpURLConnection conn = null;
        try {
            new File(dir).mkdirs();
            // The link goes through OkHttpUtil.route before it is opened, so the address requested
            // may differ from url.
            conn = (HttpURLConnection) new URL(OkHttpUtil.route(url)).openConnection();
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return -1;
            }
            InputStream in = conn.getInputStream();
            FileOutputStream out = new FileOutputStream(part);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.close();
            in.close();
            // If the rename fails, the result is -1 and the .part file stays in place.
            return part.renameTo(file) ? 0 : -1;
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including a connect or read timeout after 30 seconds, deletes the
            // partial file so the next call starts over.
            part.delete();
            return -1;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
