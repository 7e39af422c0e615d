/*
 * Fills the three TextView fields of a CartEmptyAdapter.VH from its item view and clears them
 * again in unbind; VH's constructor calls ButterKnife.bind, which leads to this binder. Each
 * lookup is required, so a layout that lacks one of these ids fails at bind time.
 */
package com.norneren.mall.app.cart;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norneren.mall.R;

public class CartEmptyAdapter$VH_ViewBinding implements Unbinder {
  private CartEmptyAdapter.VH target;

  @UiThread
  public CartEmptyAdapter$VH_ViewBinding(CartEmptyAdapter.VH target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'tvTitle'", TextView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.sub_title, "field 'tvSubTitle'", TextView.class);
    target.tvAction = Utils.findRequiredViewAsType(source, R.id.text_action, "field 'tvAction'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CartEmptyAdapter.VH target = this.target;
    // A second unbind throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvSubTitle = null;
    target.tvAction = null;
  }
}
