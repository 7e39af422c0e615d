/*
 * Looks up the detail_banner view in a banner row, stores it in the holder's banner field and
 * clears that field on unbind. Unbinding twice throws IllegalStateException.
 */
package com.norneren.mall.app.product;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norneren.mall.R;
import com.youth.banner.Banner;

public class DetailBannerAdapter$VH_ViewBinding implements Unbinder {
  private DetailBannerAdapter.VH target;

  @UiThread
  public DetailBannerAdapter$VH_ViewBinding(DetailBannerAdapter.VH target, View source) {
    this.target = target;

    // Throws if the row has no view with this id or that view is not a Banner.
    target.banner = Utils.findRequiredViewAsType(source, R.id.detail_banner, "field 'banner'", Banner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailBannerAdapter.VH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
  }
}
