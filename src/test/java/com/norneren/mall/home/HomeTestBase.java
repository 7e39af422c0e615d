package com.norneren.mall.home;

import static com.norneren.mall.TestSupport.*;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.norneren.mall.config.MyConfig;
import com.norneren.mall.model.event.LocationEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stub.server.MallServer;

/** Base of the home, store, search and service tests: a fresh server, a user's taps and what the screen shows. */
abstract class HomeTestBase {

    MallServer server;

    @Before
    public void setUp() {
        server = startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A location fix, handed on as HomeActivity.initLocation does. */
    static void fix(double lat, double lon) {
        MyConfig.Lat = lat;
        MyConfig.Lon = lon;
        EventBus.getDefault().postSticky(new LocationEvent(1));
    }

    /** The shown, non-empty texts under root, after a layout pass. */
    static List<String> shownTexts(View root) {
        frame();
        List<String> out = new ArrayList<>();
        for (TextView v : textViews(root)) {
            if (v.isShown() && v.getText().length() > 0) {
                out.add(v.getText().toString());
            }
        }
        return out;
    }

    /** The shown TextView with this text, after a layout pass (null if none). */
    static TextView shown(View root, String text) {
        frame();
        return find(root, text);
    }

    /** Taps the row (or view) that shows this text. */
    static void tap(View root, String text) {
        View v = shown(root, text);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        click(v);
    }

    /** Types a text and presses the keyboard's search key. */
    static void search(EditText input, String text) {
        input.setText(text);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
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
