/*
 * Connects ListSortTab's view fields to its children with the ids text, sort, asc and desc, and
 * clears them on unbind. ListSortTab calls it through ButterKnife.bind(this) right after inflating
 * its layout.
 */
package com.norneren.mall.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norneren.mall.R;

public class ListSortTab_ViewBinding implements Unbinder {
  private ListSortTab target;

  public ListSortTab_ViewBinding(ListSortTab target) {
    // Uses the tab itself as the root to search for the child views.
    this(target, target);
  }

  public ListSortTab_ViewBinding(ListSortTab target, View source) {
    this.target = target;

    // When an id is not found, findRequiredView throws an exception whose message names the field,
    // so a layout missing a child fails at construction.
    target.textView = Utils.findRequiredViewAsType(source, R.id.text, "field 'textView'", TextView.class);
    target.sortView = Utils.findRequiredView(source, R.id.sort, "field 'sortView'");
    target.ascView = Utils.findRequiredViewAsType(source, R.id.asc, "field 'ascView'", ImageView.class);
    target.descView = Utils.findRequiredViewAsType(source, R.id.desc, "field 'descView'", ImageView.class);
  }

  @Override
  public void unbind() {
    ListSortTab target = this.target;
    // Because target is cleared below, a second unbind call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.sortView = null;
    target.ascView = null;
    target.descView = null;
  }
}
