/*
 * Connects DetailAttrsDialog's four view fields to views found in the dialog and routes clicks on
 * the dismiss and accept views to its close method. The one-argument constructor searches the
 * window's decor view. unbind nulls the fields, removes both click listeners and drops the saved
 * click views; a second call throws.
 */
package com.norneren.mall.app.product;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norneren.mall.R;

public class DetailAttrsDialog_ViewBinding implements Unbinder {
  private DetailAttrsDialog target;

  /**
   * Kept so that unbind can remove the click listener set on this view.
   */
  private View dismissClickView;

  private View acceptClickView;

  @UiThread
  public DetailAttrsDialog_ViewBinding(DetailAttrsDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailAttrsDialog_ViewBinding(final DetailAttrsDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent. The message names both the field and the click method that
    // depend on this view.
    view = Utils.findRequiredView(source, R.id.dismiss, "field 'ivDismiss' and method 'close'");
    target.ivDismiss = Utils.castView(view, R.id.dismiss, "field 'ivDismiss'", ImageView.class);
    dismissClickView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap calls close once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.accept, "field 'tvAccept' and method 'close'");
    target.tvAccept = Utils.castView(view, R.id.accept, "field 'tvAccept'", TextView.class);
    acceptClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    target.rvAttrs = Utils.findRequiredViewAsType(source, R.id.attrs, "field 'rvAttrs'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailAttrsDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDismiss = null;
    target.tvTitle = null;
    target.tvAccept = null;
    target.rvAttrs = null;

    dismissClickView.setOnClickListener(null);
    dismissClickView = null;
    acceptClickView.setOnClickListener(null);
    acceptClickView = null;
  }
}
