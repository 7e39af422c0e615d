/*
 * Binds the order detail screen's views to the fields of an OrderDetailActivity, wires click
 * handlers for the six order action buttons and the read-more control, and undoes all of it in
 * unbind. The constructor looks up each view by resource id under a source view, which defaults to
 * the window's decor view, and stores it on the activity. For each clickable view it also keeps
 * the view in a private field, so unbind can remove the listener after the activity's own
 * references are gone. unbind may run once per instance; a second call throws.
 */
package com.norneren.mall.app.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norneren.mall.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind nulls it, which is how a repeated unbind is detected.
   */
  private OrderDetailActivity target;

  /**
   * Clickable views are held here apart from the activity fields so unbind can detach their
   * listeners after it has nulled those fields; readMoreView has no activity field at all.
   */
  private View actionCancelView;

  private View actionRefundView;

  private View actionDeliveryView;

  private View actionRepayView;

  private View actionReceiveView;

  private View actionCommentView;

  private View readMoreView;

  /**
   * Binds against the whole window, so every required id must already be in the activity's content
   * view when this runs.
   */
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: the Utils helpers throw if an id is missing or the view has the
   * wrong type, and the quoted text names the field in that error.
   */
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    // Scratch slot reused for each clickable view: it is found, cast into the activity field,
    // remembered in its private field, then given a listener.
    View view;
    target.name = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'name'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.text_phone, "field 'phone'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.text_address, "field 'address'", TextView.class);
    target.goodsView = Utils.findRequiredViewAsType(source, R.id.goods_list, "field 'goodsView'", RecyclerView.class);
    target.priceTotal = Utils.findRequiredViewAsType(source, R.id.price_total, "field 'priceTotal'", TextView.class);
    target.priceIntegral = Utils.findRequiredViewAsType(source, R.id.price_integral, "field 'priceIntegral'", TextView.class);
    target.pricePaid = Utils.findRequiredViewAsType(source, R.id.price_paid, "field 'pricePaid'", TextView.class);
    target.ivReadMore = Utils.findRequiredViewAsType(source, R.id.read_more_arrow, "field 'ivReadMore'", ImageView.class);
    target.orderSnView = Utils.findRequiredViewAsType(source, R.id.order_sn, "field 'orderSnView'", TextView.class);
    target.orderSnCopy = Utils.findRequiredViewAsType(source, R.id.order_sn_copy, "field 'orderSnCopy'", TextView.class);
    // Layout containers are bound as plain View with no type check.
    target.orderPaySnLayout = Utils.findRequiredView(source, R.id.order_pay_sn_layout, "field 'orderPaySnLayout'");
    target.orderPaySn = Utils.findRequiredViewAsType(source, R.id.order_pay_sn, "field 'orderPaySn'", TextView.class);
    target.orderPayTypeLayout = Utils.findRequiredView(source, R.id.order_pay_type_layout, "field 'orderPayTypeLayout'");
    target.orderPayType = Utils.findRequiredViewAsType(source, R.id.order_pay_type, "field 'orderPayType'", TextView.class);
    target.orderCreateTimeLayout = Utils.findRequiredView(source, R.id.order_create_time_layout, "field 'orderCreateTimeLayout'");
    target.orderCreateTime = Utils.findRequiredViewAsType(source, R.id.order_create_time, "field 'orderCreateTime'", TextView.class);
    target.orderPaidTimeLayout = Utils.findRequiredView(source, R.id.order_paid_time_layout, "field 'orderPaidTimeLayout'");
    target.orderPaidTime = Utils.findRequiredViewAsType(source, R.id.order_paid_time, "field 'orderPaidTime'", TextView.class);
    target.actionLayout = Utils.findRequiredView(source, R.id.action_layout, "field 'actionLayout'");
    // The description names both the field and the click method, so a missing id reports both
    // bindings.
    view = Utils.findRequiredView(source, R.id.action_cancel, "field 'actionCancel' and method 'onActionCancel'");
    target.actionCancel = Utils.castView(view, R.id.action_cancel, "field 'actionCancel'", TextView.class);
    actionCancelView = view;
    // The listener calls the final constructor parameter, not this.target, so clicks keep reaching
    // the activity until unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActionCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_refund, "field 'actionRefund' and method 'onActionRefund'");
    target.actionRefund = Utils.castView(view, R.id.action_refund, "field 'actionRefund'", TextView.class);
    actionRefundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActionRefund();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_delivery, "field 'actionDelivery' and method 'onActionDelivery'");
    target.actionDelivery = Utils.castView(view, R.id.action_delivery, "field 'actionDelivery'", TextView.class);
    actionDeliveryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActionDelivery();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_repay, "field 'actionRepay' and method 'onActionRepay'");
    target.actionRepay = Utils.castView(view, R.id.action_repay, "field 'actionRepay'", TextView.class);
    actionRepayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActionRepay();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_receive, "field 'actionReceive' and method 'onActionReceive'");
    target.actionReceive = Utils.castView(view, R.id.action_receive, "field 'actionReceive'", TextView.class);
    actionReceiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActionReceive();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_comment, "field 'actionComment' and method 'onActionComment'");
    target.actionComment = Utils.castView(view, R.id.action_comment, "field 'actionComment'", TextView.class);
    actionCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActionComment();
      }
    });
    target.recommendView = Utils.findRequiredViewAsType(source, R.id.recommend_list, "field 'recommendView'", RecyclerView.class);
    // read_more has only a click handler and no field, so it is found as a plain View and never
    // cast.
    view = Utils.findRequiredView(source, R.id.read_more, "method 'showOrHideDetail'");
    readMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showOrHideDetail();
      }
    });
  }

  /**
   * this.target is cleared before anything else, so a second call fails with IllegalStateException
   * instead of touching views that are already released.
   */
  @Override
  @CallSuper
  public void unbind() {
    OrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity fields drops its references to the view hierarchy.
    target.name = null;
    target.phone = null;
    target.address = null;
    target.goodsView = null;
    target.priceTotal = null;
    target.priceIntegral = null;
    target.pricePaid = null;
    target.ivReadMore = null;
    target.orderSnView = null;
    target.orderSnCopy = null;
    target.orderPaySnLayout = null;
    target.orderPaySn = null;
    target.orderPayTypeLayout = null;
    target.orderPayType = null;
    target.orderCreateTimeLayout = null;
    target.orderCreateTime = null;
    target.orderPaidTimeLayout = null;
    target.orderPaidTime = null;
    target.actionLayout = null;
    target.actionCancel = null;
    target.actionRefund = null;
    target.actionDelivery = null;
    target.actionRepay = null;
    target.actionReceive = null;
    target.actionComment = null;
    target.recommendView = null;

    // Listeners are removed through the private view fields, because the activity fields were
    // nulled above and read_more never had one.
    actionCancelView.setOnClickListener(null);
    actionCancelView = null;
    actionRefundView.setOnClickListener(null);
    actionRefundView = null;
    actionDeliveryView.setOnClickListener(null);
    actionDeliveryView = null;
    actionRepayView.setOnClickListener(null);
    actionRepayView = null;
    actionReceiveView.setOnClickListener(null);
    actionReceiveView = null;
    actionCommentView.setOnClickListener(null);
    actionCommentView = null;
    readMoreView.setOnClickListener(null);
    readMoreView = null;
  }
}
