/*
 * The single head row of a service detail, present only once setData has been given a
 * ProductDetail. Binding shows the goods picture, name and price, plus a store row built from
 * selectStore, which starts as MyConfig.selectedStore when the adapter is created and can be
 * replaced through setSelectStore. Clicks on the store row go to OnStoreMenuListener, so the host
 * can pick another store, pass it to setSelectStore and notify. showSkuDialog builds a
 * DetailSkuDialog lazily and reuses it until setData replaces the detail.
 */
package com.norneren.mall.app.serve;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.norneren.mall.R;
import com.norneren.mall.config.MyConfig;
import com.norneren.mall.model.ProductDetail;
import com.norneren.mall.model.Store;
import com.norneren.mall.utils.ImageUtils;
import com.norneren.mall.utils.StringUtil;

/**
 * Head of the service detail: picture, name, price and the store row. Tapping the store row asks
 * the listener to pick another store; the SKU dialog is shown from here.
 */
public class ServeDetailContentAdapter extends DelegateAdapter.Adapter<ServeDetailContentAdapter.VH> {

    private Context context;
    private ProductDetail detail;
    /**
     * The store the service is booked at; starts as the globally selected store.
     */
    private Store selectStore = MyConfig.selectedStore;
    private OnStoreMenuListener listener;
    /**
     * Created by showSkuDialog and cleared by setData, so a shown dialog is always built from the
     * current detail.
     */
    private DetailSkuDialog skuDialog;

    public ServeDetailContentAdapter(Context context) {
        this.context = context;
    }

    /**
     * Callers notify afterwards. A new detail gets a new SKU dialog.
     */
    public void setData(ProductDetail detail) {
        this.detail = detail;
        // Clearing it makes the next showSkuDialog build a dialog for the new detail.
        skuDialog = null;
    }

    public void setSelectStore(Store store) {
        this.selectStore = store;
    }

    public Store getSelectStore() {
        return selectStore;
    }

    public void setOnStoreMenuListener(OnStoreMenuListener listener) {
        this.listener = listener;
    }

    /**
     * Does nothing before setData. The dialog drops the listener when it closes, so every call
     * passes a fresh one.
     */
    public void showSkuDialog(DetailSkuDialog.OnSkuSelectListener listener) {
        if (detail == null) {
            return;
        }
        // Later calls for the same detail show the same instance again.
        if (skuDialog == null) {
            skuDialog = new DetailSkuDialog(context, detail);
        }
        skuDialog.setOnSkuSelectListener(listener);
        skuDialog.show();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_serve_detail_content, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // detail is non-null here because getItemCount reports no row without it.
        ProductDetail.Goods goods = detail.getGoods();
        ImageUtils.loadImage(context, goods.getThumbPicture(), holder.image);
        holder.name.setText(goods.getName());
        holder.price.setText("¥" + StringUtil.formatProductPrice(goods.getPrice()));
        if (selectStore != null) {
            holder.storeName.setText(selectStore.getStoreName());
            // A store without a distance hides the distance line; otherwise it reads "距离您"
            // followed by the formatted distance.
            if (selectStore.getDistance() != null) {
                holder.storeDistance.setText("距离您" + StringUtil.formatDistance(selectStore.getDistance()));
                holder.storeDistance.setVisibility(View.VISIBLE);
            } else {
                holder.storeDistance.setVisibility(View.GONE);
            }
        } else {
            // With no store the row prompts the user to choose one.
            holder.storeName.setText("请选择服务门店");
            holder.storeDistance.setVisibility(View.GONE);
        }
        // The listener is read at click time, so it may be set after the row is bound.
        holder.storeMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onStoreMenuClick();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row once the detail has loaded.
        return detail != null ? 1 : 0;
    }

    /**
     * Caches the row's views so binding does no lookups.
     */
    static class VH extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name;
        TextView price;
        View storeMenu;
        TextView storeName;
        TextView storeDistance;

        public VH(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.serve_image);
            name = itemView.findViewById(R.id.serve_name);
            price = itemView.findViewById(R.id.serve_price);
            storeMenu = itemView.findViewById(R.id.store_menu);
            storeName = itemView.findViewById(R.id.store_name);
            storeDistance = itemView.findViewById(R.id.store_distance);
        }
    }

    public interface OnStoreMenuListener {
        void onStoreMenuClick();
    }
}
