/*
 * Supplies a single full-width row holding a Banner carousel to the home tab's vlayout
 * DelegateAdapter, fed with a list of image URLs. The row count is 1 for a non-empty list and 0
 * otherwise, so the section disappears when there are no banners.
 */
package com.norneren.mall.app.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.bumptech.glide.Glide;
import com.norneren.mall.R;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.List;

/**
 * Banner row at the top of the home tab. The row exists only while there are banner images.
 */
public class HomeBannerAdapter extends DelegateAdapter.Adapter<HomeBannerAdapter.VH> {

    private Context context;
    /**
     * Banner image URLs, held by reference; null until setData.
     */
    private List<String> data;

    public HomeBannerAdapter(Context context) {
        this.context = context;
    }

    /**
     * Image URLs. Callers notify afterwards.
     */
    public void setData(List<String> data) {
        this.data = data;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // SingleLayoutHelper lays out this adapter's one item as its own full-width row.
        return new SingleLayoutHelper();
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_banner, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // Each bind hands the whole URL list to the Banner, sets a Glide loader that uses the
        // context Banner supplies, and starts the carousel.
        holder.banner.setImages(data)
                .setImageLoader(new ImageLoader() {
                    @Override
                    public void displayImage(Context context, Object path, ImageView imageView) {
                        Glide.with(context).load(path).into(imageView);
                    }
                })
                .start();
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives no row, so onBindViewHolder never runs without images.
        if (data != null && !data.isEmpty()) {
            return 1;
        }
        return 0;
    }

    static class VH extends RecyclerView.ViewHolder {
        Banner banner;

        public VH(@NonNull View itemView) {
            super(itemView);
            banner = itemView.findViewById(R.id.banner);
        }
    }
}
