/*
 * Connects BookingPreviewActivity's view fields to views looked up by id, and routes clicks on the
 * servant, time, coupon and submit rows to onServant, onCalendar, onCoupon and onSubmit. The
 * one-argument constructor searches the activity's whole window. unbind reverses the work: it
 * nulls every field and detaches the four click listeners, and it may run only once.
 */
package com.norneren.mall.app.booking;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norneren.mall.R;
import com.norneren.mall.widget.RoundImageView;

public class BookingPreviewActivity_ViewBinding implements Unbinder {
  private BookingPreviewActivity target;

  private View viewServant;

  private View viewTime;

  private View viewCoupon;

  private View viewSubmit;

  @UiThread
  public BookingPreviewActivity_ViewBinding(BookingPreviewActivity target) {
    // With only the activity given, the search root is its decor view, so lookups cover the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookingPreviewActivity_ViewBinding(final BookingPreviewActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails when the id is absent from the layout, and the description string names
    // the field in that error.
    target.serveThumb = Utils.findRequiredViewAsType(source, R.id.serve_thumb, "field 'serveThumb'", RoundImageView.class);
    target.serveName = Utils.findRequiredViewAsType(source, R.id.serve_name, "field 'serveName'", TextView.class);
    target.serveSku = Utils.findRequiredViewAsType(source, R.id.serve_sku, "field 'serveSku'", TextView.class);
    target.servePrice = Utils.findRequiredViewAsType(source, R.id.serve_price, "field 'servePrice'", TextView.class);
    target.storeName = Utils.findRequiredViewAsType(source, R.id.store_name, "field 'storeName'", TextView.class);
    target.servantName = Utils.findRequiredViewAsType(source, R.id.servant_name, "field 'servantName'", TextView.class);
    target.bookingTime = Utils.findRequiredViewAsType(source, R.id.booking_time, "field 'bookingTime'", TextView.class);
    target.serveTime = Utils.findRequiredViewAsType(source, R.id.serve_time, "field 'serveTime'", TextView.class);
    target.couponName = Utils.findRequiredViewAsType(source, R.id.coupon_name, "field 'couponName'", TextView.class);
    // The two payment rows stay plain Views because the activity only attaches click listeners to
    // them.
    target.payWechat = Utils.findRequiredView(source, R.id.pay_type_wechat, "field 'payWechat'");
    target.payAlipay = Utils.findRequiredView(source, R.id.pay_type_alipay, "field 'payAlipay'");
    target.checkWechat = Utils.findRequiredViewAsType(source, R.id.wechat_check, "field 'checkWechat'", ImageView.class);
    target.checkAlipay = Utils.findRequiredViewAsType(source, R.id.alipay_check, "field 'checkAlipay'", ImageView.class);
    target.inputName = Utils.findRequiredViewAsType(source, R.id.input_name, "field 'inputName'", EditText.class);
    target.inputPhone = Utils.findRequiredViewAsType(source, R.id.input_phone, "field 'inputPhone'", EditText.class);
    target.inputRemark = Utils.findRequiredViewAsType(source, R.id.input_remark, "field 'inputRemark'", EditText.class);
    target.totalFee = Utils.findRequiredViewAsType(source, R.id.total_fee, "field 'totalFee'", TextView.class);
    // The four clickable rows are kept in fields only so that unbind can remove their listeners.
    view = Utils.findRequiredView(source, R.id.menu_servant, "method 'onServant'");
    viewServant = view;
    // DebouncingOnClickListener drops rapid repeat clicks, which helps keep a quick double tap
    // from running onSubmit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onServant();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_time, "method 'onCalendar'");
    viewTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCalendar();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_coupon, "method 'onCoupon'");
    viewCoupon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCoupon();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_submit, "method 'onSubmit'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BookingPreviewActivity target = this.target;
    // The first unbind clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.serveThumb = null;
    target.serveName = null;
    target.serveSku = null;
    target.servePrice = null;
    target.storeName = null;
    target.servantName = null;
    target.bookingTime = null;
    target.serveTime = null;
    target.couponName = null;
    target.payWechat = null;
    target.payAlipay = null;
    target.checkWechat = null;
    target.checkAlipay = null;
    target.inputName = null;
    target.inputPhone = null;
    target.inputRemark = null;
    target.totalFee = null;

    // Removing the listeners drops the anonymous listeners' references to the activity.
    viewServant.setOnClickListener(null);
    viewServant = null;
    viewTime.setOnClickListener(null);
    viewTime = null;
    viewCoupon.setOnClickListener(null);
    viewCoupon = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
