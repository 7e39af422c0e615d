package com.norneren.mall.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.norneren.mall.TestSupport;
import com.norneren.mall.config.MyConfig;
import com.norneren.mall.model.event.LocationEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stub.server.MallServer;

/** Base of the home, store, search and service tests: a fresh server, a user's taps and what the screen shows. */
abstract class HomeTestBase {

    MallServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static void grantLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** A location fix, handed on as HomeActivity.initLocation does. */
    static void fix(double lat, double lon) {
        MyConfig.Lat = lat;
        MyConfig.Lon = lon;
        EventBus.getDefault().postSticky(new LocationEvent(1));
    }

    /** The shown, non-empty texts under root, after a layout pass. */
    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        for (TextView v : shown(root)) {
            out.add(v.getText().toString());
        }
        return out;
    }

    /** The shown TextView with this text (null if none). */
    static TextView find(View root, String text) {
        for (TextView v : shown(root)) {
            if (v.getText().toString().equals(text)) {
                return v;
            }
        }
        return null;
    }

    private static List<TextView> shown(View root) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return walk(root, new ArrayList<TextView>());
    }

    private static List<TextView> walk(View v, List<TextView> out) {
        if (v.isShown() && v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add((TextView) v);
        }
        for (int i = 0; v.isShown() && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            walk(((ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }

    /** Taps the row (or view) that shows this text. */
    static void tap(View root, String text) {
        View v = find(root, text);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        click(v);
    }

    /** Taps a view and lets the screen answer. */
    static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types a text and presses the keyboard's search key. */
    static void search(EditText input, String text) {
        input.setText(text);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** The screen the activity started last, checked to be of this class. */
    static Intent next(Activity activity, Class<?> screen) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Adds n on-sale products named "加购商品i" to the server's catalogue (the seed holds fewer than a page). */
    @SuppressWarnings("unchecked")
    static void addProducts(MallServer server, int n) throws Exception {
        Field field = MallServer.class.getDeclaredField("api");
        field.setAccessible(true);
        Object api = field.get(server);
        field = api.getClass().getDeclaredField("goods");
        field.setAccessible(true);
        Class<?> type = Class.forName("stub.server.MallData$Goods");
        synchronized (api) {
            Map<Integer, Object> goods = (Map<Integer, Object>) field.get(api);
            for (int i = 1; i <= n; i++) {
                goods.put(900 + i, new Gson().fromJson("{\"id\":" + (900 + i) + ",\"categoryId\":3,\"name\":\"加购商品" + i
                        + "\",\"tagPrice\":" + i + "}", type));
            }
        }
    }
}
