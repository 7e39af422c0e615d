package com.norneren.mall.module.model;

/**
 * EventBus event: the user has signed in and the profile is cached.
 */
public class LoginEvent {
}
