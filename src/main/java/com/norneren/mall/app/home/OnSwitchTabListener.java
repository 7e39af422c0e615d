package com.norneren.mall.app.home;

/**
 * Callback for switching tabs. The meaning of pos is set by whoever calls it.
 */
public interface OnSwitchTabListener {
    void onSwitchTab(int pos);
}
