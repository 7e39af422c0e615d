/*
 * Binds the seven view fields of a coupon row holder to the children of its inflated row, and
 * clears them again. The constructor looks up each child by id and type, and fails with a message
 * naming the field if a child is missing. unbind nulls the same fields and can run only once per
 * binding, because a second call finds the target already cleared and throws.
 */
package com.norneren.mall.app.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norneren.mall.R;

public class CouponAdapter$VH_ViewBinding implements Unbinder {
  private CouponAdapter.VH target;

  @UiThread
  public CouponAdapter$VH_ViewBinding(CouponAdapter.VH target, View source) {
    this.target = target;

    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox_select, "field 'checkbox'", ImageView.class);
    target.background = Utils.findRequiredView(source, R.id.background, "field 'background'");
    target.tag = Utils.findRequiredViewAsType(source, R.id.tag, "field 'tag'", TextView.class);
    target.discount = Utils.findRequiredViewAsType(source, R.id.discount, "field 'discount'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.endTime = Utils.findRequiredViewAsType(source, R.id.end_time, "field 'endTime'", TextView.class);
  }

  @Override
  public void unbind() {
    CouponAdapter.VH target = this.target;
    // A null target means unbind already ran, so a second unbind fails loudly instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkbox = null;
    target.background = null;
    target.tag = null;
    target.discount = null;
    target.name = null;
    target.description = null;
    target.endTime = null;
  }
}
