/*
 * Starts every activity the manifest declares, against the stub server with the demo user logged
 * in, giving each the extras its callers pass, and gathers every failure. put builds those extras
 * by value type and keys them by full class name, the form ActivityInfo.name reports. Values such
 * as order numbers are fetched from the server first, so the detail screens open real seeded
 * records. Each activity is set up, kept alive for about 400 ms, then paused, stopped and
 * destroyed. A failure does not stop the loop, and all failures are reported together at the end.
 */
package com.norneren.mall.app;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.google.gson.Gson;
import com.norneren.mall.TestSupport;
import com.norneren.mall.api.api.Api;
import com.norneren.mall.api.api.ApiService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stub.server.MallServer;

/**
 * Every activity of the manifest starts, shows the server's answers and closes without crashing, given the extras
 * its callers give (values from the seed; the demo user is logged in).
 */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesSmokeTest {

    /**
     * Extras per activity, keyed by fully qualified class name; an activity with no entry starts
     * with a bare intent.
     */
    private final Map<String, Bundle> extras = new HashMap<>();

    /**
     * Takes alternating keys and values: Integer goes in as int, Long as long, and anything else
     * is cast to String, so any other type throws ClassCastException.
     */
    private void put(String activity, Object... pairs) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < pairs.length; i += 2) {
            Object v = pairs[i + 1];
            if (v instanceof Integer) bundle.putInt((String) pairs[i], (Integer) v);
            else if (v instanceof Long) bundle.putLong((String) pairs[i], (Long) v);
            else bundle.putString((String) pairs[i], (String) v);
        }
        // The prefix turns the short name into the name the package manager reports, for example
        // "app.HomeActivity" becomes "com.norneren.mall.app.HomeActivity".
        extras.put("com.norneren.mall." + activity, bundle);
    }

    @Test
    public void everyManifestActivityStartsWithItsCallersExtras() throws Exception {
        MallServer server = TestSupport.startServer();
        try {
            TestSupport.loginDemoUser();
            ApiService api = Api.getInstance();
            put("app.HomeActivity", "pos", 4);
            put("app.serve.ServeDetailActivity", "storeId", "1", "serveId", 201);
            // Order numbers come from the first entry of page 0 of the live lists, so the detail
            // screens load a record the server holds.
            put("app.booking.BookingDetailActivity", "orderSn",
                    api.getBookingList(null, 0).blockingFirst().getData().get(0).getOrderSn());
            put("app.booking.SelectServantActivity", "storeId", "1", "serviceId", 501L);
            put("app.booking.SelectDateActivity", "storeId", "1", "serviceId", 501L, "servantId", 1L);
            put("app.booking.BookingListActivity", "position", 1);
            put("app.search.SearchListActivity", "key", "T恤");
            put("app.order.OrderDetailActivity", "orderSn", api.orderList(null, 0).blockingFirst().getData().get(0).orderSn);
            put("app.order.OrderListActivity", "order_type", "");
            put("app.order.OrderPreviewActivity", "come_from", "cart", "cart_ids", "1");
            put("app.store.StoreListActivity", "mode", 1, "selectId", "1", "storeIds", "1,2,3");
            put("app.product.ProductDetailActivity", "product_id", 101);
            put("app.address.AddressManageActivity", "type", "select");
            put("module.base.BaseWebViewActivity", "title", "用户隐私政策", "url", "https://www.mall.example/policy.html");
            put("luobo.activity.TradeDetailActivity", "from", 0, "detailID",
                    api.getMaoyiProductList(0).blockingFirst().getData().get(0).getOrderSn());
            put("luobo.activity.BuyBackDetailActivity", "from", 1, "detailID",
                    api.getHuigouProductList(0).blockingFirst().getData().get(0).getOrderSn());
            // The whole list is passed as its Gson JSON text under "dataMode".
            put("luobo.activity.HuiGouEditActivity", "dataMode",
                    new Gson().toJson(api.getMaoyiProductList(0).blockingFirst().getData()));
            // BookingPreviewActivity gets no extras here: without "serve"/"store"/"skuId" it shows "系统错误" and
            // finishes; its booking path is the booking tests' job.

            Application app = RuntimeEnvironment.getApplication();
            ActivityInfo[] activities = app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
            // Pins the manifest's activity count, so adding or removing an activity fails here
            // until the number is updated.
            assertEquals(33, activities.length);
            List<String> failures = new ArrayList<>();
            for (ActivityInfo info : activities) {
                // An explicit intent by class name; extras are attached only when put registered
                // some for that class.
                Intent intent = new Intent().setClassName(app, info.name);
                if (extras.containsKey(info.name)) intent.putExtras(extras.get(info.name));
                try {
                    @SuppressWarnings("unchecked")
                    Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(info.name);
                    // setup takes the activity through create, start, resume and visible, so any
                    // crash in those steps is caught below.
                    ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
                    long end = System.currentTimeMillis() + 400;
                    // Lets 400 ms of wall-clock time pass through waitFor, so the server's answers
                    // can reach the screen while it is still up.
                    TestSupport.waitFor(() -> System.currentTimeMillis() > end);
                    controller.pause().stop().destroy();
                } catch (Throwable e) {
                    // Throwable rather than Exception, so errors such as a failed class load or a
                    // layout error are recorded as failures too.
                    failures.add(info.name + ": " + e);
                }
            }
            // Comparing against an empty string puts every failing activity, one per line, into
            // the assertion message.
            assertEquals("", String.join("\n", failures));
        } finally {
            server.stop();
        }
    }
}
