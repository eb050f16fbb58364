package com.example.module_ebook.utils;

import com.example.module_news.Util;

/**
 * 文件工具
 */
public class FileUtils {

    /**
     * 下载文件到 dir/name（阻塞，须在子线程调用）。
     *
     * @return 0 下载完成，1 文件已存在，-1 下载失败
     */
    public static int downFile(String url, String dir, String name) {
        // The return codes come back from Util.downFile unchanged.
        return Util.downFile(url, dir, name);
    }
}
