/*
 * Robolectric tests for the home tab inside HomeActivity and for the location that picks the
 * nearest store. They run on a tall 360 by 1400 dp screen so more of the list is laid out at once.
 * The server and the helpers fix, grantLocation, tap and addProducts come from HomeTestBase.
 * Location outcomes show up in the store name and distance views and in MyConfig's static fields.
 * One test feeds raw GPS points through the platform LocationManager shadow and waits for the
 * converted result. pages checks loading twenty items a page, appending the next page, and
 * refreshing, both on the home list and on search results.
 */
package com.norneren.mall.home;

import static com.norneren.mall.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.norneren.mall.R;
import com.norneren.mall.app.HomeActivity;
import com.norneren.mall.app.product.ProductDetailActivity;
import com.norneren.mall.app.search.SearchActivity;
import com.norneren.mall.app.search.SearchListActivity;
import com.norneren.mall.app.serve.ServeDetailActivity;
import com.norneren.mall.config.MyConfig;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLocationManager;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.IntSupplier;

/** Home tab (IndexFragment in HomeActivity) and the location that picks the nearest store. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class HomeTabTest extends HomeTestBase {

    /** Job 1: banners, module images, hot services, recommended goods; taps open service, goods and search. */
    @Test
    public void homeTabShowsIndexAndOpensServiceGoodsAndSearch() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        fix(22.5363, 114.0553); // at 福田中心店
        RecyclerView list = home.findViewById(R.id.home_container);
        TextView store = home.findViewById(R.id.shop_name);
        // The wait covers both the goods text and the store name, so later assertions do not race
        // either one.
        waitFor(() -> shownTexts(list).contains("轻便跑步鞋") && "福田中心店".equals(store.getText().toString()));

        assertTrue(shownTexts(list).containsAll(Arrays.asList("热门服务", "足底养生", "¥98.00", "全身精油按摩",
                "爆品推荐", "轻便跑步鞋", "369.00", "记忆棉枕头")));
        Banner banner = (Banner) list.findViewById(R.id.banner);
        // The banner's first child is its ViewPager. A page count of 3 means three banners were
        // loaded.
        assertEquals(3, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        ImageView booking = list.findViewById(R.id.icon_booking);
        // The module images load asynchronously, so the test waits until both image views hold
        // drawables.
        waitFor(() -> booking.getDrawable() != null && ((ImageView) list.findViewById(R.id.icon_recommend)).getDrawable() != null);

        tap(list, "足底养生");
        Intent serve = next(home, ServeDetailActivity.class);
        // The service tap carries the store id as a string and the service id as an int.
        assertEquals("2", serve.getStringExtra("storeId"));
        assertEquals(204, serve.getIntExtra("serveId", 0));
        tap(list, "轻便跑步鞋");
        assertEquals(104, next(home, ProductDetailActivity.class).getIntExtra("product_id", 0));
        home.findViewById(R.id.search_box).performClick();
        next(home, SearchActivity.class);
    }

    /** Job 2: the device's fix through the AMap client (one fix, then it stops) picks the nearest store. */
    @Test
    public void locationFixShowsNearestStoreAndDistance() throws Exception {
        grantLocation();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TextView name = home.findViewById(R.id.shop_name);
        TextView distance = home.findViewById(R.id.shop_distance);
        // The locating text must appear before any fix arrives, showing that the screen is waiting
        // on location.
        waitFor(() -> "定位中···".equals(distance.getText().toString()));

        // GPS (WGS-84) point whose AMap (GCJ-02) coordinates lie at 福田中心店; AMap answers after some seconds.
        ShadowLocationManager gps = shadowOf((LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE));
        // The fix is re-sent each round, advancing looper time by one second, for up to 300 rounds
        // until MyConfig.Lat is set. The short real sleep lets background threads deliver the
        // converted result.
        for (int i = 0; i < 300 && MyConfig.Lat == 0; i++) {
            gps.simulateLocation(gpsFix(22.5393, 114.0504));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(20);
        }
        // The stored coordinates are the converted ones, within 0.001° of the store, not the raw
        // GPS point that was fed in.
        assertEquals(22.5363, MyConfig.Lat, 0.001);
        assertEquals(114.0553, MyConfig.Lon, 0.001);
        // No GPS requests remain registered, so the client stopped listening after its single fix.
        assertTrue(gps.getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());

        waitFor(() -> "福田中心店".equals(name.getText().toString()));
        // Under a kilometre, the distance shows as whole metres of one to three digits.
        assertTrue(distance.getText().toString(), distance.getText().toString().matches("距离您\\d{1,3}m"));
    }

    /** Nearest store from a fix, distance in m/km, a chosen other store kept, no permission. */
    @Test
    public void nearestStoreAndDistanceText() {
        grantLocation();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TextView name = home.findViewById(R.id.shop_name);
        TextView distance = home.findViewById(R.id.shop_distance);

        fix(22.547, 114.1315); // 0.01° east of 罗湖东门店: 1027 m
        waitFor(() -> "罗湖东门店".equals(name.getText().toString()));
        // 1027 m is shown in kilometres with one decimal place: 1.0km.
        assertEquals("距离您1.0km", distance.getText().toString());
        fix(22.547, 114.1215); // the same store again: its fresh distance is shown
        // At the store's own coordinates the distance reads 0 m.
        waitFor(() -> "距离您0m".equals(distance.getText().toString()));
        fix(22.5405, 113.9529); // now 南山科技园店 is nearest, but the selected store stays
        // MyConfig.locationStore follows whichever store is nearest, while the shown name keeps
        // the store already selected.
        waitFor(() -> "南山科技园店".equals(MyConfig.locationStore.getStoreName()));
        assertEquals("罗湖东门店", name.getText().toString());

        // With fine location denied, a freshly created HomeActivity shows the prompt to grant
        // permission instead of a distance.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TextView noPermission = again.findViewById(R.id.shop_distance);
        waitFor(() -> "未获取您的定位，去授权".equals(noPermission.getText().toString()));
    }

    /** Recommended goods and search results: 20 a page, the next page appended, no more below 20; refresh starts over. */
    @Test
    public void pagingTwentyAPage() throws Exception {
        addProducts(server, 25); // 32 products on sale, 25 of them named "加购商品…"
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView list = home.findViewById(R.id.home_container);
        // The sixth sub-adapter of the delegate adapter is the one counted. With 32 products on
        // sale, it should reach 32 after paging.
        DelegateAdapter.Adapter<?> goods = ((DelegateAdapter) list.getAdapter()).findAdapterByIndex(5);
        pages(home, goods::getItemCount, 32);

        Intent key = new Intent(home, SearchListActivity.class).putExtra("key", "加购");
        SearchListActivity search = Robolectric.buildActivity(SearchListActivity.class, key).setup().get();
        RecyclerView rows = search.findViewById(R.id.container);
        // All 25 added products match the search key, so the search pages 20 first and then 5
        // more.
        pages(search, () -> rows.getAdapter().getItemCount(), 25);
    }

    private static Location gpsFix(double lat, double lon) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        // On Android a Location without accuracy, time and elapsed realtime is incomplete. Setting
        // all three makes this a complete, current fix.
        l.setAccuracy(5);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return l;
    }

    private static void pages(Activity screen, IntSupplier count, int all) {
        SmartRefreshLayout refresh = screen.findViewById(R.id.refresh_layout);
        String noMore = screen.getString(R.string.srl_footer_nothing);
        // The first page holds 20 items, and the footer must not yet show the no-more text.
        waitFor(() -> count.getAsInt() == 20);
        assertNotEquals(noMore, footer(refresh));
        refresh.autoLoadMore();
        // Loading more appends the rest; for the home list 32 = 20 + 12. Because that page is
        // shorter than 20, the footer switches to no-more.
        waitFor(() -> count.getAsInt() == all && noMore.equals(footer(refresh)));
        refresh.autoRefresh();
        // Refresh starts over at the first 20 items and clears the no-more state.
        waitFor(() -> count.getAsInt() == 20 && !noMore.equals(footer(refresh)));
    }

    private static String footer(SmartRefreshLayout refresh) {
        // Scans the layout's direct children for a classic footer and returns its title text, or
        // null when no such footer is attached.
        for (int i = 0; i < refresh.getChildCount(); i++) {
            if (refresh.getChildAt(i) instanceof ClassicsFooter) {
                return ((TextView) refresh.getChildAt(i).findViewById(R.id.srl_classics_title)).getText().toString();
            }
        }
        return null;
    }
}
