/*
 * Thin wrappers over the default EventBus that check registration first, so registering twice or
 * unregistering an unknown subscriber does nothing instead of failing.
 */
package com.norneren.mall.utils;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus 默认实例的封装; 重复注册会被忽略
 */
public class EventBusUtils {

    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }

    /**
     * Sticky events stay stored and also reach subscribers that register later.
     */
    public static void postSticky(Object event) {
        EventBus.getDefault().postSticky(event);
    }
}
