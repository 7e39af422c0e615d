package com.norneren.mall.luobo.model;

/**
 * EventBus event: a row of the buy-back list was edited, so the total is priced again.
 */
public class BuybackEditEvent {
}
