/*
 * Supplies RecyclerView rows for a list of goods, each showing a thumbnail, name, price and sale
 * count. Tapping a row opens ProductDetailActivity with the goods id under "product_id". The list
 * is replaced with setData or extended with addData. Neither method notifies the view, so the
 * caller must call notifyDataSetChanged afterwards, as SearchListActivity does. VH holds the bound
 * row views.
 */
package com.norneren.mall.app.search;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.norneren.mall.R;
import com.norneren.mall.app.product.ProductDetailActivity;
import com.norneren.mall.model.ProductDetail;
import com.norneren.mall.utils.SizeUtils;
import com.norneren.mall.widget.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class ProductItemsAdapter extends RecyclerView.Adapter<ProductItemsAdapter.VH> {


    /**
     * Used both to load thumbnails and to start the detail activity from row clicks.
     */
    private Context context;
    private List<ProductDetail.Goods> data;

    public ProductItemsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the given list object itself, so a later addData appends into the caller's list; null
     * is allowed and counts as zero rows.
     */
    public void setData(List<ProductDetail.Goods> data) {
        this.data = data;
    }

    public void addData(List<ProductDetail.Goods> data) {
        if (this.data == null) {
            this.data = new ArrayList<>();
        }
        // A null batch adds nothing, but an empty list is still created above if none existed, so
        // the count becomes 0 rather than staying null.
        if (data == null) {
            return;
        }
        this.data.addAll(data);
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_list_item, parent, false);
        return new VH(v);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        final ProductDetail.Goods item = data.get(position);
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // Holders are recycled, so the margin is set on every bind: a holder first used at
        // position 0 and reused at position 5 would otherwise keep its 16dp gap.
        if (position == 0) {
            lp.topMargin = SizeUtils.dp2px(16);
        } else {
            lp.topMargin = 0;
        }
        holder.itemView.setLayoutParams(lp);
        Glide.with(context).load(item.getThumbPicture()).placeholder(R.drawable.default_image_bg).into(holder.thumb);
        holder.name.setText(item.getName());
        holder.price.setText(String.valueOf(item.getPrice()));
        // The count is followed by a fixed suffix, so a sale volume of 12 shows "12人付款".
        holder.volume.setText(item.getSaleVolume() + "人付款");
        // A new listener is made on each bind so it captures this position's item; a recycled
        // holder then opens the product it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ProductDetailActivity.class);
                intent.putExtra("product_id", item.getId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A list that was never set gives zero rows instead of failing.
        return data != null ? data.size() : 0;
    }

    static class VH extends RecyclerView.ViewHolder {

        @BindView(R.id.thumb)
        RoundImageView thumb;
        @BindView(R.id.text_name)
        TextView name;
        @BindView(R.id.text_price)
        TextView price;
        @BindView(R.id.sale_volume)
        TextView volume;

        public VH(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
