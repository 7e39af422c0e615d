/*
 * Holds one spec-id combination key with its stock and a price range; the key is fixed, while
 * stock and both price bounds can be changed through setters.
 */
package com.zalsavan.sku;

/**
 * 规格组合: 由排序后以 "," 连接的规格 id 为键, 汇总库存与价格区间
 */
public class SpecSet {

    private String key;
    private int stock;
    private double minPrice;
    private double maxPrice;

    public SpecSet(String key, int stock, double price) {
        this.key = key;
        this.stock = stock;
        // Both bounds start at the given price, so a set built from one price has min equal to
        // max.
        this.minPrice = price;
        this.maxPrice = price;
    }

    public String getKey() {
        return key;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public double getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(double minPrice) {
        this.minPrice = minPrice;
    }

    public double getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(double maxPrice) {
        this.maxPrice = maxPrice;
    }
}
