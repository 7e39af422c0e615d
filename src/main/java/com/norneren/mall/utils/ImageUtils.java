/*
 * Loads an image URL into an ImageView with Glide, either as-is or center-cropped with rounded
 * corners.
 */
package com.norneren.mall.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/**
 * 图片加载(Glide)
 */
public class ImageUtils {

    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * @param radius 圆角半径, dp
     */
    @SuppressWarnings("unchecked")
    public static void loadImage(Context context, String url, ImageView imageView, int radius) {
        // Cropping runs before rounding so corners are cut on the view-sized image; radius is in
        // dp, so 5 becomes 15 pixels on a density-3 screen.
        Glide.with(context)
                .load(url)
                .transform(new CenterCrop(), new RoundedCorners(SizeUtils.dp2px(radius)))
                .into(imageView);
    }
}
