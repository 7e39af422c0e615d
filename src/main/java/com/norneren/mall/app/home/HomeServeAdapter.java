/*
 * Supplies the home tab's hot-service grid to a vlayout DelegateAdapter: a two-column
 * GridLayoutHelper with side margins and gaps, and one cell per ProductDetail.Goods showing its
 * thumbnail, name and price. A tap starts ServeDetailActivity with the service id and, when a
 * store is selected in MyConfig, that store's id.
 */
package com.norneren.mall.app.home;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.norneren.mall.R;
import com.norneren.mall.app.serve.ServeDetailActivity;
import com.norneren.mall.config.MyConfig;
import com.norneren.mall.model.ProductDetail;
import com.norneren.mall.utils.ImageUtils;
import com.norneren.mall.utils.SizeUtils;
import com.norneren.mall.utils.StringUtil;

import java.util.List;

/**
 * Hot services of the home tab in two columns. A tap opens the service detail for the selected
 * store.
 */
public class HomeServeAdapter extends DelegateAdapter.Adapter<HomeServeAdapter.VH> {

    private Context context;
    private List<ProductDetail.Goods> data;

    public HomeServeAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the given list without notifying; callers notify afterwards, and null shows no cells.
     */
    public void setData(List<ProductDetail.Goods> data) {
        this.data = data;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        GridLayoutHelper helper = new GridLayoutHelper(2);
        // With auto-expand off, an odd last item stays one column wide instead of stretching
        // across the row.
        helper.setAutoExpand(false);
        int margin = SizeUtils.dp2px(16);
        // 16dp on the left and right and none above or below; 11dp between the two columns and 9dp
        // between rows.
        helper.setMargin(margin, 0, margin, 0);
        helper.setHGap(SizeUtils.dp2px(11));
        helper.setVGap(SizeUtils.dp2px(9));
        return helper;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_serve, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // The item is captured as final so each recycled cell's listener opens the service that
        // cell currently shows.
        final ProductDetail.Goods item = data.get(position);
        ImageUtils.loadImage(context, item.getThumbPicture(), holder.image, 5);
        holder.name.setText(item.getName());
        holder.price.setText("¥" + StringUtil.formatProductPrice(item.getPrice()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ServeDetailActivity.class);
                // The selected store is read at tap time, not bind time, so a store chosen after
                // binding is still used; with none selected the extra is left out.
                if (MyConfig.selectedStore != null) {
                    intent.putExtra("storeId", MyConfig.selectedStore.getId());
                }
                intent.putExtra("serveId", item.getId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        if (data != null) {
            return data.size();
        }
        return 0;
    }

    static class VH extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name;
        TextView price;

        public VH(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            name = itemView.findViewById(R.id.name);
            price = itemView.findViewById(R.id.price);
        }
    }
}
