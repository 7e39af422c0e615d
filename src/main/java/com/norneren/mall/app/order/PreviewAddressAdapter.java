/*
 * A vlayout section that always has exactly one row: the delivery address, or an empty prompt when
 * none is set. The address is held in a field written by setAddress; callers must notify the
 * adapter themselves for the row to redraw, and getAddressId hands them the id or -1. Clicking the
 * row starts AddressManageActivity with "type" set to "select" via startActivityForResult under
 * OrderPreviewActivity.REQUEST_ADDRESS. The host activity therefore has to handle that request
 * code and pass the picked address back through setAddress.
 */
package com.norneren.mall.app.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.norneren.mall.R;
import com.norneren.mall.app.address.AddressManageActivity;
import com.norneren.mall.module.model.AddressModel;
import com.norneren.mall.utils.SizeUtils;

/**
 * Checkout section with the delivery address. A tap opens the address list in "select" mode; the
 * activity receives the pick in onActivityResult under REQUEST_ADDRESS.
 */
public class PreviewAddressAdapter extends DelegateAdapter.Adapter<PreviewAddressAdapter.VH> {

    /**
     * Kept for the click handler, which casts it to Activity to start the picker for a result.
     */
    private Context context;
    private AddressModel address;

    /**
     * The context must be an Activity, because the tap starts the picker for a result.
     */
    public PreviewAddressAdapter(Context context) {
        this.context = context;
    }

    /**
     * null shows the "请选择收货地址" prompt. Does not refresh the view.
     */
    public void setAddress(AddressModel address) {
        this.address = address;
    }

    /**
     * Returns -1 when no address is set.
     */
    public long getAddressId() {
        if (address != null) {
            return address.id;
        } else {
            return -1;
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        SingleLayoutHelper helper = new SingleLayoutHelper();
        // The 10dp top margin separates this section from the one above it.
        helper.setMargin(0, SizeUtils.dp2px(10), 0, 0);
        return helper;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.preview_address_item, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // Both branches set both views' visibility, so switching between an address and null on a
        // later bind never leaves the two shown together.
        if (address == null) {
            holder.empty.setVisibility(View.VISIBLE);
            holder.info.setVisibility(View.GONE);
        } else {
            holder.empty.setVisibility(View.GONE);
            holder.info.setVisibility(View.VISIBLE);
            holder.name.setText(address.name);
            holder.phone.setText(address.mobileNo);
            // Example: 浙江省, 杭州市, 西湖区, 文三路1号 give "浙江省 杭州市 西湖区 文三路1号".
            holder.detail.setText(address.provinceName + " " + address.cityName + " "
                    + address.districtName + " " + address.detail);
        }
        // The handler is set on every bind and reads the context field, so it works for the prompt
        // and for a filled address alike.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AddressManageActivity.class);
                intent.putExtra("type", "select");
                ((Activity) context).startActivityForResult(intent, OrderPreviewActivity.REQUEST_ADDRESS);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row exists even without an address, so the prompt is shown in its place.
        return 1;
    }

    /**
     * Caches the row's views once, so binding does no view lookups.
     */
    static class VH extends RecyclerView.ViewHolder {
        TextView empty;
        View info;
        TextView name;
        TextView phone;
        TextView detail;

        public VH(@NonNull View itemView) {
            super(itemView);
            empty = itemView.findViewById(R.id.address_empty);
            info = itemView.findViewById(R.id.address_info);
            name = itemView.findViewById(R.id.address_name);
            phone = itemView.findViewById(R.id.address_phone);
            detail = itemView.findViewById(R.id.address_detail);
        }
    }
}
