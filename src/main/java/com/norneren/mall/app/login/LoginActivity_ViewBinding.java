/*
 * Connects LoginActivity to its layout. The constructor looks up the four fields by id, casts each
 * to its declared type, and attaches click listeners that call login, toSmsLogin, toResetPassword
 * and toRegister. unbind undoes this by clearing the fields and detaching every listener. A second
 * call to unbind throws.
 */
package com.norneren.mall.app.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norneren.mall.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View txtLoginView;

  private View loginSmsView;

  private View txtForgetPasswordView;

  private View txtRegisterView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // The decor view is used as the root, so the content view must already be set, as
    // LoginActivity.onCreate does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or the view has another type; the quoted
    // description is what that error names.
    target.txtAccount = Utils.findRequiredViewAsType(source, R.id.txt_account, "field 'txtAccount'", EditText.class);
    target.txtPassWord = Utils.findRequiredViewAsType(source, R.id.txt_password, "field 'txtPassWord'", TextView.class);
    target.cbUserProtocol = Utils.findRequiredViewAsType(source, R.id.check_protocol, "field 'cbUserProtocol'", CheckBox.class);
    target.tvUserProtocol = Utils.findRequiredViewAsType(source, R.id.user_protocol, "field 'tvUserProtocol'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_login, "method 'login'");
    // Click views are kept in fields only so that unbind can detach their listeners.
    txtLoginView = view;
    // The debouncing listener drops a repeated click that arrives before the previous one has been
    // handled, so a quick double tap on login sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_sms, "method 'toSmsLogin'");
    loginSmsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSmsLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_forget_password, "method 'toResetPassword'");
    txtForgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toResetPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_register, "method 'toRegister'");
    txtRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toRegister();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else, so a repeat call reaches the exception above
    // instead of touching views again.
    this.target = null;

    target.txtAccount = null;
    target.txtPassWord = null;
    target.cbUserProtocol = null;
    target.tvUserProtocol = null;

    txtLoginView.setOnClickListener(null);
    txtLoginView = null;
    loginSmsView.setOnClickListener(null);
    loginSmsView = null;
    txtForgetPasswordView.setOnClickListener(null);
    txtForgetPasswordView = null;
    txtRegisterView.setOnClickListener(null);
    txtRegisterView = null;
  }
}
