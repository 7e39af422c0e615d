/*
 * Fills a list of coupon rows and lets the user pick at most one of them. setData replaces the
 * list and clears the pick, and addData appends to the list. onBindViewHolder draws each row and
 * installs a click handler that toggles the selected index, and getSelectCoupon reads that index
 * back. Only coupons whose state is "normal" can be picked; any other coupon is drawn disabled
 * with its checkbox hidden. Each tap rebinds every row, so the old and new checkmarks both update.
 */
package com.norneren.mall.app.order;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.norneren.mall.R;
import com.norneren.mall.model.Coupon;
import com.norneren.mall.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.VH>{


    private List<Coupon> data;
    private Context context;
    /**
     * Adapter position of the chosen coupon, or -1 when nothing is chosen; both getSelectCoupon
     * and each row's checkmark read it.
     */
    private int checkPos = -1;

    public CouponAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<Coupon> data) {
        this.data = data;
        // A new list may hold different coupons at the old positions, so the pick is cleared.
        checkPos = -1;
    }

    public void addData(List<Coupon> data) {
        // The list is created even when nothing gets appended, so getItemCount sees an empty list
        // instead of null afterwards; a null argument adds nothing.
        if (this.data == null) {
            this.data = new ArrayList<>();
        }
        if (data == null) {
            return;
        }
        this.data.addAll(data);
    }

    public Coupon getSelectCoupon() {
        // Returns null when nothing is chosen, and the dialog passes that on as "no coupon".
        if (checkPos < 0) {
            return null;
        } else {
            return data.get(checkPos);
        }
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.coupon_dialog_item, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, final int position) {
        final Coupon coupon = data.get(position);
        if (position == checkPos) {
            holder.checkbox.setImageResource(R.drawable.action_checkbox_checked);
        } else {
            holder.checkbox.setImageResource(R.drawable.action_checkbox_normal);
        }

        holder.name.setText(coupon.getName());
        holder.description.setText(coupon.getDescription());
        holder.endTime.setText("有效期至" + StringUtil.formatCouponTime(coupon.getEndTime()));

        // Type "discount" shows the formatted discount followed by 折; any other type, null
        // included, is drawn as a fixed-amount coupon with a ¥ price.
        if ("discount".equals(coupon.getType())) {
            holder.tag.setText("折扣券");
            holder.discount.setText(StringUtil.formatCouponDiscount(coupon.getDiscount()) + "折");
        } else {
            holder.tag.setText("抵扣券");
            String price = "¥" + StringUtil.formatCouponPrice(coupon.getPrice());
            SpannableString spannableString = new SpannableString(price);
            // The currency sign at index 0 is drawn at 15dp and the rest at 20dp; for example, a
            // price string of five characters gets spans 0..1 and 1..5.
            spannableString.setSpan(new AbsoluteSizeSpan(15, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(20, true), 1, price.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.discount.setText(spannableString);
        }

        // Only state "normal" enables the row; any other state, null included, disables every text
        // view and makes the checkbox INVISIBLE, so the row keeps its layout.
        if ("normal".equals(coupon.getState())) {
            holder.checkbox.setVisibility(View.VISIBLE);
            holder.background.setEnabled(true);
            holder.tag.setEnabled(true);
            holder.discount.setEnabled(true);
            holder.name.setEnabled(true);
            holder.description.setEnabled(true);
            holder.endTime.setEnabled(true);
        } else {
            holder.checkbox.setVisibility(View.INVISIBLE);
            holder.background.setEnabled(false);
            holder.tag.setEnabled(false);
            holder.discount.setEnabled(false);
            holder.name.setEnabled(false);
            holder.description.setEnabled(false);
            holder.endTime.setEnabled(false);
        }

        // The listener captures this bind's position; every tap calls notifyDataSetChanged, so all
        // rows are rebound and get fresh listeners.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on disabled coupons are ignored, so a tap only ever sets checkPos to a
                // "normal" coupon.
                if (!"normal".equals(coupon.getState())) {
                    return;
                }
                // Tapping the checked row clears the pick, and tapping any other row moves it
                // there, so at most one row is checked.
                if (position == checkPos) {
                    checkPos = -1;
                } else {
                    checkPos = position;
                }
                // A full refresh is used because both the previously checked row and the newly
                // checked row must redraw.
                CouponAdapter.this.notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Before any setData or addData the list is null, and no rows are shown.
        if (data != null) {
            return data.size();
        }
        return 0;
    }

    static class VH extends RecyclerView.ViewHolder {
        ImageView checkbox;
        View background;
        TextView tag;
        TextView discount;
        TextView name;
        TextView description;
        TextView endTime;

        public VH(@NonNull View itemView) {
            super(itemView);
            // ButterKnife fills the fields above through the VH view binding.
            ButterKnife.bind(this, itemView);
        }
    }

}
