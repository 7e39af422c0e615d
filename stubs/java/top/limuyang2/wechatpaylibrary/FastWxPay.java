// Stand-in for the unserved top.limuyang2 FastPay billing library (plain stand-in): never pays, every payment answers cancelled.
package top.limuyang2.wechatpaylibrary;

import android.os.Handler;
import android.os.Looper;

import androidx.activity.ComponentActivity;

import com.tencent.mm.opensdk.modelpay.PayReq;

public class FastWxPay {

    public FastWxPay(String appId, ComponentActivity activity) {
    }

    /**
     * Sends nothing to WeChat: reports a cancel on the main thread.
     */
    public void pay(PayReq req, final WxPayObserver observer) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                observer.onCancel();
            }
        });
    }
}
