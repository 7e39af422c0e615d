/*
 * Measures and clears Glide's disk image cache through one shared instance. The size comes from
 * walking Glide's default cache folder under the app cache dir and formatting the byte total;
 * clearing runs on a new background thread.
 */
package com.norneren.mall.utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskCache;

import java.io.File;
import java.util.Locale;

/**
 * Glide 图片磁盘缓存: 大小与清除
 */
public class GlideCacheUtil {

    private static final GlideCacheUtil instance = new GlideCacheUtil();

    public static GlideCacheUtil getInstance() {
        return instance;
    }

    /** 缓存大小, 如 "1.2MB" */
    public String getCacheSize(Context context) {
        // Only Glide's default cache folder inside getCacheDir() is counted.
        File dir = new File(context.getCacheDir(), DiskCache.Factory.DEFAULT_DISK_CACHE_DIR);
        return formatSize(folderSize(dir));
    }

    /** 清除磁盘缓存(在后台线程进行) */
    public void clearImageDiskCache(Context context) {
        // The application context keeps the thread from holding on to an Activity.
        final Context app = context.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Glide rejects clearDiskCache on the main thread, hence the separate thread.
                Glide.get(app).clearDiskCache();
            }
        }).start();
    }

    private long folderSize(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        // listFiles gives null for a missing folder or a read error; that counts as zero.
        if (files != null) {
            for (File f : files) {
                size += folderSize(f);
            }
        }
        return size;
    }

    private String formatSize(long size) {
        // Units step by 1024: 1536 bytes gives "1.5KB", 5242880 gives "5.0MB".
        if (size < 1024) {
            return size + "B";
        }
        double kb = size / 1024.0;
        if (kb < 1024) {
            return String.format(Locale.US, "%.1fKB", kb);
        }
        double mb = kb / 1024.0;
        if (mb < 1024) {
            return String.format(Locale.US, "%.1fMB", mb);
        }
        return String.format(Locale.US, "%.1fGB", mb / 1024.0);
    }
}
