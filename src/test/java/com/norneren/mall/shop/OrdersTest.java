/*
 * Robolectric tests for the order list and order detail screens, run against the stub server that
 * the Shop base class starts for each test. Each test logs in the demo user and reaches the seeded
 * orders through CheckoutTest.order(state). Server state is changed with blocking Api calls before
 * or while a screen is open, and the test then waits for the screen to show the result. The
 * helpers build the list intent from an "order_type" extra, find a tab's fragment by that same
 * argument, and open a detail screen by its order number.
 */
package com.norneren.mall.shop;

import static com.norneren.mall.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.norneren.mall.R;
import com.norneren.mall.api.api.Api;
import com.norneren.mall.app.order.OrderDetailActivity;
import com.norneren.mall.app.order.OrderListActivity;
import com.norneren.mall.app.order.PayTypeDialog;
import com.norneren.mall.model.PaySuccModel;
import com.norneren.mall.model.ProductDetail;
import com.norneren.mall.utils.EventBusUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class OrdersTest extends Shop {

    /**
     * The list screen picks its starting tab from the "order_type" extra. An empty string selects
     * the page whose argument is empty, which lists every order.
     */
    static Intent list(String type) {
        return new Intent().putExtra("order_type", type);
    }

    /**
     * Matches the fragment whose arguments hold this order_type. If no page was made for it, this
     * throws an AssertionError that names the type.
     */
    static Fragment page(OrderListActivity a, String type) {
        return page(a, "order_type", type);
    }

    /**
     * Opens the detail screen for the demo user's order in this state, using its order number. It
     * returns only once "张三" is displayed, so the server's answer is already bound before any
     * assertion.
     */
    static OrderDetailActivity detail(String state) {
        String sn = CheckoutTest.order(state).orderSn;
        OrderDetailActivity a = open(OrderDetailActivity.class, new Intent().putExtra("orderSn", sn));
        see(a, "张三");
        return a;
    }

    /**
     * layout() measures and lays out the screen first. isShown is true only when the view and
     * every ancestor are visible, so a hidden parent layout also counts as not shown.
     */
    static boolean shown(OrderDetailActivity a, int id) {
        return layout(a).findViewById(id).isShown();
    }

    @Test
    public void ordersByStateInTabsAndARowOpensItsDetail() {
        loginDemoUser();
        OrderListActivity a = open(OrderListActivity.class, list("unpaid"));
        ViewPager pager = a.findViewById(R.id.list_order);
        // "unpaid" opens on tab index 1, and that tab's title takes the accent colour.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(ContextCompat.getColor(a, R.color.colorAccent), find(a, "待付款").getCurrentTextColor());
        Fragment unpaid = page(a, "unpaid");
        see(unpaid, "待付款");
        see(unpaid, "纯棉短袖T恤");
        see(unpaid, "实付款：¥118.00");
        // The all-orders page, keyed by an empty type, also lists cancelled orders.
        see(page(a, ""), "已取消");

        tap(a, "待收货");
        // Tapping "待收货" moves the pager to index 3, which holds the "delivered" page.
        assertEquals(3, pager.getCurrentItem());
        Fragment delivered = page(a, "delivered");
        see(delivered, "已发货");
        tap(see(delivered, "记忆棉枕头"));
        // next returns the intent that the list started. Its orderSn must be the delivered order's
        // number, not the row's position.
        Intent open = next(a, OrderDetailActivity.class);
        assertEquals(CheckoutTest.order("delivered").orderSn, open.getStringExtra("orderSn"));
    }

    @Test
    public void emptyTabPromptPaidAmountAndPagesSurviveRecreation() {
        loginDemoUser();
        // Cancelling the seeded unpaid order and then creating one for product 104 with "CP1001"
        // and alipay leaves exactly one unpaid order. That order's row shows a discount line.
        Api.getInstance().orderCancel(CheckoutTest.order("unpaid").orderSn).blockingFirst();
        String sku = Api.getInstance().getProductDetail(104).blockingFirst().getData().getGoodsSkuList().keySet().iterator().next();
        Api.getInstance().orderCreate(1, "", "CP1001", 104, sku, 1, "alipay").blockingFirst();

        // The activity is built here directly so the controller can recreate it. It is not added
        // to Shop's list, so the base teardown does not destroy it.
        ActivityController<OrderListActivity> c = Robolectric.buildActivity(OrderListActivity.class, list("paid")).setup();
        see(page(c.get(), "paid"), "待发货");
        see(page(c.get(), "unpaid"), "优惠¥10.00");
        see(page(c.get(), "unpaid"), "实付款：¥359.00");
        // This cancel runs while the screen is already open. The empty prompt appears only after
        // recreation reloads the page.
        Api.getInstance().orderCancel(CheckoutTest.order("unpaid").orderSn).blockingFirst();

        c.recreate();
        OrderListActivity again = c.get();
        // After recreate the pager is back on index 2, the tab chosen by "paid".
        assertEquals(2, ((ViewPager) again.findViewById(R.id.list_order)).getCurrentItem());
        see(page(again, "unpaid"), "暂无订单");
    }

    /** 20 orders a page; coming back after loading more starts again at page 0; prices bind in a comma locale. */
    @Test
    public void listPagesStartOverOnResumeInAnyLocale() {
        loginDemoUser();
        // Each SKU of product 106 gets up to 7 one-piece orders, or fewer when its stock is lower.
        // This gives the all-orders list more rows than one page holds.
        for (ProductDetail.Sku s : Api.getInstance().getProductDetail(106).blockingFirst().getData().getGoodsSkuList().values()) {
            for (int i = 0; i < s.getStock() && i < 7; i++) {
                Api.getInstance().orderCreate(1, "", null, 106, s.getId(), 1, "alipay").blockingFirst();
            }
        }
        Locale before = Locale.getDefault();
        // The German default locale formats decimals with a comma. The row must still read "总价
        // ¥129.00" with a point.
        Locale.setDefault(Locale.GERMANY);
        try {
            ActivityController<OrderListActivity> c = Robolectric.buildActivity(OrderListActivity.class, list("")).setup();
            Fragment all = page(c.get(), "");
            RecyclerView rows = all.getView().findViewById(R.id.container);
            // The first page holds exactly 20 rows.
            waitFor(() -> rows.getAdapter().getItemCount() == 20);
            see(all, "总价 ¥129.00");
            ((SmartRefreshLayout) all.getView().findViewById(R.id.refresh_layout)).autoLoadMore();
            waitFor(() -> rows.getAdapter().getItemCount() > 20);
            // Pausing and resuming must reload from page 0, which brings the count back to exactly
            // 20.
            c.pause().resume();
            waitFor(() -> rows.getAdapter().getItemCount() == 20);
        } finally {
            // Restoring the locale in finally keeps German formatting out of the later tests that
            // run in the same JVM.
            Locale.setDefault(before);
        }
    }

    @Test
    public void detailShowsCopiesRepaysUnpaidCancelsAndConfirms() {
        loginDemoUser();
        OrderDetailActivity a = detail("unpaid");
        String sn = CheckoutTest.order("unpaid").orderSn;
        see(a, "13800000000");
        see(a, "广东省深圳市南山区科苑路15号科兴科学园A座1001");
        see(a, "纯棉短袖T恤");
        see(a, "总价 ¥118.00");
        see(a, "实付款：¥118.00");
        // The payment-number section stays hidden until read_more is tapped.
        assertFalse(shown(a, R.id.order_pay_sn_layout));
        tap(a, R.id.read_more);
        assertTrue(shown(a, R.id.order_pay_sn_layout));
        see(a, "微信支付");

        tap(a, R.id.order_sn_copy);
        assertEquals("订单号复制成功", toast());
        // The clipboard must hold exactly the order number, with nothing around it.
        assertEquals(sn, ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());

        tap(a, R.id.action_repay);
        tap(dialog(PayTypeDialog.class), "支付宝");
        waitFor(() -> "支付宝".equals(text(a, R.id.order_pay_type)));
        // Repaying with a different type changes only the displayed pay type. The order stays
        // unpaid on the server, and the repay button stays shown.
        assertEquals("unpaid", CheckoutTest.order("unpaid").state);
        assertTrue(shown(a, R.id.action_repay));

        tap(a, R.id.action_cancel);
        // A cancel hides the whole action bar, not only the cancel button.
        waitFor(() -> !shown(a, R.id.action_layout));
        assertEquals("取消成功", toast());

        OrderDetailActivity delivered = detail("delivered");
        // A delivered order offers receive but not cancel. After receiving, the server lists 2
        // received orders.
        assertFalse(shown(delivered, R.id.action_cancel));
        tap(delivered, R.id.action_receive);
        waitFor(() -> !shown(delivered, R.id.action_layout));
        assertEquals("确认收货成功", toast());
        assertEquals(2, Api.getInstance().orderList("received", 0).blockingFirst().getData().size());
    }

    @Test
    public void actionsFollowTheServerState() {
        loginDemoUser();
        OrderDetailActivity paid = detail("paid");
        // A paid order can also be received. It then appears on the "received" page of a newly
        // opened list.
        assertFalse(shown(paid, R.id.action_cancel));
        tap(paid, R.id.action_receive);
        waitFor(() -> !shown(paid, R.id.action_layout));
        assertEquals("确认收货成功", toast());
        see(page(open(OrderListActivity.class, list("received")), "received"), "轻便跑步鞋");

        // A received order shows no actions at all.
        assertFalse(shown(detail("received"), R.id.action_layout));

        OrderDetailActivity unpaid = detail("unpaid");
        assertTrue(shown(unpaid, R.id.action_cancel));
        // The order is cancelled on the server behind the open screen. Posting PaySuccModel on the
        // event bus makes the detail reload, and the reload hides its actions.
        Api.getInstance().orderCancel(CheckoutTest.order("unpaid").orderSn).blockingFirst();
        EventBusUtils.post(new PaySuccModel());
        waitFor(() -> !shown(unpaid, R.id.action_layout));

        // With no orderSn extra, the detail finishes at once and starts another screen with an
        // empty "order_type" extra.
        OrderDetailActivity none = open(OrderDetailActivity.class, new Intent());
        assertTrue(none.isFinishing());
        assertEquals("", next(none).getStringExtra("order_type"));
    }
}
