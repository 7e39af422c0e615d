/*
 * Shows a short toast through the application context, so no Activity is needed.
 */
package com.norneren.mall.utils;

import android.widget.Toast;

import com.norneren.mall.config.MyApp;

/**
 * 提示
 */
public class ToastUtils {

    public static void show(String message) {
        Toast.makeText(MyApp.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
