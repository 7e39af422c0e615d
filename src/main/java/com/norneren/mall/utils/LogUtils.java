/*
 * Sends debug messages to Logcat under one fixed tag, printing a null message as "null".
 */
package com.norneren.mall.utils;

import android.util.Log;

/**
 * 日志
 */
public class LogUtils {

    private static final String TAG = "mall";

    public static void d(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}
