/*
 * A plain RecyclerView adapter over a list of stores. setData replaces the list reference and
 * addData appends a further page, creating a list if none exists; neither notifies, so callers
 * refresh afterwards. Each row shows the store name, its distance when present and a check mark
 * when the store's id equals selectId. Clicking a row passes the bound Store to
 * OnItemClickListener.
 */
package com.norneren.mall.app.store;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norneren.mall.R;
import com.norneren.mall.model.Store;
import com.norneren.mall.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Store rows of the store list: name, distance and a mark on the selected store.
 */
public class StoreItemsAdapter extends RecyclerView.Adapter<StoreItemsAdapter.VH> {

    private Context context;
    private List<Store> data;
    private String selectId;
    private OnItemClickListener listener;

    public StoreItemsAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<Store> data) {
        this.data = data;
    }

    /**
     * Appends into the very list last passed to setData, so that caller's list grows too.
     */
    public void addData(List<Store> data) {
        if (this.data == null) {
            this.data = new ArrayList<>();
        }
        // A null page still leaves a non-null, possibly empty, list behind.
        if (data == null) {
            return;
        }
        this.data.addAll(data);
    }

    /**
     * Id of the store to mark as selected; null marks none.
     */
    public void setSelectId(String selectId) {
        this.selectId = selectId;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_store_items, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // Final so the click handler hands back exactly the store bound to this row.
        final Store store = data.get(position);
        holder.name.setText(store.getStoreName());
        // Without a location the server sends no distance.
        if (store.getDistance() != null) {
            holder.distance.setText("距离您" + StringUtil.formatDistance(store.getDistance()));
            holder.distance.setVisibility(View.VISIBLE);
        } else {
            holder.distance.setVisibility(View.GONE);
        }
        // A store with a null id is never marked, and a null selectId matches no store, since
        // equals(null) is false.
        holder.check.setVisibility(store.getId() != null && store.getId().equals(selectId) ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(store);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Before any data the list is empty.
        if (data != null) {
            return data.size();
        }
        return 0;
    }

    /**
     * Caches the row's views so binding does no lookups.
     */
    static class VH extends RecyclerView.ViewHolder {
        TextView name;
        TextView distance;
        TextView check;

        public VH(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.store_name);
            distance = itemView.findViewById(R.id.store_distance);
            check = itemView.findViewById(R.id.store_check);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(Store store);
    }
}
