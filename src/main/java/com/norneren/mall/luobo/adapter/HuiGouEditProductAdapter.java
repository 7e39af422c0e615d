/*
 * Binds each buy-back row's name, price and quantity and wires its minus and plus buttons. Both
 * buttons change the bound StorageBean in place, so the caller's list holds the new quantities.
 * onEdited then refreshes only the quantity text and posts a BuybackEditEvent so the total can be
 * priced again.
 */
package com.norneren.mall.luobo.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.norneren.mall.R;
import com.norneren.mall.luobo.model.BuybackEditEvent;
import com.norneren.mall.luobo.model.StorageBean;
import com.norneren.mall.utils.EventBusUtils;
import com.norneren.mall.utils.StringUtil;

import java.util.List;

/**
 * Buy-back rows with a quantity stepper. A change is written into the row's StorageBean, which is
 * the caller's list element, and announced with BuybackEditEvent so the total is priced again.
 */
public class HuiGouEditProductAdapter extends BaseQuickAdapter<StorageBean, BaseViewHolder> {

    public HuiGouEditProductAdapter(List<StorageBean> data) {
        super(R.layout.huigou_edit_product_item, data);
    }

    @Override
    protected void convert(@NonNull final BaseViewHolder holder, final StorageBean item) {
        holder.setText(R.id.txt_name, item.getName());
        holder.setText(R.id.txt_price, "¥" + StringUtil.formatProductPrice(item.getPrice()));
        holder.setText(R.id.txt_num, String.valueOf(item.getNum()));
        // The quantity does not go below 1.
        holder.getView(R.id.btn_minus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Minus at 1 does nothing and posts no event. Starting from 3, two taps give 2
                // then 1, and a third tap leaves 1.
                if (item.getNum() > 1) {
                    item.setNum(item.getNum() - 1);
                    onEdited(holder, item);
                }
            }
        });
        holder.getView(R.id.btn_plus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plus has no upper bound in this adapter.
                item.setNum(item.getNum() + 1);
                onEdited(holder, item);
            }
        });
    }

    /**
     * Updates the text through the same holder instead of notifying the adapter, so the row is not
     * bound again.
     */
    private void onEdited(BaseViewHolder holder, StorageBean item) {
        holder.setText(R.id.txt_num, String.valueOf(item.getNum()));
        EventBusUtils.post(new BuybackEditEvent());
    }
}
