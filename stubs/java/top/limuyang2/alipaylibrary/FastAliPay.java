// Stand-in for the unserved top.limuyang2 FastPay billing library (plain stand-in): never pays, every payment answers cancelled.
package top.limuyang2.alipaylibrary;

import android.os.Handler;
import android.os.Looper;

import androidx.activity.ComponentActivity;

public class FastAliPay {

    public FastAliPay(ComponentActivity activity) {
    }

    /**
     * Takes no money: reports a cancel on the main thread.
     */
    public void pay(String orderInfo, final AliPayObserver observer) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                observer.onCancel();
            }
        });
    }
}
