// Stand-in for the unserved com.kongzue.dialog v3 library: a centred progress dialog with a message, closed by dismiss().
package com.kongzue.dialog.v3;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

public class WaitDialog extends TipDialog {

    protected WaitDialog(AppCompatActivity activity, CharSequence message) {
        super(activity, message, null);
    }

    public static WaitDialog show(AppCompatActivity activity, CharSequence message) {
        WaitDialog wait = new WaitDialog(activity, message);
        wait.showTip();
        return wait;
    }

    /**
     * Replaces the wait dialog on screen with a tip.
     */
    public static TipDialog show(AppCompatActivity activity, CharSequence message, TYPE type) {
        return TipDialog.show(activity, message, type);
    }

    /**
     * Closes the wait or tip dialog on screen, if any.
     */
    public static void dismiss() {
        if (current != null) {
            current.doDismiss();
        }
    }

    @Override
    protected View createMark() {
        return new ProgressBar(activity);
    }

    @Override
    protected boolean isAutoDismiss() {
        return false;
    }
}
