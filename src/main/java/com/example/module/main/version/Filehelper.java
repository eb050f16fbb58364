/*
 * Static and instance helpers for files and storage: formatting byte counts, reading extensions,
 * counting, listing and deleting directory contents, and reading free space on external storage
 * and the cache partition. getDataPath builds the app data folder under external storage, which
 * the download code writes into. It also creates a ".nomedia" folder inside it and makes sure the
 * folder exists. sendMsg posts an empty message with a given what code, which is how NotifyThread
 * drives NotifyHandler.
 */
package com.example.module.main.version;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.support.annotation.RequiresApi;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Filehelper {
    /**
     * Single shared instance, created eagerly; the class keeps no per-instance state.
     */
    private static Filehelper mInstance = new Filehelper();

    public static Filehelper getInstance() {
        return mInstance;
    }

    /**
     * Posts a new Message that carries only the what code; the receiving handler reads its data
     * from its own fields.
     */
    public static void sendMsg(int flag, Handler handler) {
        Message msg = new Message();
        msg.what = flag;
        handler.sendMessage(msg);
    }

    /**
     * 格式化文件大小
     */
    public String convertFileSize(long size) {
        // Uses 1024-based units with one decimal, or none above 100. For example, 157,286,400
        // bytes is 150 MB and prints as "150 MB", and 1536 bytes prints as "1.5 KB". Sizes under
        // 1024 print as whole bytes.
        long kb = 1024;
        long mb = kb * 1024;
        long gb = mb * 1024;
        if (size >= gb) {
            return String.format("%.1f GB", (float) size / gb);
        } else if (size >= mb) {
            float f = (float) size / mb;
            return String.format(f > 100 ? "%.0f MB" : "%.1f MB", f);
        } else if (size >= kb) {
            float f = (float) size / kb;
            return String.format(f > 100 ? "%.0f KB" : "%.1f KB", f);
        } else
            return String.format("%d B", size);
    }

    /**
     * 获取文件后缀名
     */
    public String getExtensionName(String filename) {
        // Returns the text after the last dot, so "app.apk" gives "apk". A name with no dot or
        // ending in a dot, and null or empty input, are returned unchanged.
        if ((filename != null) && (filename.length() > 0)) {
            int dot = filename.lastIndexOf('.');
            if ((dot > -1) && (dot < (filename.length() - 1))) {
                return filename.substring(dot + 1);
            }
        }
        return filename;
    }

    /**
     * 判断文件是否存在
     */
    public boolean fileIsExists(String filePath) {
        // Any exception while checking counts as the file not existing.
        try {
            File f = new File(filePath);
            if (!f.exists()) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * 删除所有文件与文件夹
     */
    public void deleteAllFiles(File dir) {
        // Removes dir and everything below it, depth first. Subdirectories are emptied recursively
        // before their own delete; a plain file passed to the recursion gets null from listFiles
        // and is deleted by the final delete. Deletion results are not checked.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    deleteAllFiles(file);
                    try {
                        file.delete();
                    } catch (Exception e) {
                    }
                } else if (file.exists()) {
                    deleteAllFiles(file);
                    try {
                        file.delete();
                    } catch (Exception e) {
                    }
                }
            }
        }
        dir.delete();
    }

    /**
     * Counts direct entries only; returns 0 when the path does not exist.
     */
    public int fileNum(String path) {
        File f = new File(path);
        if (!f.exists()) {
            return 0;
        }
        File fa[] = f.listFiles();
        return fa.length;
    }

    /**
     * 获取目录下所有文件名称
     */
    public List<String> fileNamesList(String path) {
        // Collects names of direct entries only, not recursively; returns null rather than an
        // empty list when the path does not exist.
        List<String> names = new ArrayList<>();
        File f = new File(path);
        if (!f.exists()) {
            return null;
        }
        File fa[] = f.listFiles();
        for (int i = 0; i < fa.length; i++) {
            names.add(fa[i].getName());
        }
        return names;
    }

    /**
     * 判断外部存储是否已挂载
     */
    public boolean externalMemoryAvailable() {
        // True only for the fully mounted state; read-only mounts give false.
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * 返回外部存储的可用空间，模拟存储时返回0
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public long getAvailableExternalMemorySize() {
        // The result comes from StatFs only when storage is not emulated and the API is 18 or
        // higher; emulated storage and older versions return 0.
        boolean flag = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        boolean sdCardExist = Environment.MEDIA_MOUNTED
                .equals(Environment.getExternalStorageState());
        // Below API 9, storage is taken as non-removable; below API 11, emulation is inferred as
        // the opposite of removable.
        boolean externalStorageRemovable = Build.VERSION.SDK_INT >= 9 ? Environment.isExternalStorageRemovable()
                : false;

        boolean externalStorageEmulated = Build.VERSION.SDK_INT >= 11 ? Environment
                .isExternalStorageEmulated() : !externalStorageRemovable;

        Environment.getExternalStorageDirectory()
                .getFreeSpace();
        //判断是否为模拟存储及当前系统版本
        if (externalStorageEmulated) {
        } else if (Build.VERSION.SDK_INT >= 18) {
            File dir = Environment.getExternalStorageDirectory();
            StatFs sf = new StatFs(dir.getAbsolutePath());
            long blockSize = sf.getBlockSizeLong();
            long availCount = sf.getAvailableBlocksLong();
            // Free bytes are available blocks times block size; for example, 1,000,000 blocks of
            // 4096 bytes gives 4,096,000,000, which needs the long type.
            return availCount * blockSize;
        }
        return 0;
    }

    /**
     * 返回缓存目录所在分区的可用空间
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public long getAvailableInternalMemorySize(Context context) {
        // Same block arithmetic, on the partition that holds the app cache directory.
        File path = context.getCacheDir();
        StatFs stat = new StatFs(path.getAbsolutePath());
        long blockSize = stat.getBlockSizeLong();
        long availCount = stat.getAvailableBlocksLong();
        return availCount * blockSize;
    }

    public static String getDataPath() {
        // Ends with a separator so callers can append a file name directly. The .nomedia folder is
        // created first, and mkdirs on it also creates this data folder, so the later directory
        // check normally finds it already present.
        String path = Environment.getExternalStorageDirectory().toString() + File.separator + "neijiang" + File.separator + "data" + File.separator;
        setNoMediaPath(path);
        File filePath = new File(path);
        if (!filePath.isDirectory()) {
            filePath.mkdirs();
        }
        return path;
    }

    /**
     * Creates a ".nomedia" directory inside dataPath if it is absent, and returns that directory's
     * path.
     */
    public static String setNoMediaPath(String dataPath) {
        String mediaPath = dataPath + ".nomedia/";
        File filePath = new File(mediaPath);
        if (!filePath.isDirectory()) {
            filePath.mkdirs();
        }
        return mediaPath;
    }

    /**
     * 获取目录下所有以@numberMedia结尾的文件数量，如
     * GetMp4Num("D:\myphoto","@media_");
     * 或GetMp4Num("D:\myphoto","@_tempmedia");
     *
     * @param strFile     路径
     * @param numberMedia 文件名结尾
     */
    public int GetMp4Num(String strFile, String numberMedia) {
        // Counts plain files whose path ends with numberMedia. Only the path tail is lowercased,
        // so numberMedia must be given in lower case to match.
        String strFileName = "";
        File myFile = new File(strFile);
        if (!myFile.exists()) {
            return 0;
        }
        File[] files = myFile.listFiles();
        int count = 0;
        for (int i = 0; i < files.length; i++) {
            File file = files[i];
            if (file.isFile()) {
                // Takes the last numberMedia.length() characters of the full path; for the suffix
                // "@media_", that is the final 7 characters.
                strFileName = file.getPath().substring(file.getPath().length() - numberMedia.length()).toLowerCase();
                if (strFileName.equals(numberMedia)) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * 获取目录下路径中不包含@numberMedia的文件数量，如
     * GetNotTempNum("D:\myphoto","@media_");
     * 或GetNotTempNum("D:\myphoto","@_tempmedia");
     *
     * @param strFile     路径
     * @param numberMedia 要排除的名称片段
     */
    public int GetNotTempNum(String strFile, String numberMedia) {
        // Counts plain files whose full path does not contain numberMedia anywhere,
        // case-sensitively; subdirectories are not counted.
        File myFile = new File(strFile);
        if (!myFile.exists()) {
            return 0;
        }
        File[] files = myFile.listFiles();
        int count = 0;
        for (int i = 0; i < files.length; i++) {
            File file = files[i];
            if (file.isFile()) {
                if (!file.getPath().contains(numberMedia)) count++;
            }
        }
        return count;
    }
}
