package com.norneren.mall.model.event;

/**
 * EventBus event: the cart changed (item added or order created from the cart).
 */
public class CartAddEvent {
}
