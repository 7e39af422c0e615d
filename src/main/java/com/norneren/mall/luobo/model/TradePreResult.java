/*
 * Adds to the dashboard status a data block that holds only the priced total of a pre-created
 * buy-back or trade.
 */
package com.norneren.mall.luobo.model;

/**
 * Pre-created buy-back / trade: the priced total.
 */
public class TradePreResult extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private double totalPrice;

        public double getTotalPrice() {
            return totalPrice;
        }
    }
}
