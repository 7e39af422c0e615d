/*
 * Connects the views of a MineFragment layout to the fragment's fields and click handlers, and
 * undoes that connection later. The constructor looks up each id under the given root view and
 * assigns eight views to fields on the fragment. It also attaches debouncing click listeners to
 * eighteen views and keeps each clicked view in a field so unbind can detach it. The call order is
 * fixed: construct once with the inflated root, then call unbind exactly once, because a second
 * unbind throws. Every lookup is required, so a layout missing any of these ids fails during
 * construction rather than later on a click.
 */
package com.norneren.mall.app.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norneren.mall.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null here is how unbind detects that it was already called.
   */
  private MineFragment target;

  /**
   * Each of these view fields exists only so unbind can remove the listener that was set on that
   * view.
   */
  private View couponsLayoutView;

  private View mineSettingsView;

  private View userImageView;

  private View menuAdviceView;

  private View userNameView;

  private View orderAllView;

  private View serveAllView;

  private View orderUnpaidView;

  private View menuAddressView;

  private View orderPaidView;

  private View serveUnpaidView;

  private View menuContactView;

  private View orderDeliveredView;

  private View menuHelpView;

  private View serveReservedView;

  private View serveDoneView;

  private View serveCancelledView;

  private View orderReceivedView;

  /**
   * The source must be a view tree that contains every id used below. The description strings name
   * the field or method, and ButterKnife uses them in the exception thrown when an id is missing
   * or has the wrong type.
   */
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // The avatar is both a field and a click target, so one lookup feeds both the typed cast and
    // the listener.
    view = Utils.findRequiredView(source, R.id.user_image, "field 'ivUserImage' and method 'onUserImage'");
    target.ivUserImage = Utils.castView(view, R.id.user_image, "field 'ivUserImage'", ImageView.class);
    userImageView = view;
    // The debouncing listener drops rapid repeat clicks before they reach the fragment's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserImage();
      }
    });
    // The name view also calls onUserImage, so tapping the avatar or the name has the same effect.
    view = Utils.findRequiredView(source, R.id.user_name, "field 'tvUserName' and method 'onUserImage'");
    target.tvUserName = Utils.castView(view, R.id.user_name, "field 'tvUserName'", TextView.class);
    userNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserImage();
      }
    });
    // These six text views are only assigned to fields and get no listener, so no separate view
    // field is kept for them.
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.score, "field 'tvScore'", TextView.class);
    target.couponCount = Utils.findRequiredViewAsType(source, R.id.coupons_count, "field 'couponCount'", TextView.class);
    target.tvCountUnPaid = Utils.findRequiredViewAsType(source, R.id.count_unpaid, "field 'tvCountUnPaid'", TextView.class);
    target.tvCountUnShipment = Utils.findRequiredViewAsType(source, R.id.count_unshipment, "field 'tvCountUnShipment'", TextView.class);
    target.tvCountUnReceipt = Utils.findRequiredViewAsType(source, R.id.count_unreceipt, "field 'tvCountUnReceipt'", TextView.class);
    target.tvCountUnComment = Utils.findRequiredViewAsType(source, R.id.count_uncomment, "field 'tvCountUnComment'", TextView.class);
    // The coupons row is not stored on the fragment; it is looked up only to attach a listener
    // that passes the clicked view to onCoupons.
    view = Utils.findRequiredView(source, R.id.coupons_layout, "method 'onCoupons'");
    couponsLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCoupons(p0);
      }
    });
    // All five order entries share onOrderList and pass the clicked view, so the handler has to
    // tell them apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.order_all, "method 'onOrderList'");
    orderAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOrderList(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_unpaid, "method 'onOrderList'");
    orderUnpaidView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOrderList(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_paid, "method 'onOrderList'");
    orderPaidView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOrderList(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_delivered, "method 'onOrderList'");
    orderDeliveredView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOrderList(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_received, "method 'onOrderList'");
    orderReceivedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOrderList(p0);
      }
    });
    // The five service entries share onServeList in the same way, each passing its own view.
    view = Utils.findRequiredView(source, R.id.serve_all, "method 'onServeList'");
    serveAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onServeList(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.serve_unpaid, "method 'onServeList'");
    serveUnpaidView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onServeList(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.serve_reserved, "method 'onServeList'");
    serveReservedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onServeList(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.serve_done, "method 'onServeList'");
    serveDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onServeList(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.serve_cancelled, "method 'onServeList'");
    serveCancelledView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onServeList(p0);
      }
    });
    // The menu and settings handlers take no argument, so each id needs its own handler method.
    view = Utils.findRequiredView(source, R.id.menu_address, "method 'onAddress'");
    menuAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddress();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_help, "method 'onHelp'");
    menuHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHelp();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_advice, "method 'onAdvice'");
    menuAdviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAdvice();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_contact, "method 'onContact'");
    menuContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContact();
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_settings, "method 'onSettings'");
    mineSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettings();
      }
    });
  }

  /**
   * Clears the stored target first, so a second call finds null and throws instead of touching
   * views again.
   */
  @Override
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields stops it from holding on to views after they are no longer in
    // use.
    target.ivUserImage = null;
    target.tvUserName = null;
    target.tvScore = null;
    target.couponCount = null;
    target.tvCountUnPaid = null;
    target.tvCountUnShipment = null;
    target.tvCountUnReceipt = null;
    target.tvCountUnComment = null;

    // Each anonymous listener captures the final target parameter, so removing the listeners also
    // removes the views' references to the fragment.
    userImageView.setOnClickListener(null);
    userImageView = null;
    userNameView.setOnClickListener(null);
    userNameView = null;
    couponsLayoutView.setOnClickListener(null);
    couponsLayoutView = null;
    orderAllView.setOnClickListener(null);
    orderAllView = null;
    orderUnpaidView.setOnClickListener(null);
    orderUnpaidView = null;
    orderPaidView.setOnClickListener(null);
    orderPaidView = null;
    orderDeliveredView.setOnClickListener(null);
    orderDeliveredView = null;
    orderReceivedView.setOnClickListener(null);
    orderReceivedView = null;
    serveAllView.setOnClickListener(null);
    serveAllView = null;
    serveUnpaidView.setOnClickListener(null);
    serveUnpaidView = null;
    serveReservedView.setOnClickListener(null);
    serveReservedView = null;
    serveDoneView.setOnClickListener(null);
    serveDoneView = null;
    serveCancelledView.setOnClickListener(null);
    serveCancelledView = null;
    menuAddressView.setOnClickListener(null);
    menuAddressView = null;
    menuHelpView.setOnClickListener(null);
    menuHelpView = null;
    menuAdviceView.setOnClickListener(null);
    menuAdviceView = null;
    menuContactView.setOnClickListener(null);
    menuContactView = null;
    mineSettingsView.setOnClickListener(null);
    mineSettingsView = null;
  }
}
