/*
 * Binds the five TextView fields of a coupon row holder to the row's children by resource id, and
 * sets them back to null in unbind. Each lookup fails with an exception naming the field when the
 * id is absent. A second unbind throws, because the target reference is cleared on the first call.
 */
package com.norneren.mall.app.coupon;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norneren.mall.R;

public class CouponItemsAdapter$VH_ViewBinding implements Unbinder {
  private CouponItemsAdapter.VH target;

  @UiThread
  public CouponItemsAdapter$VH_ViewBinding(CouponItemsAdapter.VH target, View source) {
    this.target = target;

    target.tag = Utils.findRequiredViewAsType(source, R.id.tag, "field 'tag'", TextView.class);
    target.discount = Utils.findRequiredViewAsType(source, R.id.discount, "field 'discount'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.endTime = Utils.findRequiredViewAsType(source, R.id.end_time, "field 'endTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponItemsAdapter.VH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tag = null;
    target.discount = null;
    target.name = null;
    target.description = null;
    target.endTime = null;
  }
}
