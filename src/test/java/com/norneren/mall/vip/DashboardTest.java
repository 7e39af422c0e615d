/*
 * Robolectric tests for the fragments and detail screens of the vip area, run against a stub
 * server started and stopped around each test. host() attaches a fragment to a bare
 * AppCompatActivity with a "position" argument and returns its product list. waitShown() draws a
 * frame on each check until the list's texts contain a value. The tests check the rows for each
 * position, the intent a tapped row starts, the detail screen built from that intent, and the
 * reloads triggered by app events.
 */
package com.norneren.mall.vip;

import static com.norneren.mall.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.norneren.mall.R;
import com.norneren.mall.app.product.ProductDetailActivity;
import com.norneren.mall.luobo.activity.BuyBackDetailActivity;
import com.norneren.mall.luobo.activity.CaigouDetailActivity;
import com.norneren.mall.luobo.activity.TradeDetailActivity;
import com.norneren.mall.luobo.fragment.FoundFragment;
import com.norneren.mall.luobo.fragment.ProductFragment;
import com.norneren.mall.module.model.EventAppExit;
import com.norneren.mall.module.model.EventRefresh;
import com.norneren.mall.utils.EventBusUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import stub.server.MallServer;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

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

    /** Hosts the fragment as a host activity would: arguments with "position", then a transaction. */
    static RecyclerView host(Fragment f, int position) {
        // The fragment reads "position" from its arguments, so they must be set before it is
        // attached.
        Bundle args = new Bundle();
        args.putInt("position", position);
        f.setArguments(args);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so getView is non-null on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return f.getView().findViewById(R.id.list_product);
    }

    /** Waits until the list shows the text. */
    static void waitShown(RecyclerView list, String text) {
        waitFor(() -> {
            // frame() runs before each check so the RecyclerView lays out newly arrived adapter
            // data.
            frame();
            return texts(list).contains(text);
        });
    }

    @Test
    public void listsTradeBuyBackAndPurchaseOrdersAndARowOpensItsDetail() {
        // For each position: the row label, a product name, the detail title, and that order's
        // total.
        String[][] expect = {{"贸易", "记忆棉枕头", "贸易订单详情", "¥2200.00"}, {"回购", "纯棉短袖T恤", "回购订单详情", "¥360.00"},
                {"采购", "陶瓷餐具套装", "采购订单详情", "¥1800.00"}};
        // Positions 0 and 2 open TradeDetailActivity, and position 1 opens BuyBackDetailActivity.
        List<Class<? extends TradeDetailActivity>> details = Arrays.asList(TradeDetailActivity.class, BuyBackDetailActivity.class, TradeDetailActivity.class);
        for (int p = 0; p < 3; p++) {
            FoundFragment found = new FoundFragment();
            RecyclerView list = host(found, p);
            waitShown(list, expect[p][1]);
            assertEquals(2, list.getAdapter().getItemCount());
            assertTrue(texts(list).contains(expect[p][0] + "|" + expect[p][1] + "|x"));

            click(child(list, expect[p][1]));
            Intent next = next(found.getActivity(), details.get(p));
            // The "from" extra carries the list position.
            assertEquals(p, next.getIntExtra("from", -1));
            TradeDetailActivity detail = Robolectric.buildActivity(details.get(p), next).setup().get();
            TextView total = detail.findViewById(R.id.txt_total_price);
            waitFor(() -> total.getText().length() > 0);
            assertEquals(expect[p][3], total.getText().toString());
            // The detail lists its title, then the order number equal to the "detailID" extra,
            // then the product.
            assertTrue(texts(detail.getWindow().getDecorView()).contains(expect[p][2] + "|订单号|" + next.getStringExtra("detailID")
                    + "|商品|" + expect[p][1] + "|"));

            // On the purchase list only: EventAppExit(true) empties the list to "暂无数据", and
            // EventRefresh loads it again.
            if (p == 2) {
                EventBusUtils.post(new EventAppExit(true));
                waitShown(list, "暂无数据");
                EventBusUtils.post(new EventRefresh());
                waitShown(list, expect[p][1]);
            }
        }
    }

    @Test
    public void goodsListRowOpensTheAppsProductDetail() {
        ProductFragment goods = new ProductFragment();
        RecyclerView list = host(goods, 0);
        waitShown(list, "纯棉短袖T恤");
        // Only the price prefix is checked, not the amount.
        assertTrue(texts(list).contains("修身牛仔裤|¥"));
        click(child(list, "纯棉短袖T恤"));
        Intent next = next(goods.getActivity(), ProductDetailActivity.class);
        // The row for 纯棉短袖T恤 opens product 101.
        assertEquals(101, next.getIntExtra("product_id", 0));
    }

    @Test
    public void purchaseDetailScreenOpens() {
        // Built with no extras; only the title is checked.
        CaigouDetailActivity a = Robolectric.buildActivity(CaigouDetailActivity.class).setup().get();
        assertTrue(texts(a.getWindow().getDecorView()).contains("采购单详情"));
    }
}
