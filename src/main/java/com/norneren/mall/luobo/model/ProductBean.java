/*
 * Holds one dashboard goods entry; ProductAdapter shows only its name and price.
 */
package com.norneren.mall.luobo.model;

/**
 * One goods row of the dashboard.
 */
public class ProductBean {

    private int id;
    private String name;
    private double price;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }
}
