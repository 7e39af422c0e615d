package com.norneren.mall.module.model;

/**
 * EventBus event: the order's delivery address changed.
 */
public class OrderRefresh {
}
