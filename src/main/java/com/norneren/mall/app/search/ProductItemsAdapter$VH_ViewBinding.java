/*
 * Looks up the four views of one product row by id inside the row view and stores them in the
 * holder's fields, and unbind later clears those fields. The constructor sets the target, and
 * unbind works only once for that target.
 */
package com.norneren.mall.app.search;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norneren.mall.R;
import com.norneren.mall.widget.RoundImageView;

public class ProductItemsAdapter$VH_ViewBinding implements Unbinder {
  private ProductItemsAdapter.VH target;

  @UiThread
  public ProductItemsAdapter$VH_ViewBinding(ProductItemsAdapter.VH target, View source) {
    this.target = target;

    // Each lookup needs a view with this id and type somewhere under source, and the quoted field
    // name is used in the error when it is not there.
    target.thumb = Utils.findRequiredViewAsType(source, R.id.thumb, "field 'thumb'", RoundImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'name'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.text_price, "field 'price'", TextView.class);
    target.volume = Utils.findRequiredViewAsType(source, R.id.sale_volume, "field 'volume'", TextView.class);
  }

  @Override
  public void unbind() {
    ProductItemsAdapter.VH target = this.target;
    // The target is nulled first, so a second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.thumb = null;
    target.name = null;
    target.price = null;
    target.volume = null;
  }
}
