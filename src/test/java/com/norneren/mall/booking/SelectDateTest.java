/*
 * Robolectric tests for the date and time picker, run against a local mall server with the demo
 * user logged in. Static helpers read the server's bookable days through the Api and book slots
 * directly, and BookingPreviewTest reuses firstFreeSlot and book. open launches the picker for
 * store 1 and service 501 and waits until the day list is laid out. shown, dayRow and selected
 * then read the adapter data and each row's view. The first test checks the preselected day,
 * moving the selection through the calendar dialog and the format of the submitted time. The
 * second test fills slots on the server and checks that full days and taken slots cannot be
 * chosen.
 */
package com.norneren.mall.booking;

import static com.norneren.mall.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norneren.mall.R;
import com.norneren.mall.api.api.Api;
import com.norneren.mall.app.booking.DateAdapter;
import com.norneren.mall.app.booking.SelectDateActivity;
import com.norneren.mall.app.booking.SelectDateDialog;
import com.norneren.mall.model.BookingDate;
import com.norneren.mall.model.ProductDetail;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import stub.server.MallServer;

@RunWith(RobolectricTestRunner.class)
public class SelectDateTest {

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

    static String day(BookingDate d) {
        // Locale.ROOT keeps the pattern's digits fixed whatever the device locale, so the result
        // matches the day part of the picker's date_time.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(d.getDate());
    }

    static List<BookingDate> dates(String storeId, long serviceId) {
        // The service id is sent as a string, and the last argument is passed as null.
        return Api.getInstance().getBookingDate(storeId, String.valueOf(serviceId), null).blockingFirst().getData();
    }

    /** The first free slot as the picker returns it: "yyyy-MM-dd HH:mm:00". */
    static String firstFreeSlot(String storeId, long serviceId) {
        for (BookingDate d : dates(storeId, serviceId)) {
            for (BookingDate.Time t : d.getTimes()) {
                if ("available".equals(t.getState())) {
                    // Slot times arrive as HH:mm, so seconds are appended to match what the picker
                    // submits. For example, a 10:00 slot becomes "<day> 10:00:00".
                    return day(d) + " " + t.getDateTime() + ":00";
                }
            }
        }
        // Failing here stops callers from going on with no time when every slot of every day is
        // taken.
        throw new AssertionError("no free slot");
    }

    /** Another booking of the service at that time, made straight at the server. */
    static void book(String storeId, int goodsId, String dateTime) {
        ProductDetail detail = Api.getInstance().getServeDetail(storeId, goodsId).blockingFirst().getData();
        Map<String, Object> p = new HashMap<>();
        p.put("storeId", storeId);
        // The body carries the service id taken from the detail rather than goodsId itself, plus
        // the first SKU key, mirroring previewIntent.
        p.put("serviceId", detail.getGoods().getServiceId());
        p.put("skuId", detail.getGoodsSkuList().keySet().iterator().next());
        p.put("bookingTime", dateTime);
        p.put("payType", "wechatpay");
        p.put("contactName", "王五");
        p.put("contactMobile", "13700000000");
        // A ret code of 0 marks success. Asserting it makes a refused booking fail right here
        // instead of surfacing later as a confusing picker state.
        assertEquals(0, Api.getInstance().booking(p).blockingFirst().getRetCode());
    }

    private SelectDateActivity open() {
        Intent intent = new Intent().putExtra("storeId", "1").putExtra("serviceId", 501L);
        SelectDateActivity a = Robolectric.buildActivity(SelectDateActivity.class, intent).setup().get();
        RecyclerView days = a.findViewById(R.id.list_date_select);
        waitFor(() -> days.getAdapter().getItemCount() > 0);
        // The frame lays out the rows. dayRow relies on findViewByPosition, which returns null for
        // rows that have not been laid out.
        frame();
        return a;
    }

    private static List<BookingDate> shown(SelectDateActivity a) {
        return ((DateAdapter) ((RecyclerView) a.findViewById(R.id.list_date_select)).getAdapter()).getData();
    }

    private static View dayRow(SelectDateActivity a, int i) {
        return ((RecyclerView) a.findViewById(R.id.list_date_select)).getLayoutManager().findViewByPosition(i);
    }

    private static boolean selected(SelectDateActivity a, int i) {
        return bg(dayRow(a, i).findViewById(R.id.ll_date)) == R.drawable.booking_date_selected;
    }

    private static String submit(SelectDateActivity a) {
        click(a.findViewById(R.id.submit));
        // The picker puts its choice in the result intent under date_time, and that string is what
        // the tests compare.
        return shadowOf(a).getResultIntent().getStringExtra("date_time");
    }

