/*
 * Shows a list of name–value text pairs as RecyclerView rows, one row per pair. setData only swaps
 * the list reference, so the caller must notify the adapter afterwards, as
 * DetailAttrsDialog.setContent does. A row whose name is empty hides the name view and shows only
 * the value.
 */
package com.norneren.mall.app.product;

import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norneren.mall.R;

import java.util.List;

public class DetailAttrsAdapter extends RecyclerView.Adapter<DetailAttrsAdapter.VH> {

    private List<Pair<String, String>> data;

    /**
     * Stores the list as given. Later changes the caller makes to it appear on the next bind.
     */
    public void setData(List<Pair<String, String>> data) {
        this.data = data;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                .dialog_detail_attrs_item, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        Pair<String, String> pair = data.get(position);
        // Visibility is set in both branches because a recycled holder may arrive with the name
        // hidden by an earlier row.
        if (!TextUtils.isEmpty(pair.first)) {
            holder.name.setVisibility(View.VISIBLE);
            holder.name.setText(pair.first);
        } else {
            holder.name.setVisibility(View.GONE);
        }
        holder.value.setText(pair.second);
    }

    @Override
    public int getItemCount() {
        // Null data means zero rows, so onBindViewHolder is not reached before setData supplies a
        // list.
        return data != null ? data.size() : 0;
    }

    static class VH extends RecyclerView.ViewHolder {

        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.value)
        TextView value;

        public VH(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
