/*
 * Builds a bottom-anchored dialog entirely in code: a white vertical list with a grey title row,
 * two pay-method rows and a cancel row, separated by hairline dividers. Each pay row's click
 * handler comes from select, which closes the dialog and then reports the pay code to whatever
 * listener setListener stored. The window is made transparent, pinned to the bottom and widened to
 * the width returned by UtilHelper.getWindowWidthPx. The listener is read when a row is clicked,
 * so setListener can be chained after construction, before or after show.
 */
package com.norneren.mall.app.order;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norneren.mall.utils.SizeUtils;
import com.norneren.mall.utils.UtilHelper;

/**
 * 底部弹出的支付方式选择: "支付宝" → "alipay", "微信支付" → "wechatpay"。
 * 点一项即回调并关闭, "取消" 只关闭。
 */
public class PayTypeDialog extends Dialog {

    private OnPayTypeSelectListener listener;

    public PayTypeDialog(Context context) {
        super(context);
        // This must run before setContentView below, because window features cannot be requested
        // once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);

        TextView title = row(context, "选择支付方式", 0xFF999999);
        // The title row is built by the same helper as the choices but stays inert, so clicks on
        // it neither select nor close.
        title.setClickable(false);
        layout.addView(title);
        layout.addView(divider(context));
        TextView alipay = row(context, "支付宝", 0xFF333333);
        alipay.setOnClickListener(select("alipay"));
        layout.addView(alipay);
        layout.addView(divider(context));
        TextView wechat = row(context, "微信支付", 0xFF333333);
        wechat.setOnClickListener(select("wechatpay"));
        layout.addView(wechat);
        layout.addView(divider(context));
        TextView cancel = row(context, "取消", 0xFF999999);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        layout.addView(cancel);

        setContentView(layout);
        Window window = getWindow();
        // The styling is skipped when the dialog has no window.
        if (window != null) {
            // The transparent background drops the default dialog frame, so the white rows run to
            // the window edges.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            // Only the width is overridden; the height kept from the existing attributes lets the
            // dialog wrap its rows.
            params.width = UtilHelper.getWindowWidthPx(context);
            window.setAttributes(params);
        }
    }

    public PayTypeDialog setListener(OnPayTypeSelectListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * The dialog is dismissed before the callback runs, so a listener that opens something new
     * does so after this dialog has closed; with no listener a selection only closes it.
     */
    private View.OnClickListener select(final String payType) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onPayTypeSelect(payType);
                }
            }
        };
    }

    private static TextView row(Context context, String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(16);
        view.setGravity(Gravity.CENTER);
        // Rows are 50dp tall, converted to pixels, and fill the layout's width.
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(50)));
        return view;
    }

    private static View divider(Context context) {
        View view = new View(context);
        view.setBackgroundColor(0xFFEEEEEE);
        // The divider height is one raw pixel rather than dp, so it stays a hairline on every
        // screen density.
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return view;
    }

    public interface OnPayTypeSelectListener {
        void onPayTypeSelect(String payType);
    }
}
