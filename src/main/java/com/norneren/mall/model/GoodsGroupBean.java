package com.norneren.mall.model;

/**
 * A goods or service category.
 */
public class GoodsGroupBean {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
