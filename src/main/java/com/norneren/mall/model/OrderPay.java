package com.norneren.mall.model;

/**
 * Answer of creating or paying an order: the order number and what the pay SDK needs.
 */
public class OrderPay {

    private String orderSn;
    private PayModel payModel;

    public String getOrderSn() {
        return orderSn;
    }

    public PayModel getPayModel() {
        return payModel;
    }
}
