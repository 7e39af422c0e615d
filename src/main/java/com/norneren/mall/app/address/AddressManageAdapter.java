/*
 * Adapter for the address list. It holds one list, which setData replaces and addData appends to.
 * Each bound row fills name, phone, joined address and a default marker, and reports taps with its
 * position to the registered OnItemClickListener. AddressManageActivity drives it and calls
 * notifyDataSetChanged itself after changing data.
 */
package com.norneren.mall.app.address;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norneren.mall.R;
import com.norneren.mall.module.model.AddressModel;

import java.util.List;

public class AddressManageAdapter extends RecyclerView.Adapter<AddressManageAdapter.VH> {

    List<AddressModel> data;
    OnItemClickListener listener;

    /**
     * Replaces the held list with the given one and does not notify observers.
     */
    public void setData(List<AddressModel> data) {
        this.data = data;
    }

    /**
     * Appends into the list held now; if none is held yet, the given list is adopted as is.
     */
    public void addData(List<AddressModel> data) {
        if (this.data != null) {
            this.data.addAll(data);
        } else {
            this.data = data;
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Returns null when no list is set or the position is past the end, for example position 5
     * with 5 items.
     */
    public AddressModel getItem(int position) {
        return data != null && position < data.size() ? data.get(position) : null;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.address_manage_item, parent, false);
        return new VH(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // Only reached for positions below getItemCount, which is 0 while data is null.
        AddressModel addressModel = data.get(position);
        holder.name.setText(addressModel.name);
        holder.phone.setText(addressModel.mobileNo);
        // The four parts are joined with no separators.
        holder.address.setText(addressModel.provinceName + addressModel.cityName + addressModel.districtName + addressModel.detail);
        // The status label appears only for the default address.
        holder.status.setVisibility(addressModel.preferred ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until a listener is registered.
                if (listener != null) {
                    listener.onItemClick(AddressManageAdapter.this, v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    static class VH extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_name)
        TextView name;
        @BindView(R.id.txt_phone)
        TextView phone;
        @BindView(R.id.txt_address)
        TextView address;
        @BindView(R.id.txt_status)
        TextView status;

        public VH(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
