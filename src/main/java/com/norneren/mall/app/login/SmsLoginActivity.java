/*
 * Lets a user log in with a phone number and a code sent by text message. The view fields are
 * filled when onCreate calls ButterKnife.bind, which also wires the send-code, password-login and
 * login clicks to onSendSms, loginPass and login. onSendSms asks the server for a login code and
 * starts the countdown when the server accepts. login checks the input, posts phone and code, and
 * hands the result to UserInfoManager. It then starts onRequestInfo to fetch and cache the
 * profile, and closes the screen. isCanSendMessage is shared by the click handler and the request
 * callbacks to block overlapping code requests.
 */
package com.norneren.mall.app.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.kongzue.dialog.v3.WaitDialog;
import com.orhanobut.hawk.Hawk;
import com.norneren.mall.R;
import com.norneren.mall.api.api.Api;
import com.norneren.mall.api.api.ApiUser;
import com.norneren.mall.api.api.HttpUtils;
import com.norneren.mall.api.api.SimpleSubscriber;
import com.norneren.mall.api.model.UserMode;
import com.norneren.mall.model.BaseResponse;
import com.norneren.mall.model.UserInfoManager;
import com.norneren.mall.model.UserInfoModel;
import com.norneren.mall.module.base.BaseActivity;
import com.norneren.mall.module.model.EventRefresh;
import com.norneren.mall.module.model.LoginEvent;
import com.norneren.mall.ui.CoutDownTextView;
import com.norneren.mall.utils.EventBusUtils;
import com.norneren.mall.utils.KeyBoradUtils;
import com.norneren.mall.utils.StringUtil;
import com.norneren.mall.utils.ToastUtils;
import com.norneren.mall.yangshu.model.Login;

public class SmsLoginActivity extends BaseActivity {

    EditText txtPhone;
    EditText txtCode;
    CoutDownTextView txtCountTime;
    CheckBox cbUserProtocol;
    TextView tvUserProtocol;

    /**
     * Cleared just before a code request is sent and set back in both the success and the error
     * callback, so a failed request never leaves the send button locked.
     */
    boolean isCanSendMessage = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_sms);
        // Must follow setContentView: the binding looks the views up in the inflated layout, and
        // every view field stays null until this call.
        ButterKnife.bind(this);

        tvUserProtocol.setText(StringUtil.getXMHProtocol(this));
        // Without LinkMovementMethod the links inside the protocol text would render but not
        // respond to taps.
        tvUserProtocol.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void onSendSms() {
        if (!isCanSendMessage) {
            return;
        }

        String phone = txtPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show("手机号不能为空");
            return;
        }

        // Only the length is tested, so any 11-character entry passes this step whatever
        // characters it holds.
        if (phone.length() != 11) {
            ToastUtils.show("手机号格式不正确");
            return;
        }

        // Set before subscribing, so a second tap while the request is pending returns at the
        // guard above.
        isCanSendMessage = false;
        HttpUtils.getInstance().toSubscribecaibei(
                Api.getInstance().sendSms(phone, "login"),
                new SimpleSubscriber<BaseResponse>() {
                    @Override
                    protected void _onNext(BaseResponse baseResponse) {
                        isCanSendMessage = true;
                        if (baseResponse.getRetCode() == 0) {
                            ToastUtils.show("发送成功");
                            // The countdown starts only on retCode 0; any other code shows the
                            // server's message and leaves sending available at once.
                            txtCountTime.onRequest();
                            return;
                        }

                        ToastUtils.show(baseResponse.getErrorMsg());
                    }

                    @Override
                    protected void _onError(String message) {
                        isCanSendMessage = true;
                    }
                });
    }

    public void loginPass() {
        goActivity(LoginActivity.class);
        finish();
    }

    public void login() {
        String phone = txtPhone.getText().toString();
        String code = txtCode.getText().toString();
        // Consent is checked first, so an unticked box is reported before any problem with the
        // phone or code fields.
        if (!cbUserProtocol.isChecked()) {
            ToastUtils.show("请同意用户使用协议和隐私政策");
            return;
        }

        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show("手机号不能为空");
            return;
        }

        if (phone.length() != 11) {
            ToastUtils.show("手机号格式不正确");
            return;
        }

        if (TextUtils.isEmpty(code)) {
            ToastUtils.show("验证码不能为空");
            return;
        }

        // The dialog is dismissed in both callbacks, so neither a server rejection nor a network
        // error leaves it on screen.
        WaitDialog.show(this, "正在登录...");
        KeyBoradUtils.closeKeyborad(this);
        HttpUtils.getInstance().toSubscribecaibei(ApiUser.getInstance().loginSms(phone, code),
                new SimpleSubscriber<Login>() {
                    @Override
                    protected void _onNext(Login response) {
                        // This flag is written on every response, accepted or rejected, because it
                        // comes before the retCode check.
                        Hawk.put("day_first_run", true);
                        WaitDialog.dismiss();
                        if (response.getRetCode() == 0) {
                            // The login data goes to UserInfoManager before the profile request is
                            // started.
                            UserInfoManager.getInstance().onLogin(response.getData());
                            SmsLoginActivity.onRequestInfo();

                            EventBusUtils.post(new EventRefresh());//刷新
                            // The activity finishes right after the profile request is sent, not
                            // when it returns; the static onRequestInfo callbacks touch no views
                            // of this screen.
                            finish();
                        } else {
                            ToastUtils.show(response.getErrorMsg());
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        WaitDialog.dismiss();
                    }
                });
    }

    /**
     * Static, so it keeps no reference to an activity and can run after the screen closes. On
     * retCode 0 it caches the profile under USER_CACHE and posts LoginEvent, which MineFragment
     * uses to redraw. Errors are ignored, so the cached profile is simply left as it was.
     */
    public static void onRequestInfo() {
        HttpUtils.getInstance().toSubscribecaibei(ApiUser.getInstance().getUseInfoZw("1"),
                new SimpleSubscriber<UserInfoModel>() {
                    @Override
                    protected void _onNext(UserInfoModel userInfoModel) {
                        if (userInfoModel.getRetCode() == 0) {
                            UserMode userMode = userInfoModel.data;
                            Hawk.put(UserInfoManager.USER_CACHE, userMode);
                            EventBusUtils.post(new LoginEvent());
                        }
                    }

                    @Override
                    protected void _onError(String message) {

                    }
                });
    }
}
