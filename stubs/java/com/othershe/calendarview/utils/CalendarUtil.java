// Stand-in for the unserved com.othershe.calendarview library: date helpers for the calendar.
package com.othershe.calendarview.utils;

import java.util.Calendar;

public class CalendarUtil {

    /**
     * Today as {year, month (1-12), day}.
     */
    public static int[] getCurrentDate() {
        return getCurrentDate(System.currentTimeMillis());
    }

    /**
     * The day holding the given time, as {year, month (1-12), day}.
     */
    public static int[] getCurrentDate(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        return new int[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)};
    }

    /**
     * "2024.3.5" to {2024, 3, 5}; "2024.3" gives {2024, 3}.
     */
    public static int[] strToArray2(String str) {
        String[] parts = str.split("\\.");
        int[] result = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            result[i] = Integer.parseInt(parts[i].trim());
        }
        return result;
    }
}
