package com.norneren.mall.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norneren.mall.TestSupport;

import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** What a user does on the account screens: tap, type, read texts and toasts. */
final class Ui {

    private Ui() {
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Gives a request that should not have been sent time to show itself. */
    static void settle() {
        long end = System.currentTimeMillis() + 300;
        while (System.currentTimeMillis() < end) {
            idle();
            Thread.yield();
        }
    }

    /** Lets posted delays and layout passes run. */
    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A click; the looper runs after it (ButterKnife re-enables its clicks by a post). */
    static void click(View view) {
        view.performClick();
        idle();
    }

    static void click(Activity activity, int id) {
        click(activity.findViewById(id));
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

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static void waitToast(String text) {
        TestSupport.waitFor(() -> text.equals(toast()));
    }

    static void waitText(Activity activity, int id, String text) {
        TestSupport.waitFor(() -> text.equals(text(activity, id)));
    }

    /** Clicks the view with this id and returns the one screen it started, checking its class. */
    static Intent clickForNext(Activity activity, int id, Class<?> expected) {
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // drop screens started earlier
        }
        click(activity, id);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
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

    /** Every text shown in the dialog. */
    static String texts(Dialog dialog) {
        return texts(dialog.getWindow().getDecorView());
    }

    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView && view.isShown()) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.append(texts(group.getChildAt(i)));
            }
        }
        return out.toString();
    }
}
