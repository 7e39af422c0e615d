/*
 * Supplies one full-width row with a booking image and a recommend image to the home tab's vlayout
 * DelegateAdapter. setImage stores both URLs and notifies, and the row appears once at least one
 * URL is non-null.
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
import com.norneren.mall.R;
import com.norneren.mall.utils.ImageUtils;

/**
 * One row with the two module images of the home tab: booking and recommend.
 */
public class HomeModuleAdapter extends DelegateAdapter.Adapter<HomeModuleAdapter.VH> {

    private Context context;
    /**
     * Image URLs for the two slots; both stay null until setImage, which keeps the row hidden.
     */
    private String iconBooking;
    private String iconRecommend;

    public HomeModuleAdapter(Context context) {
        this.context = context;
    }

    /**
     * Refreshes the row itself; the caller does not notify.
     */
    public void setImage(String iconBooking, String iconRecommend) {
        this.iconBooking = iconBooking;
        this.iconRecommend = iconRecommend;
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_module, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // Both images go through ImageUtils with the same extra argument, so the two slots render
        // alike.
        ImageUtils.loadImage(context, iconBooking, holder.booking, 5);
        ImageUtils.loadImage(context, iconRecommend, holder.recommend, 5);
    }

    @Override
    public int getItemCount() {
        // No row until the images are known.
        if (iconBooking != null || iconRecommend != null) {
            return 1;
        }
        return 0;
    }

    static class VH extends RecyclerView.ViewHolder {
        ImageView booking;
        ImageView recommend;

        /**
         * Looks up the two image slots once when the row is inflated.
         */
        public VH(@NonNull View itemView) {
            super(itemView);
            booking = itemView.findViewById(R.id.icon_booking);
            recommend = itemView.findViewById(R.id.icon_recommend);
        }
    }
}
