package com.norneren.mall.luobo.model;

/**
 * EventBus event: a trade order was created, so the order lists reload.
 */
public class TradeCreate {
}
