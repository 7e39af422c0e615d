/*
 * Binds DetailSkuDialog's view fields and click handlers. The one-argument constructor searches
 * the dialog's window decor view, so the dialog's content view must be set first. Clicks on minus,
 * plus, ok and dismiss call onStockMinus, onStockPlus, submit and close through debounced
 * listeners. Unbind reverses all of this.
 */
package com.norneren.mall.app.product;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norneren.mall.R;
import com.norneren.mall.widget.RoundImageView;

public class DetailSkuDialog_ViewBinding implements Unbinder {
  private DetailSkuDialog target;

  /**
   * The clickable views are kept so unbind can detach their listeners.
   */
  private View stockMinusView;

  private View stockPlusView;

  private View okView;

  private View dismissView;

  public DetailSkuDialog_ViewBinding(DetailSkuDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public DetailSkuDialog_ViewBinding(final DetailSkuDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at once if the view is missing or has another type, and the
    // message names the field.
    target.panel = Utils.findRequiredViewAsType(source, R.id.selection_panel, "field 'panel'", LinearLayout.class);
    target.ivThumb = Utils.findRequiredViewAsType(source, R.id.thumb, "field 'ivThumb'", RoundImageView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'tvPrice'", TextView.class);
    target.tvStockTotal = Utils.findRequiredViewAsType(source, R.id.stock_total, "field 'tvStockTotal'", TextView.class);
    // The minus view is both a field and a click target, so it is found once, cast to TextView,
    // then given its listener.
    view = Utils.findRequiredView(source, R.id.stock_minus, "field 'tvStockMinus' and method 'onStockMinus'");
    target.tvStockMinus = Utils.castView(view, R.id.stock_minus, "field 'tvStockMinus'", TextView.class);
    stockMinusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStockMinus();
      }
    });
    target.tvStockNum = Utils.findRequiredViewAsType(source, R.id.stock_num, "field 'tvStockNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.stock_plus, "field 'tvStockPlus' and method 'onStockPlus'");
    target.tvStockPlus = Utils.castView(view, R.id.stock_plus, "field 'tvStockPlus'", TextView.class);
    stockPlusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStockPlus();
      }
    });
    // The ok and dismiss views are click targets only and get no dialog field.
    view = Utils.findRequiredView(source, R.id.ok, "method 'submit'");
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    view = Utils.findRequiredView(source, R.id.dismiss, "method 'close'");
    dismissView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    DetailSkuDialog target = this.target;
    // Unbind may run only once; a second call throws because target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.panel = null;
    target.ivThumb = null;
    target.tvPrice = null;
    target.tvStockTotal = null;
    target.tvStockMinus = null;
    target.tvStockNum = null;
    target.tvStockPlus = null;

    // Detaching the listeners drops their references to the dialog.
    stockMinusView.setOnClickListener(null);
    stockMinusView = null;
    stockPlusView.setOnClickListener(null);
    stockPlusView = null;
    okView.setOnClickListener(null);
    okView = null;
    dismissView.setOnClickListener(null);
    dismissView = null;
  }
}
