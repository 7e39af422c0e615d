/*
 * Shows coupons as list rows, each with a type tag, a value, a name, a description and an expiry
 * date, and disables every view of a row whose state is not normal. setData replaces the list and
 * addData appends pages to it. Neither method notifies the RecyclerView, so the caller must do
 * that before new rows appear.
 */
package com.norneren.mall.app.coupon;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norneren.mall.R;
import com.norneren.mall.model.Coupon;
import com.norneren.mall.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class CouponItemsAdapter extends RecyclerView.Adapter<CouponItemsAdapter.VH> {

    private List<Coupon> data;

    private Context context;

    public CouponItemsAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<Coupon> data) {
        // Keeps the caller's list itself; addData later appends into it, so that list must be
        // mutable.
        this.data = data;
    }

    public void addData(List<Coupon> datas) {
        // The list is created before the null check, so addData(null) on a fresh adapter still
        // leaves an empty list.
        if (data == null) {
            data = new ArrayList<>();
        }
        if (datas == null) {
            return;
        }
        data.addAll(datas);
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.coupon_list_item, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        Coupon coupon = data.get(position);

        holder.name.setText(coupon.getName());
        holder.description.setText(coupon.getDescription());
        // The expiry text is the fixed prefix followed by whatever formatCouponTime returns for
        // the end time.
        holder.endTime.setText("有效期至" + StringUtil.formatCouponTime(coupon.getEndTime()));

        // A discount coupon shows its formatted rate followed by 折. A null or unknown type falls
        // through to the price-coupon branch.
        if ("discount".equals(coupon.getType())) {
            holder.tag.setText("折扣券");
            holder.discount.setText(StringUtil.formatCouponDiscount(coupon.getDiscount()) + "折");
        } else {
            holder.tag.setText("抵扣券");
            // The leading ¥ makes str at least one character long, so both span ranges stay within
            // bounds.
            String str = "¥" + StringUtil.formatCouponPrice(coupon.getPrice());
            SpannableString spannableString = new SpannableString(str);
            // 货币符号用小字号，金额用大字号
            // Sizes are in dp. Index 0 is the currency sign at 15; the rest, for example "50" in
            // "¥50", is at 20.
            spannableString.setSpan(new AbsoluteSizeSpan(15, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(20, true), 1, str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.discount.setText(spannableString);
        }
        // Any state other than normal, including null, disables the row and all five texts.
        if ("normal".equals(coupon.getState())) {
            holder.tag.setEnabled(true);
            holder.itemView.setEnabled(true);
            holder.discount.setEnabled(true);
            holder.name.setEnabled(true);
            holder.description.setEnabled(true);
            holder.endTime.setEnabled(true);
        } else {
            holder.tag.setEnabled(false);
            holder.itemView.setEnabled(false);
            holder.discount.setEnabled(false);
            holder.name.setEnabled(false);
            holder.description.setEnabled(false);
            holder.endTime.setEnabled(false);
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 until setData or addData has supplied a list.
        if (data != null) {
            return data.size();
        }
        return 0;
    }

    /**
     * ButterKnife.bind fills these fields in the constructor from another class, so they must stay
     * non-private.
     */
    static class VH extends RecyclerView.ViewHolder {
        @BindView(R.id.tag)
        TextView tag;
        @BindView(R.id.discount)
        TextView discount;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.description)
        TextView description;
        @BindView(R.id.end_time)
        TextView endTime;

        public VH(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
