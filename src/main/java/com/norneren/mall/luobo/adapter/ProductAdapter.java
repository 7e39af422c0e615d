/*
 * Binds each ProductBean in the given list to a product_item row, setting only its name and price.
 */
package com.norneren.mall.luobo.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.norneren.mall.R;
import com.norneren.mall.luobo.model.ProductBean;
import com.norneren.mall.utils.StringUtil;

import java.util.List;

/**
 * Rows of goods over the caller's list: name and price.
 */
public class ProductAdapter extends BaseQuickAdapter<ProductBean, BaseViewHolder> {

    public ProductAdapter(List<ProductBean> data) {
        super(R.layout.product_item, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ProductBean item) {
        holder.setText(R.id.txt_name, item.getName());
        // The price is shown with a ¥ prefix after formatProductPrice, and the id is not
        // displayed.
        holder.setText(R.id.txt_price, "¥" + StringUtil.formatProductPrice(item.getPrice()));
    }
}
