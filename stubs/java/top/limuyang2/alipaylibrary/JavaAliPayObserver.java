// Stand-in for the unserved top.limuyang2 FastPay billing library (plain stand-in, never pays): Alipay callbacks for Java callers.
package top.limuyang2.alipaylibrary;

public abstract class JavaAliPayObserver implements AliPayObserver {

    @Override
    public void onSuccess() {
    }

    @Override
    public void onFailed(String message) {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onComplete() {
    }
}
