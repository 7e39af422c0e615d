/*
 * Shows recommended goods as a two-column grid section in a vlayout DelegateAdapter, binding each
 * item's picture, name and price. Tapping an item opens a new ProductDetailActivity for that
 * item's id. The list is set through setData, and a null list gives zero items. getLayoutManager
 * and getItemDecoration offer a standalone GridLayoutManager setup with its own spacing, separate
 * from the GridLayoutHelper used in the delegate layout.
 */
package com.norneren.mall.app.product;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.bumptech.glide.Glide;
import com.norneren.mall.R;
import com.norneren.mall.model.ProductDetail;
import com.norneren.mall.utils.SizeUtils;
import com.norneren.mall.utils.StringUtil;
import com.norneren.mall.widget.RoundImageView;

import java.util.List;

public class RecommendAdapter extends DelegateAdapter.Adapter<RecommendAdapter.VH> {
    private Context context;
    /**
     * Given in dp and converted in onCreateLayoutHelper; the one-argument constructor uses 0.
     */
    private int topMargin;

    private List<ProductDetail.Goods> data;

    public RecommendAdapter(Context context) {
        this(context, 0);
    }

    public RecommendAdapter(Context context, int topMargin) {
        this.context = context;
        this.topMargin = topMargin;
    }

    public void setData(List<ProductDetail.Goods> data) {
        // Only stores the reference; the caller must call a notify method to refresh.
        this.data = data;
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return new GridLayoutManager(context,2);
    }

    public RecyclerView.ItemDecoration getItemDecoration() {
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int hSpace = SizeUtils.dp2px(5);
                int vSpace = SizeUtils.dp2px(9);

                // With 2 spans, even positions sit in the left column. Left items get hSpace on
                // their right and right items get it on their left, giving a 10dp gap, and every
                // item gets 9dp below. Example: position 4 gives (0, 0, 5dp, 9dp).
                if (parent.getChildLayoutPosition(view) % 2 == 0) {
                    outRect.set(0, 0, hSpace, vSpace);
                } else {
                    outRect.set(hSpace, 0, 0, vSpace);
                }
            }
        };
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        GridLayoutHelper helper = new GridLayoutHelper(2);
        // Keeps a lone item in the last row at half width instead of stretching it across both
        // columns.
        helper.setAutoExpand(false);
        int margin = SizeUtils.dp2px(16);
        // Uses 16dp margins on the sides and bottom, a top margin of topMargin dp, an 11dp gap
        // between columns and a 9dp gap between rows.
        helper.setMargin(margin, SizeUtils.dp2px(topMargin), margin, margin);
        helper.setHGap(SizeUtils.dp2px(11));
        helper.setVGap(SizeUtils.dp2px(9));
        return helper;
    }

    @Override
    public VH onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recommend_goods_item,parent,false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(RecommendAdapter.VH holder, final int position) {
        // data cannot be null here, because getItemCount returns 0 when it is.
        final ProductDetail.Goods item = data.get(position);
        // The listener is replaced on every bind, so a recycled holder opens the item it currently
        // shows.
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
        // The subtitle is always hidden in this section.
        holder.subTitle.setVisibility(View.GONE);
        // The price view gets the value formatted by StringUtil, while the discount view gets the
        // raw price through String.valueOf.
        holder.price.setText(StringUtil.formatProductPrice(item.getPrice()));
        holder.discount.setText(String.valueOf(item.getPrice()));
    }

    @Override
    public int getItemCount() {
        if (data != null) {
            return data.size();
        }
        return 0;
    }

    static class VH extends RecyclerView.ViewHolder {
        @BindView(R.id.image)
        RoundImageView image;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.sub_title)
        TextView subTitle;
        @BindView(R.id.price)
        TextView price;
        @BindView(R.id.discount)
        TextView discount;

        public VH(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
