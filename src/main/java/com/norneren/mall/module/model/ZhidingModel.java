package com.norneren.mall.module.model;

/**
 * A VIP / top plan: name, price (yuan) and day count, as numeric strings for price and day.
 */
public class ZhidingModel {

    public String name;
    public String price;
    public String day;
}
