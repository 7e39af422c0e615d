/*
 * Connects SelectServantActivity to its layout. It finds the refresh layout and the list by id,
 * stores them in the activity's fields, and sends clicks on the finish action to onAction through
 * a debouncing listener. unbind clears the fields and the listener, and a second call throws.
 */
package com.norneren.mall.app.booking;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.norneren.mall.R;

public class SelectServantActivity_ViewBinding implements Unbinder {
  private SelectServantActivity target;

  private View actionFinishClickView;

  public SelectServantActivity_ViewBinding(SelectServantActivity target) {
    // Searches from the window's decor view, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public SelectServantActivity_ViewBinding(final SelectServantActivity target, View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.action_finish, "method 'onAction'");
    actionFinishClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onAction takes no argument, so the clicked view is not passed on.
        target.onAction();
      }
    });
  }

  @Override
  public void unbind() {
    SelectServantActivity target = this.target;
    // target is null after the first unbind, so repeating the call is reported as an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.container = null;

    actionFinishClickView.setOnClickListener(null);
    actionFinishClickView = null;
  }
}
