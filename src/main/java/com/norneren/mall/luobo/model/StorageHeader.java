/*
 * Adds the order's data block to the dashboard status. TradeDetailActivity reads that block only
 * after a retCode of 0.
 */
package com.norneren.mall.luobo.model;

/**
 * One trade / buy-back / purchase order in detail.
 */
public class StorageHeader extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String orderSn;
        private String name;
        private int num;
        /**
         * Shown by TradeDetailActivity through formatProductPrice with a ¥ prefix.
         */
        private double totalPrice;
        private String state;
        /**
         * Displayed only through StringUtil.formatOrderTime.
         */
        private long createTime;

        public String getOrderSn() {
            return orderSn;
        }

        public String getName() {
            return name;
        }

        public int getNum() {
            return num;
        }

        public double getTotalPrice() {
            return totalPrice;
        }

        public String getState() {
            return state;
        }

        public long getCreateTime() {
            return createTime;
        }
    }
}
