/*
 * Fills an address row holder's four text fields from the row view by id. unbind nulls them and
 * throws on a second call.
 */
package com.norneren.mall.app.address;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norneren.mall.R;

public class AddressManageAdapter$VH_ViewBinding implements Unbinder {
  private AddressManageAdapter.VH target;

  public AddressManageAdapter$VH_ViewBinding(AddressManageAdapter.VH target, View source) {
    this.target = target;

    // Each lookup fails with its description if the item layout lacks that id or it is not a
    // TextView.
    target.name = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'name'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.txt_phone, "field 'phone'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.txt_address, "field 'address'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.txt_status, "field 'status'", TextView.class);
  }

  @Override
  public void unbind() {
    AddressManageAdapter.VH target = this.target;
    // The target is nulled before the fields, so repeated unbinds are caught here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.phone = null;
    target.address = null;
    target.status = null;
  }
}
