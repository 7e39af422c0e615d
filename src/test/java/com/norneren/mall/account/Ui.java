package com.norneren.mall.account;

import static com.norneren.mall.TestSupport.idle;
import static com.norneren.mall.TestSupport.next;
import static com.norneren.mall.TestSupport.toast;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.norneren.mall.TestSupport;

import org.robolectric.shadows.ShadowToast;

/** What a user does on the account screens: tap, type, read texts and toasts. */
final class Ui {

    private Ui() {
    }

    /** Gives a request that should not have been sent time to show itself. */
    static void settle() {
        long end = System.currentTimeMillis() + 300;
        while (System.currentTimeMillis() < end) {
            idle();
            Thread.yield();
        }
    }

    static void click(Activity activity, int id) {
        TestSupport.click(activity.findViewById(id));
    }

    /** A finger tap (down and up): a view that is not clickable ignores it. */
    static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2, 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 2, 2, 0));
        idle();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void waitToast(String text) {
        TestSupport.waitFor(() -> text.equals(toast()));
    }

    static void waitText(Activity activity, int id, String text) {
        TestSupport.waitFor(() -> text.equals(text(activity, id)));
    }

    /** Clicks the view with this id and returns the one screen it started, checking its class. */
    static Intent clickForNext(Activity activity, int id, Class<?> expected) {
        while (next(activity) != null) {
            // drop screens started earlier
        }
        click(activity, id);
        return next(activity, expected);
    }

    /** Taps the button for each step and checks the toast: {field, text typed into it, expected toast}. */
    static void checks(Activity activity, int button, Object... steps) {
        for (int i = 0; i < steps.length; i += 3) {
            type(activity, (Integer) steps[i], (String) steps[i + 1]);
            ShadowToast.reset();
            click(activity, button);
            assertEquals(steps[i + 2], toast());
        }
    }
}
