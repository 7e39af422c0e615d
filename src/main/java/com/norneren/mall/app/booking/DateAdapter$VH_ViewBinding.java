/*
 * Fills DateAdapter.VH's date container, title and description fields by id from an item view.
 * unbind clears them again, and a second unbind throws IllegalStateException because target is
 * already null.
 */
package com.norneren.mall.app.booking;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norneren.mall.R;

public class DateAdapter$VH_ViewBinding implements Unbinder {
  private DateAdapter.VH target;

  @UiThread
  public DateAdapter$VH_ViewBinding(DateAdapter.VH target, View source) {
    this.target = target;

    target.date = Utils.findRequiredView(source, R.id.ll_date, "field 'date'");
    target.title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'title'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.txt_desc, "field 'desc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DateAdapter.VH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.date = null;
    target.title = null;
    target.desc = null;
  }
}
