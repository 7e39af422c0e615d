package com.norneren.mall.app.home;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.bumptech.glide.Glide;
import com.norneren.mall.R;
import com.norneren.mall.app.product.ProductDetailActivity;
import com.norneren.mall.model.ProductDetail;
import com.norneren.mall.utils.SizeUtils;
import com.norneren.mall.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Recommended goods of the home tab in two columns, filled page by page. A tap opens the product
 * detail.
 */
public class HomeRecommendAdapter extends DelegateAdapter.Adapter<HomeRecommendAdapter.VH> {

    private Context context;
    private List<ProductDetail.Goods> data;

    public HomeRecommendAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the list. Callers notify afterwards.
     */
    public void setData(List<ProductDetail.Goods> data) {
        this.data = data;
    }

    /**
     * Appends a page. Callers notify afterwards.
     */
    public void addData(List<ProductDetail.Goods> data) {
        if (this.data == null) {
            this.data = new ArrayList<>();
        }
        if (data == null) {
            return;
        }
        this.data.addAll(data);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        GridLayoutHelper helper = new GridLayoutHelper(2);
        helper.setAutoExpand(false);
        int margin = SizeUtils.dp2px(16);
        helper.setMargin(margin, 0, margin, margin);
        helper.setHGap(SizeUtils.dp2px(11));
        helper.setVGap(SizeUtils.dp2px(9));
        return helper;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recommend_goods_item, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        final ProductDetail.Goods item = data.get(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ProductDetailActivity.class);
                intent.putExtra("product_id", item.getId());
                context.startActivity(intent);
            }
        });
        Glide.with(context)
                .load(item.getThumbPicture())
                .into(holder.image);
        holder.title.setText(item.getName());
        holder.subTitle.setVisibility(View.GONE);
        holder.price.setText(StringUtil.formatProductPrice(item.getPrice()));
        holder.discount.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        if (data != null) {
            return data.size();
        }
        return 0;
    }

    static class VH extends RecyclerView.ViewHolder {
        ImageView image;
        TextView title;
        TextView subTitle;
        TextView price;
        TextView discount;

        public VH(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            title = itemView.findViewById(R.id.title);
            subTitle = itemView.findViewById(R.id.sub_title);
            price = itemView.findViewById(R.id.price);
            discount = itemView.findViewById(R.id.discount);
        }
    }
}
