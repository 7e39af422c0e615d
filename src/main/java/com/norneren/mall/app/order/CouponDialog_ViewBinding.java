/*
 * Connects a CouponDialog to its views. It fills the list field and wires two buttons: ok calls
 * submit and dismiss calls close, both through debouncing listeners that drop rapid repeat taps.
 * The one-argument constructor searches the dialog's decor view. unbind clears the field and both
 * listeners, and it can run only once.
 */
package com.norneren.mall.app.order;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norneren.mall.R;

public class CouponDialog_ViewBinding implements Unbinder {

    private CouponDialog target;

    private View viewOk;
    private View viewDismiss;

    @UiThread
    public CouponDialog_ViewBinding(CouponDialog target) {
        // The decor view holds the content set by setContentView, so this must run after the
        // layout is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CouponDialog_ViewBinding(final CouponDialog target, View source) {
        this.target = target;

        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RecyclerView.class);
        View ok = Utils.findRequiredView(source, R.id.ok, "method 'submit'");
        viewOk = ok;
        ok.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.submit();
            }
        });
        View dismiss = Utils.findRequiredView(source, R.id.dismiss, "method 'close'");
        viewDismiss = dismiss;
        dismiss.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.close();
            }
        });
    }

    @Override
    public void unbind() {
        CouponDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.container = null;

        // Removing the listeners drops the references the views hold to the dialog.
        viewOk.setOnClickListener(null);
        viewOk = null;
        viewDismiss.setOnClickListener(null);
        viewDismiss = null;
    }
}
