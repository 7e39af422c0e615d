/*
 * Fills the thirteen view fields of the product intro holder from its row view and clears them all
 * on unbind. Five text views (name, prices, discount, membership), four menu rows held as plain
 * Views, and four hint text views are each looked up by id. A missing id or a wrong view type
 * throws at bind time.
 */
package com.norneren.mall.app.product;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norneren.mall.R;

public class DetailIntroAdapter$VH_ViewBinding implements Unbinder {
  private DetailIntroAdapter.VH target;

  @UiThread
  public DetailIntroAdapter$VH_ViewBinding(DetailIntroAdapter.VH target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.tagPrice = Utils.findRequiredViewAsType(source, R.id.tag_price, "field 'tagPrice'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.discountInfo = Utils.findRequiredViewAsType(source, R.id.discount_info, "field 'discountInfo'", TextView.class);
    target.openVip = Utils.findRequiredViewAsType(source, R.id.open_vip, "field 'openVip'", TextView.class);
    // The menu rows are looked up without a cast, matching their plain View fields, so any view
    // type is accepted for these ids.
    target.menuAddress = Utils.findRequiredView(source, R.id.menu_address, "field 'menuAddress'");
    target.menuSku = Utils.findRequiredView(source, R.id.menu_sku, "field 'menuSku'");
    target.menuAttrs = Utils.findRequiredView(source, R.id.menu_attrs, "field 'menuAttrs'");
    target.menuEnsure = Utils.findRequiredView(source, R.id.menu_ensure, "field 'menuEnsure'");
    target.hintAddress = Utils.findRequiredViewAsType(source, R.id.address_hint, "field 'hintAddress'", TextView.class);
    target.hintSku = Utils.findRequiredViewAsType(source, R.id.sku_hint, "field 'hintSku'", TextView.class);
    target.hintAttrs = Utils.findRequiredViewAsType(source, R.id.attrs_hint, "field 'hintAttrs'", TextView.class);
    target.hintEnsure = Utils.findRequiredViewAsType(source, R.id.ensure_hint, "field 'hintEnsure'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailIntroAdapter.VH target = this.target;
    // target is cleared before the fields, so a repeated unbind throws instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.tagPrice = null;
    target.price = null;
    target.discountInfo = null;
    target.openVip = null;
    target.menuAddress = null;
    target.menuSku = null;
    target.menuAttrs = null;
    target.menuEnsure = null;
    target.hintAddress = null;
    target.hintSku = null;
    target.hintAttrs = null;
    target.hintEnsure = null;
  }
}
