/*
 * Drives the registration and password-reset screens against a stub server and checks the toasts,
 * the finished screens and the server's later login answers. Each test types into fields by id,
 * taps buttons, then waits for a toast or a text, because the screens get their answers
 * asynchronously. SMS codes are read from the server's record of the last code it sent to a
 * number. loginCode checks the outcome straight through the login API, apart from the UI. DEMO is
 * a number the server already knows, and NEW is one it does not.
 */
package com.norneren.mall.account;

import static com.norneren.mall.TestSupport.*;
import static com.norneren.mall.TestSupport.click;
import static com.norneren.mall.account.Ui.checks;
import static com.norneren.mall.account.Ui.click;
import static com.norneren.mall.account.Ui.clickForNext;
import static com.norneren.mall.account.Ui.type;
import static com.norneren.mall.account.Ui.waitText;
import static com.norneren.mall.account.Ui.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.InputType;
import android.widget.EditText;

import com.norneren.mall.R;
import com.norneren.mall.api.api.ApiUser;
import com.norneren.mall.app.HomeActivity;
import com.norneren.mall.app.login.LoginActivity;
import com.norneren.mall.app.login.RegisterActivity;
import com.norneren.mall.model.UserInfoManager;
import com.norneren.mall.module.activity.ResetPasswordActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.server.MallServer;

@RunWith(RobolectricTestRunner.class)
public class RegisterResetTest {

    /**
     * A number the server already has: registering it is refused, and its starting password is
     * "123456", as resetChecksInOrderAndRefusals confirms.
     */
    private static final String DEMO = "13800000000";
    /**
     * Not registered before the test, so registering it succeeds; "5678" in the expected user name
     * is its last four digits.
     */
    private static final String NEW = "13912345678";
    private MallServer server;

    @Before
    public void setUp() {
        // Each test starts its own server here and stops it in tearDown.
        server = startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static int loginCode(String mobile, String password) {
        // Logs in synchronously through blockingFirst and keeps only the result code; the tests
        // expect 0 for the current password and 1 for a replaced one.
        return ApiUser.getInstance().loginPassword(mobile, password).blockingFirst().getRetCode();
    }

    @Test
    public void registerLogsInReachesProfileTabAndOpensHome() {
        // Home is built first and switched to its profile tab, so that it can later show the name
        // that a login on another screen sets.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home, R.id.tab_mine);
        waitText(home, R.id.user_name, "未登录");

        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.txt_register_phone, NEW);
        // Tapping the countdown asks for an SMS code; the code is read from the server only after
        // the success toast, once the server has recorded it.
        click(register, R.id.txt_count_time);
        waitToast("发送成功");
        type(register, R.id.txt_register_code, server.lastSmsCode(NEW));
        type(register, R.id.txt_register_password, "abc123");
        click(register, R.id.check_protocol);
        click(register, R.id.txt_register_btn);

        waitToast("注册成功");
        // A successful registration finishes the screen, and next is given HomeActivity as the
        // screen it must have started.
        assertTrue(register.isFinishing());
        Intent next = next(register, HomeActivity.class);
        assertTrue(UserInfoManager.getInstance().isUserLogin());
        waitText(home, R.id.user_name, "用户5678"); // the profile tab heard the LoginEvent
        // The new password also works against the server, not only in the app's local login state.
        assertEquals(0, loginCode(NEW, "abc123"));
    }

    @Test
    public void registerChecksInOrderPasswordToggleAndRefusals() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // With the agreement box unticked and only the phone filled, the agreement toast already
        // shows, so that check runs before the checks for empty fields.
        checks(register, R.id.txt_register_btn,
                R.id.txt_register_phone, NEW, "请同意用户使用协议和隐私政策");
        click(register, R.id.check_protocol);
        // Each triple fills one more field and expects the next refusal, which pins the order:
        // empty phone, bad format (ten digits here), empty password, then empty code.
        checks(register, R.id.txt_register_btn,
                R.id.txt_register_phone, "", "手机号不能为空",
                R.id.txt_register_phone, "1391234567", "手机号格式不正确",
                R.id.txt_register_phone, NEW, "密码不能为空",
                R.id.txt_register_password, "abc123", "验证码不能为空");
        // The server never sent this code; the refusal comes back from the server, and the screen
        // must stay open.
        type(register, R.id.txt_register_code, "000000");
        click(register, R.id.txt_register_btn);
        waitToast("验证码错误");
        assertFalse(register.isFinishing());

        // A code request for an already registered number is refused before any code is sent.
        type(register, R.id.txt_register_phone, DEMO);
        click(register, R.id.txt_count_time);
        waitToast("该手机号已注册");

        EditText password = register.findViewById(R.id.txt_register_password);
        // The eye icon toggles the input type between visible and masked password, starting from
        // masked.
        click(register, R.id.iv_see_password);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.getInputType());
        click(register, R.id.iv_see_password);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, password.getInputType());
    }

    @Test
    public void forgetPasswordResetsItAndCloses() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The forget-password link must start exactly ResetPasswordActivity, and its intent is
        // then used to build that screen as the app would.
        Intent toReset = clickForNext(login, R.id.txt_forget_password, ResetPasswordActivity.class);
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class, toReset).setup().get();
        type(reset, R.id.txt_account, DEMO);
        click(reset, R.id.txt_count_time);
        waitToast("发送成功");
        type(reset, R.id.txt_code, server.lastSmsCode(DEMO));
        type(reset, R.id.txt_password, "654321");
        click(reset, R.id.txt_submit);

        waitToast("密码修改成功");
        assertTrue(reset.isFinishing());
        // After the reset, the new password logs in with code 0, and the old one is refused with
        // code 1.
        assertEquals(0, loginCode(DEMO, "654321"));
        assertEquals(1, loginCode(DEMO, "123456"));
    }

    @Test
    public void resetChecksInOrderAndRefusals() {
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
        // Same order of checks as registration, but without an agreement box; "138" is too short
        // to pass the format check.
        checks(reset, R.id.txt_submit,
                R.id.txt_account, "", "手机号不能为空",
                R.id.txt_account, "138", "手机号格式不正确",
                R.id.txt_account, DEMO, "密码不能为空",
                R.id.txt_password, "654321", "验证码不能为空");
        type(reset, R.id.txt_code, "000000");
        click(reset, R.id.txt_submit);
        waitToast("验证码错误");
        assertFalse(reset.isFinishing());
        // A refused reset leaves the original password working.
        assertEquals(0, loginCode(DEMO, "123456"));

        // A number the server does not know cannot request a reset code.
        type(reset, R.id.txt_account, "13900009999");
        click(reset, R.id.txt_count_time);
        waitToast("该手机号未注册");
    }
}
