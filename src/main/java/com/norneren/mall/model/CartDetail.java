package com.norneren.mall.model;

import java.util.List;

/**
 * The cart: its item count, its rows and the recommended goods under it.
 */
public class CartDetail {

    private int cartNum;
    private List<CartGoods> goodsList;
    private List<ProductDetail.Goods> recommendList;

    public int getCartNum() {
        return cartNum;
    }

    public List<CartGoods> getGoodsList() {
        return goodsList;
    }

    public List<ProductDetail.Goods> getRecommendList() {
        return recommendList;
    }
}
