package com.norneren.mall.model;

import java.io.Serializable;

/**
 * A store. distance is absent when the request carried no location.
 */
public class Store implements Serializable {

    private String id;
    private String storeName;
    private String contact;
    private Double distance;

    public String getId() {
        return id;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getContact() {
        return contact;
    }

    public Double getDistance() {
        return distance;
    }
}
