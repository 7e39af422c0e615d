package com.norneren.mall.model.event;

import com.norneren.mall.model.GoodsGroupBean;

import java.util.List;

/**
 * Sticky EventBus event carrying the service categories of the home index to the reserve tab.
 */
public class ReserveCategoryEvent {

    private List<GoodsGroupBean> categoryList;

    public ReserveCategoryEvent(List<GoodsGroupBean> categoryList) {
        this.categoryList = categoryList;
    }

    public List<GoodsGroupBean> getCategoryList() {
        return categoryList;
    }
}
