/*
 * Binds ServeDetailActivity's RecyclerView field and routes taps on the reserve and call views to
 * onReserve and onServeCall, using debounced click listeners. The one-argument constructor looks
 * views up in the activity window's decor view, so setContentView must come first. unbind nulls
 * the field, removes both listeners, and throws if it is called a second time.
 */
package com.norneren.mall.app.serve;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norneren.mall.R;

public class ServeDetailActivity_ViewBinding implements Unbinder {
  private ServeDetailActivity target;

  /**
   * Kept so that unbind can remove their click listeners.
   */
  private View reserveView;
  private View callView;

  public ServeDetailActivity_ViewBinding(ServeDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ServeDetailActivity_ViewBinding(final ServeDetailActivity target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RecyclerView.class);
    View view;
    // The reserve view is bound only for its click, so the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.text_reserve, "method 'onReserve'");
    reserveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReserve(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.serve_call, "method 'onServeCall'");
    callView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onServeCall(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ServeDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's reference to the list view before the click listeners are detached.
    target.container = null;

    reserveView.setOnClickListener(null);
    reserveView = null;
    callView.setOnClickListener(null);
    callView = null;
  }
}
