package com.norneren.mall.app.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norneren.mall.R;

/**
 * Binds MineFragment's view fields and click handlers to views under a source view, and unbind()
 * undoes this once. Each view that gets a listener is also kept in a field of its own, so unbind()
 * can detach that listener later.
 */
public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  private View view7f0901ac;

  private View view7f0904ca;

  private View view7f0905ed;

  private View view7f090334;

  private View view7f0906ac;

  private View view7f0905ee;

  private View view7f09033a;

  private View view7f0905f0;

  private View view7f090345;

  private View view7f0905ef;

  private View view7f09033c;

  private View view7f09033d;

  private View view7f0905f1;

  private View view7f090347;

  private View view7f09034a;

  private View view7f09034b;

  private View view7f09034c;

  private View view7f0905f3;

  /**
   * Every lookup is a required one, so a missing id or a wrong view type fails right here with the
   * given description, not later with a null field. The description names the field or method that
   * needed the view.
   */
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // The avatar fills ivUserImage and sends clicks to onUserImage. user_name below goes to the
    // same handler, so a tap on the name acts exactly like a tap on the avatar.
    view = Utils.findRequiredView(source, R.id.user_image, "field 'ivUserImage' and method 'onUserImage'");
    target.ivUserImage = Utils.castView(view, R.id.user_image, "field 'ivUserImage'", ImageView.class);
    view7f0905ed = view;
    // The debouncing listener drops a quick repeat tap, so the handler does not run twice for one
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserImage();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_name, "field 'tvUserName' and method 'onUserImage'");
    target.tvUserName = Utils.castView(view, R.id.user_name, "field 'tvUserName'", TextView.class);
    view7f0906ac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserImage();
      }
    });
    // These count and score views are bound as fields only, with no listener. That is why no extra
    // view reference is kept for them, and unbind() just nulls them.
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.score, "field 'tvScore'", TextView.class);
    target.couponCount = Utils.findRequiredViewAsType(source, R.id.coupons_count, "field 'couponCount'", TextView.class);
    target.tvCountUnPaid = Utils.findRequiredViewAsType(source, R.id.count_unpaid, "field 'tvCountUnPaid'", TextView.class);
    target.tvCountUnShipment = Utils.findRequiredViewAsType(source, R.id.count_unshipment, "field 'tvCountUnShipment'", TextView.class);
    target.tvCountUnReceipt = Utils.findRequiredViewAsType(source, R.id.count_unreceipt, "field 'tvCountUnReceipt'", TextView.class);
    target.tvCountUnComment = Utils.findRequiredViewAsType(source, R.id.count_uncomment, "field 'tvCountUnComment'", TextView.class);
    view = Utils.findRequiredView(source, R.id.coupons_layout, "method 'onCoupons'");
    view7f0901ac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Handlers with a View parameter get the clicked view. All five order ids share
        // onOrderList and all five serve ids share onServeList, so those methods can only tell the
        // entries apart by the view passed in.
        target.onCoupons(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_all, "method 'onOrderList'");
    view7f0905ee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOrderList(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_unpaid, "method 'onOrderList'");
    view7f0905f0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOrderList(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_paid, "method 'onOrderList'");
    view7f0905ef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOrderList(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_delivered, "method 'onOrderList'");
    view7f0905f1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOrderList(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_received, "method 'onOrderList'");
    view7f0905f3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOrderList(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.serve_all, "method 'onServeList'");
    view7f09033a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onServeList(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.serve_unpaid, "method 'onServeList'");
    view7f09033c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onServeList(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.serve_reserved, "method 'onServeList'");
    view7f09034a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onServeList(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.serve_done, "method 'onServeList'");
    view7f09034b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onServeList(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.serve_cancelled, "method 'onServeList'");
    view7f09034c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onServeList(p0);
      }
    });
    // The menu handlers take no argument, because each one is bound to a single id.
    view = Utils.findRequiredView(source, R.id.menu_address, "method 'onAddress'");
    view7f090345 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddress();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_help, "method 'onHelp'");
    view7f090347 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHelp();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_advice, "method 'onAdvice'");
    view7f090334 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAdvice();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_contact, "method 'onContact'");
    view7f09033d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContact();
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_settings, "method 'onSettings'");
    view7f0904ca = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettings();
      }
    });
  }

  /**
   * Can run only once. target is cleared first, so a second call throws IllegalStateException.
   */
  @Override
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's references to views in a hierarchy that is being torn down.
    target.ivUserImage = null;
    target.tvUserName = null;
    target.tvScore = null;
    target.couponCount = null;
    target.tvCountUnPaid = null;
    target.tvCountUnShipment = null;
    target.tvCountUnReceipt = null;
    target.tvCountUnComment = null;

    // Each listener is detached before its reference is dropped. The anonymous listeners capture
    // target, so a listener left on a view would keep the fragment reachable from that view.
    view7f0905ed.setOnClickListener(null);
    view7f0905ed = null;
    view7f0906ac.setOnClickListener(null);
    view7f0906ac = null;
    view7f0901ac.setOnClickListener(null);
    view7f0901ac = null;
    view7f0905ee.setOnClickListener(null);
    view7f0905ee = null;
    view7f0905f0.setOnClickListener(null);
    view7f0905f0 = null;
    view7f0905ef.setOnClickListener(null);
    view7f0905ef = null;
    view7f0905f1.setOnClickListener(null);
    view7f0905f1 = null;
    view7f0905f3.setOnClickListener(null);
    view7f0905f3 = null;
    view7f09033a.setOnClickListener(null);
    view7f09033a = null;
    view7f09033c.setOnClickListener(null);
    view7f09033c = null;
    view7f09034a.setOnClickListener(null);
    view7f09034a = null;
    view7f09034b.setOnClickListener(null);
    view7f09034b = null;
    view7f09034c.setOnClickListener(null);
    view7f09034c = null;
    view7f090345.setOnClickListener(null);
    view7f090345 = null;
    view7f090347.setOnClickListener(null);
    view7f090347 = null;
    view7f090334.setOnClickListener(null);
    view7f090334 = null;
    view7f09033d.setOnClickListener(null);
    view7f09033d = null;
    view7f0904ca.setOnClickListener(null);
    view7f0904ca = null;
  }
}
