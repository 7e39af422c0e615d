/*
 * Lists the goods of an order as rows with image, title, spec, total price and count.
 * getOrderGoods flattens an order's grouped lists into the single list that setData takes. In
 * detail mode a tap on a row opens that product's detail page. priceText builds the price label
 * with a smaller currency sign and is also used by other adapters.
 */
package com.norneren.mall.app.order;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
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
import com.norneren.mall.model.OrderDetail;
import com.norneren.mall.widget.RoundImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PackItemsAdapter extends RecyclerView.Adapter<PackItemsAdapter.VH> {

    private Context context;
    private List<OrderDetail.PackItem> data;

    /**
     * Flattens every non-null group in the map into one list, in the map's iteration order; e.g.
     * groups of 2 and 3 items give 5. A null map gives an empty list.
     */
    public static List<OrderDetail.PackItem> getOrderGoods(OrderDetail orderDetail) {
        List<OrderDetail.PackItem> items = new ArrayList<>();
        if (orderDetail.orderGoodsMap == null) {
            return items;
        }
        for (List<OrderDetail.PackItem> value : orderDetail.orderGoodsMap.values()) {
            if (value != null) {
                items.addAll(value);
            }
        }

        return items;
    }

    /**
     * Set only at construction; the one-argument constructor leaves it false.
     */
    private boolean isDetail;

    public PackItemsAdapter(Context context) {
        this.context = context;
        isDetail = false;
    }

    public PackItemsAdapter(Context context, boolean isDetail) {
        this.context = context;
        this.isDetail = isDetail;
    }

    /**
     * Keeps the list reference; the caller must notify the adapter afterwards.
     */
    public void setData(List<OrderDetail.PackItem> data) {
        this.data = data;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_list_goods_item, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        OrderDetail.PackItem item = data.get(position);
        Glide.with(context).load(item.goodsPicture).into(holder.thumb);
        holder.name.setText(item.goodsTitle);
        holder.spec.setText(item.skuName);

        holder.price.setText(priceText(item.totalPrice));

        // For example, an amount of 3 shows "x3".
        holder.count.setText(String.format(Locale.CHINA, "x%d", item.amount));

        // isDetail is fixed per adapter, so a recycled holder never carries a listener from the
        // other mode.
        if (isDetail) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ProductDetailActivity.class);
                    intent.putExtra("product_id", item.goodsId);
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * The price with a smaller currency sign in front, as a goods row shows it (also the checkout
     * row of PreviewItemsAdapter).
     */
    static SpannableString priceText(double totalPrice) {
        // Built from the double's string form, e.g. 12.0 gives "¥12.0": the sign at 10sp and
        // "12.0" at 13sp.
        String money = "¥" + totalPrice;
        SpannableString spannableString = new SpannableString(money);
        // Covers only the first character, the currency sign.
        spannableString.setSpan(new AbsoluteSizeSpan(10, true), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(13, true), 1, money.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    public int getItemCount() {
        // Zero rows until setData gives a list.
        return data != null ? data.size() : 0;
    }

    static class VH extends RecyclerView.ViewHolder {

        @BindView(R.id.thumb)
        RoundImageView thumb;
        @BindView(R.id.text_name)
        TextView name;
        @BindView(R.id.text_spec)
        TextView spec;
        @BindView(R.id.text_price)
        TextView price;
        @BindView(R.id.text_count)
        TextView count;

        public VH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
