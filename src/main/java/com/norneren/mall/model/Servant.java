package com.norneren.mall.model;

import java.io.Serializable;

/**
 * A servant (technician) who can be booked at a store.
 */
public class Servant implements Serializable {

    private long id;
    private String nickname;
    private String title;
    private String avatar;

    public long getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getTitle() {
        return title;
    }

    public String getAvatar() {
        return avatar;
    }
}
