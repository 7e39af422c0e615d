package com.norneren.mall.app.mine;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norneren.mall.R;

/**
 * Binds three SettingsActivity fields and five click targets, and unbind() reverses this once.
 */
public class SettingsActivity_ViewBinding implements Unbinder {
  private SettingsActivity target;

  private View view7f090374;

  private View view7f090455;

  private View view7f090406;

  private View view7f090413;

  private View view7f09056b;

  /**
   * Uses the window's decor view as the source, so it only works after the content view has been
   * set.
   */
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when an id is missing or the view has another type.
    target.txtCacheSize = Utils.findRequiredViewAsType(source, R.id.txt_cache, "field 'txtCacheSize'", TextView.class);
    target.txtVersion = Utils.findRequiredViewAsType(source, R.id.txt_version, "field 'txtVersion'", TextView.class);
    target.switchRecommend = Utils.findRequiredViewAsType(source, R.id.recommend_switch, "field 'switchRecommend'", SwitchCompat.class);
    // Four ids route to the single onClick, which switches on the view id. A new id bound here
    // needs a matching case there, or its taps do nothing.
    view = Utils.findRequiredView(source, R.id.ll_info, "method 'onClick'");
    view7f090374 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_password, "method 'onClick'");
    view7f090413 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_clear, "method 'onClick'");
    view7f090406 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about, "method 'onClick'");
    view7f090455 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Exit has its own handler and takes no view.
    view = Utils.findRequiredView(source, R.id.txt_setting_exit, "method 'onExit'");
    view7f09056b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExit();
      }
    });
  }

  /**
   * Can run only once; a second call throws. Listeners are detached because they capture target
   * and would keep the activity reachable from its views.
   */
  @Override
  public void unbind() {
    SettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtCacheSize = null;
    target.txtVersion = null;
    target.switchRecommend = null;

    view7f090374.setOnClickListener(null);
    view7f090374 = null;
    view7f090413.setOnClickListener(null);
    view7f090413 = null;
    view7f090406.setOnClickListener(null);
    view7f090406 = null;
    view7f090455.setOnClickListener(null);
    view7f090455 = null;
    view7f09056b.setOnClickListener(null);
    view7f09056b = null;
  }
}
