/*
 * Robolectric tests of the login screens against a fresh MallServer per test: the settings entry's
 * permission request, password login, and SMS code login. The Events subscriber, registered on the
 * default EventBus, records which login events arrive and in what order. Tests needing an account
 * use the seeded demo phone number, with its password or a code the server issued.
 */
package com.norneren.mall.account;

import static com.norneren.mall.TestSupport.*;
import static com.norneren.mall.TestSupport.click;
import static com.norneren.mall.account.Ui.checks;
import static com.norneren.mall.account.Ui.click;
import static com.norneren.mall.account.Ui.clickForNext;
import static com.norneren.mall.account.Ui.tap;
import static com.norneren.mall.account.Ui.type;
import static com.norneren.mall.account.Ui.waitToast;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import com.norneren.mall.R;
import com.norneren.mall.app.login.LoginActivity;
import com.norneren.mall.app.login.SmsLoginActivity;
import com.norneren.mall.app.mine.SettingsActivity;
import com.norneren.mall.model.UserInfoManager;
import com.norneren.mall.module.model.EventRefresh;
import com.norneren.mall.module.model.LoginEvent;
import com.norneren.mall.ui.CoutDownTextView;
import com.orhanobut.hawk.Hawk;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import stub.server.MallServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * This is the seeded account's phone number, used for both password and SMS login.
     */
    private static final String DEMO = "13800000000";
    private MallServer server;

    /** Records the login events the screens post. */
    public static class Events {
        /**
         * The order of arrival matters: the password test expects EventRefresh before LoginEvent.
         */
        final List<Class<?>> seen = new ArrayList<>();

        @Subscribe
        public void on(LoginEvent e) {
            seen.add(LoginEvent.class);
        }

        @Subscribe
        public void on(EventRefresh e) {
            seen.add(EventRefresh.class);
        }
    }

    @Before
    public void setUp() {
        server = startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void loginEntryAsksPermissionsThenFallsBackToPasswordLogin() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        click(settings, R.id.ll_info); // logged out: the log-in entry
        // While logged out, the entry asks for storage and phone-state permissions before opening
        // anything.
        ShadowActivity.PermissionsRequest asked = shadowOf(settings).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE},
                asked.requestedPermissions);
        // Any intents already started are drained, so the next check sees only what the permission
        // answer starts.
        while (next(settings) != null) {
            // nothing before the answer
        }
        int denied = PackageManager.PERMISSION_DENIED;
        // With both permissions denied, the login screen still opens.
        settings.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{denied, denied});
        idle();
        next(settings, LoginActivity.class);

        // granted: the one-click sign-in is never available, so the password screen opens too
        grantLogin();
        clickForNext(settings, R.id.rl_password, LoginActivity.class);
    }

    @Test
    public void passwordLoginKeepsTokenCachesUserAndCloses() {
        Events events = new Events();
        // The subscriber is registered before the screen is built so no event is missed, and
        // unregistered after the wait so it does not outlive the test.
        EventBus.getDefault().register(events);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.txt_account, DEMO);
        type(login, R.id.txt_password, "123456");
        click(login, R.id.check_protocol);
        click(login, R.id.txt_login);

        waitFor(() -> events.seen.contains(LoginEvent.class));
        EventBus.getDefault().unregister(events);
        assertTrue(login.isFinishing());
        assertTrue(UserInfoManager.getInstance().isUserLogin());
        assertTrue(Hawk.contains(UserInfoManager.USER_CACHE));
        // Index 0 is EventRefresh, so it was posted before LoginEvent.
        assertEquals(EventRefresh.class, events.seen.get(0));
    }

    @Test
    public void passwordLoginChecksInOrderAndShowsServerRefusal() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With the protocol box unticked, the agreement refusal comes even though the phone number
        // is valid.
        checks(login, R.id.txt_login,
                R.id.txt_account, DEMO, "请同意用户使用协议和隐私政策");
        click(login, R.id.check_protocol);
        // Once the box is ticked, the field errors come in order: an empty phone, a ten-digit
        // phone, then a missing password.
        checks(login, R.id.txt_login,
                R.id.txt_account, "", "手机号不能为空",
                R.id.txt_account, "1380000000", "手机号格式不正确",
                R.id.txt_account, DEMO, "密码不能为空");
        // A wrong password passes every local check and is refused by the server. Its message
        // shows as a toast, the screen stays open and nobody is logged in.
        type(login, R.id.txt_password, "654321");
        click(login, R.id.txt_login);
        waitToast("密码错误");
        assertFalse(login.isFinishing());
        assertFalse(UserInfoManager.getInstance().isUserLogin());
    }

    @Test
    public void smsLoginSendsCodeCountsDownAndLogsIn() {
        SmsLoginActivity sms = Robolectric.buildActivity(SmsLoginActivity.class).setup().get();
        CoutDownTextView countDown = sms.findViewById(R.id.txt_count_time);
        type(sms, R.id.txt_account, DEMO);
        click(countDown);
        waitToast("发送成功");
        // The issued code is read from the server's record of the last code sent to this number.
        String code = server.lastSmsCode(DEMO);
        waitFor(() -> !countDown.isClickable());
        // The label reads 50 to 59 seconds left, for example (59S).
        assertTrue(countDown.getText().toString().matches("\\(5\\dS\\)"));
        tap(countDown); // counting: a tap sends nothing
        Ui.settle();
        // The code is unchanged, so no new code was issued while the countdown was running.
        assertEquals(code, server.lastSmsCode(DEMO));

        type(sms, R.id.txt_mobile_code, code);
        click(sms, R.id.check_protocol);
        click(sms, R.id.txt_login);
        waitFor(sms::isFinishing);
        assertTrue(UserInfoManager.getInstance().isUserLogin());
    }

    @Test
    public void smsLoginChecksWrongCodeAndCountdownEnd() {
        SmsLoginActivity sms = Robolectric.buildActivity(SmsLoginActivity.class).setup().get();
        CoutDownTextView countDown = sms.findViewById(R.id.txt_count_time);
        // The send button checks the phone number even with the protocol box unticked.
        checks(sms, R.id.txt_count_time,
                R.id.txt_account, "", "手机号不能为空",
                R.id.txt_account, "138", "手机号格式不正确");
        checks(sms, R.id.txt_login,
                R.id.txt_account, DEMO, "请同意用户使用协议和隐私政策");
        click(sms, R.id.check_protocol);
        checks(sms, R.id.txt_login,
                R.id.txt_account, "", "手机号不能为空",
                R.id.txt_account, "138", "手机号格式不正确",
                R.id.txt_account, "13900009999", "验证码不能为空");
        // An unregistered number is refused by the server, and the button stays clickable, so no
        // countdown starts.
        click(countDown);
        waitToast("该手机号未注册");
        assertTrue(countDown.isClickable());

        type(sms, R.id.txt_account, DEMO);
        countDown.countTime = 2; // the 60 s countdown, shortened to its last seconds
        click(countDown);
        waitToast("发送成功");
        // The first wait sees the countdown start; the second sees its end, with the label back
        // and the button clickable again.
        waitFor(() -> !countDown.isClickable());
        waitFor(() -> "获取验证码".equals(countDown.getText().toString()) && countDown.isClickable());
        String first = server.lastSmsCode(DEMO);
        tap(countDown); // over: a tap sends a new code
        // A new code replaces the first in the server's record.
        waitFor(() -> !first.equals(server.lastSmsCode(DEMO)));

        type(sms, R.id.txt_mobile_code, "000000"); // codes issued are 100000-999999
        // The server refuses the wrong code, and the screen stays open.
        click(sms, R.id.txt_login);
        waitToast("验证码错误");
        assertFalse(sms.isFinishing());
    }
}
