package com.norneren.mall.shop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.norneren.mall.TestSupport;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stub.server.MallServer;

/** Shared steps of the shop tests: a fresh server per test, finding what the user sees, tapping it. */
abstract class Shop {

    /** Screens opened by the test are closed after it, so none stays subscribed to app events. */
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();
    MallServer server;

    @Before
    public void startServer() {
        server = TestSupport.startServer();
    }

    @After
    public void stopServer() {
        for (ActivityController<?> c : OPENED) {
            c.pause().stop().destroy();
        }
        OPENED.clear();
        server.stop();
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        OPENED.add(c);
        TestSupport.waitFor(() -> true);
        return c.get();
    }

    /** A screen: an activity, a dialog or a fragment (its view). */
    static View root(Object screen) {
        if (screen instanceof Fragment) {
            return ((Fragment) screen).getView();
        }
        return screen instanceof Dialog ? ((Dialog) screen).getWindow().getDecorView()
                : ((Activity) screen).getWindow().getDecorView();
    }

    /** Lays the screen out tall enough for every section, then looks for a shown text. */
    static TextView find(Object screen, String text) {
        return TestSupport.find(layout(screen), text);
    }

    static View layout(Object screen) {
        View root = root(screen).getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(9000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 9000);
        return root(screen);
    }

    /** Waits until the text is shown (answers from the server arrive on the main looper). */
    static TextView see(Object screen, String text) {
        TestSupport.waitFor(() -> find(screen, text) != null);
        return find(screen, text);
    }

    /** The page (fragment) of a tabbed screen made for this argument. */
    static Fragment page(FragmentActivity a, String key, String value) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && value.equals(f.getArguments().getString(key))) {
                return f;
            }
        }
        throw new AssertionError(value);
    }

    /** The row of the list with this id that shows the text. */
    static View row(Object screen, int list, String text) {
        View v = see(screen, text);
        while (((View) v.getParent()).getId() != list) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Taps the view or, when it has no click of its own, the nearest parent that has (a list row). */
    static void tap(View v) {
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        TestSupport.click(v);
    }

    static void tap(Object screen, String text) {
        tap(see(screen, text));
    }

    static void tap(Object screen, int id) {
        tap(layout(screen).findViewById(id));
    }

    static String text(Object screen, int id) {
        return ((TextView) layout(screen).findViewById(id)).getText().toString();
    }

    /** The latest shown dialog of that type (it may wait for an answer from the server). */
    static <D extends Dialog> D dialog(Class<D> type) {
        TestSupport.waitFor(() -> shown(type) != null);
        return shown(type);
    }

    private static <D extends Dialog> D shown(Class<D> type) {
        D found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(d) && d.isShowing()) {
                found = type.cast(d);
            }
        }
        return found;
    }
}
