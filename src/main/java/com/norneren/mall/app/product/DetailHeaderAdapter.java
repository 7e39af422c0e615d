/*
 * Adds one static header row to a vlayout page, and StickyLayoutHelper keeps that row pinned while
 * the content scrolls. The row inflates detail_header_item and binds no data, so everything it
 * shows comes from the layout.
 */
package com.norneren.mall.app.product;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.StickyLayoutHelper;
import com.norneren.mall.R;

public class DetailHeaderAdapter extends DelegateAdapter.Adapter<DetailHeaderAdapter.VH> {

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new StickyLayoutHelper();
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.detail_header_item, parent, false);
        return new VH(view);
    }

    @Override
    public int getItemCount() {
        // Exactly one header row in every state.
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // nothing
    }

    class VH extends RecyclerView.ViewHolder {

        public VH(@NonNull View itemView) {
            super(itemView);
        }
    }
}
