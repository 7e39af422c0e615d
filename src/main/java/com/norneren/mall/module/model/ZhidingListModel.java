package com.norneren.mall.module.model;

import java.util.List;

/**
 * Fee of a top plan (ApiService.getFee): price (yuan) and day count, and the VIP plans.
 */
public class ZhidingListModel {

    public String price;
    public String day;
    public List<ZhidingModel> list;
}
