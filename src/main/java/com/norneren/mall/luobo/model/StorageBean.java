package com.norneren.mall.luobo.model;

/**
 * One trade / buy-back / purchase order row; also sent back as JSON when a buy-back is created.
 */
public class StorageBean {

    private String orderSn;
    private String name;
    private double price;
    private int num;

    public String getOrderSn() {
        return orderSn;
    }

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
