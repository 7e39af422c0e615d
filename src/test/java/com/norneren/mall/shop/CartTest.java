/*
 * Covers the cart tab of the home screen for the logged-in demo user and for a guest. Rows are
 * found by product name, and checking a row means tapping its status layout. The tests read the
 * total and the buy button's label after each step to check which rows count toward checkout. In
 * edit mode the buy button deletes the checked rows instead. The guest and empty cases check the
 * prompts and their buttons.
 */
package com.norneren.mall.shop;

import static com.norneren.mall.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.norneren.mall.R;
import com.norneren.mall.api.api.Api;
import com.norneren.mall.app.HomeActivity;
import com.norneren.mall.app.cart.CartFragment;
import com.norneren.mall.app.login.LoginActivity;
import com.norneren.mall.app.order.OrderPreviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CartTest extends Shop {

    static HomeActivity cartTab() {
        // Extra pos 3 starts the home screen on the cart tab.
        return open(HomeActivity.class, new Intent().putExtra("pos", 3));
    }

    static View row(HomeActivity home, String name) {
        return row(home, R.id.cart_container, name);
    }

    static void check(HomeActivity home, String name) {
        // Tapping the row's status layout is what checks or unchecks it.
        tap(row(home, name).findViewById(R.id.status_layout));
    }

    static String total(HomeActivity home) {
        return ((TextView) layout(home).findViewById(R.id.price_layout).findViewById(R.id.text_price)).getText().toString();
    }

    @Test
    public void cartRowsCheckCheckoutEditAndDelete() {
        loginDemoUser();
        HomeActivity home = cartTab();
        see(home, "共7件宝贝");
        // The seed has a normal row with a checkbox, an off-sale row marked invalid and a row
        // marked short of stock.
        assertEquals(View.VISIBLE, row(home, "纯棉短袖T恤").findViewById(R.id.checkbox_select).getVisibility());
        assertEquals(View.VISIBLE, row(home, "羊毛针织开衫").findViewById(R.id.text_invalid).getVisibility());
        assertEquals(View.VISIBLE, row(home, "修身牛仔裤").findViewById(R.id.text_lack).getVisibility());
        see(home, "轻便跑步鞋");

        check(home, "纯棉短袖T恤");
        assertEquals("59.0", total(home));
        assertEquals("结算(1)", text(home, R.id.text_buy));
        tap(home, R.id.text_buy);
        Intent checkout = next(home, OrderPreviewActivity.class);
        assertEquals("cart", checkout.getStringExtra("come_from"));
        // Only the checked row's cart id, 1, is passed on to checkout.
        assertEquals("1", checkout.getStringExtra("cart_ids"));

        tap(home, R.id.text_edit);
        assertEquals("完成", text(home, R.id.text_edit));
        assertEquals("删除", text(home, R.id.text_buy));
        // The T-shirt checked before edit mode stays checked, so the delete below removes both
        // rows and only 1 remains.
        check(home, "修身牛仔裤");
        tap(home, R.id.text_buy);
        see(home, "共1件宝贝");
        assertEquals("删除成功", toast());
        assertNull(find(home, "深蓝 31"));
        assertNull(find(home, "白色 M"));
    }

    @Test
    public void totalsCountCheckedRowsAndSelectAllSkipsOffSaleAndShortStock() {
        loginDemoUser();
        // Adds product 105, the canvas shoe, to the cart through the API with its first SKU.
        Api.getInstance().addToCart(
                Api.getInstance().getProductDetail(105).blockingFirst().getData().getGoodsSkuList().keySet().iterator().next(),
                105, 2, 2).blockingFirst();
        HomeActivity home = cartTab();
        see(home, "帆布休闲鞋");
        check(home, "羊毛针织开衫");
        check(home, "修身牛仔裤");
        // Tapping the off-sale and short-stock rows checks nothing, so the button shows no count.
        assertEquals("结算", text(home, R.id.text_buy));

        tap(home, R.id.select_layout);
        assertEquals("237.0", total(home));
        // Select all picks only the two sellable rows: 237.0 is 59.0 for the T-shirt plus 178.0
        // for the shoes, and unchecking the shoes leaves 59.0.
        assertEquals("结算(2)", text(home, R.id.text_buy));
        check(home, "帆布休闲鞋");
        assertEquals("59.0", total(home));
        tap(home, R.id.select_layout);
        // Select all is a toggle: the first of these two taps checks every sellable row and the
        // second clears them, so the total drops to 0.0.
        tap(home, R.id.select_layout);
        assertEquals("0.0", total(home));
        assertEquals("结算", text(home, R.id.text_buy));

        tap(home, R.id.text_edit);
        tap(home, R.id.select_layout);
        tap(home, R.id.text_buy);
        see(home, "共1件宝贝");
        // After select all and delete in edit mode, 羊毛针织开衫 is the one row left.
        see(home, "羊毛针织开衫");
        tap(home, R.id.text_edit);
        assertEquals("编辑", text(home, R.id.text_edit));
        // Leaving edit mode restores the 编辑 label and the total is 0.0.
        assertEquals("0.0", total(home));
    }

    @Test
    public void loggedOutAndEmptyPrompts() {
        grantLogin();
        HomeActivity guest = cartTab();
        see(guest, "您还没有登录，请先登录哦～");
        tap(guest, "去登录");
        next(guest, LoginActivity.class);

        loginDemoUser();
        // Deleting cart ids 1, 2 and 3 empties the seeded cart.
        Api.getInstance().deleteCart("1,2,3").blockingFirst();
        HomeActivity home = cartTab();
        see(home, "购物车竟然是空的～");
        see(home, "共0件宝贝");
        tap(home, "去逛逛");
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            // After 去逛逛, the cart fragment is hidden and every other fragment is shown.
            assertEquals(f instanceof CartFragment, f.isHidden());
        }
    }
}
