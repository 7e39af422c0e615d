package com.norneren.mall.booking;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

/** Test helpers for the booking and VIP/dashboard tests: frames, texts on screen, dialogs. */
public final class Ui {

    private Ui() {
    }

    /** Runs a few frames so shown windows lay out (list rows get bound). */
    public static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** A user's tap: the looper runs before and after (ButterKnife ignores a second tap in the same frame). */
    public static void tap(View v) {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            // ButterKnife re-enables taps by a posted runnable; Robolectric drops queued runnables
            // between tests, which would leave every later ButterKnife tap ignored.
            Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Every text in the view tree, joined by "|". */
    public static String texts(View v) {
        StringBuilder b = new StringBuilder();
        collect(v, b);
        return b.toString();
    }

    private static void collect(View v, StringBuilder b) {
        if (v instanceof TextView) {
            b.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), b);
            }
        }
    }

    /** The direct child of the parent (a list row, a menu entry) whose tree shows the text. */
    public static View child(ViewGroup parent, String text) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View c = parent.getChildAt(i);
            if (texts(c).contains(text)) {
                return c;
            }
        }
        return null;
    }

    /** The TextView showing exactly this text. */
    public static TextView find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** The drawable resource a view's background was made from. */
    public static int bg(View v) {
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    /** Every TextView in the tree. */
    public static List<TextView> textViews(View v, List<TextView> out) {
        if (v instanceof TextView) {
            out.add((TextView) v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                textViews(((ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }

    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Texts of the latest dialog. */
    public static String dialogText() {
        return dialog() == null ? "" : texts(dialog().getWindow().getDecorView());
    }

    /** Taps the entry of the latest dialog that shows exactly this text. */
    public static void tapInDialog(String text) {
        TextView t = find(dialog().getWindow().getDecorView(), text);
        assertNotNull(text, t);
        tap(t);
    }
}
