/*
 * Supplies one full-width title row to a vlayout DelegateAdapter, showing the text given to the
 * constructor.
 */
package com.norneren.mall.app.home;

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

/**
 * One section title row of the home tab.
 */
public class HomeTitleAdapter extends DelegateAdapter.Adapter<HomeTitleAdapter.VH> {

    /**
     * Fixed at construction with no setter, so a different heading needs a new adapter instance.
     */
    private String title;

    public HomeTitleAdapter(String title) {
        this.title = title;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_title, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // The same text is applied on every bind, so a recycled title view never shows another
        // section's heading.
        holder.title.setText(title);
    }

    @Override
    public int getItemCount() {
        // Always one row, even when the title is null or empty.
        return 1;
    }

    static class VH extends RecyclerView.ViewHolder {
        TextView title;

        public VH(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
        }
    }
}
