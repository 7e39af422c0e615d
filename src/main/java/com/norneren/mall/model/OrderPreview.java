/*
 * Holds a goods or service checkout preview exactly as the server sends it; there are no setters,
 * so the values come only from the parsed response and are read through the getters.
 */
package com.norneren.mall.model;

import com.norneren.mall.module.model.AddressModel;

import java.util.List;

/**
 * Checkout preview of goods or of a service booking.
 */
public class OrderPreview {

    private AddressModel deliveryAddress;
    private List<Product> goodsVOList;
    /**
     * totalFee and totalGoodsFee are both taken as sent; nothing here derives them from the
     * goodsVOList lines.
     */
    private double totalFee;
    private double totalGoodsFee;
    private int canUseCouponNum;

    public AddressModel getDeliveryAddress() {
        return deliveryAddress;
    }

    public List<Product> getGoodsVOList() {
        return goodsVOList;
    }

    public double getTotalFee() {
        return totalFee;
    }

    public double getTotalGoodsFee() {
        return totalGoodsFee;
    }

    public int getCanUseCouponNum() {
        return canUseCouponNum;
    }
}
