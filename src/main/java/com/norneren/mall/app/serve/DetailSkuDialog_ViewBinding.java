/*
 * Binds DetailSkuDialog's view fields and click handlers to its layout and releases them on
 * unbind. Each required lookup fails if its id is absent from the source view. The stock minus and
 * plus views serve both as fields and as click targets. The ok and dismiss views are kept only for
 * their click handlers, which call submit and close. All four click handlers use ButterKnife's
 * DebouncingOnClickListener, which drops repeated clicks that arrive right after one another.
 */
package com.norneren.mall.app.serve;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norneren.mall.R;
import com.norneren.mall.widget.RoundImageView;

public class DetailSkuDialog_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which uses null here to detect a second call.
   */
  private DetailSkuDialog target;

  /**
   * References to the clickable views are kept so that unbind can remove their listeners.
   */
  private View stockMinusView;
  private View stockPlusView;
  private View okView;
  private View dismissView;

  public DetailSkuDialog_ViewBinding(DetailSkuDialog target) {
    // Looks views up in the dialog window's decor view, so the dialog's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public DetailSkuDialog_ViewBinding(final DetailSkuDialog target, View source) {
    this.target = target;

    target.panel = Utils.findRequiredViewAsType(source, R.id.selection_panel, "field 'panel'", LinearLayout.class);
    target.ivThumb = Utils.findRequiredViewAsType(source, R.id.thumb, "field 'ivThumb'", RoundImageView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'tvPrice'", TextView.class);
    target.stockView = Utils.findRequiredView(source, R.id.stock_layout, "field 'stockView'");
    target.tvStockTotal = Utils.findRequiredViewAsType(source, R.id.stock_total, "field 'tvStockTotal'", TextView.class);
    View view;
    // One lookup serves both the tvStockMinus field and the onStockMinus click handler.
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
    // The ok view is bound only for its click, so the dialog has no field for it.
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
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field on the dialog so that it no longer holds the views.
    target.panel = null;
    target.ivThumb = null;
    target.tvPrice = null;
    target.stockView = null;
    target.tvStockTotal = null;
    target.tvStockMinus = null;
    target.tvStockNum = null;
    target.tvStockPlus = null;

    // Detaches each click listener before dropping the reference, so the views stop calling back
    // into the dialog.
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
