/*
 * Binds OrderPreviewActivity's three views by id and routes clicks on the submit view to
 * createOrder. DebouncingOnClickListener, ButterKnife's click wrapper, drops clicks that arrive in
 * rapid succession. The one-argument constructor uses the window's decor view as the root to
 * search. unbind clears the fields, removes the click listener, and can run only once.
 */
package com.norneren.mall.app.order;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norneren.mall.R;

public class OrderPreviewActivity_ViewBinding implements Unbinder {
  private OrderPreviewActivity target;

  /**
   * Kept so unbind can detach the click listener from the same view.
   */
  private View submitButtonView;

  @UiThread
  public OrderPreviewActivity_ViewBinding(OrderPreviewActivity target) {
    // Searches the whole window, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderPreviewActivity_ViewBinding(final OrderPreviewActivity target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RecyclerView.class);
    target.totalFee = Utils.findRequiredViewAsType(source, R.id.total_fee, "field 'totalFee'", TextView.class);
    // One lookup serves both the field and the click binding; the string names both in a
    // missing-view error.
    View view = Utils.findRequiredView(source, R.id.action_submit, "field 'submit' and method 'createOrder'");
    target.submit = Utils.castView(view, R.id.action_submit, "field 'submit'", TextView.class);
    submitButtonView = view;
    // The debouncing wrapper helps keep a fast double tap from sending createOrder twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.createOrder();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderPreviewActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.totalFee = null;
    target.submit = null;

    // Removing the listener drops its reference to the activity.
    submitButtonView.setOnClickListener(null);
    submitButtonView = null;
  }
}
