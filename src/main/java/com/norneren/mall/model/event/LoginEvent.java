package com.norneren.mall.model.event;

/**
 * EventBus event posted after registering, carrying the new login token.
 */
public class LoginEvent {

    private String token;

    public LoginEvent(String token) {
        this.token = token;
    }
}
