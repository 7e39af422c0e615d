/*
 * A single-row checkout section that shows the goods fee and coupon state from the current
 * OrderPreview and collects the remark and pay type. Its setters only store values, so callers
 * notify the adapter afterwards. The remark is copied into a field by a TextWatcher attached once
 * per holder, and the pay type by click handlers set on each bind, so getRemark and getPayType
 * return the user's latest input without reading any view. Clicks on the coupon row are forwarded
 * to OnCouponClickListener; the caller picks a coupon, passes it to setCoupon and notifies.
 */
package com.norneren.mall.app.order;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.norneren.mall.R;
import com.norneren.mall.model.Coupon;
import com.norneren.mall.model.OrderPreview;
import com.norneren.mall.utils.StringUtil;

/**
 * Checkout section with the goods amount, the coupon row, the remark and the pay type. The remark
 * and pay type are kept here, so they survive the rebinds that follow each new preview.
 */
public class PreviewDetailAdapter extends DelegateAdapter.Adapter<PreviewDetailAdapter.VH> {

    /**
     * These are the same codes PayTypeDialog reports for its two rows.
     */
    private static final String PAY_WECHAT = "wechatpay";
    private static final String PAY_ALIPAY = "alipay";

    private OrderPreview preview;
    private Coupon coupon;
    /**
     * Starts as an empty string rather than null, so the comparison in onBindViewHolder and
     * getRemark never meet null.
     */
    private String remark = "";
    /**
     * WeChat Pay is preselected until the user clicks the Alipay row.
     */
    private String payType = PAY_WECHAT;

    private OnCouponClickListener listener;

    public PreviewDetailAdapter(Context context) {
    }

    public void setOnCouponClickListener(OnCouponClickListener listener) {
        this.listener = listener;
    }

    /**
     * null means no coupon. Neither setter refreshes the view.
     */
    public void setCoupon(Coupon coupon) {
        this.coupon = coupon;
    }

    public void setPreview(OrderPreview preview) {
        this.preview = preview;
    }

    /**
     * null until a coupon is chosen.
     */
    public String getCouponCode() {
        if (coupon != null) {
            return coupon.getCouponCode();
        }
        return null;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * Either "wechatpay" (the default) or "alipay".
     */
    public String getPayType() {
        return payType;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.preview_detail_item, parent, false);
        VH holder = new VH(view);
        // The watcher is attached here, once per holder, rather than on bind, so rebinds do not
        // stack several watchers on the same EditText; every edit copies the whole text into
        // remark.
        holder.remark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                remark = s.toString();
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final VH holder, int position) {
        if (preview != null) {
            // Without a preview the fee is cleared, so no earlier text is left in the view.
            holder.goodsFee.setText("¥" + StringUtil.formatProductPrice(preview.getTotalGoodsFee()));
        } else {
            holder.goodsFee.setText("");
        }

        // The chosen coupon's name, otherwise how many coupons the order can use.
        if (coupon != null) {
            // A chosen coupon's name wins even when the preview reports no usable coupons.
            holder.couponName.setText(coupon.getName());
        } else if (preview == null) {
            holder.couponName.setText("");
        } else if (preview.getCanUseCouponNum() > 0) {
            // Example: a count of 3 shows "3张可用".
            holder.couponName.setText(preview.getCanUseCouponNum() + "张可用");
        } else {
            holder.couponName.setText("暂无可用优惠券");
        }
        // The listener is read at click time, so it may be set after the row is bound.
        holder.menuCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCouponClick(v);
                }
            }
        });

        // Only rewritten when it differs, so a rebind keeps the cursor where the user left it.
        if (!remark.equals(holder.remark.getText().toString())) {
            // setText also fires the watcher, which writes the same string back into remark.
            holder.remark.setText(remark);
        }

        // The radio icons are drawn from the stored pay type first; each handler below then
        // updates the field and redraws directly, without notifying the adapter.
        showPayType(holder);
        holder.payWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = PAY_WECHAT;
                showPayType(holder);
            }
        });
        holder.payAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = PAY_ALIPAY;
                showPayType(holder);
            }
        });
    }

    private void showPayType(VH holder) {
        // Any value other than the WeChat code shows Alipay as checked.
        if (PAY_WECHAT.equals(payType)) {
            holder.wechatCheck.setImageResource(R.drawable.action_radio_checked);
            holder.alipayCheck.setImageResource(R.drawable.action_radio_unchecked);
        } else {
            holder.wechatCheck.setImageResource(R.drawable.action_radio_unchecked);
            holder.alipayCheck.setImageResource(R.drawable.action_radio_checked);
        }
    }

    @Override
    public int getItemCount() {
        // Always one row, even before a preview arrives.
        return 1;
    }

    public interface OnCouponClickListener {
        void onCouponClick(View view);
    }

    /**
     * Caches the row's views so binding and the pay-type redraw do no lookups.
     */
    static class VH extends RecyclerView.ViewHolder {
        TextView goodsFee;
        View menuCoupon;
        TextView couponName;
        EditText remark;
        View payWechat;
        View payAlipay;
        ImageView wechatCheck;
        ImageView alipayCheck;

        public VH(@NonNull View itemView) {
            super(itemView);
            goodsFee = itemView.findViewById(R.id.goods_fee);
            menuCoupon = itemView.findViewById(R.id.menu_coupon);
            couponName = itemView.findViewById(R.id.coupon_name);
            remark = itemView.findViewById(R.id.input_remark);
            payWechat = itemView.findViewById(R.id.pay_type_wechat);
            payAlipay = itemView.findViewById(R.id.pay_type_alipay);
            wechatCheck = itemView.findViewById(R.id.wechat_check);
            alipayCheck = itemView.findViewById(R.id.alipay_check);
        }
    }
}
