/*
 * Fills a TimeAdapter row holder with its background container and its title and description text
 * views, looked up by id inside the row view, failing with an error naming the field when one is
 * missing. unbind nulls the three fields and throws on a second call.
 */
package com.norneren.mall.app.booking;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norneren.mall.R;

public class TimeAdapter$VH_ViewBinding implements Unbinder {
  private TimeAdapter.VH target;

  public TimeAdapter$VH_ViewBinding(TimeAdapter.VH target, View source) {
    this.target = target;

    target.background = Utils.findRequiredView(source, R.id.ll_date, "field 'background'");
    target.title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'title'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.txt_desc, "field 'desc'", TextView.class);
  }

  @Override
  public void unbind() {
    TimeAdapter.VH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.background = null;
    target.title = null;
    target.desc = null;
  }
}
