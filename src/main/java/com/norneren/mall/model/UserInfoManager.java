/*
 * Tracks login through one lazily created instance: onLogin stores the token, isUserLogin checks
 * that a non-empty one exists, and onUserExit removes both the token and the cached user.
 */
package com.norneren.mall.model;

import android.text.TextUtils;

import com.orhanobut.hawk.Hawk;

/**
 * 登录用户: 令牌保存在 Hawk 中, 重启后仍然有效
 */
public class UserInfoManager {

    /** Hawk key of the cached user (UserMode). */
    public static final String USER_CACHE = "user_cache";

    private static final String USER_TOKEN = "user_token";

    private static UserInfoManager instance;

    public static synchronized UserInfoManager getInstance() {
        if (instance == null) {
            instance = new UserInfoManager();
        }
        return instance;
    }

    public boolean isUserLogin() {
        // A missing key and an empty string both count as logged out, because getToken falls back
        // to "".
        return !TextUtils.isEmpty(getToken());
    }

    public String getToken() {
        return Hawk.get(USER_TOKEN, "");
    }

    public void onLogin(String token) {
        Hawk.put(USER_TOKEN, token);
    }

    public void onUserExit() {
        Hawk.delete(USER_TOKEN);
        Hawk.delete(USER_CACHE);
    }
}
