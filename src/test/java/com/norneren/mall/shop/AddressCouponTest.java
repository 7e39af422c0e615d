/*
 * Covers the address book and the coupon list as the logged-in demo user sees them. The address
 * tests go through the add and edit form and the list that opens it, then check the stored data by
 * reading the server directly through Api. The paging test seeds enough addresses to need a second
 * page. The coupon test checks that the state tabs and the pager follow each other, both in which
 * page shows and in which tab text takes the accent colour.
 */
package com.norneren.mall.shop;

import static com.norneren.mall.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.norneren.mall.R;
import com.norneren.mall.api.api.Api;
import com.norneren.mall.app.HomeActivity;
import com.norneren.mall.app.address.AddressAddActivity;
import com.norneren.mall.app.address.AddressManageActivity;
import com.norneren.mall.app.coupon.CouponListActivity;
import com.norneren.mall.module.model.AddressModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AddressCouponTest extends Shop {

    /**
     * Sets the text directly, without key events.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * A row counts as the default when its status label is visible.
     */
    static boolean isDefault(Activity list, String name) {
        return row(list, R.id.list_address, name).findViewById(R.id.txt_status).getVisibility() == View.VISIBLE;
    }

    /**
     * Reads the first page straight from the server, blocking, so the checks see stored data and
     * not the screen.
     */
    static List<AddressModel> addresses() {
        return Api.getInstance().addressList(0).blockingFirst().getData();
    }

    @Test
    public void addDefaultAddressWithRegionFromProfile() {
        loginDemoUser();
        // Extra pos 4 starts the home screen on the tab that holds the address menu.
        HomeActivity home = open(HomeActivity.class, new Intent().putExtra("pos", 4));
        tap(home, R.id.menu_address);
        AddressManageActivity list = open(AddressManageActivity.class, next(home));
        // In the seed, 张三 is the default address and 李四 is not.
        assertTrue(isDefault(list, "张三"));
        assertFalse(isDefault(list, "李四"));

        tap(list, R.id.txt_add_address);
        // The add screen is started for a result; its intent is kept so the form's result can be
        // handed back to this list.
        ShadowActivity.IntentForResult add = shadowOf(list).getNextStartedActivityForResult();
        AddressAddActivity form = open(AddressAddActivity.class, add.intent);
        type(form, R.id.ed_name, "王五");
        type(form, R.id.ed_phone, "13700000000");
        tap(form, R.id.txt_address);
        Dialog picker = dialog(Dialog.class);
        // The picker's three list columns are reached by position: the content view's first child,
        // then that child's second child.
        ViewGroup columns = (ViewGroup) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        String[] region = {"浙江省", "杭州市", "西湖区"};
        // Columns are worked through left to right, so each one is searched after the one before
        // it has been picked.
        for (int c = 0; c < 3; c++) {
            ListView column = (ListView) columns.getChildAt(c);
            for (int i = 0; i < column.getCount(); i++) {
                if (region[c].equals(String.valueOf(column.getItemAtPosition(i)))) {
                    column.performItemClick(null, i, i);
                }
            }
        }
        tap(picker, "确定");
        // The picked region shows as its three names joined by spaces.
        assertEquals("浙江省 杭州市 西湖区", text(form, R.id.txt_address));
        type(form, R.id.txt_address_detail, "文三路1号");
        // The toggle makes the new address the default, as the checks after saving show.
        tap(form, R.id.btn_toggle);
        tap(form, R.id.txt_save_address);
        waitFor(form::isFinishing);
        assertEquals("添加成功", toast());

        shadowOf(list).receiveResult(add.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        // In the list, the region and the detail are joined without spaces.
        see(list, "浙江省杭州市西湖区文三路1号");
        assertTrue(isDefault(list, "王五"));
        // Making 王五 the default takes the default from 张三, so only one row is marked.
        assertFalse(isDefault(list, "张三"));
    }

    @Test
    public void formChecksEditWithLoadedPhoneAndDelete() {
        loginDemoUser();
        AddressAddActivity empty = open(AddressAddActivity.class, new Intent());
        tap(empty, R.id.txt_save_address);
        // The form checks name, then phone, then detail address, then region; each tap below fills
        // one more field and brings up the next message.
        assertEquals("请填写收货人姓名", toast());
        type(empty, R.id.ed_name, "王五");
        tap(empty, R.id.txt_save_address);
        assertEquals("请填写手机号", toast());
        type(empty, R.id.ed_phone, "13700000000");
        tap(empty, R.id.txt_save_address);
        assertEquals("请选择收货地址", toast());
        type(empty, R.id.txt_address_detail, "文三路1号");
        tap(empty, R.id.txt_save_address);
        assertEquals("请选择省/市/区", toast());
        // None of the failed saves stored anything, so the two seeded addresses remain.
        assertEquals(2, addresses().size());

        AddressManageActivity list = open(AddressManageActivity.class, new Intent());
        tap(list, "李四");
        AddressAddActivity edit = open(AddressAddActivity.class, next(list));
        assertEquals("修改地址", text(edit, R.id.txt_title));
        // The region text is there at once, but the phone is awaited, since it arrives only after
        // a later load.
        assertEquals("广东省 广州市 天河区", text(edit, R.id.txt_address));
        waitFor(() -> "13900000000".equals(text(edit, R.id.ed_phone)));
        type(edit, R.id.ed_name, "李四四");
        tap(edit, R.id.txt_save_address);
        waitFor(edit::isFinishing);
        assertEquals("修改成功", toast());
        assertEquals("李四四", addresses().get(1).name);
        // Renaming keeps the stored district code 440106 of the edited address.
        assertEquals("440106", addresses().get(1).district);

        tap(list, "张三");
        AddressAddActivity del = open(AddressAddActivity.class, next(list));
        tap(del, R.id.txt_delete_address);
        waitFor(del::isFinishing);
        assertEquals("删除成功", toast());
        assertEquals(1, addresses().size());
    }

    /** 20 addresses a page: loading more appends the next page once. */
    @Test
    public void addressListPages() {
        loginDemoUser();
        for (int i = 0; i < 19; i++) {
            // 19 added to the 2 seeded make 21 addresses, one more than a page of 20.
            Api.getInstance().addressAdd("王" + i, "13700000000", "330000", "330100", "330106", "文三路" + i + "号", false).blockingFirst();
        }
        AddressManageActivity list = open(AddressManageActivity.class, new Intent());
        RecyclerView rows = list.findViewById(R.id.list_address);
        waitFor(() -> rows.getAdapter().getItemCount() == 20);
        ((SmartRefreshLayout) list.findViewById(R.id.ptr_address)).autoLoadMore();
        waitFor(() -> rows.getAdapter().getItemCount() > 20);
        // Waiting a further second and still counting 21 shows the second page was appended only
        // once.
        idleFor(1000);
        assertEquals(21, rows.getAdapter().getItemCount());
    }

    @Test
    public void couponTabsByStateFollowThePager() {
        loginDemoUser();
        CouponListActivity a = open(CouponListActivity.class, new Intent());
        ViewPager pager = a.findViewById(R.id.coupon_pager);
        int accent = ContextCompat.getColor(a, R.color.colorAccent);
        int grey = ContextCompat.getColor(a, R.color.color888);
        // Coupons on the unused page are enabled; those on the used and expired pages below are
        // not.
        assertTrue(see(page(a, "coupon_type", "normal"), "满100减10").isEnabled());
        see(page(a, "coupon_type", "normal"), "9折");
        assertEquals(accent, see(a, "未使用").getCurrentTextColor());

        tap(a, "已使用");
        assertEquals(1, pager.getCurrentItem());
        // The selected tab takes colorAccent and the one left behind goes back to color888.
        assertEquals(accent, find(a, "已使用").getCurrentTextColor());
        assertEquals(grey, find(a, "未使用").getCurrentTextColor());
        assertFalse(see(page(a, "coupon_type", "used"), "满200减30").isEnabled());
        // A used coupon appears only on its own page, not on the unused one.
        assertNull(find(page(a, "coupon_type", "normal"), "满200减30"));

        pager.setCurrentItem(2);
        waitFor(() -> true);
        assertEquals(accent, find(a, "已过期").getCurrentTextColor());
        assertEquals(grey, find(a, "已使用").getCurrentTextColor());
        assertFalse(see(page(a, "coupon_type", "expired"), "新人立减5元").isEnabled());
    }
}
