/*
 * Supplies a single image carousel section to a vlayout DelegateAdapter: one row, placed by
 * SingleLayoutHelper, that holds a Banner. Each holder gets a Glide-backed image loader when it is
 * created. Binding hands the current list of images to the banner and starts it.
 */
package com.norneren.mall.app.product;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.bumptech.glide.Glide;
import com.norneren.mall.R;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.List;

public class DetailBannerAdapter extends DelegateAdapter.Adapter<DetailBannerAdapter.VH> {

    List<String> data;

    /**
     * Only stores the list. It reaches the banner on the next bind, so the caller must notify the
     * adapter before the images appear.
     */
    public void setData(List<String> data) {
        this.data = data;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.detail_banner_item, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // Before setData the row is still shown, but without images.
        if (data == null) {
            return;
        }
        holder.banner.setImages(data);
        holder.banner.start();
    }

    @Override
    public int getItemCount() {
        // Always one row, whether data is null, empty or holds many images.
        return 1;
    }

    static class VH extends RecyclerView.ViewHolder {

        @BindView(R.id.detail_banner)
        Banner banner;

        public VH(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The loader is attached once per holder. Each later bind reuses it for the new list.
            banner.setImageLoader(new BannerLoader());
        }
    }

    static class BannerLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // Glide resolves each entry of the image list into the banner's image view.
            Glide.with(context).load(path).into(imageView);
        }
    }
}
