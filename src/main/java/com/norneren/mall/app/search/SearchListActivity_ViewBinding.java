/*
 * Looks up SearchListActivity's input, refresh layout, result list, empty view and four sort tabs
 * by id and stores them in its fields, and unbind clears them again.
 */
package com.norneren.mall.app.search;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.norneren.mall.R;
import com.norneren.mall.ui.ListSortTab;

public class SearchListActivity_ViewBinding implements Unbinder {
  private SearchListActivity target;

  @UiThread
  public SearchListActivity_ViewBinding(SearchListActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set or the
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchListActivity_ViewBinding(SearchListActivity target, View source) {
    this.target = target;

    // Lookups run in order. If one id is missing, the exception leaves the fields before it set
    // and the ones after it unset.
    target.input = Utils.findRequiredViewAsType(source, R.id.search_input, "field 'input'", EditText.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RecyclerView.class);
    // The empty view is bound as a plain View because only its visibility is changed.
    target.emptyLayout = Utils.findRequiredView(source, R.id.list_empty_layout, "field 'emptyLayout'");
    target.tabDefault = Utils.findRequiredViewAsType(source, R.id.tab_default, "field 'tabDefault'", ListSortTab.class);
    target.tabSales = Utils.findRequiredViewAsType(source, R.id.tab_sales, "field 'tabSales'", ListSortTab.class);
    target.tabTime = Utils.findRequiredViewAsType(source, R.id.tab_time, "field 'tabTime'", ListSortTab.class);
    target.tabPrice = Utils.findRequiredViewAsType(source, R.id.tab_price, "field 'tabPrice'", ListSortTab.class);
  }

  @Override
  public void unbind() {
    SearchListActivity target = this.target;
    // The target is nulled first, so a second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All eight fields are cleared so the activity holds no view references after unbinding.
    target.input = null;
    target.refreshLayout = null;
    target.container = null;
    target.emptyLayout = null;
    target.tabDefault = null;
    target.tabSales = null;
    target.tabTime = null;
    target.tabPrice = null;
  }
}
