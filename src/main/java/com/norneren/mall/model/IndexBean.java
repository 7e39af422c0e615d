package com.norneren.mall.model;

import java.util.List;

/**
 * Home tab content: service categories, banner image URLs, the two module images and the
 * hot services.
 */
public class IndexBean {

    private List<GoodsGroupBean> categoryList;
    private List<String> bannerList;
    private String iconBooking;
    private String iconRecommend;
    private List<ProductDetail.Goods> hotService;

    public List<GoodsGroupBean> getCategoryList() {
        return categoryList;
    }

    public List<String> getBannerList() {
        return bannerList;
    }

    public String getIconBooking() {
        return iconBooking;
    }

    public String getIconRecommend() {
        return iconRecommend;
    }

    public List<ProductDetail.Goods> getHotService() {
        return hotService;
    }
}
