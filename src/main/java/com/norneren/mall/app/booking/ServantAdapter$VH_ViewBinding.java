/*
 * Fills a ServantAdapter row holder with its avatar, name, title and check views, looked up by id
 * inside the row view. Each lookup fails with an error naming the field if the view is missing or
 * of another type. unbind nulls the four fields and throws if it is called twice.
 */
package com.norneren.mall.app.booking;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norneren.mall.R;
import com.norneren.mall.ui.CircleImageView;

public class ServantAdapter$VH_ViewBinding implements Unbinder {
  private ServantAdapter.VH target;

  public ServantAdapter$VH_ViewBinding(ServantAdapter.VH target, View source) {
    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", CircleImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.check = Utils.findRequiredViewAsType(source, R.id.check, "field 'check'", ImageView.class);
  }

  @Override
  public void unbind() {
    ServantAdapter.VH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.name = null;
    target.title = null;
    target.check = null;
  }
}
