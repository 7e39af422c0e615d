package com.norneren.mall.model;

import java.util.List;
import java.util.Map;

/**
 * A goods order (list row and detail). Callers read the fields directly. createTime is epoch
 * milliseconds; orderGoodsMap groups the ordered items by package.
 */
public class OrderDetail {

    public String orderSn;
    public String payTransactionSn;
    public String payType;
    public String state;
    public double totalPrice;
    public double integralFee;
    public long createTime;
    public String receiverName;
    public String receiverMobile;
    public String receiverAddress;
    public Map<String, List<PackItem>> orderGoodsMap;
    public List<ProductDetail.Goods> goodsList;

    /**
     * One ordered item.
     */
    public static class PackItem {

        public int goodsId;
        public String goodsTitle;
        public String goodsPicture;
        public String skuName;
        public double totalPrice;
        public int amount;
    }
}
