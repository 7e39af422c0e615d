/*
 * A vlayout linear section with one row per Product in the list given to setData, showing a
 * Glide-loaded thumbnail, the name, the SKU name, the total price formatted by
 * PackItemsAdapter.priceText and the quantity. The list is held by reference and setData does not
 * notify, so callers refresh the adapter after replacing it.
 */
package com.norneren.mall.app.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.bumptech.glide.Glide;
import com.norneren.mall.R;
import com.norneren.mall.model.Product;
import com.norneren.mall.utils.SizeUtils;
import com.norneren.mall.widget.RoundImageView;

import java.util.List;
import java.util.Locale;

/**
 * Checkout section listing the goods being ordered, one row each.
 */
public class PreviewItemsAdapter extends DelegateAdapter.Adapter<PreviewItemsAdapter.VH> {

    /**
     * Passed to Glide.with, so image loads are tied to this context.
     */
    private Context context;
    private List<Product> data;

    public PreviewItemsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Does not refresh the view.
     */
    public void setData(List<Product> data) {
        this.data = data;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper helper = new LinearLayoutHelper();
        // The 10dp top margin sits above the whole section, not above each row.
        helper.setMargin(0, SizeUtils.dp2px(10), 0, 0);
        return helper;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.preview_items_item, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // position indexes the list directly; it stays in range only while the list size matches
        // what getItemCount last reported, so changes to the list must be followed by a notify.
        Product item = data.get(position);
        Glide.with(context)
                .load(item.getThumbPicture())
                .into(holder.thumb);
        holder.name.setText(item.getName());
        holder.spec.setText(item.getSkuName());
        holder.price.setText(PackItemsAdapter.priceText(item.getTotalPrice()));
        // Example: an amount of 2 shows "x2".
        holder.count.setText(String.format(Locale.CHINA, "x%d", item.getAmount()));
    }

    @Override
    public int getItemCount() {
        // Before setData, or after setData(null), the section has no items.
        if (data != null) {
            return data.size();
        }
        return 0;
    }

    /**
     * Caches the row's views so binding does no lookups.
     */
    static class VH extends RecyclerView.ViewHolder {
        RoundImageView thumb;
        TextView name;
        TextView spec;
        TextView price;
        TextView count;

        public VH(@NonNull View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.thumb);
            name = itemView.findViewById(R.id.text_name);
            spec = itemView.findViewById(R.id.text_spec);
            price = itemView.findViewById(R.id.text_price);
            count = itemView.findViewById(R.id.text_count);
        }
    }
}
