/*
 * Measures and empties the app's internal cache directory, and also its external cache directory,
 * but only while external storage is mounted.
 */
package com.obveria.gxjx.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 缓存大小与清除缓存
 */
public class DataCleanManager {

    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    private static void deleteDir(File dir) {
        // Children are deleted depth-first, so each directory is already empty when its own
        // delete() runs. A null or non-directory argument ends the recursion, and the two cache
        // roots themselves are kept.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            deleteDir(file);
            file.delete();
        }
    }

    private static long getFolderSize(File file) {
        if (file == null) {
            return 0;
        }
        File[] files = file.listFiles();
        if (files == null) {
            // listFiles() returns null for a plain file, so its bytes are counted here; a
            // directory adds only the sizes of its contents.
            return file.length();
        }
        long size = 0;
        for (File f : files) {
            size += getFolderSize(f);
        }
        return size;
    }

    private static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        // Under 1024 bytes shows "0k". 1536 bytes gives "1.50KB", and 3145728 bytes is 3072 KB,
        // shown as "3.00MB".
        if (kiloByte < 1) {
            return "0k";
        }
        if (kiloByte < 1024) {
            return String.format("%.2fKB", kiloByte);
        }
        if (kiloByte < 1024 * 1024) {
            return String.format("%.2fMB", kiloByte / 1024);
        }
        return String.format("%.2fGB", kiloByte / 1024 / 1024);
    }
}
