package com.norneren.mall.module.model;

/**
 * EventBus event posted on logout; isExit true means the user signed out.
 */
public class EventAppExit {

    public boolean isExit;

    public EventAppExit(boolean isExit) {
        this.isExit = isExit;
    }
}
