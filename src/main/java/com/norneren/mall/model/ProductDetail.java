package com.norneren.mall.model;

import com.norneren.mall.module.model.AddressModel;
import com.zalsavan.sku.BaseSku;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Detail of a product or of a service: the goods, pictures, HTML detail, SKUs with their
 * attribute groups, plain attributes, service promises, recommended goods and the delivery
 * address. goodsAttributesSku, goodsAttributes and serviceList are read without null checks.
 */
public class ProductDetail {

    private Goods goods;
    private int cartAmount;
    private List<String> goodsPicList;
    private String detail;
    private List<Goods> goodsList;
    private AddressModel delivery;
    private Map<String, Sku> goodsSkuList;
    private List<AttributeGroup> goodsAttributesSku;
    private List<AttributeGroup> goodsAttributes;
    private List<String> serviceList;

    public Goods getGoods() {
        return goods;
    }

    public int getCartAmount() {
        return cartAmount;
    }

    public List<String> getGoodsPicList() {
        return goodsPicList;
    }

    public String getDetail() {
        return detail;
    }

    public List<Goods> getGoodsList() {
        return goodsList;
    }

    public AddressModel getDelivery() {
        return delivery;
    }

    public void setDelivery(AddressModel delivery) {
        this.delivery = delivery;
    }

    public Map<String, Sku> getGoodsSkuList() {
        return goodsSkuList;
    }

    public List<AttributeGroup> getGoodsAttributesSku() {
        return goodsAttributesSku;
    }

    public List<AttributeGroup> getGoodsAttributes() {
        return goodsAttributes;
    }

    public List<String> getServiceList() {
        return serviceList;
    }

    /**
     * A product or a service in lists and details. Services also carry serviceId, serviceTime
     * (minutes) and storeIds (comma-separated ids of the stores offering it).
     */
    public static class Goods implements Serializable {

        private int id;
        private int categoryId;
        private String name;
        private String thumbPicture;
        private double price;
        private double tagPrice;
        private String state;
        private int inventory;
        private int saleVolume;
        private String storeIds;
        private long serviceId;
        private int serviceTime;

        public int getId() {
            return id;
        }

        public int getCategoryId() {
            return categoryId;
        }

        public String getName() {
            return name;
        }

        public String getThumbPicture() {
            return thumbPicture;
        }

        public double getPrice() {
            return price;
        }

        public double getTagPrice() {
            return tagPrice;
        }

        public String getState() {
            return state;
        }

        public int getInventory() {
            return inventory;
        }

        public int getSaleVolume() {
            return saleVolume;
        }

        public String getStoreIds() {
            return storeIds;
        }

        public long getServiceId() {
            return serviceId;
        }

        public int getServiceTime() {
            return serviceTime;
        }
    }

    /**
     * One SKU. specIds are the ids of its attributes (Attribute.id as decimal strings).
     */
    public static class Sku extends BaseSku {

        private String id;
        private List<String> specIds;
        private int stock;
        private double price;

        @Override
        public String getId() {
            return id;
        }

        @Override
        public List<String> getSpecIds() {
            return specIds;
        }

        @Override
        public int getStock() {
            return stock;
        }

        @Override
        public double getPrice() {
            return price;
        }
    }

    /**
     * A named group of attribute values, e.g. "颜色" with "红" and "蓝".
     */
    public static class AttributeGroup {

        private String attributeName;
        private List<Attribute> attributeValues;

        public String getAttributeName() {
            return attributeName;
        }

        public List<Attribute> getAttributeValues() {
            return attributeValues;
        }
    }

    /**
     * One attribute value.
     */
    public static class Attribute {

        private int id;
        private String attributeValue;

        public int getId() {
            return id;
        }

        public String getAttributeValue() {
            return attributeValue;
        }
    }
}
