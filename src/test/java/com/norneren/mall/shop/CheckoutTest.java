/*
 * Covers the order preview, order submission and the order detail that follows, for a cart
 * checkout and for buy-now. Each test waits for the preview's total before it acts, since the
 * total is only filled in after the preview has loaded. Coupons are picked through the coupon
 * dialog and addresses through the address list started for a result. After submission, the new
 * order is checked on the detail screen and read back from the server's unpaid list.
 */
package com.norneren.mall.shop;

import static com.norneren.mall.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norneren.mall.R;
import com.norneren.mall.api.api.Api;
import com.norneren.mall.app.address.AddressManageActivity;
import com.norneren.mall.app.order.CouponAdapter;
import com.norneren.mall.app.order.CouponDialog;
import com.norneren.mall.app.order.OrderDetailActivity;
import com.norneren.mall.app.order.OrderPreviewActivity;
import com.norneren.mall.model.Coupon;
import com.norneren.mall.model.OrderDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CheckoutTest extends Shop {

    /**
     * Waits until the total_fee text equals the expected total exactly.
     */
    static void waitTotal(Activity a, String total) {
        waitFor(() -> total.equals(text(a, R.id.total_fee)));
    }

    static void coupon(Activity a, String name) {
        // Opens the coupon dialog, taps the coupon by its name and confirms with ok.
        tap(a, R.id.menu_coupon);
        CouponDialog dialog = dialog(CouponDialog.class);
        tap(dialog, name);
        tap(dialog, R.id.ok);
    }

    /** Submits; the billing stand-in answers unpaid and the order's detail screen follows, showing the server's state. */
    static OrderDetailActivity submit(OrderPreviewActivity a) {
        tap(a, R.id.action_submit);
        waitFor(a::isFinishing);
        OrderDetailActivity detail = open(OrderDetailActivity.class, next(a));
        see(detail, "去支付");
        see(detail, "取消订单");
        return detail;
    }

    static OrderDetail order(String state) {
        // Takes the first order of the given state from page 0.
        return Api.getInstance().orderList(state, 0).blockingFirst().getData().get(0);
    }

    @Test
    public void checkoutCartWithCouponCreatesOrderThatStaysUnpaid() {
        loginDemoUser();
        OrderPreviewActivity a = open(OrderPreviewActivity.class, new Intent().putExtra("come_from", "cart").putExtra("cart_ids", "1"));
        waitTotal(a, "59.0");
        see(a, "张三");
        see(a, "纯棉短袖T恤");
        // One coupon can be used on this 59.0 order.
        see(a, "1张可用");
        CouponAdapter none = new CouponAdapter(a);
        assertNull(none.getSelectCoupon());
        none.addData(Arrays.asList(new Coupon()));
        // A fresh adapter has no selection, and adding data does not select anything either.
        assertNull(none.getSelectCoupon());

        coupon(a, "全场9折");
        // The 9折 coupon takes 59.0 to 53.1, that is 59.0 × 0.9.
        waitTotal(a, "53.1");
        see(a, "全场9折");
        tap(a, R.id.pay_type_alipay);
        ((EditText) a.findViewById(R.id.input_remark)).setText("请尽快发货");

        OrderDetailActivity detail = submit(a);
        see(detail, "实付款：¥53.10");
        // The discount shown is 59.00 − 53.10 = 5.90.
        see(detail, "优惠¥5.90");
        OrderDetail made = order("unpaid");
        assertEquals(made.orderSn, detail.getIntent().getStringExtra("orderSn"));
        assertEquals("alipay", made.payType);
        // Checking out cart id 1 removes that row, leaving two goods lines.
        assertEquals(2, Api.getInstance().getCartList().blockingFirst().getData().getGoodsList().size());
    }

    /** The payment's answer and the return to the checkout open the order's detail once. */
    @Test
    public void returnFromPaymentOpensOneDetail() {
        loginDemoUser();
        // The controller is kept so the activity can be paused and resumed after submitting.
        ActivityController<OrderPreviewActivity> c = Robolectric.buildActivity(OrderPreviewActivity.class,
                new Intent().putExtra("come_from", "cart").putExtra("cart_ids", "1")).setup();
        waitTotal(c.get(), "59.0");
        tap(c.get(), R.id.action_submit);
        waitFor(c.get()::isFinishing);
        // Pausing and resuming mirrors the return from the payment screen; the check below expects
        // exactly one detail screen started, not a second one.
        c.pause().resume();
        next(c.get(), OrderDetailActivity.class);
        assertNull(shadowOf(c.get()).getNextStartedActivity());
    }

    @Test
    public void buyNowPicksAnotherAddressAndPaysByWechat() {
        loginDemoUser();
        // Uses the first SKU of product 102.
        String sku = Api.getInstance().getProductDetail(102).blockingFirst().getData().getGoodsSkuList().keySet().iterator().next();
        OrderPreviewActivity a = open(OrderPreviewActivity.class, new Intent().putExtra("come_from", "goods").putExtra("delivery", 1L)
                .putExtra("goodsId", 102).putExtra("categoryId", 1).putExtra("skuId", sku).putExtra("amount", 2));
        // Two items at ¥159.0 each give the row's ¥318.0 and the total.
        waitTotal(a, "318.0");
        see(a, "2张可用");
        View row = (View) see(a, "x2").getParent();
        assertEquals("¥318.0", ((TextView) row.findViewById(R.id.text_price)).getText().toString());
        coupon(a, "满100减10");
        // The 满100减10 coupon takes 318.0 to 308.0.
        waitTotal(a, "308.0");

        tap(a, "张三");
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        // The address list is started for a result with request code 592.
        assertEquals(592, pick.requestCode);
        AddressManageActivity list = open(AddressManageActivity.class, pick.intent);
        tap(list, "李四");
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        see(a, "李四");
        // Changing the address keeps the coupon and the 308.0 total.
        waitTotal(a, "308.0");

        submit(a);
        OrderDetail made = order("unpaid");
        assertEquals("李四", made.receiverName);
        // No pay type is tapped in this test, so wechatpay is what the screen submits by default.
        assertEquals("wechatpay", made.payType);
        // integralFee is 10.0, the same amount the 满100减10 coupon took off.
        assertEquals(10.0, made.integralFee, 0);
    }

    @Test
    public void noAddressBlocksTheOrder() {
        loginDemoUser();
        Api.getInstance().deleteUserAddress("1").blockingFirst();
        // Both seeded addresses are deleted, so the user has none left.
        Api.getInstance().deleteUserAddress("2").blockingFirst();
        tap(ProductDetailTest.product(101), R.id.text_buy);
        assertEquals("请先选择收货地址", toast());
        OrderPreviewActivity a = open(OrderPreviewActivity.class, new Intent().putExtra("come_from", "cart").putExtra("cart_ids", "1"));
        waitTotal(a, "59.0");
        see(a, "请选择收货地址");
        tap(a, R.id.action_submit);
        assertEquals("请先选择地址", toast());
        // The blocked submit leaves the preview open.
        assertFalse(a.isFinishing());
        // The count is still 1, so the blocked submit created no new unpaid order.
        assertEquals(1, Api.getInstance().orderList("unpaid", 0).blockingFirst().getData().size());
    }
}
