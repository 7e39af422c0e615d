/*
 * Binds each view field of a cart row holder to the matching child of the row view, finding each
 * one by resource id under source, and sets those fields back to null in unbind. The constructor
 * writes all thirteen fields straight into the holder, so the holder's fields must stay
 * non-private. unbind may run only once per binding object.
 */
package com.norneren.mall.app.cart;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norneren.mall.R;
import com.norneren.mall.widget.RoundImageView;

public class CartItemAdapter$VH_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and null afterwards; unbind reads it to detect a
   * second call.
   */
  private CartItemAdapter.VH target;

  @UiThread
  public CartItemAdapter$VH_ViewBinding(CartItemAdapter.VH target, View source) {
    this.target = target;

    // statusLayout and updateLayout are looked up as plain View. Every other field goes through
    // findRequiredViewAsType, which also checks the view against the given class. ButterKnife
    // fails with an exception when an id is absent from source, naming the field in the message.
    target.statusLayout = Utils.findRequiredView(source, R.id.status_layout, "field 'statusLayout'");
    target.select = Utils.findRequiredViewAsType(source, R.id.checkbox_select, "field 'select'", ImageView.class);
    target.invalid = Utils.findRequiredViewAsType(source, R.id.text_invalid, "field 'invalid'", TextView.class);
    target.lack = Utils.findRequiredViewAsType(source, R.id.text_lack, "field 'lack'", TextView.class);
    target.thumb = Utils.findRequiredViewAsType(source, R.id.thumb, "field 'thumb'", RoundImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'name'", TextView.class);
    target.spec = Utils.findRequiredViewAsType(source, R.id.text_spec, "field 'spec'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.text_price, "field 'price'", TextView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.text_count, "field 'count'", TextView.class);
    target.updateLayout = Utils.findRequiredView(source, R.id.update_layout, "field 'updateLayout'");
    target.stockMinus = Utils.findRequiredViewAsType(source, R.id.stock_minus, "field 'stockMinus'", TextView.class);
    target.stockNum = Utils.findRequiredViewAsType(source, R.id.stock_num, "field 'stockNum'", TextView.class);
    target.stockPlus = Utils.findRequiredViewAsType(source, R.id.stock_plus, "field 'stockPlus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CartItemAdapter.VH target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so the binding no longer points at
    // the holder even though its view fields are cleared one by one.
    this.target = null;

    target.statusLayout = null;
    target.select = null;
    target.invalid = null;
    target.lack = null;
    target.thumb = null;
    target.name = null;
    target.spec = null;
    target.price = null;
    target.count = null;
    target.updateLayout = null;
    target.stockMinus = null;
    target.stockNum = null;
    target.stockPlus = null;
  }
}
