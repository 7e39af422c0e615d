/*
 * Connects SelectDateActivity to its layout. It looks up the two lists by id, stores them in the
 * activity's fields, and sends clicks on the calendar menu and the submit button to onCalendar and
 * onSubmit through debouncing listeners. unbind undoes all of this, clearing the fields and the
 * listeners, and it can run only once.
 */
package com.norneren.mall.app.booking;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norneren.mall.R;

public class SelectDateActivity_ViewBinding implements Unbinder {
  private SelectDateActivity target;

  private View calendarClickView;

  private View submitClickView;

  public SelectDateActivity_ViewBinding(SelectDateActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must be set
    // before binding, as onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  public SelectDateActivity_ViewBinding(final SelectDateActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field or method in the error raised when a required view is
    // missing or has the wrong type.
    target.dateView = Utils.findRequiredViewAsType(source, R.id.list_date_select, "field 'dateView'", RecyclerView.class);
    target.timeView = Utils.findRequiredViewAsType(source, R.id.list_time_select, "field 'timeView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.menu_calendar, "method 'onCalendar'");
    calendarClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCalendar(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "method 'onSubmit'");
    submitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmit(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectDateActivity target = this.target;
    // target is nulled by the first unbind, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dateView = null;
    target.timeView = null;

    // Removing the listeners drops the references the click handlers hold to the activity.
    calendarClickView.setOnClickListener(null);
    calendarClickView = null;
    submitClickView.setOnClickListener(null);
    submitClickView = null;
  }
}
