/*
 * Formats millisecond timestamps with fixed patterns, building a fresh SimpleDateFormat per call
 * so no formatter is shared between threads.
 */
package com.norneren.mall.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化(参数为毫秒时间戳)
 */
public class DateUtils {

    /** 日期列表中的日期, 如 "03-05" */
    public static String getXMHDate(long time) {
        return format("MM-dd", time);
    }

    /** 日历标题, 与翻页时的标题一致, 如 "2024年-3月" */
    public static String cangbeiTimeY_M(long time) {
        // A single M leaves the month unpadded, so March shows as "3月".
        return format("yyyy年-M月", time);
    }

    /** 预约日期, 如 "2024-03-05" */
    public static String getXMHDateYYMMDD(long time) {
        return format("yyyy-MM-dd", time);
    }

    private static String format(String pattern, long time) {
        // Locale.CHINA fixes the output wording; the time zone is still the device default.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }
}
