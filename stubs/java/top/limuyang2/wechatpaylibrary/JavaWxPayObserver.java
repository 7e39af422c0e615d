// Stand-in for the unserved top.limuyang2 FastPay billing library (plain stand-in, never pays): WeChat Pay callbacks for Java callers.
package top.limuyang2.wechatpaylibrary;

public abstract class JavaWxPayObserver implements WxPayObserver {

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
