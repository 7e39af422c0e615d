/*
 * Binds Booking objects to list rows showing store, state label, service thumbnail, name, SKU,
 * booking time and price, and opens BookingDetailActivity for the tapped booking. The list starts
 * null and shows no rows until setData or addData supplies one; BookingListFragment replaces it
 * for the first page and appends later pages.
 */
package com.norneren.mall.app.booking;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norneren.mall.R;
import com.norneren.mall.model.Booking;
import com.norneren.mall.utils.ImageUtils;
import com.norneren.mall.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of bookings; a tap opens the booking's detail with "orderSn".
 */
public class BookingListAdapter extends RecyclerView.Adapter<BookingListAdapter.VH> {
    private List<Booking> data;
    private Context context;

    public BookingListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the given list; the caller notifies.
     */
    public void setData(List<Booking> data) {
        this.data = data;
    }

    /**
     * Appends into the list last given to setData, so that caller's list grows too. Null input is
     * ignored, and a fresh list is made if none is held yet. Callers notify afterwards.
     */
    public void addData(List<Booking> data) {
        if (data == null) {
            return;
        }
        if (this.data == null) {
            this.data = new ArrayList<>();
        }
        this.data.addAll(data);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.booking_list_item, parent, false);
        return new VH(v);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // The item is final so the click listener below keeps the booking of this bind; the
        // listener is reset on each bind because rows are recycled.
        final Booking item = data.get(position);
        holder.storeName.setText(item.getStoreName());
        holder.state.setText(getStateString(item.getState()));
        ImageUtils.loadImage(context, item.getServiceThumb(), holder.thumb);
        holder.serviceName.setText(item.getServiceName());
        holder.skuName.setText(item.getSkuName());
        // Time and price go through StringUtil's formatters, with fixed Chinese and yuan-sign
        // prefixes.
        holder.bookingTime.setText("预约时间：" + StringUtil.formatOrderTime(item.getBookingTime()));
        holder.totalPrice.setText("¥" + StringUtil.formatProductPrice(item.getTotalPrice()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BookingDetailActivity.class);
                intent.putExtra("orderSn", item.getOrderSn());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Zero rows while no list has been set.
        return data != null ? data.size() : 0;
    }

    /**
     * Maps a server state code to its tab label. Comparing from the constant side means a null
     * state does not throw; null or any unknown code yields an empty label.
     */
    private String getStateString(String state) {
        if ("unpaid".equals(state)) {
            return "待付款";
        }
        if ("reserved".equals(state)) {
            return "已预约";
        }
        if ("done".equals(state)) {
            return "已完成";
        }
        if ("cancelled".equals(state)) {
            return "已取消";
        }
        return "";
    }

    /**
     * Holds the row's views, looked up once when the row is inflated.
     */
    static class VH extends RecyclerView.ViewHolder {
        TextView storeName;
        TextView state;
        ImageView thumb;
        TextView serviceName;
        TextView skuName;
        TextView bookingTime;
        TextView totalPrice;

        VH(View itemView) {
            super(itemView);
            storeName = itemView.findViewById(R.id.store_name);
            state = itemView.findViewById(R.id.booking_state);
            thumb = itemView.findViewById(R.id.service_thumb);
            serviceName = itemView.findViewById(R.id.service_name);
            skuName = itemView.findViewById(R.id.service_sku);
            bookingTime = itemView.findViewById(R.id.booking_time);
            totalPrice = itemView.findViewById(R.id.service_price);
        }
    }
}
