/*
 * Binds order rows of one kind, fixed for the adapter by orderBy. Every row gets the same kind
 * label, plus its order number, its name, its quantity with an x prefix and its ¥ price.
 */
package com.norneren.mall.luobo.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.norneren.mall.R;
import com.norneren.mall.luobo.model.StorageBean;
import com.norneren.mall.utils.StringUtil;

import java.util.List;

/**
 * Rows of trade (0), buy-back (1) or purchase (other) orders over the caller's list.
 */
public class TradeOrderAdapter extends BaseQuickAdapter<StorageBean, BaseViewHolder> {

    /**
     * 0 means trade, 1 means buy-back and any other value means purchase; it is set once in the
     * constructor.
     */
    private final int orderBy;

    public TradeOrderAdapter(int orderBy, List<StorageBean> data) {
        super(R.layout.trade_order_item, data);
        this.orderBy = orderBy;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, StorageBean item) {
        // For example, orderBy 2 labels every row 采购 (purchase).
        holder.setText(R.id.txt_kind, orderBy == 0 ? "贸易" : orderBy == 1 ? "回购" : "采购");
        holder.setText(R.id.txt_order_sn, "订单号：" + item.getOrderSn());
        holder.setText(R.id.txt_name, item.getName());
        holder.setText(R.id.txt_num, "x" + item.getNum());
        holder.setText(R.id.txt_price, "¥" + StringUtil.formatProductPrice(item.getPrice()));
    }
}
