/*
 * Robolectric tests for the buy-back edit screen. The screen is fed the user's buy-back rows,
 * serialized as JSON in the "dataMode" extra. Each row is changed with its own minus and plus
 * buttons, and the total text is awaited after each change. Submitting goes to the stub server,
 * which either creates the buy-back or refuses it with a message shown in a dialog. The first test
 * also hosts FoundFragment at position 1, to watch that list refresh after a submit.
 */
package com.norneren.mall.vip;

import static com.norneren.mall.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.norneren.mall.R;
import com.norneren.mall.api.api.Api;
import com.norneren.mall.luobo.activity.HuiGouEditActivity;
import com.norneren.mall.luobo.fragment.FoundFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stub.server.MallServer;

@RunWith(RobolectricTestRunner.class)
public class BuyBackEditTest {

    private MallServer server;

    @Before
    public void setUp() {
        server = startServer();
        loginDemoUser();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The edit screen over the user's buy-back rows: 纯棉短袖T恤 8 x 45, 帆布休闲鞋 5 x 70. */
    private static HuiGouEditActivity open() {
        // The rows come from the same stub server that later checks the submitted quantities.
        String rows = new Gson().toJson(Api.getInstance().getHuigouProductList(0).blockingFirst().getData());
        HuiGouEditActivity a = Robolectric.buildActivity(HuiGouEditActivity.class, new Intent().putExtra("dataMode", rows)).setup().get();
        frame();
        return a;
    }

    private static void tap(HuiGouEditActivity a, String name, int button) {
        // child finds the list row that shows the name, and the button is looked up only inside
        // that row.
        click(child((RecyclerView) a.findViewById(R.id.list_huigou), name).findViewById(button));
    }

    private static void waitTotal(HuiGouEditActivity a, String total) {
        waitFor(() -> total.equals(((TextView) a.findViewById(R.id.txt_sum_price)).getText().toString()));
    }

    @Test
    public void editingAQuantityRepricesAndSubmitCreatesTheBuyBackAndRefreshesTheList() {
        FoundFragment buyBacks = new FoundFragment();
        RecyclerView list = DashboardTest.host(buyBacks, 1);
        DashboardTest.waitShown(list, "帆布休闲鞋");

        HuiGouEditActivity a = open();
        tap(a, "纯棉短袖T恤", R.id.btn_minus);
        // 7 x 45 + 5 x 70 = 315 + 350 = 665.0.
        waitTotal(a, "665.0");
        assertTrue(texts(a.findViewById(R.id.list_huigou)).contains("纯棉短袖T恤|¥45.00|-|7|+|"));

        click(a.findViewById(R.id.btn_storage));
        waitFor(() -> dialogText().contains("回购成功"));
        // The list hosted before the screen opened refreshes to 4 rows after a successful submit.
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        // The screen finishes only after a delay. Idling the main looper for one second runs that
        // delayed step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(a.isFinishing());
    }

    @Test
    public void aQuantityAboveWhatIsHeldIsRefusedWithTheServersMessage() {
        HuiGouEditActivity a = open();
        tap(a, "纯棉短袖T恤", R.id.btn_plus);   // 9 of 8: not priced
        tap(a, "帆布休闲鞋", R.id.btn_minus);   // still refused while 9 stays
        tap(a, "纯棉短袖T恤", R.id.btn_minus);  // 8 x 45 + 4 x 70
        waitTotal(a, "640.0");
        tap(a, "纯棉短袖T恤", R.id.btn_plus);
        // This plus brings the T-shirt back to 9, above the 8 held. The server refuses, the screen
        // stays open, and the server still lists 2 rows.
        click(a.findViewById(R.id.btn_storage));
        waitFor(() -> dialogText().contains("回购数量超出可回购数量"));
        assertFalse(a.isFinishing());
        assertEquals(2, Api.getInstance().getHuigouProductList(0).blockingFirst().getData().size());
    }
}
