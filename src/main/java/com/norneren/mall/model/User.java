package com.norneren.mall.model;

/**
 * The signed-in user as shown on the profile tab.
 */
public class User {

    private String nickname;
    private String avatar;

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }
}
