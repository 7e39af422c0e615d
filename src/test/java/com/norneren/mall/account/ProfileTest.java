/*
 * Robolectric tests of the profile tab and the screens it opens, against a fresh MallServer per
 * test. profileTab() builds HomeActivity and switches to the profile tab; when a user is logged
 * in, it waits for the name and score from the server, so later assertions see loaded data. The
 * tests check which screen each entry starts, how the info screen changes the nickname, and how
 * settings and logout reset the home screen.
 */
package com.norneren.mall.account;

import static com.norneren.mall.TestSupport.*;
import static com.norneren.mall.TestSupport.click;
import static com.norneren.mall.account.Ui.click;
import static com.norneren.mall.account.Ui.clickForNext;
import static com.norneren.mall.account.Ui.text;
import static com.norneren.mall.account.Ui.type;
import static com.norneren.mall.account.Ui.waitText;
import static com.norneren.mall.account.Ui.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.SwitchCompat;

import com.norneren.mall.R;
import com.norneren.mall.api.api.ApiUser;
import com.norneren.mall.app.HomeActivity;
import com.norneren.mall.app.address.AddressManageActivity;
import com.norneren.mall.app.booking.BookingListActivity;
import com.norneren.mall.app.coupon.CouponListActivity;
import com.norneren.mall.app.login.LoginActivity;
import com.norneren.mall.app.mine.SettingsActivity;
import com.norneren.mall.app.order.OrderListActivity;
import com.norneren.mall.luobo.activity.AboutActivity;
import com.norneren.mall.model.UserInfoManager;
import com.norneren.mall.module.activity.AdviceActivity;
import com.norneren.mall.module.activity.HelpActivity;
import com.norneren.mall.module.activity.MeInfoActivity;
import com.orhanobut.hawk.Hawk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stub.server.MallServer;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    private MallServer server;

    @Before
    public void setUp() {
        server = startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The home screen on its profile tab, once the user's numbers have arrived (when logged in). */
    private static ActivityController<HomeActivity> profileTab() {
        // Each call builds a new HomeActivity, so after a login the test calls again rather than
        // reusing the logged-out screen.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        click(home.get(), R.id.tab_mine);
        // While logged out nothing is loaded, so there is no text to wait for.
        if (UserInfoManager.getInstance().isUserLogin()) {
            waitText(home.get(), R.id.user_name, "演示用户");
            waitText(home.get(), R.id.score, "1280");
        }
        return home;
    }

    @Test
    public void profileTabLoggedOutGoesToLoginLoggedInShowsUserAndOpensMenus() {
        grantLogin();
        HomeActivity home = profileTab().get();
        assertEquals("未登录", text(home, R.id.user_name));
        // While logged out, both the avatar and an order entry lead to login, while help opens for
        // guests too.
        clickForNext(home, R.id.user_image, LoginActivity.class);
        clickForNext(home, R.id.order_unpaid, LoginActivity.class);
        clickForNext(home, R.id.menu_help, HelpActivity.class);

        loginDemoUser();
        home = profileTab().get();
        ImageView avatar = home.findViewById(R.id.user_image); // the user's picture, cut to its 60dp frame
        // The avatar counts as loaded once its drawable is as wide as its layout width, which the
        // smaller placeholder is not.
        waitFor(() -> avatar.getDrawable() != null && avatar.getDrawable().getIntrinsicWidth() == avatar.getLayoutParams().width);
        assertEquals("3", text(home, R.id.coupons_count));
        // Each order count is 1 and shown; the logout test expects them to be GONE afterwards.
        for (int id : new int[]{R.id.count_unpaid, R.id.count_unshipment, R.id.count_unreceipt, R.id.count_uncomment}) {
            assertEquals("1", text(home, id));
            assertEquals(View.VISIBLE, home.findViewById(id).getVisibility());
        }
        clickForNext(home, R.id.user_image, MeInfoActivity.class);
        assertEquals("unpaid", clickForNext(home, R.id.order_unpaid, OrderListActivity.class).getStringExtra("order_type"));
        assertEquals("received", clickForNext(home, R.id.order_received, OrderListActivity.class).getStringExtra("order_type"));
        // The reserved entry opens the bookings list at position 2. The -1 default makes a missing
        // extra fail the assertion.
        assertEquals(2, clickForNext(home, R.id.serve_reserved, BookingListActivity.class).getIntExtra("position", -1));
        clickForNext(home, R.id.coupons_layout, CouponListActivity.class);
        clickForNext(home, R.id.menu_address, AddressManageActivity.class);
        clickForNext(home, R.id.menu_advice, AdviceActivity.class);
        clickForNext(home, R.id.mine_settings, SettingsActivity.class);
        // Contact opens a dialog showing the phone number instead of a new screen.
        click(home, R.id.menu_contact);
        assertTrue(dialogText().contains("0000-55501234"));
    }

    @Test
    public void profileInfoShowsUserAndChangesNickname() {
        loginDemoUser();
        ActivityController<HomeActivity> home = profileTab();
        Intent toInfo = clickForNext(home.get(), R.id.user_image, MeInfoActivity.class);
        // Home is paused here and resumed after the edit, and it then shows the new nickname
        // without being rebuilt.
        home.pause();

        MeInfoActivity info = Robolectric.buildActivity(MeInfoActivity.class, toInfo).setup().get();
        ImageView avatar = info.findViewById(R.id.iv_avatar);
        waitText(info, R.id.txt_nickname, "演示用户");
        // the server's picture, cut to the 60dp frame (the placeholder icon is 48dp)
        waitFor(() -> avatar.getDrawable() != null
                && avatar.getDrawable().getIntrinsicWidth() == avatar.getLayoutParams().width);
        type(info, R.id.txt_nickname, "小萝卜");
        click(info, R.id.txt_save);
        waitToast("修改成功");
        assertTrue(info.isFinishing());
        // The change is confirmed on the server by fetching user "1" again.
        assertEquals("小萝卜", ApiUser.getInstance().getUseInfo("1").blockingFirst().getData().getNickname());

        home.resume();
        waitText(home.get(), R.id.user_name, "小萝卜");
    }

    @Test
    public void settingsCacheSwitchAboutAndLogoutResetTabs() {
        loginDemoUser();
        HomeActivity home = profileTab().get();
        // The cart tab is opened while logged in, so the final check shows it changes after
        // logout.
        click(home, R.id.tab_cart);
        click(home, R.id.tab_mine);
        Intent toSettings = clickForNext(home, R.id.mine_settings, SettingsActivity.class);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, toSettings).setup().get();
        assertEquals("版本号：1.0.0", text(settings, R.id.txt_version));
        assertFalse(text(settings, R.id.txt_cache).isEmpty());
        click(settings, R.id.rl_clear);
        // Clearing the cache empties the size text at once.
        assertEquals("", text(settings, R.id.txt_cache));

        SwitchCompat recommend = settings.findViewById(R.id.recommend_switch);
        assertTrue(recommend.isChecked());
        click(recommend);
        // The switch state is stored in Hawk under "recommend", with true as the default. The
        // notice dialog appears only after a delay, hence the 600 ms of looper time.
        assertFalse(Hawk.get("recommend", true));
        idleFor(600);
        assertTrue(dialogText().contains("个性化推荐已关闭"));

        Intent toAbout = clickForNext(settings, R.id.rl_about, AboutActivity.class);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, toAbout).setup().get();
        assertEquals("商城", text(about, R.id.txt_app_name));
        assertEquals("版本号：1.0.0", text(about, R.id.txt_version));

        // Logout finishes settings and resets the home screen still in memory. The name, score,
        // coupon count and order badges return to their logged-out state.
        click(settings, R.id.txt_setting_exit);
        assertTrue(settings.isFinishing());
        assertFalse(UserInfoManager.getInstance().isUserLogin());
        assertEquals("未登录", text(home, R.id.user_name));
        assertEquals("0", text(home, R.id.score));
        assertEquals("0", text(home, R.id.coupons_count));
        assertEquals(View.GONE, home.findViewById(R.id.count_unpaid).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.count_uncomment).getVisibility());
        click(home, R.id.tab_cart);
        // After the tab switch, looper time must pass before the cart's logged-out text is laid
        // out.
        idleFor(100);
        assertTrue(texts(home.getWindow().getDecorView()).contains("您还没有登录，请先登录哦～"));
    }
}
