/*
 * Holds one goods line of a checkout preview from the parsed response, read only through getters;
 * totalPrice is the line total as sent and is never computed here from amount.
 */
package com.norneren.mall.model;

/**
 * One line of an order preview.
 */
public class Product {

    private String name;
    private String thumbPicture;
    private String skuName;
    private double totalPrice;
    private int amount;

    public String getName() {
        return name;
    }

    public String getThumbPicture() {
        return thumbPicture;
    }

    public String getSkuName() {
        return skuName;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public int getAmount() {
        return amount;
    }
}
