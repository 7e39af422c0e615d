package com.norneren.mall.model;

/**
 * One line of an order preview.
 */
public class Product {

    private String name;
    private String thumbPicture;
    private String skuName;

    public String getName() {
        return name;
    }

    public String getThumbPicture() {
        return thumbPicture;
    }

    public String getSkuName() {
        return skuName;
    }
}
