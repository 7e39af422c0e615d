/*
 * Password login screen. onCreate binds the views and makes the agreement text tappable. login
 * validates the agreement box, the phone and the password, then posts the credentials. On success
 * it records the session, fetches the profile through onRequestInfo, posts EventRefresh and closes
 * the screen. The other buttons open SMS login, password reset or registration. SMS login and
 * registration finish this screen, while reset keeps it on the back stack.
 */
package com.norneren.mall.app.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kongzue.dialog.v3.WaitDialog;
import com.orhanobut.hawk.Hawk;
import com.norneren.mall.R;
import com.norneren.mall.api.api.ApiUser;
import com.norneren.mall.api.api.HttpUtils;
import com.norneren.mall.api.api.SimpleSubscriber;
import com.norneren.mall.api.model.UserMode;
import com.norneren.mall.model.UserInfoManager;
import com.norneren.mall.model.UserInfoModel;
import com.norneren.mall.module.activity.ResetPasswordActivity;
import com.norneren.mall.module.base.BaseActivity;
import com.norneren.mall.module.model.EventRefresh;
import com.norneren.mall.module.model.LoginEvent;
import com.norneren.mall.utils.EventBusUtils;
import com.norneren.mall.utils.KeyBoradUtils;
import com.norneren.mall.utils.StringUtil;
import com.norneren.mall.utils.ToastUtils;
import com.norneren.mall.yangshu.model.Login;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.txt_account)
    EditText txtAccount;
    @BindView(R.id.txt_password)
    TextView txtPassWord;
    @BindView(R.id.check_protocol)
    CheckBox cbUserProtocol;
    @BindView(R.id.user_protocol)
    TextView tvUserProtocol;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        tvUserProtocol.setText(StringUtil.getXMHProtocol(this));
        // LinkMovementMethod is what lets the link spans in the agreement text react to taps.
        tvUserProtocol.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @OnClick({R.id.txt_login})
    public void login(){
        String strAccount = txtAccount.getText().toString();
        String strPassword = txtPassWord.getText().toString();
        if (!cbUserProtocol.isChecked()) {
            ToastUtils.show("请同意用户使用协议和隐私政策");
            return;
        }
        if (TextUtils.isEmpty(strAccount)){
            ToastUtils.show("手机号不能为空");
            return;
        }
        if (strAccount.length() != 11){
            ToastUtils.show("手机号格式不正确");
            return;
        }
        if (TextUtils.isEmpty(strPassword)){
            ToastUtils.show("密码不能为空");
            return;
        }
        // The dialog is shown and the keyboard closed only after validation passes, so a failed
        // check leaves the input open for correction.
        WaitDialog.show(this, "正在登录...");
        KeyBoradUtils.closeKeyborad(this);
        HttpUtils.getInstance().toSubscribecaibei(ApiUser.getInstance().loginPassword(strAccount, strPassword),
                new SimpleSubscriber<Login>() {
                    @Override
                    protected void _onNext(Login baseResponse) {
                        // The flag is written for every response, including rejected ones.
                        Hawk.put("day_first_run",true);
                        WaitDialog.dismiss();
                        if (baseResponse.getRetCode() == 0) {
                            UserInfoManager.getInstance().onLogin(baseResponse.getData());
                            onRequestInfo();
                            EventBusUtils.post(new EventRefresh());
                            // The screen is finished only on success, so after a rejection the
                            // user stays here to retry.
                            finish();
                        } else {
                            ToastUtils.show(baseResponse.getErrorMsg());
                        }
                    }

                    @Override
                    protected void _onError(String handleMsg) {
                        // On a network error the dialog is closed and the handled message is
                        // shown.
                        WaitDialog.dismiss();
                        ToastUtils.show(handleMsg);
                    }
                });
    }


    /**
     * Static, so it keeps no reference to the activity and can finish after finish() has run. On
     * retCode 0 it writes the cache first and then posts LoginEvent; errors are ignored.
     */
    public static void onRequestInfo(){
        HttpUtils.getInstance().toSubscribecaibei(ApiUser.getInstance().getUseInfoZw("1"),
                new SimpleSubscriber<UserInfoModel>() {
                    @Override
                    protected void _onNext(UserInfoModel response) {
                        if (response.getRetCode() == 0) {
                            UserMode user = response.data;
                            Hawk.put(UserInfoManager.USER_CACHE,user);
                            EventBusUtils.post(new LoginEvent());
                        }
                    }

                    @Override
                    protected void _onError(String handleMsg) {

                    }
                });
    }

    @OnClick(R.id.login_sms)
    public void toSmsLogin(){//跳转短信登录
        startActivity(new Intent(this, SmsLoginActivity.class));
        // Finished so that going back from SMS login does not return here.
        finish();
    }

    @OnClick(R.id.txt_forget_password)
    public void toResetPassword(){
        // Not finished, so going back from password reset returns to this screen.
        startActivity(new Intent(this, ResetPasswordActivity.class));
    }

    @OnClick(R.id.txt_register)
    public void toRegister(){
        startActivity(new Intent(this, RegisterActivity.class));
        finish();
    }



}
