/*
 * Drives the reserve tab and the service detail screen through Robolectric against the stub server
 * that HomeTestBase starts fresh for each test. Each test builds a real activity and waits for its
 * asynchronous loads to show. It reads the screen through shownTexts and acts through tap, which
 * climbs from a text to its nearest clickable ancestor. Screen hand-offs are checked through the
 * intents the activity starts. Where a picked result must come back, the test builds the next
 * activity from that intent and feeds its result intent back by hand.
 */
package com.norneren.mall.home;

import static com.norneren.mall.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norneren.mall.R;
import com.norneren.mall.app.HomeActivity;
import com.norneren.mall.app.booking.BookingPreviewActivity;
import com.norneren.mall.app.login.LoginActivity;
import com.norneren.mall.app.serve.ServeDetailActivity;
import com.norneren.mall.app.store.StoreListActivity;
import com.norneren.mall.model.ProductDetail;
import com.norneren.mall.model.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** Reserve tab (ReserveFragment) and the service detail screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class ReserveServeTest extends HomeTestBase {

    /** Job 6: the categories of the home index as tabs, the selected store's services per category; a tap opens the detail. */
    @Test
    public void reserveTabShowsStoreServicesByCategory() {
        grantLocation();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // fix sets the shared coordinates and posts a sticky LocationEvent, so the event reaches
        // the home screen whether it subscribed before the post or subscribes after it.
        fix(22.5405, 113.9529); // at 南山科技园店
        // The exact name is awaited, not just any text, so the test only moves on once the nearest
        // store has been resolved from the fix.
        waitFor(() -> "南山科技园店".equals(((TextView) home.findViewById(R.id.shop_name)).getText().toString()));

        // Switching tabs starts the loads of the category tabs and the store's services; the
        // assertions after the wait expect the tabs to have arrived by then too.
        click(home.findViewById(R.id.tab_reserve));
        View tabs = home.findViewById(R.id.category_tabs);
        View serves = home.findViewById(R.id.serve_list);
        waitFor(() -> shownTexts(serves).contains("美甲护理"));
        assertEquals("南山科技园店", ((TextView) home.findViewById(R.id.store_name)).getText().toString());
        assertEquals(Arrays.asList("美容护理", "养生按摩"), shownTexts(tabs));
        // Each service row gives three shown texts (name, summary, booking count), so two rows
        // give these six entries in list order.
        assertEquals(Arrays.asList("深层清洁面部护理", "温和去角质，深层补水", "88 人预约", "美甲护理", "手部护理与美甲", "56 人预约"),
                shownTexts(serves));

        tap(tabs, "养生按摩");
        // equals rather than contains proves the 美容护理 rows are gone once the other category is
        // picked.
        waitFor(() -> shownTexts(serves).equals(Arrays.asList("全身精油按摩", "舒缓疲劳，放松身心", "120 人预约")));
        tap(serves, "全身精油按摩");
        Intent detail = next(home, ServeDetailActivity.class);
        // The store id travels as a string and the service id as an int, here store 1 and service
        // 203.
        assertEquals("1", detail.getStringExtra("storeId"));
        assertEquals(203, detail.getIntExtra("serveId", 0));
    }

    /** Job 7: the service's name and price; pick a store among the service's stores, call it, reserve a SKU. */
    @Test
    public void serviceDetailPickStoreCallAndReserve() {
        loginDemoUser();
        // Opens service 202 with store 1 already chosen.
        ServeDetailActivity detail = open("1", 202);
        RecyclerView content = detail.findViewById(R.id.container);
        waitFor(() -> shown(content, "美甲护理") != null);
        assertTrue(shownTexts(content).containsAll(Arrays.asList("¥98.00", "请选择服务门店")));

        tap(content, "请选择服务门店");
        Intent pick = next(detail, StoreListActivity.class);
        // The pick screen is told the current store through selectId, which is why store 1's row
        // carries 当前门店.
        assertEquals("1", pick.getStringExtra("selectId"));
        StoreListActivity stores = Robolectric.buildActivity(StoreListActivity.class, pick).setup().get();
        RecyclerView list = stores.findViewById(R.id.container);
        waitFor(() -> list.getChildCount() == 2);
        assertEquals(Arrays.asList("南山科技园店", "当前门店", "福田中心店"), shownTexts(list)); // 美甲护理 is not at 罗湖东门店
        tap(list, "福田中心店");
        // The result is handed back by hand; without it the detail screen would still hold store 1
        // and the booking below would not carry store 2.
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, shadowOf(stores).getResultIntent());
        waitFor(() -> shown(content, "福田中心店") != null);

        click(detail.findViewById(R.id.serve_call));
        tap(dialog().getWindow().getDecorView(), "0755-83000002");
        Intent call = next(detail);
        // ACTION_DIAL only fills in the dialer, so no call permission is involved.
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:0755-83000002", call.getDataString());

        click(detail.findViewById(R.id.text_reserve));
        Dialog sku = dialog();
        // A SKU must be picked in the dialog before ok; the booking then carries service 202, the
        // store picked above, and a non-empty skuId.
        tap(sku.getWindow().getDecorView(), "彩绘");
        click(sku.findViewById(R.id.ok));
        Intent booking = next(detail, BookingPreviewActivity.class);
        assertEquals(202, ((ProductDetail.Goods) booking.getSerializableExtra("serve")).getId());
        assertEquals("2", ((Store) booking.getSerializableExtra("store")).getId());
        assertTrue(booking.getStringExtra("skuId").length() > 0);
    }

    /** Reserving needs a log-in first, then a store; calling needs a store. */
    @Test
    public void reserveNeedsLoginThenStore() {
        grantLogin();
        // A null storeId means no store is chosen, so the prompts below must appear once logged
        // in.
        ServeDetailActivity detail = open(null, 201);
        waitFor(() -> shown(detail.findViewById(R.id.container), "深层清洁面部护理") != null);
        click(detail.findViewById(R.id.text_reserve));
        next(detail, LoginActivity.class);

        // The same detail screen is reused after logging in; the reserve button now reaches the
        // store check instead of the log-in screen.
        loginDemoUser();
        click(detail.findViewById(R.id.text_reserve));
        assertTrue(shownTexts(dialog().getWindow().getDecorView()).contains("请先选择服务门店"));
        // The first prompt is dismissed so the next check reads the dialog raised by the call
        // button.
        dialog().dismiss();
        click(detail.findViewById(R.id.serve_call));
        assertTrue(shownTexts(dialog().getWindow().getDecorView()).contains("请先选择服务门店"));
    }

    private static ServeDetailActivity open(String storeId, int serveId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServeDetailActivity.class)
                .putExtra("storeId", storeId).putExtra("serveId", serveId);
        return Robolectric.buildActivity(ServeDetailActivity.class, intent).setup().get();
    }
}
