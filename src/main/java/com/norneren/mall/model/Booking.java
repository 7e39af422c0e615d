/*
 * Holds one service booking as read from a reply: order and payment identifiers, the service and
 * its sku, price and times, the contact details and the store's details and position. Every field
 * has only a getter. distance, latitude and longitude are boxed Doubles, while numbers such as
 * totalPrice, serviceTime and score are primitives.
 */
package com.norneren.mall.model;

/**
 * A service booking (service order) with its store. Times are epoch milliseconds.
 */
public class Booking {

    private String orderSn;
    private String payTransactionSn;
    /**
     * payType and state are plain strings, and this class fixes no set of allowed values for them.
     */
    private String payType;
    private String state;
    private String serviceThumb;
    private String serviceName;
    private String skuName;
    private double totalPrice;
    private long bookingTime;
    private long createTime;
    /**
     * serviceTime is an int, unlike the two long millisecond times above it.
     */
    private int serviceTime;
    private String artificerName;
    private String contactName;
    private String contactMobile;
    private String remark;
    private String storeName;
    private String detail;
    private String contact;
    private String address;
    private String openingHours;
    private float score;
    /**
     * These three are boxed, so a store without a distance or coordinates gives null rather than
     * 0. Callers must check them before unboxing.
     */
    private Double distance;
    private Double latitude;
    private Double longitude;

    public String getOrderSn() {
        return orderSn;
    }

    public String getPayTransactionSn() {
        return payTransactionSn;
    }

    public String getPayType() {
        return payType;
    }

    public String getState() {
        return state;
    }

    public String getServiceThumb() {
        return serviceThumb;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getSkuName() {
        return skuName;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public long getBookingTime() {
        return bookingTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getServiceTime() {
        return serviceTime;
    }

    public String getArtificerName() {
        return artificerName;
    }

    public String getContactName() {
        return contactName;
    }

    public String getContactMobile() {
        return contactMobile;
    }

    public String getRemark() {
        return remark;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getDetail() {
        return detail;
    }

    public String getContact() {
        return contact;
    }

    public String getAddress() {
        return address;
    }

    public String getOpeningHours() {
        return openingHours;
    }

    public float getScore() {
        return score;
    }

    public Double getDistance() {
        return distance;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }
}
