/*
 * Returns the display width in pixels from the context's resource metrics.
 */
package com.norneren.mall.utils;

import android.content.Context;

/**
 * 窗口尺寸
 */
public class UtilHelper {

    public static int getWindowWidthPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
