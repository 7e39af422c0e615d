package com.norneren.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norneren.mall.api.api.ApiUser;
import com.norneren.mall.config.MyConfig;
import com.norneren.mall.model.UserInfoManager;
import com.norneren.mall.yangshu.model.Login;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.server.MallServer;

/** Test helpers: a fresh mall server stand-in per test, waiting for answers on the main looper, what a user taps and sees. */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * Starts the server stand-in on a free loopback port and points the app at it. Also forgets what an
     * earlier test left in this JVM: the location and stores, EventBus subscribers and sticky events, and
     * ButterKnife's tap guard (re-enabled by a posted runnable that Robolectric drops between tests).
     */
    public static MallServer startServer() {
        MyConfig.Lat = 0;
        MyConfig.Lon = 0;
        MyConfig.selectedStore = null;
        MyConfig.locationStore = null;
        try {
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        MallServer server = MallServer.start(0);
        MyConfig.SERVER = server.baseUrl();
        return server;
    }

    /** Logs the seeded demo user in, as the login screen does, and keeps its token. */
    public static void loginDemoUser() {
        Login login = ApiUser.getInstance().loginPassword("13800000000", "123456").blockingFirst();
        UserInfoManager.getInstance().onLogin(login.getData());
    }

    /** Runs the main looper until the condition holds (network answers arrive from other threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets posted delays and layout passes run. */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs a few frames so shown windows lay out (list rows get bound). */
    public static void frame() {
        idleFor(100);
    }

    /** A user's tap: the looper runs before and after (ButterKnife ignores a second tap in the same frame). */
    public static void click(View view) {
        idle();
        view.performClick();
        idle();
    }

    /** Every TextView in the tree. */
    public static List<TextView> textViews(View view) {
        List<TextView> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<TextView> out) {
        if (view instanceof TextView) {
            out.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Every text in the view tree, each followed by "|". */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        for (TextView t : textViews(view)) {
            out.append(t.getText()).append('|');
        }
        return out.toString();
    }

    /** The shown TextView with exactly this text (null if none). */
    public static TextView find(View root, String text) {
        for (TextView t : textViews(root)) {
            if (t.isShown() && text.equals(t.getText().toString())) {
                return t;
            }
        }
        return null;
    }

    /** The direct child of the parent (a list row, a menu entry) whose tree shows the text. */
    public static View child(ViewGroup parent, String text) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (texts(parent.getChildAt(i)).contains(text)) {
                return parent.getChildAt(i);
            }
        }
        return null;
    }

    /** The drawable resource a view's background was made from. */
    public static int bg(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The screen the activity started next, checked to be of this class. */
    public static Intent next(Activity activity, Class<?> screen) {
        Intent intent = next(activity);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Texts of the latest dialog ("" if none). */
    public static String dialogText() {
        return dialog() == null ? "" : texts(dialog().getWindow().getDecorView());
    }

    /** Taps the entry of the latest dialog that shows exactly this text. */
    public static void tapInDialog(String text) {
        TextView t = find(dialog().getWindow().getDecorView(), text);
        assertNotNull(text, t);
        click(t);
    }

    /** The login entry asks for these before it falls back to the password screen. */
    public static void grantLogin() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    public static void grantLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }
}
