/*
 * Robolectric tests for the booking preview screen, run against a local mall server with the demo
 * user logged in. previewIntent builds the extras the service detail screen sends, fetching the
 * service, the store and one SKU through blocking Api calls. The first test walks the whole
 * booking flow. It opens each picker the preview starts through pick, hands the picker's result
 * back with receiveResult, applies a coupon and submits, then reads the saved booking from the
 * server. The second test covers the screen's guards: a launch without extras, a coupon tap before
 * a preview has loaded, the fixed order of the form checks, and a server refusal shown as a toast.
 */
package com.norneren.mall.booking;

import static com.norneren.mall.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norneren.mall.R;
import com.norneren.mall.api.api.Api;
import com.norneren.mall.app.booking.BookingDetailActivity;
import com.norneren.mall.app.booking.BookingPreviewActivity;
import com.norneren.mall.app.booking.SelectDateActivity;
import com.norneren.mall.app.booking.SelectServantActivity;
import com.norneren.mall.model.Booking;
import com.norneren.mall.model.ProductDetail;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stub.server.MallServer;

@RunWith(RobolectricTestRunner.class)
public class BookingPreviewTest {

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

    /** What the service detail's reserve button passes: the service, the store and a SKU. */
    static Intent previewIntent(int serveId, String storeId) {
        // blockingFirst waits for the first emission, so the service detail is in hand before the
        // intent is built. Note that the store id comes first in this call and the service id
        // second.
        ProductDetail detail = Api.getInstance().getServeDetail(storeId, serveId).blockingFirst().getData();
        // getStoreList is filtered only by the store id and get(0) takes the first match, so an
        // unknown id fails here. The SKU sent is the first key the SKU map's key set yields.
        return new Intent().setClassName("com.norneren.mall", BookingPreviewActivity.class.getName())
                .putExtra("serve", detail.getGoods())
                .putExtra("store", Api.getInstance().getStoreList(null, null, null, 0, storeId).blockingFirst().getData().get(0))
                .putExtra("skuId", detail.getGoodsSkuList().keySet().iterator().next());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Runs the picker the preview started and hands its result back, as the system would. */
    private Intent started;

    /**
     * Stores the started intent in the shared field because receiveResult must be given that same
     * intent to route the picker's result to the preview. Each call overwrites it, so a result
     * must be handed back before the next pick.
     */
    private <T extends Activity> T pick(Activity from, Class<T> picker) {
        started = next(from, picker);
        return Robolectric.buildActivity(picker, started).setup().get();
    }

    @Test
    public void bookServiceWithServantTimeCouponAndContactThenPayUnpaidOpensDetail() {
        // The controller is kept so the preview can later be paused and resumed, as happens when
        // the user returns from a payment app.
        ActivityController<BookingPreviewActivity> c = Robolectric.buildActivity(BookingPreviewActivity.class, previewIntent(201, "1")).setup();
        BookingPreviewActivity preview = c.get();
        // The name view fills only after the preview request returns. Waiting on it keeps the
        // equality checks below from reading empty views.
        waitFor(() -> !text(preview, R.id.serve_name).isEmpty());
        assertEquals("深层清洁面部护理", text(preview, R.id.serve_name));
        assertEquals("南山科技园店", text(preview, R.id.store_name));
        assertEquals("服务时长约60分钟", text(preview, R.id.serve_time));
        assertEquals("3张可用", text(preview, R.id.coupon_name));
        // 168.00 is the price before any coupon. Until a coupon is chosen, the coupon row shows
        // how many coupons are usable.
        assertEquals("168.00", text(preview, R.id.total_fee));

        // servant: pick 李娜 in the picker
        click(preview.findViewById(R.id.menu_servant));
        SelectServantActivity servants = pick(preview, SelectServantActivity.class);
        RecyclerView list = servants.findViewById(R.id.container);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        frame();
        click(child(list, "李娜"));
        click(servants.findViewById(R.id.action_finish));
        // Robolectric does not pass results between activities on its own. The picker's result
        // intent is delivered by hand, paired with the intent that started it.
        shadowOf(preview).receiveResult(started, Activity.RESULT_OK, shadowOf(servants).getResultIntent());
        assertEquals("李娜", text(preview, R.id.servant_name));

        // time: the picker's first free slot
        click(preview.findViewById(R.id.menu_time));
        SelectDateActivity dates = pick(preview, SelectDateActivity.class);
        RecyclerView days = dates.findViewById(R.id.list_date_select);
        waitFor(() -> days.getAdapter().getItemCount() > 0);
        // Submitting without tapping a slot returns the slot the picker preselected. dateTime is
        // therefore read from the result rather than assumed.
        click(dates.findViewById(R.id.submit));
        String dateTime = shadowOf(dates).getResultIntent().getStringExtra("date_time");
        shadowOf(preview).receiveResult(started, Activity.RESULT_OK, shadowOf(dates).getResultIntent());
        assertEquals(dateTime, text(preview, R.id.booking_time));

        // coupon: 全场9折 re-prices the booking
        click(preview.findViewById(R.id.menu_coupon));
        waitFor(() -> dialogText().contains("全场9折"));
        frame();
        RecyclerView coupons = dialog().findViewById(R.id.container);
        click(child(coupons, "全场9折"));
        click(dialog().findViewById(R.id.ok));
        // Choosing a coupon re-prices the booking, so the test waits for the total to change
        // before asserting. 151.20 is 168.00 × 0.9.
        waitFor(() -> !text(preview, R.id.total_fee).equals("168.00"));
        assertEquals("全场9折", text(preview, R.id.coupon_name));
        assertEquals("151.20", text(preview, R.id.total_fee));

        // pay type, contact, submit; the billing stand-in leaves it unpaid and the detail opens
        click(preview.findViewById(R.id.pay_type_alipay));
        ((EditText) preview.findViewById(R.id.input_name)).setText("李四");
        ((EditText) preview.findViewById(R.id.input_phone)).setText("13900000001");
        ((EditText) preview.findViewById(R.id.input_remark)).setText("靠窗");
        click(preview.findViewById(R.id.action_submit));
        // A successful submit finishes the preview and starts the detail screen with the new order
        // number.
        waitFor(preview::isFinishing);
        Intent detail = next(preview, BookingDetailActivity.class);
        // A pause and resume mimics returning from the payment app. No further activity may start,
        // so the detail opens only once for each submit.
        c.pause().resume(); // back from the payment app: no second detail
        assertNull(shadowOf(preview).getNextStartedActivity());
        // The booking is read back from the server, so state, pay type, servant, contact and the
        // discounted total are checked where they were stored and not just on screen.
        Booking booking = Api.getInstance().getBookingDetail(detail.getStringExtra("orderSn")).blockingFirst().getData();
        assertEquals("unpaid", booking.getState());
        assertEquals("alipay", booking.getPayType());
        assertEquals("李娜", booking.getArtificerName());
        assertEquals("李四", booking.getContactName());
        assertEquals(151.2, booking.getTotalPrice(), 0.001);
    }

    @Test
    public void submitChecksInOrderAndShowsTheServersRefusal() {
        // Launched with no extras at all, the preview shows an error dialog and finishes at once.
        assertTrue(Robolectric.buildActivity(BookingPreviewActivity.class).setup().get().isFinishing());
        assertTrue(dialogText().contains("系统错误"));
        // no preview yet (and this SKU's preview fails): the coupon row does nothing
        BookingPreviewActivity early = Robolectric.buildActivity(BookingPreviewActivity.class, previewIntent(201, "1").putExtra("skuId", "无")).setup().get();
        // Because this SKU's preview fails, the coupon row has nothing to open and the screen
        // stays up.
        click(early.findViewById(R.id.menu_coupon));
        assertFalse(early.isFinishing());

        BookingPreviewActivity preview = Robolectric.buildActivity(BookingPreviewActivity.class, previewIntent(201, "1")).setup().get();
        waitFor(() -> !text(preview, R.id.serve_name).isEmpty());
        EditText name = preview.findViewById(R.id.input_name);
        EditText phone = preview.findViewById(R.id.input_phone);
        // Each row holds a name, a phone and the expected message. The rows follow the order the
        // submit checks run: time first, even with an empty name and phone, then name, then a
        // missing phone, then the format. The last row is ten digits padded with spaces.
        String[][] steps = {{"", "", "请选择到店时间"}, {"", "", "请输入联系人姓名"}, {"李四", "", "请输入联系人手机号"},
                {"李四", " 1390000000 ", "手机号格式不正确"}};
        for (String[] step : steps) {
            name.setText(step[0]);
            phone.setText(step[1]);
            click(preview.findViewById(R.id.action_submit));
            assertTrue(dialogText().contains(step[2]));
            // Once the time message has appeared, a time is supplied so the following rows reach
            // the later checks. The result goes back on whatever intent the time row started,
            // carrying the first free slot for store 1 and service 501.
            if (step[2].equals("请选择到店时间")) {
                click(preview.findViewById(R.id.menu_time));
                shadowOf(preview).receiveResult(next(preview), Activity.RESULT_OK,
                        new Intent().putExtra("date_time", SelectDateTest.firstFreeSlot("1", 501)));
            }
        }
        // someone takes the slot first: the server refuses and its message shows
        SelectDateTest.book("1", 201, SelectDateTest.firstFreeSlot("1", 501));
        // With a valid phone every local check passes, so this submit reaches the server, which
        // refuses because the slot was just booked.
        phone.setText("13900000001");
        click(preview.findViewById(R.id.action_submit));
        waitFor(() -> toast() != null);
        // The toast puts the create-order failure prefix before the server's message, and the
        // preview stays open so the user can choose again.
        assertEquals("创建订单失败：该时段已被预约，请选择其他时间", toast());
        assertFalse(preview.isFinishing());
    }
}
