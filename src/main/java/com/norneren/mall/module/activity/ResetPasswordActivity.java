/*
 * Resets a password in two steps. onSendSms checks the phone, requests a "reset" SMS code and
 * starts the countdown view on success; onSubmit checks all three fields and posts mobile, code
 * and password through ApiUser.resetPassword, closing the screen on retCode 0. Both requests go
 * through toSubscribecaibei. Errors and server messages are toasted, except a failed SMS request,
 * which only makes sending possible again through the shared isCanSendMessage flag.
 */
package com.norneren.mall.module.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.norneren.mall.R;
import com.norneren.mall.api.api.Api;
import com.norneren.mall.api.api.ApiUser;
import com.norneren.mall.api.api.HttpUtils;
import com.norneren.mall.api.api.SimpleSubscriber;
import com.norneren.mall.luobo.model.BaseBean;
import com.norneren.mall.model.BaseResponse;
import com.norneren.mall.module.base.BaseActivity;
import com.norneren.mall.ui.CoutDownTextView;
import com.norneren.mall.utils.KeyBoradUtils;
import com.norneren.mall.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Reset password: phone, SMS code (type "reset") and the new password. Opened logged out from the
 * login screen and logged in from the settings, with no extras.
 */
public class ResetPasswordActivity extends BaseActivity {

    EditText txtPhone;
    EditText txtCode;
    EditText txtPassword;
    CoutDownTextView txtCountTime;

    /**
     * Blocks a second send while one request is in flight.
     */
    boolean isCanSendMessage = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        txtPhone = findViewById(R.id.txt_account);
        txtCode = findViewById(R.id.txt_code);
        txtPassword = findViewById(R.id.txt_password);
        txtCountTime = findViewById(R.id.txt_count_time);

        // The countdown view is its own click listener and forwards taps to this callback.
        txtCountTime.setOnClick(new CoutDownTextView.OnClick() {
            @Override
            public void onClick() {
                onSendSms();
            }
        });
        findViewById(R.id.txt_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmit();
            }
        });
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
        // Only the length is checked: any 11 characters pass, digits or not, while 10 or 12 are
        // rejected.
        if (phone.length() != 11) {
            ToastUtils.show("手机号格式不正确");
            return;
        }
        // The flag is cleared before the request and set again in both callbacks, so a failed
        // request never leaves sending locked.
        isCanSendMessage = false;
        HttpUtils.getInstance().toSubscribecaibei(Api.getInstance().sendSms(phone, "reset"),
                new SimpleSubscriber<BaseResponse>() {
                    @Override
                    protected void _onNext(BaseResponse baseResponse) {
                        isCanSendMessage = true;
                        if (baseResponse.getRetCode() == 0) {
                            ToastUtils.show("发送成功");
                            // The countdown starts only after the server accepts the request, so a
                            // rejected number can be retried at once.
                            txtCountTime.onRequest();
                        } else {
                            ToastUtils.show(baseResponse.getErrorMsg());
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        isCanSendMessage = true;
                    }
                });
    }

    /**
     * Checks in the order of the register screen: phone empty, phone length, password empty, code
     * empty.
     */
    public void onSubmit() {
        String phone = txtPhone.getText().toString();
        String code = txtCode.getText().toString();
        String password = txtPassword.getText().toString();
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
        // The dialog appears only after all checks pass, so no early return leaves it open.
        showLoadDialog();
        KeyBoradUtils.closeKeyborad(this);
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", phone);
        // The code is sent as typed, with no length or format check.
        params.put("code", code);
        params.put("password", password);
        HttpUtils.getInstance().toSubscribecaibei(ApiUser.getInstance().resetPassword(params),
                new SimpleSubscriber<BaseBean>() {
                    @Override
                    protected void _onNext(BaseBean baseBean) {
                        dismissLoadDialog();
                        // BaseBean's retCode may be null, so it is checked before the comparison
                        // unboxes it; a null or non-zero code falls to the error toast.
                        if (baseBean.getRetCode() != null && baseBean.getRetCode() == 0) {
                            ToastUtils.show("密码修改成功");
                            // Closing returns to whichever screen opened this one; the stored
                            // login token is not touched here.
                            finish();
                        } else {
                            ToastUtils.show(baseBean.getErrorMsg());
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        dismissLoadDialog();
                        ToastUtils.show(message);
                    }
                });
    }
}
