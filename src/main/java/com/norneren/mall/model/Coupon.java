package com.norneren.mall.model;

/**
 * A coupon. type "discount" uses discount (e.g. 8.5 for 85%), any other type is a fixed
 * price off. state "normal" means usable. endTime is epoch milliseconds.
 */
public class Coupon {

    private String couponCode;
    private String name;
    private String description;
    private String type;
    private double discount;
    private double price;
    private String state;
    private long endTime;

    public String getCouponCode() {
        return couponCode;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getType() {
        return type;
    }

    public double getDiscount() {
        return discount;
    }

    public double getPrice() {
        return price;
    }

    public String getState() {
        return state;
    }

    public long getEndTime() {
        return endTime;
    }
}
