/*
 * Binds IndexFragment's header text views, refresh layout and list by resource id, failing at once
 * if a required view is missing or has the wrong type. It also wires clicks on the shop name, the
 * shop distance and the search box to the fragment's handler methods. unbind undoes this by
 * clearing the fragment's fields and detaching every listener, and a second call throws.
 */
package com.norneren.mall.app.home;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.norneren.mall.R;

public class IndexFragment_ViewBinding implements Unbinder {
  private IndexFragment target;

  /**
   * Clickable views are kept so unbind can remove their listeners after the fragment's own fields
   * are cleared.
   */
  private View shopNameView;

  private View shopDistanceView;

  private View searchBoxView;

  @UiThread
  public IndexFragment_ViewBinding(final IndexFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.shop_name, "field 'shopName' and method 'onShopList'");
    target.shopName = Utils.castView(view, R.id.shop_name, "field 'shopName'", TextView.class);
    shopNameView = view;
    // DebouncingOnClickListener drops a repeated click that arrives before the first one has been
    // handled, so a quick double tap opens the store list only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShopList();
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_distance, "field 'shopDistance' and method 'onShopClick'");
    target.shopDistance = Utils.castView(view, R.id.shop_distance, "field 'shopDistance'", TextView.class);
    shopDistanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShopClick();
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.homeContainer = Utils.findRequiredViewAsType(source, R.id.home_container, "field 'homeContainer'", RecyclerView.class);
    // The search box has no field on the fragment; only its click is bound, and the clicked view
    // is passed on to toSearch.
    view = Utils.findRequiredView(source, R.id.search_box, "method 'toSearch'");
    searchBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSearch(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexFragment target = this.target;
    // target is cleared before anything else, so a second unbind fails here instead of touching
    // null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shopName = null;
    target.shopDistance = null;
    target.refreshLayout = null;
    target.homeContainer = null;

    shopNameView.setOnClickListener(null);
    shopNameView = null;
    shopDistanceView.setOnClickListener(null);
    shopDistanceView = null;
    searchBoxView.setOnClickListener(null);
    searchBoxView = null;
  }
}
