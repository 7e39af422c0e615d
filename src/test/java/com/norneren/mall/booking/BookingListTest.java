/*
 * Robolectric test that drives the booking list from the profile tab. Each test starts a local
 * mall server and logs in the demo user first, and stops the server afterwards. The page helper
 * finds the ViewPager fragment for a tab position and waits until its list has rows, so row
 * assertions only run once data has arrived. The test follows the intent from the profile's unpaid
 * entry into the list activity and checks the unpaid page's rows and layout. It then switches to
 * the cancelled tab and checks that tapping that page's only row carries the booking's order
 * number to the detail screen.
 */
package com.norneren.mall.booking;

import static com.norneren.mall.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.norneren.mall.R;
import com.norneren.mall.app.HomeActivity;
import com.norneren.mall.app.booking.BookingDetailActivity;
import com.norneren.mall.app.booking.BookingListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.server.MallServer;

@RunWith(RobolectricTestRunner.class)
public class BookingListTest {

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

    private static RecyclerView page(BookingListActivity a, int position) {
        // The tag follows FragmentPagerAdapter's android:switcher:<pager id>:<position> naming. A
        // page the pager has not created yet has no fragment, so the lookup would come back null
        // and getView would throw.
        RecyclerView list = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.list_booking + ":" + position)
                .getView().findViewById(R.id.container);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        // Once the rows exist, one frame lets the RecyclerView lay out its children, so getChildAt
        // and the text helpers see real rows.
        frame();
        return list;
    }

    @Test
    public void profileTabOpensBookingsByStateAndARowOpensItsDetail() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home.findViewById(R.id.tab_mine));
        click(home.findViewById(R.id.serve_unpaid));
        Intent next = next(home);
        assertEquals(1, next.getIntExtra("position", -1));

        BookingListActivity a = Robolectric.buildActivity(BookingListActivity.class, next).setup().get();
        ViewPager pager = a.findViewById(R.id.list_booking);
        assertEquals(1, pager.getCurrentItem());
        RecyclerView unpaidList = page(a, 1);
        String unpaid = texts(unpaidList);
        assertTrue(unpaid, unpaid.contains("南山科技园店|待付款|深层清洁面部护理|标准版|"));
        TextView price = unpaidList.getChildAt(0).findViewById(R.id.service_price);
        // The price view's bottom must lie within its parent row's height, proving the row is tall
        // enough not to cut the price off.
        assertTrue("price clipped", price.getBottom() <= ((View) price.getParent()).getHeight());
        assertFalse(unpaid.contains("已预约"));

        click(find(a.findViewById(R.id.tab_indicator), "已取消"));
        assertEquals(4, pager.getCurrentItem());
        RecyclerView cancelled = page(a, 4);
        assertEquals(1, cancelled.getAdapter().getItemCount());
        click(child(cancelled, "美甲护理"));
        Intent detail = next(a, BookingDetailActivity.class);
        // The order number in the intent must match the cancelled booking's order number, so the
        // row opens its own detail and not another booking's.
        assertEquals(BookingDetailTest.booking("cancelled").getOrderSn(), detail.getStringExtra("orderSn"));
    }
}
