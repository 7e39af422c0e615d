/*
 * Holds one read-only cart row: the product and its sku, the row total, the amount, the stock and
 * the sale flag. Its natural order is by cartId, so sorting a list of rows puts them in cart-id
 * order.
 */
package com.norneren.mall.model;

/**
 * One cart row. id is the product id, cartId the row's own id.
 */
public class CartGoods implements Comparable<CartGoods> {

    /**
     * cartId is a long while the product id is an int. A compareTo result of 0 means the same cart
     * row, not the same product.
     */
    private long cartId;
    private int id;
    private String name;
    private String thumbPicture;
    private String skuName;
    private double totalPrice;
    private int amount;
    private int inventory;
    private boolean onSale;

    public long getCartId() {
        return cartId;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getThumbPicture() {
        return thumbPicture;
    }

    public String getSkuName() {
        return skuName;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public int getAmount() {
        return amount;
    }

    public int getInventory() {
        return inventory;
    }

    public boolean isOnSale() {
        return onSale;
    }

    /**
     * Rows are ordered by cart id.
     */
    @Override
    public int compareTo(CartGoods o) {
        // Long.compare avoids the overflow that subtracting two longs and casting to int could
        // cause. Ids 5 and 9 give a negative result, so 5 sorts first.
        return Long.compare(cartId, o.cartId);
    }
}
