package com.norneren.mall.luobo.model;

import java.util.List;

/**
 * A page of goods: {"data":[...]}.
 */
public class ProductListBean {

    private List<ProductBean> data;

    public List<ProductBean> getData() {
        return data;
    }
}
