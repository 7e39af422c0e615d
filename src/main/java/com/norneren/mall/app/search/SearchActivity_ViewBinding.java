/*
 * Looks up SearchActivity's input, history title, history container and hot-word container by id
 * and stores them in its fields, and unbind clears them again.
 */
package com.norneren.mall.app.search;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.norneren.mall.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set or the
    // lookups find nothing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    target.input = Utils.findRequiredViewAsType(source, R.id.search_input, "field 'input'", EditText.class);
    // The history title is bound as a plain View because only its visibility is changed.
    target.historyTitle = Utils.findRequiredView(source, R.id.history_title, "field 'historyTitle'");
    target.historyLayout = Utils.findRequiredViewAsType(source, R.id.history_words, "field 'historyLayout'", FlexboxLayout.class);
    target.hotWordsLayout = Utils.findRequiredViewAsType(source, R.id.hot_words, "field 'hotWordsLayout'", FlexboxLayout.class);
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // The target is nulled first, so a second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.input = null;
    target.historyTitle = null;
    target.historyLayout = null;
    target.hotWordsLayout = null;
  }
}
