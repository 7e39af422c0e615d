/*
 * Wires AddressAddActivity to its layout. It finds each annotated view by id inside a root view
 * and stores it in the matching field. It routes clicks on the address label, save and delete
 * views to the activity's onClick. unbind reverses this by nulling the fields and detaching the
 * three click listeners, and a second unbind throws.
 */
package com.norneren.mall.app.address;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norneren.mall.R;

public class AddressAddActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private AddressAddActivity target;

  /**
   * Raw references to the clickable views are kept so unbind can remove their listeners after the
   * activity fields are cleared.
   */
  private View txtAddressView;

  private View txtSaveAddressView;

  private View txtDeleteAddressView;

  public AddressAddActivity_ViewBinding(AddressAddActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public AddressAddActivity_ViewBinding(final AddressAddActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the given description if the id is missing or the view has
    // another type.
    target.edName = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'edName'", EditText.class);
    target.edPhone = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'edPhone'", EditText.class);
    // Clickable views are found first and cast separately, so the untyped view can be kept for
    // listener removal.
    view = Utils.findRequiredView(source, R.id.txt_address, "field 'txtAddress' and method 'onClick'");
    target.txtAddress = Utils.castView(view, R.id.txt_address, "field 'txtAddress'", TextView.class);
    txtAddressView = view;
    // The debouncing listener drops rapid repeat clicks before forwarding to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.txtAddressDetail = Utils.findRequiredViewAsType(source, R.id.txt_address_detail, "field 'txtAddressDetail'", EditText.class);
    target.rlAddressManager = Utils.findRequiredViewAsType(source, R.id.rl_address_manager, "field 'rlAddressManager'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.txt_save_address, "field 'txtSaveAddress' and method 'onClick'");
    target.txtSaveAddress = Utils.castView(view, R.id.txt_save_address, "field 'txtSaveAddress'", TextView.class);
    txtSaveAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.btnAddressToggle = Utils.findRequiredViewAsType(source, R.id.btn_toggle, "field 'btnAddressToggle'", ToggleButton.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_delete_address, "field 'txtDelete' and method 'onClick'");
    target.txtDelete = Utils.castView(view, R.id.txt_delete_address, "field 'txtDelete'", TextView.class);
    txtDeleteAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddressAddActivity target = this.target;
    // Guards against unbinding twice; the target is cleared before fields so later calls hit this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edName = null;
    target.edPhone = null;
    target.txtAddress = null;
    target.txtAddressDetail = null;
    target.rlAddressManager = null;
    target.txtSaveAddress = null;
    target.btnAddressToggle = null;
    target.txtTitle = null;
    target.txtDelete = null;

    txtAddressView.setOnClickListener(null);
    txtAddressView = null;
    txtSaveAddressView.setOnClickListener(null);
    txtSaveAddressView = null;
    txtDeleteAddressView.setOnClickListener(null);
    txtDeleteAddressView = null;
  }
}
