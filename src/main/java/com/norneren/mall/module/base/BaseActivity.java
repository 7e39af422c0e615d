/*
 * Adds shared helpers to the app's screens. The loading dialog is built on first use and then
 * reused, so showLoadDialog and dismissLoadDialog can be called in any number and order, and
 * onDestroy dismisses it before the parent teardown. goActivity starts a screen with optional
 * extras, call dials a number, and checkMyPermission runs a listener's action once its permissions
 * are granted.
 */
package com.norneren.mall.module.base;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.norneren.mall.module.listener.PermissionListener;
import com.norneren.mall.utils.SizeUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

/**
 * 应用内 Activity 的基类: 加载框、页面跳转、拨号、权限请求
 */
public class BaseActivity extends com.zalsavan.app.BaseActivity {

    private Dialog loadDialog;

    /** 显示加载框(同一时间只有一个) */
    public void showLoadDialog() {
        // Skips a finishing or destroyed activity, where adding a dialog window would fail.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (loadDialog == null) {
            loadDialog = createLoadDialog();
        }
        // The isShowing check keeps repeated calls from stacking: two requests started together
        // share one dialog, and the first dismiss closes it.
        if (!loadDialog.isShowing()) {
            loadDialog.show();
        }
    }

    /** 关闭加载框; 未显示时什么也不做 */
    public void dismissLoadDialog() {
        if (loadDialog != null && loadDialog.isShowing()) {
            loadDialog.dismiss();
        }
    }

    private Dialog createLoadDialog() {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int padding = SizeUtils.dp2px(20);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        // 0xCC000000 is black with alpha 0xCC, about 80% opaque, filling the rounded box.
        background.setColor(0xCC000000);
        background.setCornerRadius(SizeUtils.dp2px(8));
        layout.setBackground(background);

        layout.addView(new ProgressBar(this));
        TextView text = new TextView(this);
        text.setText("加载中...");
        text.setTextColor(Color.WHITE);
        text.setPadding(0, SizeUtils.dp2px(10), 0, 0);
        layout.addView(text);

        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        // Touches outside do not close the dialog; the back key still can, because the dialog
        // stays cancelable.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The window's own background and dim are removed, so only the dark rounded box shows
            // over the unchanged screen.
            window.setDimAmount(0f);
        }
        return dialog;
    }

    public void goActivity(Class<?> cls) {
        goActivity(null, cls);
    }

    public void goActivity(Bundle bundle, Class<?> cls) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /** 拨打电话: 有拨号权限时直接拨出, 否则打开拨号盘 */
    public void call(String phone) {
        Uri uri = Uri.parse("tel:" + phone);
        // ACTION_CALL is used only when CALL_PHONE is granted; otherwise the dial pad opens with
        // the number filled in, which needs no permission.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            startActivity(new Intent(Intent.ACTION_CALL, uri));
        } else {
            startActivity(new Intent(Intent.ACTION_DIAL, uri));
        }
    }

    /** 请求监听器的权限组; 全部授予后(或已授予时立即)调用 onPermissionClick */
    public void checkMyPermission(final PermissionListener listener) {
        new RxPermissions(this).request(listener.getPermissions()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) {
                // A denial is dropped: the listener is not told, so its action simply does not
                // run.
                if (granted) {
                    listener.onPermissionClick();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Dismissing here, before the parent's teardown, keeps the dialog from outliving its
        // window.
        dismissLoadDialog();
        super.onDestroy();
    }
}
