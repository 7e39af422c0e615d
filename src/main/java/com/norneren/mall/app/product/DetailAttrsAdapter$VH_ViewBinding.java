/*
 * Binds and releases the two text views of one attribute row holder. The constructor stores the
 * R.id.name and R.id.value views of the row in the holder, and unbind sets them back to null.
 */
package com.norneren.mall.app.product;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norneren.mall.R;

public class DetailAttrsAdapter$VH_ViewBinding implements Unbinder {
  private DetailAttrsAdapter.VH target;

  @UiThread
  public DetailAttrsAdapter$VH_ViewBinding(DetailAttrsAdapter.VH target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.value = Utils.findRequiredViewAsType(source, R.id.value, "field 'value'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailAttrsAdapter.VH target = this.target;
    // target is cleared before the fields are, so a second unbind call finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.value = null;
  }
}
