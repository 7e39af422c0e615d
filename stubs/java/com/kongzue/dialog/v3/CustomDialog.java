// Stand-in for the unserved com.kongzue.dialog v3 library: a dialog showing a layout the caller names, bound through OnBindView.
package com.kongzue.dialog.v3;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.util.BaseDialog;

public class CustomDialog extends BaseDialog {

    public interface OnBindView {
        void onBind(CustomDialog dialog, View v);
    }

    private final int layoutResId;
    private final OnBindView onBindView;
    private RelativeLayout.LayoutParams customLayoutParams;
    private ALIGN align;
    private boolean cancelable = true;

    private CustomDialog(AppCompatActivity activity, int layoutResId, OnBindView onBindView) {
        super(activity);
        this.layoutResId = layoutResId;
        this.onBindView = onBindView;
    }

    /**
     * Prepares the dialog; show() inflates the layout, binds it and shows it.
     */
    public static CustomDialog build(AppCompatActivity activity, int layoutResId, OnBindView onBindView) {
        return new CustomDialog(activity, layoutResId, onBindView);
    }

    public CustomDialog setCustomLayoutParams(RelativeLayout.LayoutParams customLayoutParams) {
        this.customLayoutParams = customLayoutParams;
        return this;
    }

    public CustomDialog setAlign(ALIGN align) {
        this.align = align;
        return this;
    }

    public CustomDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public CustomDialog show() {
        RelativeLayout container = new RelativeLayout(activity);
        View view = LayoutInflater.from(activity).inflate(layoutResId, container, false);
        if (customLayoutParams != null) {
            container.addView(view, customLayoutParams);
        } else {
            container.addView(view);
        }
        if (onBindView != null) {
            onBindView.onBind(this, view);
        }
        showDialog(container, align == ALIGN.BOTTOM, cancelable);
        return this;
    }
}
