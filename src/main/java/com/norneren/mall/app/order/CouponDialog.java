/*
 * Shows the coupon list in a dialog anchored to the bottom of the screen and spanning its width,
 * and reports the user's pick. The constructor inflates the layout, binds the list and the
 * buttons, then attaches a CouponAdapter. setCoupons loads the coupons. The bound confirm button
 * calls submit, which hands the adapter's pick to the listener and closes the dialog.
 */
package com.norneren.mall.app.order;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.norneren.mall.R;
import com.norneren.mall.model.Coupon;
import com.norneren.mall.utils.UtilHelper;

import java.util.List;

public class CouponDialog extends Dialog {

    RecyclerView container;

    private CouponAdapter adapter;
    private OnCouponSelectListener listener;

    public CouponDialog(Context context) {
        super(context, R.style.common_dialogs);
        setContentView(R.layout.dialog_coupon_layout);
        // Binding must come after setContentView so the list view exists, and before the adapter
        // setup below, which uses container.
        ButterKnife.bind(this);


        this.getWindow().setWindowAnimations(R.style.popupTranAnimation);
        this.getWindow().setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        // Width is set in pixels to the full window width that UtilHelper reports.
        params.width = UtilHelper.getWindowWidthPx(this.getContext());

        this.getWindow().setAttributes(params);

        adapter = new CouponAdapter(context);
        container.setLayoutManager(new LinearLayoutManager(getContext()));
        container.setAdapter(adapter);
    }


    public void setOnCouponSelectListener(OnCouponSelectListener listener) {
        this.listener = listener;
    }

    public void setCoupons(List<Coupon> data) {
        this.adapter.setData(data);
        // setData clears the pick, and this refresh redraws every row unchecked.
        this.adapter.notifyDataSetChanged();
    }

    public void submit() {
        // The coupon is null when nothing is picked, and the listener is still called with it, so
        // a listener must treat null as "no coupon".
        Coupon coupon = adapter.getSelectCoupon();
        if (listener != null) {
            listener.onCouponSelect(coupon);
        }
        this.dismiss();
    }

    public void close() {
        this.dismiss();
    }

    public interface OnCouponSelectListener {
        public void onCouponSelect(Coupon coupon);
    }

}
