package com.norneren.mall.module.model;

/**
 * EventBus event: lists should reload (after a login or a buy-back).
 */
public class EventRefresh {
}
