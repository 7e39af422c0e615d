/*
 * Hides the soft keyboard by asking InputMethodManager to drop input for the window token of a
 * given view.
 */
package com.norneren.mall.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 关闭软键盘
 */
public class KeyBoradUtils {

    public static void closeKeyborad(Activity activity) {
        View view = activity.getCurrentFocus();
        // With nothing focused, the decor view still supplies this window's token, so the keyboard
        // is hidden anyway.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        hide(activity, view);
    }

    public static void closeKeyborad(EditText editText, Activity activity) {
        hide(activity, editText);
    }

    /**
     * A missing InputMethodManager is tolerated; the call then simply does nothing.
     */
    private static void hide(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
