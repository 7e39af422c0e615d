/*
 * Connects CartFragment's view fields and three click actions to views in its layout, and undoes
 * both in unbind. Each view is looked up by id as required, so a missing id fails at bind time,
 * and castView also checks the widget type. The edit, buy and select-all views are kept in fields
 * only so that unbind can remove their click listeners. Clicks run through
 * DebouncingOnClickListener, which drops rapid repeat clicks.
 */
package com.norneren.mall.app.cart;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.norneren.mall.R;

public class CartFragment_ViewBinding implements Unbinder {
  private CartFragment target;

  private View editView;

  private View buyView;

  private View selectLayoutView;

  @UiThread
  public CartFragment_ViewBinding(final CartFragment target, View source) {
    // target is final because the click listeners below capture it.
    this.target = target;

    target.txtTotal = Utils.findRequiredViewAsType(source, R.id.text_total, "field 'txtTotal'", TextView.class);
    View view;
    // One view serves both as the buttonEdit field and as the click source for onEdit.
    view = Utils.findRequiredView(source, R.id.text_edit, "field 'buttonEdit' and method 'onEdit'");
    target.buttonEdit = Utils.castView(view, R.id.text_edit, "field 'buttonEdit'", TextView.class);
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEdit();
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.cart_container, "field 'container'", RecyclerView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.select_all, "field 'checkbox'", ImageView.class);
    target.priceLayout = Utils.findRequiredView(source, R.id.price_layout, "field 'priceLayout'");
    target.priceTotal = Utils.findRequiredViewAsType(source, R.id.text_price, "field 'priceTotal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.text_buy, "field 'buttonBuy' and method 'onAction'");
    target.buttonBuy = Utils.castView(view, R.id.text_buy, "field 'buttonBuy'", TextView.class);
    buyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAction();
      }
    });
    // The select-all area has no field on the fragment; it is bound only for its click.
    view = Utils.findRequiredView(source, R.id.select_layout, "method 'selectAll'");
    selectLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectAll();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CartFragment target = this.target;
    // A second call throws, so unbind must run at most once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTotal = null;
    target.buttonEdit = null;
    target.refreshLayout = null;
    target.container = null;
    target.checkbox = null;
    target.priceLayout = null;
    target.priceTotal = null;
    target.buttonBuy = null;

    // Removing the listeners stops the views from calling into the fragment after unbinding.
    editView.setOnClickListener(null);
    editView = null;
    buyView.setOnClickListener(null);
    buyView = null;
    selectLayoutView.setOnClickListener(null);
    selectLayoutView = null;
  }
}
