package com.norneren.mall.model;

import java.util.Calendar;
import java.util.List;

/**
 * One bookable day with its time slots. date is the day in epoch milliseconds; the
 * text forms below are computed from it in the device's time zone, without zero padding.
 */
public class BookingDate {

    private long date;
    private String state;
    private List<Time> times;

    public long getDate() {
        return date;
    }

    public String getState() {
        return state;
    }

    public List<Time> getTimes() {
        return times;
    }

    /**
     * "yyyy-M-d", e.g. "2024-3-5".
     */
    public String getYY_m_d() {
        Calendar c = calendar();
        return c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * "yyyy.M", e.g. "2024.3".
     */
    public String getYYmm() {
        Calendar c = calendar();
        return c.get(Calendar.YEAR) + "." + (c.get(Calendar.MONTH) + 1);
    }

    /**
     * "yyyy.M.d", e.g. "2024.3.5".
     */
    public String getYYmmdd() {
        Calendar c = calendar();
        return c.get(Calendar.YEAR) + "." + (c.get(Calendar.MONTH) + 1) + "." + c.get(Calendar.DAY_OF_MONTH);
    }

    private Calendar calendar() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(date);
        return c;
    }

    /**
     * A time slot of the day, e.g. "09:30".
     */
    public static class Time {

        private String dateTime;
        private String state;

        public String getDateTime() {
            return dateTime;
        }

        public String getState() {
            return state;
        }
    }
}
