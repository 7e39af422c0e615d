/*
 * Reads this app's package name and installed version name through the application context held by
 * MyApp.
 */
package com.norneren.mall.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.norneren.mall.config.MyApp;

/**
 * 应用信息
 */
public class DeviceHelper {

    /** 已安装的版本名, 如 "1.0.0" */
    public static String installVersion() {
        Context context = MyApp.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package info cannot be found, callers get an empty string, not null.
            return "";
        }
    }

    public static String getPackageName() {
        return MyApp.getContext().getPackageName();
    }
}
