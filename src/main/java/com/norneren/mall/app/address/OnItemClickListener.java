/*
 * Callback for a tapped row, giving its adapter, view and position.
 */
package com.norneren.mall.app.address;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public interface OnItemClickListener {
    void onItemClick(RecyclerView.Adapter adapter, View view, int position);
}
