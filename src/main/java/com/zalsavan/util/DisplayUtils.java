/*
 * Reads the system display metrics to convert dp to pixels and to report the screen width.
 */
package com.zalsavan.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * 设备显示尺寸辅助类
 */
public class DisplayUtils {

    /**
     * 获取显示屏幕尺寸
     */
    public static DisplayMetrics getMetrics(){
        return Resources.getSystem().getDisplayMetrics();
    }

    /**
     * 尺寸转像素
     */
    public static int dp2px(int dp) {
        // Rounds to the nearest pixel, so at density 2.0 an input of 8dp becomes 16.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getMetrics()));
    }

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth() {
        return getMetrics().widthPixels;
    }
}
