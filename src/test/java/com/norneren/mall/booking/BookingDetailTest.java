/*
 * Opens the booking detail screen for seeded bookings from the stub server, with the demo user
 * logged in, and checks what it shows and what its buttons start. booking fetches the first
 * booking in a given state, and open builds the screen for its order number, then waits for the
 * service name, since the details load asynchronously. The QR image is decoded with ZXing to
 * confirm it encodes the order number. The map test installs packages through the package
 * manager's shadow and watches which map entries the menu offers.
 */
package com.norneren.mall.booking;

import static com.norneren.mall.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.norneren.mall.R;
import com.norneren.mall.api.api.Api;
import com.norneren.mall.app.booking.BookingDetailActivity;
import com.norneren.mall.config.MyConfig;
import com.norneren.mall.model.Booking;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.MallServer;

@RunWith(RobolectricTestRunner.class)
public class BookingDetailTest {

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

    /**
     * Returns the first booking of the given state from page 0 of the list; it throws
     * IndexOutOfBoundsException if the server has none in that state.
     */
    static Booking booking(String state) {
        return Api.getInstance().getBookingList(state, 0).blockingFirst().getData().get(0);
    }

    private static String text(BookingDetailActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static BookingDetailActivity open(String orderSn) {
        BookingDetailActivity a = Robolectric.buildActivity(BookingDetailActivity.class,
                new Intent().putExtra("orderSn", orderSn)).setup().get();
        // A filled service name signals that the detail request has answered; the other fields are
        // read only after it.
        waitFor(() -> !text(a, R.id.service_name).isEmpty());
        return a;
    }

    /**
     * Copies the ImageView's bitmap into ARGB pixels and decodes it as a QR code; it throws if the
     * drawable is not a BitmapDrawable or no code is found.
     */
    private static String decodeQr(ImageView view) throws Exception {
        Bitmap b = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
    }

    @Test
    public void showsTheBookingWithQrThenCallsPaysUnpaidAndCancelsWithReason() throws Exception {
        // A fixed user location, so a distance is shown: either whole metres such as "距离您850m" or
        // kilometres with one decimal such as "距离您2.5km".
        MyConfig.Lat = 22.53;
        MyConfig.Lon = 113.93;
        String sn = booking("unpaid").getOrderSn();
        BookingDetailActivity a = open(sn);
        assertEquals("深层清洁面部护理", text(a, R.id.service_name));
        assertEquals("南山科技园店", text(a, R.id.store_name_main));
        assertEquals("李娜", text(a, R.id.servant_name));
        assertEquals("4.80分", text(a, R.id.rating_score));
        assertTrue(text(a, R.id.store_distance).matches("距离您\\d+(m|\\.\\dkm)"));
        assertEquals(sn, text(a, R.id.order_sn));
        assertEquals("微信支付", text(a, R.id.order_pay_type));
        assertEquals(sn, decodeQr(a.findViewById(R.id.qr_code)));

        click(a.findViewById(R.id.iv_call));
        tapInDialog("0755-86000001");
        // The number chosen from the dialog must start an intent whose data is a tel: URI.
        assertEquals("tel:0755-86000001", next(a).getDataString());

        // pay: the billing stand-in leaves it unpaid; the reload shows the chosen pay type
        click(a.findViewById(R.id.action_pay));
        tapInDialog("支付宝");
        waitFor(() -> text(a, R.id.order_pay_type).equals("支付宝"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.action_pay).getVisibility());

        // Cancelling asks for a reason first; once the server accepts, the action row is hidden
        // and the server reports the state as "cancelled".
        click(a.findViewById(R.id.action_cancel));
        assertTrue(dialogText().contains("请选择取消订单的原因"));
        tapInDialog("预约时间选错了");
        waitFor(() -> a.findViewById(R.id.action_layout).getVisibility() == View.GONE);
        assertEquals("取消成功", toast());
        assertEquals("cancelled", Api.getInstance().getBookingDetail(sn).blockingFirst().getData().getState());
    }

    private static void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void mapMenuOffersOnlyInstalledMapApps() {
        BookingDetailActivity a = open(booking("reserved").getOrderSn());
        // A reserved booking shows no pay button.
        assertEquals(View.GONE, a.findViewById(R.id.action_pay).getVisibility());
        click(a.findViewById(R.id.ll_location));
        // With no map app installed, tapping the location only shows a toast and opens no menu.
        assertEquals("未安装地图软件", toast());

        // With only the first map package installed, the menu must offer that app and not the
        // other one.
        install("com.autonavi.minimap");
        click(a.findViewById(R.id.ll_location));
        assertFalse(dialogText().contains("百度地图"));
        tapInDialog("高德地图");
        // That app receives the store name and its coordinates as query parameters in a fixed URI.
        assertEquals("androidamap://viewMap?sourceApplication=示例商城&poiname=南山科技园店&lat=22.5405&lon=113.9529&dev=0",
                next(a).getDataString());

        install("com.baidu.BaiduMap");
        click(a.findViewById(R.id.ll_location));
        tapInDialog("百度地图");
        String baidu = next(a).getDataString();
        // The second app's URI is matched by pattern: only the leading 22.54 and 113.95 are fixed,
        // and any content text is accepted.
        assertTrue(baidu, baidu.matches("baidumap://map/marker\\?location=22\\.54\\d+,113\\.95\\d+&title=南山科技园店&content=.*"));
    }
}
