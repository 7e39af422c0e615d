/*
 * String values for the order status filter; ALL is the empty string, the same default
 * OrderListFragment reads when no type is passed.
 */
package com.norneren.mall.app.order;

public class OrderType {

    public static final String ALL = "";

    public static final String UNPAID = "unpaid";
    public static final String PAID = "paid";
    public static final String CANCELLED = "cancelled";
    public static final String RESERVED = "reserved";
    public static final String PARTIAL_DELIVERED = "partialDelivery";
    public static final String DELIVERED = "delivered";
    public static final String RECEIVED = "received";
    public static final String DONE = "done";
    public static final String CLOSED = "closed";

}
