/*
 * Chooses between the carrier one-tap login page and the app's own password screen, and handles
 * the one-tap result. toLogin asks for storage and phone-state permissions. Only when both are
 * granted and the verification SDK reports one-tap as usable does it call toJVerificationLogin;
 * otherwise it opens LoginActivity through toNativeLogin. toJVerificationLogin installs the page
 * style with setUIConfig and then opens the auth page. A success code hands the token to
 * onQuickLogin, which exchanges it with the server and, on success, records the session and calls
 * onRequestInfo to cache the user profile. All methods are static and share no state.
 */
package com.norneren.mall.app.login;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.jiguang.verifysdk.api.AuthPageEventListener;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIClickCallback;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.VerifyListener;

import com.kongzue.dialog.v3.WaitDialog;
import com.orhanobut.hawk.Hawk;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.norneren.mall.api.api.ApiUser;
import com.norneren.mall.api.api.HttpUtils;
import com.norneren.mall.api.api.SimpleSubscriber;
import com.norneren.mall.api.model.UserMode;
import com.norneren.mall.model.UserInfoManager;
import com.norneren.mall.model.UserInfoModel;
import com.norneren.mall.module.model.EventRefresh;
import com.norneren.mall.module.model.LoginEvent;
import com.norneren.mall.utils.EventBusUtils;
import com.norneren.mall.utils.LogUtils;
import com.norneren.mall.utils.SizeUtils;
import com.norneren.mall.utils.ToastUtils;
import com.norneren.mall.yangshu.model.Login;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class JVerificationHelper {

    public static final int REQUEST_CODE = 0x666;

    /**
     * 进入登录页面
     */
    public static void toLogin(FragmentActivity activity) {
        // Both overloads only build an RxPermissions bound to the caller and then funnel into
        // toLogin(Context, RxPermissions).
        RxPermissions rxPermissions = new RxPermissions(activity);
        toLogin(activity, rxPermissions);
    }

    public static void toLogin(Fragment fragment) {
        RxPermissions rxPermissions = new RxPermissions(fragment);
        // The fragment must be attached here, because its context is what the login screens are
        // later started from.
        toLogin(fragment.getContext(), rxPermissions);
    }

    public static void toLogin(final Context context, RxPermissions rxPermissions) {
        // Both permissions are asked for in one request, so RxPermissions emits a single Boolean
        // that is true only when every permission in the array is granted.
        final String[] needRequestPermissions = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE};
        Observer<Boolean> observer = new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean granted) {
                // A refused permission and an unusable SDK lead to the same place, the password
                // screen; checkVerifyEnable is only asked once permissions are granted.
                if (granted && JVerificationInterface.checkVerifyEnable(context)) {
                    toJVerificationLogin(context);
                } else {
                    toNativeLogin(context);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
        // The request completes asynchronously, so toLogin returns before either login screen
        // opens.
        rxPermissions.request(needRequestPermissions).subscribe(observer);
    }

    /**
     * 一键登录
     */
    public static void toJVerificationLogin(final Context context) {
        // The custom style is installed before loginAuth opens the page.
        setUIConfig(context);//设置布局样式
        VerifyListener verifyListener = new VerifyListener() {//拉起授权页
            @Override
            public void onResult(final int code, final String content, final String operator) {
                LogUtils.d("[" + code + "] message=" + content + ", operator=" + operator);
                // The result is handed to the main looper because every branch either starts an
                // activity or calls code that shows toasts and dismisses dialogs.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        switch (code){
                            // For this code the content string is the token, which onQuickLogin
                            // sends to the server.
                            case 6000://一键登录获取到token
                                onQuickLogin(content);
                                break;
                            // Cancelling leaves the user where they were, and no fallback screen
                            // is opened.
                            case 6002://用户取消登录
                                break;
                            // Every other code, failures included, falls back to the password
                            // screen, so the user still has a way to log in.
                            default://其他情况登录失败，跳转到登录页面
                                toNativeLogin(context);
                                break;
                        }
                    }
                });
            }
        };
        // Page events are only logged; the login outcome arrives through verifyListener.
        final AuthPageEventListener pageEventListener = new AuthPageEventListener(){

            @Override
            public void onEvent(int cmd, String msg) {
                LogUtils.d("[onEvent]. [" + cmd + "]message=" + msg);
            }
        };
        JVerificationInterface.loginAuth(context, false, verifyListener, pageEventListener);
    }

    /**
     * 一键登录
     */
    private static void onQuickLogin(String accessToken){
        HttpUtils.getInstance().toSubscribecaibei(ApiUser.getInstance().loginQuick(accessToken),
                new SimpleSubscriber<Login>() {
                    @Override
                    protected void _onNext(Login baseResponse) {
                        // The flag is written for every response, whether or not retCode is 0.
                        Hawk.put("day_first_run",true);
                        WaitDialog.dismiss();
                        if (baseResponse.getRetCode() == 0) {
                            UserInfoManager.getInstance().onLogin(baseResponse.getData());
                            onRequestInfo();
                            EventBusUtils.post(new EventRefresh());
                        } else {
                            ToastUtils.show(baseResponse.getErrorMsg());
                        }
                        JVerificationInterface.clearPreLoginCache();
                        JVerificationInterface.dismissLoginAuthActivity();
                    }

                    @Override
                    protected void _onError(String handleMsg) {
                        JVerificationInterface.dismissLoginAuthActivity();
                    }
                });
    }

    /**
     * Fetches the profile with the argument "1". Only on retCode 0 does it cache the UserMode
     * under USER_CACHE, and only after that write does it post LoginEvent, so listeners that read
     * the cache see the new user. An error leaves the cache untouched.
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

    /**
     * 去其他登录页
     */
    public static void toNativeLogin(Context context) {
        // This is the common fallback, used by toLogin, by failed one-tap results and by the
        // custom "other number" view.
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    /**
     * 一键登录是否可用
     * @return true 可用 false 不可用
     */
    public static boolean checkAvailable(Context context) {
        // This is the same SDK check toLogin makes after permissions are granted, exposed so that
        // callers can ask before offering one-tap.
        return JVerificationInterface.checkVerifyEnable(context);
    }

    /**
     * Builds the auth page style: a custom text view at the bottom that leads to the password
     * screen, plus builder settings for the nav bar, logo, number field, login button and privacy
     * lines.
     */
    private static void setUIConfig(Context context) {
        TextView tvOtherLogin = new TextView(context);
        tvOtherLogin.setText("其他手机号登录");
        tvOtherLogin.setTextColor(0xff888888);
        tvOtherLogin.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvOtherLogin.setGravity(Gravity.CENTER);
        // The text sits in a 100 × 40 dp box, centred horizontally, with a 100 dp margin above the
        // bottom edge.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(SizeUtils.dp2px(100), SizeUtils.dp2px(40));
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        params.setMargins(0,0,0, SizeUtils.dp2px(100));
        tvOtherLogin.setLayoutParams(params);
        // The vertical offsets run down the page in order: logo at 50, number at 190, slogan at
        // 220 and button at 254.
        JVerifyUIConfig uiConfig = new JVerifyUIConfig.Builder()
                .setAuthBGImgPath("main_bg")
                .setStatusBarColorWithNav(true)
                .setStatusBarDarkMode(true)
                .setNavColor(Color.WHITE)
                .setNavText("登录")
                .setNavTextColor(0xff333333)
                .setNavReturnImgPath("icon_close_common")//返回图标
                .setLogoWidth(82)//logo宽
                .setLogoHeight(82)//logo高
                .setLogoHidden(false)
                .setNumberColor(0xff333333)
                .setLogBtnText("一键登录")
                .setLogBtnTextColor(0xffffffff)
                .setLogBtnImgPath("action_button_bg")
                .setAppPrivacyOne("示例商城用户使用协议", "https://www.shop.example/useragreement.html")
                .setAppPrivacyTwo("示例商城隐私政策", "https://www.shop.example/policy.html")
                .setPrivacyTextSize(12)//协议文字字体大小
                .setAppPrivacyColor(0xff888888,0xff00AFAA)//协议文字颜色，协议名称颜色
                .setPrivacyCheckboxSize(18)
                .setUncheckedImgPath("action_checkbox_normal")
                .setCheckedImgPath("action_checkbox_checked")
                .setSloganTextColor(0xff999999)
                .setLogoOffsetY(50)
                .setLogoImgPath("logo_cm")
                .setNumFieldOffsetY(190)
                .setSloganOffsetY(220)
                .setLogBtnOffsetY(254)
                .setNumberSize(18)//手机号码字体大小
                .setPrivacyState(false)
                .setNavTransparent(false)
                .addCustomView(tvOtherLogin, true, new JVerifyUIClickCallback() {
                    @Override
                    public void onClicked(Context context, View view) {
                        // The password screen is started first and the auth page is closed after,
                        // so the user lands on LoginActivity.
                        toNativeLogin(context);
                        JVerificationInterface.dismissLoginAuthActivity();
                    }
                })
                .build();
        JVerificationInterface.setCustomUIWithConfig(uiConfig, uiConfig);
    }

}
