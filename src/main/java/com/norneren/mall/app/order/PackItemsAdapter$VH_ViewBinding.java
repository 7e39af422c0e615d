/*
 * Fills the five views of one goods row holder by id: thumbnail, name, spec, price and count. Each
 * lookup throws if the id is missing or the view has another type, and the string names the field
 * in that error. unbind sets all five to null and can run only once; a second call throws
 * IllegalStateException.
 */
package com.norneren.mall.app.order;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norneren.mall.R;
import com.norneren.mall.widget.RoundImageView;

public class PackItemsAdapter$VH_ViewBinding implements Unbinder {
  private PackItemsAdapter.VH target;

  @UiThread
  public PackItemsAdapter$VH_ViewBinding(PackItemsAdapter.VH target, View source) {
    this.target = target;

    target.thumb = Utils.findRequiredViewAsType(source, R.id.thumb, "field 'thumb'", RoundImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'name'", TextView.class);
    target.spec = Utils.findRequiredViewAsType(source, R.id.text_spec, "field 'spec'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.text_price, "field 'price'", TextView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.text_count, "field 'count'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PackItemsAdapter.VH target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.thumb = null;
    target.name = null;
    target.spec = null;
    target.price = null;
    target.count = null;
  }
}
