/*
 * Adapts RxJava's Observer to two callbacks, forwarding each item and turning any error into a
 * message string through ExceptionHandler.
 */
package com.norneren.mall.api.api;

import com.zalsavan.network.exception.ExceptionHandler;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 请求回调: _onNext 收到响应, _onError 收到可读的错误信息(从不为 null)
 */
public abstract class SimpleSubscriber<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        _onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        // A null message from the handled exception falls back to the fixed text before it reaches
        // _onError.
        String message = ExceptionHandler.handleException(e).getMessage();
        _onError(message == null ? "未知错误" : message);
    }

    @Override
    public void onComplete() {
    }

    protected abstract void _onNext(T t);

    protected abstract void _onError(String message);
}
