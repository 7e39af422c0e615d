// Stand-in for the unserved top.limuyang2 FastPay billing library (plain stand-in, never pays): Alipay result callbacks.
package top.limuyang2.alipaylibrary;

public interface AliPayObserver {

    default void onSuccess() {
    }

    default void onFailed(String message) {
    }

    default void onCancel() {
    }

    default void onComplete() {
    }
}
