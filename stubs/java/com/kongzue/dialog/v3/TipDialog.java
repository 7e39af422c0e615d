// Stand-in for the unserved com.kongzue.dialog v3 library: a small centred dialog showing a mark and a message, closing itself.
package com.kongzue.dialog.v3;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.util.BaseDialog;

public class TipDialog extends BaseDialog {

    public enum TYPE {
        WARNING, SUCCESS, ERROR
    }

    private static final long TIP_TIME = 1500;

    /**
     * The tip or wait dialog on screen. Showing another one replaces it.
     */
    static TipDialog current;

    protected final CharSequence message;
    private final TYPE type;

    protected TipDialog(AppCompatActivity activity, CharSequence message, TYPE type) {
        super(activity);
        this.message = message;
        this.type = type;
    }

    public static TipDialog show(AppCompatActivity activity, CharSequence message, TYPE type) {
        TipDialog tip = new TipDialog(activity, message, type);
        tip.showTip();
        return tip;
    }

    void showTip() {
        if (current != null) {
            current.doDismiss();
        }
        current = this;
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setMinimumWidth(dp(activity, 120));
        int padding = dp(activity, 20);
        box.setPadding(padding, padding, padding, padding);
        box.setBackground(roundRect(activity, 0xCC000000, 10));
        box.addView(createMark());
        TextView text = new TextView(activity);
        text.setText(message);
        text.setTextColor(Color.WHITE);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        text.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = dp(activity, 10);
        box.addView(text, params);
        showDialog(box, false, isAutoDismiss());
        if (isAutoDismiss()) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    doDismiss();
                }
            }, TIP_TIME);
        }
    }

    /**
     * The view above the message: a sign for the tip type.
     */
    protected View createMark() {
        // The library shows an image for each tip type, but this stub shows a text sign instead,
        // and "!" also covers a null type.
        TextView mark = new TextView(activity);
        mark.setTextColor(Color.WHITE);
        mark.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        mark.setGravity(Gravity.CENTER);
        if (type == TYPE.SUCCESS) {
            mark.setText("✓");
        } else if (type == TYPE.ERROR) {
            mark.setText("✕");
        } else {
            mark.setText("!");
        }
        return mark;
    }

    protected boolean isAutoDismiss() {
        return true;
    }

    @Override
    protected void onDismissed() {
        if (current == this) {
            current = null;
        }
    }
}
