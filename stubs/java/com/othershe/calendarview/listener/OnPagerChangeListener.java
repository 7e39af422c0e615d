// Stand-in for the unserved com.othershe.calendarview library: callback for the shown month changing.
package com.othershe.calendarview.listener;

public interface OnPagerChangeListener {

    /**
     * date is {year, month (1-12)}.
     */
    void onPagerChanged(int[] date);
}
