/*
 * Converts dp to pixels by delegating to DisplayUtils.
 */
package com.norneren.mall.utils;

import com.zalsavan.util.DisplayUtils;

/**
 * 尺寸转换
 */
public class SizeUtils {

    public static int dp2px(int dp) {
        return DisplayUtils.dp2px(dp);
    }
}
