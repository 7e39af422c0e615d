package com.norneren.mall.luobo.model;

/**
 * EventBus event: the server answered that the user is not signed in.
 */
public class UnLogin {
}
