/*
 * Covers the search page and the search results list against the seeded catalogue of the stub
 * server. The search-page test goes from hot words to results and back, where a fresh page shows
 * the stored history. The results tests read product names row by row through names and compare
 * whole orders after each sort tab. The last test drives the main looper one task at a time. It
 * proves that a page-2 answer arriving after a sort change is neither appended nor taken as the
 * new sort's first page.
 */
package com.norneren.mall.home;

import static com.norneren.mall.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norneren.mall.R;
import com.norneren.mall.app.product.ProductDetailActivity;
import com.norneren.mall.app.search.SearchActivity;
import com.norneren.mall.app.search.SearchListActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Search page (history and hot words) and search results with the sort tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class SearchTest extends HomeTestBase {

    /** Job 4: hot words, no history title while empty; a tag or the keyboard opens the results; history. */
    @Test
    public void searchPageWordsOpenResults() {
        loginDemoUser();
        SearchActivity page = Robolectric.buildActivity(SearchActivity.class).setup().get();
        View hot = page.findViewById(R.id.hot_words);
        waitFor(() -> shown(hot, "跑步鞋") != null);
        assertEquals(Arrays.asList("T恤", "跑步鞋", "枕头", "四件套", "牛仔裤"), shownTexts(hot));
        // The history title stays hidden while there is no history yet.
        assertEquals(View.GONE, page.findViewById(R.id.history_title).getVisibility());

        tap(hot, "跑步鞋");
        Intent results = next(page, SearchListActivity.class);
        // A tapped hot word is passed on as the results' key extra.
        assertEquals("跑步鞋", results.getStringExtra("key"));
        SearchListActivity list = Robolectric.buildActivity(SearchListActivity.class, results).setup().get();
        waitFor(() -> names(list).equals(Arrays.asList("轻便跑步鞋")));

        // A new SearchActivity reads the history again, so the word searched above now shows, with
        // its title visible.
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        waitFor(() -> shown(again.findViewById(R.id.history_words), "跑步鞋") != null);
        assertEquals(View.VISIBLE, again.findViewById(R.id.history_title).getVisibility());
        assertEquals(Arrays.asList("跑步鞋"), shownTexts(again.findViewById(R.id.history_words)));
        // The spaces around the typed key are trimmed before it is passed on, as the expected key
        // 枕头 shows.
        search(again.findViewById(R.id.search_input), " 枕头 ");
        assertEquals("枕头", next(again, SearchListActivity.class).getStringExtra("key"));
    }

    /** Job 5: results of a key; a row opens the product; no match shows the empty view. */
    @Test
    public void searchResultsOpenProductAndShowEmpty() {
        SearchListActivity list = open("纯棉");
        RecyclerView rows = list.findViewById(R.id.container);
        waitFor(() -> names(list).size() == 2);
        // Each row gives four texts (name, currency sign, price, paid count), so two rows give
        // these eight entries.
        assertEquals(Arrays.asList("纯棉四件套", "¥", "299.0", "95人付款", "纯棉短袖T恤", "¥", "59.0", "320人付款"), shownTexts(rows));
        tap(rows, "纯棉短袖T恤");
        assertEquals(101, next(list, ProductDetailActivity.class).getIntExtra("product_id", 0));

        // Searching from the results screen reloads the same list in place; a key with no match
        // leaves it empty and shows the empty view.
        search(list.findViewById(R.id.search_input), "没有这件");
        waitFor(() -> names(list).isEmpty());
        assertEquals(View.VISIBLE, list.findViewById(R.id.list_empty_layout).getVisibility());
    }

    /** Sort tabs: default (by id, "desc"), sales, new, price ascending then descending on a second tap. */
    @Test
    public void sortTabs() {
        // An empty key matches all eight seeded products.
        SearchListActivity list = open("");
        waitFor(() -> names(list).size() == 8);
        assertEquals(Arrays.asList("陶瓷餐具套装", "纯棉四件套", "记忆棉枕头"), names(list).subList(0, 3));

        list.findViewById(R.id.tab_sales).performClick();
        waitFor(() -> names(list).subList(0, 3).equals(Arrays.asList("轻便跑步鞋", "记忆棉枕头", "纯棉短袖T恤")));
        list.findViewById(R.id.tab_time).performClick();
        waitFor(() -> names(list).subList(0, 3).equals(Arrays.asList("轻便跑步鞋", "纯棉短袖T恤", "记忆棉枕头")));
        list.findViewById(R.id.tab_price).performClick();
        // After the first price tap, the whole list is checked, not just the top three, since
        // every position depends on the price order.
        waitFor(() -> names(list).equals(Arrays.asList("纯棉短袖T恤", "帆布休闲鞋", "记忆棉枕头", "修身牛仔裤",
                "陶瓷餐具套装", "羊毛针织开衫", "纯棉四件套", "轻便跑步鞋")));
        assertEquals(0xFF333333, color(list, R.id.tab_time));
        // The active tab's text turns 0xFF00AFAA and the tab left behind returns to 0xFF333333,
        // both given as ARGB ints.
        assertEquals(0xFF00AFAA, color(list, R.id.tab_price));
        list.findViewById(R.id.tab_price).performClick();
        // The second tap gives exactly the reverse of the ascending list above.
        waitFor(() -> names(list).equals(Arrays.asList("轻便跑步鞋", "羊毛针织开衫", "纯棉四件套", "陶瓷餐具套装",
                "修身牛仔裤", "记忆棉枕头", "帆布休闲鞋", "纯棉短袖T恤")));
    }

    /** A load-more answer that comes after another sort was asked for is not taken as that sort's first page. */
    @Test
    public void lateLoadMoreAfterNewSortIsDropped() throws Exception {
        // 25 extra products all match 加购, more than one page of 20, so a second page of 5 exists.
        addProducts(server, 25);
        SearchListActivity list = open("加购");
        RecyclerView rows = list.findViewById(R.id.container);
        waitFor(() -> rows.getAdapter().getItemCount() == 20);
        // The listener is read by reflection so onLoadMore can be called directly, starting a
        // page-2 request without a scroll gesture.
        Field more = SmartRefreshLayout.class.getDeclaredField("mLoadMoreListener");
        more.setAccessible(true);
        SmartRefreshLayout refresh = list.findViewById(R.id.refresh_layout);
        ((OnLoadMoreListener) more.get(refresh)).onLoadMore(refresh);
        // The sales tab is pressed while page 2 is still in flight, so a new first-page request
        // races the older answer.
        list.findViewById(R.id.tab_sales).performClick();
        Set<Integer> counts = new HashSet<>(); // the list's size after each task on the main thread
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // 100 rounds of running every queued main-thread task, each round followed by a 10 ms
        // sleep, give background replies about a second to post their callbacks. Recording the
        // size after each task catches even a short-lived wrong count.
        for (int i = 0; i < 100; i++) {
            while (!main.isIdle()) {
                main.runOneTask();
                counts.add(rows.getAdapter().getItemCount());
            }
            Thread.sleep(10);
        }
        // Only 20 may ever be seen: 25 would mean the stale page 2 was appended, and 5 would mean
        // it replaced the list as the sales sort's first page.
        assertEquals(Collections.singleton(20), counts);
    }

    private static SearchListActivity open(String key) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchListActivity.class).putExtra("key", key);
        return Robolectric.buildActivity(SearchListActivity.class, intent).setup().get();
    }

    /** The product names of the shown rows, top to bottom. */
    private static List<String> names(SearchListActivity list) {
        RecyclerView rows = list.findViewById(R.id.container);
        // shownTexts is called only for its layout pass, so the children read below are current.
        shownTexts(rows);
        List<String> out = new ArrayList<>();
        // Only the laid-out children are read, in their child order, so a row that has not been
        // laid out is not counted.
        for (int i = 0; i < rows.getChildCount(); i++) {
            out.add(((TextView) rows.getChildAt(i).findViewById(R.id.text_name)).getText().toString());
        }
        return out;
    }

    private static int color(SearchListActivity list, int tab) {
        // The colour comes from the text view inside the tab, not from the tab itself.
        return ((TextView) list.findViewById(tab).findViewById(R.id.text)).getCurrentTextColor();
    }
}
