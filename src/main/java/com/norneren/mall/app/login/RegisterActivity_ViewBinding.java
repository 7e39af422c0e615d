/*
 * Connects RegisterActivity to its layout. The constructor fills the eight fields and attaches
 * click listeners for sending the SMS and for registering, plus a checked-change listener for the
 * eye checkbox. unbind clears the fields and detaches all three listeners. A second call to unbind
 * throws.
 */
package com.norneren.mall.app.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norneren.mall.R;
import com.norneren.mall.ui.CoutDownTextView;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View txtCountTimeView;

  private View ivSeePasswordView;

  private View txtRegisterBtnView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // The decor view is the root, so setContentView must run before binding, as
    // RegisterActivity.onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.cbUserProtocol = Utils.findRequiredViewAsType(source, R.id.check_protocol, "field 'cbUserProtocol'", CheckBox.class);
    target.tvUserProtocol = Utils.findRequiredViewAsType(source, R.id.user_protocol, "field 'tvUserProtocol'", TextView.class);
    target.txtRegisterPhone = Utils.findRequiredViewAsType(source, R.id.txt_register_phone, "field 'txtRegisterPhone'", EditText.class);
    target.txtRegisterCode = Utils.findRequiredViewAsType(source, R.id.txt_register_code, "field 'txtRegisterCode'", EditText.class);
    // The countdown view is both a bound field and a click target. It is looked up once, cast to
    // CoutDownTextView for the field, and kept in txtCountTimeView for unbind.
    view = Utils.findRequiredView(source, R.id.txt_count_time, "field 'txtCountTime' and method 'onSendSms'");
    target.txtCountTime = Utils.castView(view, R.id.txt_count_time, "field 'txtCountTime'", CoutDownTextView.class);
    txtCountTimeView = view;
    // Debouncing drops near-simultaneous taps. isCanSendMessage in onSendSms then blocks further
    // sends for as long as the request is pending.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendSms();
      }
    });
    target.txtRegisterPassword = Utils.findRequiredViewAsType(source, R.id.txt_register_password, "field 'txtRegisterPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_see_password, "field 'ivPasswordEye' and method 'onPasswordVisible'");
    target.ivPasswordEye = Utils.castView(view, R.id.iv_see_password, "field 'ivPasswordEye'", CheckBox.class);
    ivSeePasswordView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onPasswordVisible(p0, p1);
      }
    });
    // Register taps are debounced like the others, so a double tap produces one onRegister call.
    view = Utils.findRequiredView(source, R.id.txt_register_btn, "field 'txtRegisterBtn' and method 'onRegister'");
    target.txtRegisterBtn = Utils.castView(view, R.id.txt_register_btn, "field 'txtRegisterBtn'", TextView.class);
    txtRegisterBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegister();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // A null target means unbind has already run; the target is cleared next, so a repeat call
    // always ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbUserProtocol = null;
    target.tvUserProtocol = null;
    target.txtRegisterPhone = null;
    target.txtRegisterCode = null;
    target.txtCountTime = null;
    target.txtRegisterPassword = null;
    target.ivPasswordEye = null;
    target.txtRegisterBtn = null;

    txtCountTimeView.setOnClickListener(null);
    txtCountTimeView = null;
    ((CompoundButton) ivSeePasswordView).setOnCheckedChangeListener(null);
    ivSeePasswordView = null;
    txtRegisterBtnView.setOnClickListener(null);
    txtRegisterBtnView = null;
  }
}
