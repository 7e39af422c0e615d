/*
 * Assigns the WebView field in DetailWebAdapter's holder from the item view, failing if the view
 * is missing; unbind clears that field.
 */
package com.norneren.mall.app.product;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norneren.mall.R;

public class DetailWebAdapter$VH_ViewBinding implements Unbinder {
  private DetailWebAdapter.VH target;

  public DetailWebAdapter$VH_ViewBinding(DetailWebAdapter.VH target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.web_content, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    DetailWebAdapter.VH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeat unbind throw.
    this.target = null;

    target.webView = null;
  }
}
