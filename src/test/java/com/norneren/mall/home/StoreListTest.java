/*
 * Covers the store picker and the store detail screen against the stub server's three seeded
 * stores. From the home header, the picker lists every store nearest first, with its distance from
 * the location fix and the current store marked. A tap on a row finishes the picker with that
 * store as its result, which the test hands back to the home screen. Opened with extras, the
 * picker is limited to the given ids, and a search key filters within that limit.
 */
package com.norneren.mall.home;

import static com.norneren.mall.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norneren.mall.R;
import com.norneren.mall.app.HomeActivity;
import com.norneren.mall.app.store.StoreDetailActivity;
import com.norneren.mall.app.store.StoreListActivity;
import com.norneren.mall.model.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** Store list/pick (StoreListActivity) and the store detail screen. */
@RunWith(RobolectricTestRunner.class)
public class StoreListTest extends HomeTestBase {

    /** Job 3: the home header opens the list, nearest first with the current store marked; a tap picks another. */
    @Test
    public void pickStoreFromHomeHeader() {
        grantLocation();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        fix(22.5405, 113.9529); // at 南山科技园店
        TextView name = home.findViewById(R.id.shop_name);
        waitFor(() -> "南山科技园店".equals(name.getText().toString()));

        name.performClick();
        Intent open = next(home, StoreListActivity.class);
        // The header opens the picker with mode 1, the same value the second test passes by hand.
        assertEquals(1, open.getIntExtra("mode", 0));
        StoreListActivity stores = Robolectric.buildActivity(StoreListActivity.class, open).setup().get();
        RecyclerView list = stores.findViewById(R.id.container);
        waitFor(() -> list.getChildCount() == 3);
        // The fix sits on 南山科技园店, so it shows 距离您0m; the 当前门店 marker appears only under that row.
        assertEquals(Arrays.asList("南山科技园店", "距离您0m", "当前门店", "福田中心店", "距离您10.5km", "罗湖东门店", "距离您17.3km"),
                shownTexts(list));

        tap(list, "福田中心店");
        // A tap in this picker finishes it at once, with RESULT_OK and the picked store as a
        // serializable extra.
        assertTrue(stores.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(stores).getResultCode());
        Intent result = shadowOf(stores).getResultIntent();
        assertEquals("2", ((Store) result.getSerializableExtra("store")).getId());
        // Once the result is handed back, the header takes both the name and the distance text of
        // store 2.
        shadowOf(home).receiveResult(open, Activity.RESULT_OK, result);
        assertEquals("福田中心店", name.getText().toString());
        assertEquals("距离您10.5km", ((TextView) home.findViewById(R.id.shop_distance)).getText().toString());
    }

    /** "storeIds" limits the list, "selectId" marks a store, the key filters, none found shows the empty view. */
    @Test
    public void storeIdsKeyAndEmptyList() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), StoreListActivity.class)
                .putExtra("mode", 1).putExtra("selectId", "3").putExtra("storeIds", "1,3");
        StoreListActivity stores = Robolectric.buildActivity(StoreListActivity.class, open).setup().get();
        RecyclerView list = stores.findViewById(R.id.container);
        waitFor(() -> list.getChildCount() == 2);
        // Only stores 1 and 3 are listed, no distance text is among them, and the marker follows
        // 罗湖东门店 because its id 3 was given as selectId.
        assertEquals(Arrays.asList("南山科技园店", "罗湖东门店", "当前门店"), shownTexts(list));

        search(stores.findViewById(R.id.search_input), "罗湖");
        waitFor(() -> list.getChildCount() == 1);
        assertEquals(Arrays.asList("罗湖东门店", "当前门店"), shownTexts(list));
        // 福田 matches only store 2, which storeIds left out, so the filter yields no row and the
        // empty view shows.
        search(stores.findViewById(R.id.search_input), "福田");
        waitFor(() -> list.getChildCount() == 0);
        assertEquals(View.VISIBLE, stores.findViewById(R.id.list_empty_layout).getVisibility());
    }

    /** Job 8: the store detail screen (started by nothing) opens without a crash, its list empty. */
    @Test
    public void storeDetailOpens() {
        // Built with no intent extras at all, the screen still sets up and its service adapter
        // holds zero items.
        StoreDetailActivity detail = Robolectric.buildActivity(StoreDetailActivity.class).setup().get();
        RecyclerView serves = detail.findViewById(R.id.serve_container);
        assertEquals(0, serves.getAdapter().getItemCount());
    }
}
