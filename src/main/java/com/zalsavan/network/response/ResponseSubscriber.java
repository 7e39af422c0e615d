/*
 * An Rx observer that sends each response first to the global handler and then to the handlers
 * added here, stopping at the first one that returns true. Only a response that no handler claims
 * reaches onSuccess. Errors are mapped through ExceptionHandler before onFailure sees them.
 */
package com.zalsavan.network.response;

import com.zalsavan.network.exception.ExceptionHandler;
import com.zalsavan.network.exception.RequestException;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * 响应异常处理
 */
public abstract class ResponseSubscriber<T extends BaseResponse> extends DisposableObserver<T> {

    List<ResponseHandler<T>> handlers = new ArrayList<>(1);

    /**
     * 添加响应处理器
     */
    public ResponseSubscriber<T> addHandler(ResponseHandler<T> handler) {
        handlers.add(handler);
        return this;
    }

    @Override
    public void onNext(T response) {
        if (GlobalResponseHandler.handle(response)) {
            return;
        }
        // Handlers run in the order they were added, and a handler added twice runs twice.
        for (ResponseHandler<T> handler : handlers) {
            if (handler.handle(response)) {
                return;
            }
        }
        onSuccess(response);
    }

    /**
     * 获取数据处理来结果
     */
    public abstract void onSuccess(T response);

    /**
     * 处理错误
     */
    public abstract void onFailure(RequestException exception);

    @Override
    public void onError(Throwable e) {
        onFailure(ExceptionHandler.handleException(e));
    }

    /**
     * Completion needs no action, because results and errors are delivered through onNext and
     * onError.
     */
    @Override
    public void onComplete() {
    }
}