    /** The calendar's day cells (tagged with yyyyMMdd) that can be tapped. */
    private static List<Integer> choosable(View calendar) {
        List<Integer> keys = new ArrayList<>();
        for (TextView t : textViews(calendar)) {
            // Only cells tagged with an Integer are day cells. Disabled ones are days the calendar
            // will not let the user pick.
            if (t.getTag() instanceof Integer && t.isEnabled()) {
                keys.add((Integer) t.getTag());
            }
        }
        return keys;
    }

    private static int key(BookingDate d) {
        // The yyyyMMdd digits read as an int give the same key the calendar stores as a tag, for
        // example year Y, month M, day D becomes Y*10000 + M*100 + D.
        return Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(d.getDate()));
    }

    @Test
    public void firstFreeSlotIsChosenCalendarMovesTheListAndSubmitReturnsDateTime() {
        SelectDateActivity a = open();
        List<BookingDate> days = shown(a);
        // The picker lists seven days. The first one in the available state must be the one
        // preselected.
        assertEquals(7, days.size());
        int first = 0;
        while (!"available".equals(days.get(first).getState())) first++;
        assertTrue(selected(a, first));
        assertEquals("可约", ((TextView) dayRow(a, first).findViewById(R.id.txt_title)).getText().toString());

        // calendar: choose the last day of the list, paging to its month if needed
        click(a.findViewById(R.id.menu_calendar));
        View calendar = dialog().findViewById(R.id.calendar);
        // Exactly one view in the whole dialog may read 日.
        assertEquals(1, textViews(dialog().getWindow().getDecorView()).stream().filter(t -> "日".contentEquals(t.getText())).count());
        BookingDate last = days.get(6);
        // The last of the seven days may fall in the next month. If its cell cannot be chosen on
        // the current page, the right arrow turns to that month.
        if (!choosable(calendar).contains(key(last))) {
            click(dialog().findViewById(R.id.rl_right));
        }
        for (TextView t : textViews(calendar)) {
            if (Integer.valueOf(key(last)).equals(t.getTag())) click(t);
        }
        // Tapping a day closes the dialog and moves the list's selection to that day.
        assertFalse(dialog().isShowing());
        frame();
        assertTrue(selected(a, 6));

        String dateTime = submit(a);
        assertTrue(dateTime, dateTime.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:00"));
        // On the last day the first slot, 10:00, is chosen, so the submitted value is that day
        // plus 10:00:00.
        assertEquals(day(last) + " 10:00:00", dateTime);
        assertTrue(a.isFinishing());
    }

    @Test
    public void takenSlotsAndFullDaysCannotBeChosen() {
        List<BookingDate> before = dates("1", 501);
        // Booking every slot of the fourth day makes it full. A single booking at 10:00 on the
        // fifth day leaves that day available but with one slot taken.
        for (BookingDate.Time t : before.get(3).getTimes()) {
            book("1", 201, day(before.get(3)) + " " + t.getDateTime() + ":00");
        }
        book("1", 201, day(before.get(4)) + " 10:00:00");

        SelectDateActivity a = open();
        List<BookingDate> days = shown(a);
        assertEquals("不可约", ((TextView) dayRow(a, 3).findViewById(R.id.txt_title)).getText().toString());
        click(dayRow(a, 3));
        // Tapping a full day must not move the selection onto it.
        assertFalse(selected(a, 3));

        // the calendar offers exactly the available days
        click(a.findViewById(R.id.menu_calendar));
        Set<Integer> offered = new HashSet<>(choosable(dialog().findViewById(R.id.calendar)));
        // Both the current month's page and the next are collected, since seven days can span two
        // months.
        click(dialog().findViewById(R.id.rl_right)); // the week may run into next month
        offered.addAll(choosable(dialog().findViewById(R.id.calendar)));
        Set<Integer> available = new HashSet<>();
        for (BookingDate d : days) if ("available".equals(d.getState())) available.add(key(d));
        // The offered keys must equal the available days exactly, with none missing and none
        // extra.
        assertEquals(available, offered);
        dialog().dismiss();

        // a taken slot shows 不可约 and a tap leaves the first free one chosen
        click(dayRow(a, 4));
        frame();
        RecyclerView times = a.findViewById(R.id.list_time_select);
        View taken = child(times, "10:00");
        assertTrue(texts(taken).contains("不可约"));
        click(taken);
        // Tapping the taken 10:00 slot changes nothing, so the first free slot, 11:00, is what
        // gets submitted.
        assertEquals(day(days.get(4)) + " 11:00:00", submit(a));

        // no days loaded: the calendar does not open
        int shownDialogs = ShadowDialog.getShownDialogs().size();
        // With an empty day list, show returns without opening a dialog, so the count of shown
        // dialogs stays the same.
        SelectDateDialog.show(a, new ArrayList<>(), days.get(0), (view, date) -> { });
        assertEquals(shownDialogs, ShadowDialog.getShownDialogs().size());
    }
}
