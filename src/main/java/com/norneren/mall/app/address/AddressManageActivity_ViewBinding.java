/*
 * Binds AddressManageActivity's views by id from a root view and forwards clicks on the add button
 * to the activity's onClick. unbind nulls the fields, removes the listener, and throws if called
 * twice.
 */
package com.norneren.mall.app.address;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.norneren.mall.R;

public class AddressManageActivity_ViewBinding implements Unbinder {
  private AddressManageActivity target;

  private View txtAddAddressView;

  public AddressManageActivity_ViewBinding(AddressManageActivity target) {
    // The decor view is the search root, covering the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public AddressManageActivity_ViewBinding(final AddressManageActivity target, View source) {
    this.target = target;

    View view;
    // The add button is fetched untyped first so the reference can be kept for removing its
    // listener.
    view = Utils.findRequiredView(source, R.id.txt_add_address, "field 'txtAddAddress' and method 'onClick'");
    target.txtAddAddress = Utils.castView(view, R.id.txt_add_address, "field 'txtAddAddress'", TextView.class);
    txtAddAddressView = view;
    // Debouncing drops repeated taps, so one tap does not open several editors.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The empty view is stored as a plain View, so no type cast is needed.
    target.emptyAddress = Utils.findRequiredView(source, R.id.empty_address, "field 'emptyAddress'");
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.ptr_address, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.listAddress = Utils.findRequiredViewAsType(source, R.id.list_address, "field 'listAddress'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AddressManageActivity target = this.target;
    // Clearing the target first makes a second unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtAddAddress = null;
    target.emptyAddress = null;
    target.refreshLayout = null;
    target.listAddress = null;

    txtAddAddressView.setOnClickListener(null);
    txtAddAddressView = null;
  }
}
