/*
 * Connects SmsLoginActivity's view fields and click handlers to views in its layout under
 * ButterKnife's Unbinder contract. The two-argument constructor finds each view by id, assigns it
 * to the activity's field and attaches debouncing listeners that call onSendSms, loginPass and
 * login. The one-argument form uses the window's decor view as the search root. The three View
 * fields keep the clicked views so that unbind can detach their listeners.
 */
package com.norneren.mall.app.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norneren.mall.R;
import com.norneren.mall.ui.CoutDownTextView;

public class SmsLoginActivity_ViewBinding implements Unbinder {
    private SmsLoginActivity target;

    private View txtCountTimeView;
    private View loginPasswordView;
    private View txtLoginView;

    public SmsLoginActivity_ViewBinding(SmsLoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SmsLoginActivity_ViewBinding(final SmsLoginActivity target, View source) {
        this.target = target;

        View view;
        target.txtPhone = Utils.findRequiredViewAsType(source, R.id.txt_account, "field 'txtPhone'", EditText.class);
        target.txtCode = Utils.findRequiredViewAsType(source, R.id.txt_mobile_code, "field 'txtCode'", EditText.class);
        // This view is both a field and a click target, so it is fetched once as a plain View,
        // cast for the field, and kept in txtCountTimeView for unbind.
        view = Utils.findRequiredView(source, R.id.txt_count_time, "field 'txtCountTime' and method 'onSendSms'");
        target.txtCountTime = Utils.castView(view, R.id.txt_count_time, "field 'txtCountTime'", CoutDownTextView.class);
        txtCountTimeView = view;
        // DebouncingOnClickListener drops clicks that follow each other too closely, a second
        // guard against double requests besides isCanSendMessage.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSendSms();
            }
        });
        target.cbUserProtocol = Utils.findRequiredViewAsType(source, R.id.check_protocol, "field 'cbUserProtocol'", CheckBox.class);
        target.tvUserProtocol = Utils.findRequiredViewAsType(source, R.id.user_protocol, "field 'tvUserProtocol'", TextView.class);
        view = Utils.findRequiredView(source, R.id.login_password, "method 'loginPass'");
        loginPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.loginPass();
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_login, "method 'login'");
        txtLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.login();
            }
        });
    }

    @Override
    public void unbind() {
        SmsLoginActivity target = this.target;
        // A second unbind throws, because the first one clears target before anything else.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtPhone = null;
        target.txtCode = null;
        target.txtCountTime = null;
        target.cbUserProtocol = null;
        target.tvUserProtocol = null;

        // Removing the listeners breaks the link from these views back to the activity through the
        // anonymous listener classes.
        txtCountTimeView.setOnClickListener(null);
        txtCountTimeView = null;
        loginPasswordView.setOnClickListener(null);
        loginPasswordView = null;
        txtLoginView.setOnClickListener(null);
        txtLoginView = null;
    }
}
