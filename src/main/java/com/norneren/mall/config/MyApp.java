package com.norneren.mall.config;

import android.content.Context;

import com.orhanobut.hawk.Hawk;
import com.zalsavan.app.BaseApp;

/**
 * Application
 */
public class MyApp extends BaseApp {

    private static MyApp instance;

    public static MyApp getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Hawk.init(this).build();
    }

    /**
     * 用户同意协议后才可初始化的第三方 SDK。
     * AMap location 5.3.1 has no privacy-consent API (updatePrivacyShow/updatePrivacyAgree came in
     * later versions), and the sign-in and payment SDKs need no start-up call, so nothing is done here.
     */
    public static void initSDKs() {
    }
}
