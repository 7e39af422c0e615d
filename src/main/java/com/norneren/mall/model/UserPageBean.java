/*
 * Holds the profile tab's counters from the parsed response, read through getters only; the score
 * stays a String as sent, while the order and coupon counts are ints.
 */
package com.norneren.mall.model;

/**
 * Counters on the profile tab.
 */
public class UserPageBean {

    private String score;
    private int couponNum;
    private int unpaid;
    private int unshipment;
    private int unreceipt;
    private int unCommentAmount;

    public String getScore() {
        return score;
    }

    public int getCouponNum() {
        return couponNum;
    }

    public int getUnpaid() {
        return unpaid;
    }

    public int getUnshipment() {
        return unshipment;
    }

    public int getUnreceipt() {
        return unreceipt;
    }

    public int getUnCommentAmount() {
        return unCommentAmount;
    }
}
