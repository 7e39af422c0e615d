package com.norneren.mall.app.home;

import android.content.Context;

import com.norneren.mall.app.product.RecommendAdapter;
import com.norneren.mall.model.ProductDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * Recommended goods of the home tab: the detail screen's two-column grid, filled page by page.
 */
public class HomeRecommendAdapter extends RecommendAdapter {

    private final List<ProductDetail.Goods> goods = new ArrayList<>();

    public HomeRecommendAdapter(Context context) {
        super(context);
        super.setData(goods);
    }

    /**
     * Replaces the list. Callers notify afterwards.
     */
    @Override
    public void setData(List<ProductDetail.Goods> data) {
        goods.clear();
        addData(data);
    }

    /**
     * Appends a page. Callers notify afterwards.
     */
    public void addData(List<ProductDetail.Goods> data) {
        if (data != null) {
            goods.addAll(data);
        }
    }
}
