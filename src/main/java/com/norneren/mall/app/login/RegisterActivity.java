/*
 * Registration screen with phone, SMS code and password fields. onSendSms validates the phone and
 * requests a "reg" SMS. isCanSendMessage blocks new sends while that request is pending, and the
 * CoutDownTextView countdown starts only when the server accepts. onRegister validates every
 * field, registers, records the returned session, posts LoginEvent and moves to HomeActivity. The
 * eye checkbox switches the password between masked and visible.
 */
package com.norneren.mall.app.login;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.norneren.mall.R;
import com.norneren.mall.api.api.Api;
import com.norneren.mall.api.api.ApiUser;
import com.norneren.mall.api.api.HttpUtils;
import com.norneren.mall.api.api.SimpleSubscriber;
import com.norneren.mall.app.HomeActivity;
import com.norneren.mall.model.BaseResponse;
import com.norneren.mall.model.UserInfoManager;
import com.norneren.mall.module.model.LoginEvent;
import com.norneren.mall.module.base.BaseActivity;
import com.norneren.mall.ui.CoutDownTextView;
import com.norneren.mall.utils.EventBusUtils;
import com.norneren.mall.utils.StringUtil;
import com.norneren.mall.utils.ToastUtils;

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.check_protocol)
    CheckBox cbUserProtocol;
    @BindView(R.id.user_protocol)
    TextView tvUserProtocol;
    @BindView(R.id.txt_register_phone)
    EditText txtRegisterPhone;
    @BindView(R.id.txt_register_code)
    EditText txtRegisterCode;
    @BindView(R.id.txt_count_time)
    CoutDownTextView txtCountTime;
    @BindView(R.id.txt_register_password)
    EditText txtRegisterPassword;
    @BindView(R.id.iv_see_password)
    CheckBox ivPasswordEye;
    @BindView(R.id.txt_register_btn)
    TextView txtRegisterBtn;
    /**
     * True whenever no SMS request is pending. onSendSms sets it false before the call, and both
     * callbacks set it back to true.
     */
    boolean isCanSendMessage = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        tvUserProtocol.setText(StringUtil.getXMHProtocol(this));
        tvUserProtocol.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @OnCheckedChanged(R.id.iv_see_password)
    public void onPasswordVisible(CompoundButton button, boolean checked) {
        // Each input type pairs TYPE_CLASS_TEXT with a password variation, and swapping the
        // variation is what shows or masks the characters.
        if (checked) {
            txtRegisterPassword.setInputType(InputType.TYPE_CLASS_TEXT |
                    InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            txtRegisterPassword.setInputType(InputType.TYPE_CLASS_TEXT |
                    InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }



    @OnClick(R.id.txt_count_time)
    public void onSendSms(){
        // Taps made while a request is pending return silently, with no toast.
        if (!isCanSendMessage) {

            return;
        }
        String phone = txtRegisterPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show("手机号不能为空");
            return;
        }
        // Only the length is checked, so any 11 characters pass, digits or not.
        if (phone.length() != 11) {
            ToastUtils.show("手机号格式不正确");
            return;
        }
        // 请求返回前禁止重复发送
        isCanSendMessage = false;
        HttpUtils.getInstance().toSubscribecaibei(Api.getInstance().sendSms(phone, "reg"),
                new SimpleSubscriber<BaseResponse>() {
                    @Override
                    protected void _onNext(BaseResponse baseResponse) {
                        // The flag is reset before retCode is checked, so a rejected send can be
                        // retried at once.
                        isCanSendMessage = true;
                        if (baseResponse.getRetCode() == 0) {
                            ToastUtils.show("发送成功");
                            // The countdown starts only after the server accepts the send.
                            txtCountTime.onRequest();
                        } else {
                            ToastUtils.show(baseResponse.getErrorMsg());
                        }
                    }

                    @Override
                    protected void _onError(String handleMsg) {
                        isCanSendMessage = true;
                    }
                });
    }

    @OnClick(R.id.txt_register_btn)
    public void onRegister(){
        String phone = txtRegisterPhone.getText().toString();
        String password = txtRegisterPassword.getText().toString();
        String code = txtRegisterCode.getText().toString();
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
        if (TextUtils.isEmpty(password)) {
            ToastUtils.show("密码不能为空");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.show("验证码不能为空");
            return;
        }
        // The loading dialog is closed in every branch of both callbacks.
        showLoadDialog();
        HttpUtils.getInstance().toSubscribecaibei(
                ApiUser.getInstance().register(phone, password, code),
                new SimpleSubscriber<BaseResponse<String>>() {
                    @Override
                    protected void _onNext(BaseResponse<String> baseResponse) {
                        if (baseResponse.getRetCode() == 0) {
                            dismissLoadDialog();
                            ToastUtils.show("注册成功");
                            // The String data of the response is passed to onLogin as the new
                            // session, the same step the login paths take.
                            UserInfoManager.getInstance().onLogin(baseResponse.getData());
                            // The module.model LoginEvent, the one the profile tab and the cart
                            // listen for, as after password login.
                            EventBusUtils.post(new LoginEvent());
                            // The home screen is opened and this one finished, so going back does
                            // not return to registration.
                            goActivity(null, HomeActivity.class);
                            finish();
                        } else {
                            dismissLoadDialog();
                            ToastUtils.show(baseResponse.getErrorMsg());
                        }
                    }

                    @Override
                    protected void _onError(String handleMsg) {
                        // A network error only closes the dialog; no message is shown.
                        dismissLoadDialog();
                    }
                });
    }
}
