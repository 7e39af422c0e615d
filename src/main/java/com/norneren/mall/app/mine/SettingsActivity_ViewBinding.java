/*
 * Binds the SettingsActivity's three view fields and five click targets, and releases them again.
 * The rows ll_info, rl_password, rl_clear and rl_about all pass the clicked view to onClick, which
 * branches on its id, while txt_setting_exit calls onExit with no argument. An instance is used by
 * constructing it once after the content view is set, then calling unbind exactly once.
 */
package com.norneren.mall.app.mine;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norneren.mall.R;

public class SettingsActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind, which uses null here to detect a repeated call.
   */
  private SettingsActivity target;

  private View llInfoView;

  private View rlAboutView;

  private View rlClearView;

  private View rlPasswordView;

  private View txtSettingExitView;

  /**
   * For an activity the search root is the window's decor view, so every id in the content layout
   * is reachable from it.
   */
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    View view;
    // These lookups are required: a missing id or a view of another type throws, and the message
    // names the field.
    target.txtCacheSize = Utils.findRequiredViewAsType(source, R.id.txt_cache, "field 'txtCacheSize'", TextView.class);
    target.txtVersion = Utils.findRequiredViewAsType(source, R.id.txt_version, "field 'txtVersion'", TextView.class);
    target.switchRecommend = Utils.findRequiredViewAsType(source, R.id.recommend_switch, "field 'switchRecommend'", SwitchCompat.class);
    // All four row listeners forward to one shared handler, so adding a row here also needs a
    // matching case in onClick.
    view = Utils.findRequiredView(source, R.id.ll_info, "method 'onClick'");
    llInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_password, "method 'onClick'");
    rlPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_clear, "method 'onClick'");
    rlClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about, "method 'onClick'");
    rlAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The exit entry gets its own handler because onExit takes no view.
    view = Utils.findRequiredView(source, R.id.txt_setting_exit, "method 'onExit'");
    txtSettingExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExit();
      }
    });
  }

  /**
   * Clears the stored target before anything else, so a second unbind throws.
   */
  @Override
  public void unbind() {
    SettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields releases its references to the bound views.
    target.txtCacheSize = null;
    target.txtVersion = null;
    target.switchRecommend = null;

    // The anonymous listeners capture the activity, so clearing them stops the views from keeping
    // it reachable.
    llInfoView.setOnClickListener(null);
    llInfoView = null;
    rlPasswordView.setOnClickListener(null);
    rlPasswordView = null;
    rlClearView.setOnClickListener(null);
    rlClearView = null;
    rlAboutView.setOnClickListener(null);
    rlAboutView = null;
    txtSettingExitView.setOnClickListener(null);
    txtSettingExitView = null;
  }
}
