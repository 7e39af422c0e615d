// Stand-in for the unserved com.othershe.calendarview library: a month grid where only the days the caller allows can be chosen; the weekday row is the app's layout's.
package com.othershe.calendarview.weiget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.othershe.calendarview.bean.DateBean;
import com.othershe.calendarview.listener.OnPagerChangeListener;
import com.othershe.calendarview.listener.OnSingleChooseListener;
import com.othershe.calendarview.utils.CalendarUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Unlike the library's CalendarView, which is a ViewPager that the user can swipe between months,
 * this stub is a plain column of week rows that shows one month at a time and changes it only
 * through lastMonth and nextMonth.
 */
public class CalendarView extends LinearLayout {

    private static final int COLOR_ENABLED = 0xFF333333;
    private static final int COLOR_DISABLED = 0xFFCCCCCC;
    private static final int COLOR_CHOSEN = 0xFF7224D9;

    /** Months as year * 100 + month; days as year * 10000 + month * 100 + day; 0 = not set. */
    private int startMonth;
    private int endMonth;
    private int firstDay;
    private int lastDay;
    /** The choosable days; null when every day in range is choosable. */
    private Set<Integer> choosableDays;
    private int initMonth;
    private int singleDay;
    private int shownMonth;

    private final List<TextView> dayCells = new ArrayList<>();
    private OnSingleChooseListener onSingleChooseListener;
    private OnPagerChangeListener onPagerChangeListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * The months that can be shown, as "yyyy.M".
     */
    public CalendarView setStartEndDate(String startDate, String endDate) {
        startMonth = monthKey(CalendarUtil.strToArray2(startDate));
        endMonth = monthKey(CalendarUtil.strToArray2(endDate));
        return this;
    }

    /**
     * The first and last choosable day ("yyyy.M.d") and the days in between that can be chosen,
     * each {year, month, day}. Other days are shown but cannot be tapped.
     */
    public CalendarView setDisableStartEndDate(String startDate, String endDate, List<int[]> days) {
        firstDay = dayKey(CalendarUtil.strToArray2(startDate));
        lastDay = dayKey(CalendarUtil.strToArray2(endDate));
        choosableDays = new HashSet<>();
        for (int[] day : days) {
            choosableDays.add(dayKey(day));
        }
        return this;
    }

    /**
     * The month shown first, "yyyy.M".
     */
    public CalendarView setInitDate(String date) {
        initMonth = monthKey(CalendarUtil.strToArray2(date));
        return this;
    }

    /**
     * The day shown as chosen, "yyyy.M.d".
     */
    public CalendarView setSingleDate(String date) {
        singleDay = dayKey(CalendarUtil.strToArray2(date));
        return this;
    }

    public void setOnSingleChooseListener(OnSingleChooseListener listener) {
        this.onSingleChooseListener = listener;
    }

    public void setOnPagerChangeListener(OnPagerChangeListener listener) {
        this.onPagerChangeListener = listener;
    }

    /**
     * Shows the first month after the settings above.
     */
    public void init() {
        int month = initMonth;
        if (month == 0) {
            month = singleDay != 0 ? singleDay / 100 : monthKey(CalendarUtil.getCurrentDate());
        }
        if (startMonth != 0 && month < startMonth) {
            month = startMonth;
        }
        if (endMonth != 0 && month > endMonth) {
            month = endMonth;
        }
        showMonth(month);
    }

    public void lastMonth() {
        int year = shownMonth / 100;
        int month = shownMonth % 100 - 1;
        if (month < 1) {
            month = 12;
            year--;
        }
        moveTo(year * 100 + month);
    }

    public void nextMonth() {
        int year = shownMonth / 100;
        int month = shownMonth % 100 + 1;
        if (month > 12) {
            month = 1;
            year++;
        }
        moveTo(year * 100 + month);
    }

    private void moveTo(int month) {
        if (shownMonth == 0 || (startMonth != 0 && month < startMonth) || (endMonth != 0 && month > endMonth)) {
            return;
        }
        showMonth(month);
        if (onPagerChangeListener != null) {
            onPagerChangeListener.onPagerChanged(new int[]{month / 100, month % 100});
        }
    }

    private void showMonth(int month) {
        shownMonth = month;
        removeAllViews();
        dayCells.clear();
        int year = month / 100;
        int monthOfYear = month % 100;
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, monthOfYear - 1, 1);
        int offset = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int rows = (offset + days + 6) / 7;
        for (int r = 0; r < rows; r++) {
            LinearLayout row = new LinearLayout(getContext());
            for (int c = 0; c < 7; c++) {
                int day = r * 7 + c - offset + 1;
                FrameLayout frame = new FrameLayout(getContext());
                if (day >= 1 && day <= days) {
                    TextView cell = new TextView(getContext());
                    cell.setGravity(Gravity.CENTER);
                    cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    bindDay(cell, year, monthOfYear, day);
                    frame.addView(cell, new FrameLayout.LayoutParams(dp(36), dp(36), Gravity.CENTER));
                }
                row.addView(frame, new LayoutParams(0, dp(40), 1f));
            }
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private void bindDay(TextView cell, final int year, final int month, final int day) {
        final int key = year * 10000 + month * 100 + day;
        cell.setText(String.valueOf(day));
        cell.setTag(key);
        dayCells.add(cell);
        if (isChoosable(key)) {
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    singleDay = key;
                    for (TextView each : dayCells) {
                        styleDay(each);
                    }
                    if (onSingleChooseListener != null) {
                        DateBean bean = new DateBean();
                        bean.setSolar(year, month, day);
                        onSingleChooseListener.onSingleChoose(v, bean);
                    }
                }
            });
        } else {
            cell.setClickable(false);
            cell.setEnabled(false);
        }
        styleDay(cell);
    }

    private void styleDay(TextView cell) {
        int key = (Integer) cell.getTag();
        if (key == singleDay && isChoosable(key)) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(COLOR_CHOSEN);
            cell.setBackground(circle);
            cell.setTextColor(Color.WHITE);
        } else {
            cell.setBackground(null);
            cell.setTextColor(isChoosable(key) ? COLOR_ENABLED : COLOR_DISABLED);
        }
    }

    private boolean isChoosable(int key) {
        int month = key / 100;
        if (startMonth != 0 && month < startMonth || endMonth != 0 && month > endMonth) {
            return false;
        }
        if (firstDay != 0 && key < firstDay || lastDay != 0 && key > lastDay) {
            return false;
        }
        return choosableDays == null || choosableDays.contains(key);
    }

    private static int monthKey(int[] date) {
        return date[0] * 100 + date[1];
    }

    private static int dayKey(int[] date) {
        return date[0] * 10000 + date[1] * 100 + date[2];
    }

    private int dp(float value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
