// Stand-in for the unserved top.limuyang2 FastPay billing library (plain stand-in, never pays): WeChat Pay result callbacks.
package top.limuyang2.wechatpaylibrary;

public interface WxPayObserver {

    default void onSuccess() {
    }

    default void onFailed(String message) {
    }

    default void onCancel() {
    }

    default void onComplete() {
    }
}
