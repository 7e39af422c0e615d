/*
 * Fills the five view fields of an order list row holder from its row view and clears them in
 * unbind. Each id is required and type-checked, so a row layout missing any of them fails when the
 * holder is built. There is no one-argument constructor because a holder has no window to search;
 * the row view must be passed in.
 */
package com.norneren.mall.app.order;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norneren.mall.R;

public class OrderListAdapter$VH_ViewBinding implements Unbinder {
  private OrderListAdapter.VH target;

  public OrderListAdapter$VH_ViewBinding(OrderListAdapter.VH target, View source) {
    this.target = target;

    target.orderState = Utils.findRequiredViewAsType(source, R.id.order_state, "field 'orderState'", TextView.class);
    target.goodsView = Utils.findRequiredViewAsType(source, R.id.order_items, "field 'goodsView'", RecyclerView.class);
    target.priceTotal = Utils.findRequiredViewAsType(source, R.id.price_total, "field 'priceTotal'", TextView.class);
    target.priceIntegral = Utils.findRequiredViewAsType(source, R.id.price_integral, "field 'priceIntegral'", TextView.class);
    target.pricePaid = Utils.findRequiredViewAsType(source, R.id.price_paid, "field 'pricePaid'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderListAdapter.VH target = this.target;
    // The first unbind nulls target, so a second call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderState = null;
    target.goodsView = null;
    target.priceTotal = null;
    target.priceIntegral = null;
    target.pricePaid = null;
  }
}
