/*
 * Turns any throwable from a request pipeline into a RequestException with a numeric code and a
 * short message, handing the original throwable to it as well. The first matching branch decides
 * the code, and ResponseSubscriber.onError relies on this to give onFailure a uniform error.
 */
package com.zalsavan.network.exception;

import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import javax.net.ssl.SSLException;

import org.json.JSONException;

/***
 * Rx至上.异常处理器
 */
public class ExceptionHandler {

    /**
     * 统一处理本地异常.
     *
     * @param e 异常
     * @return 异常
     */
    public static RequestException handleException(Throwable e) {
        RequestException requestException;
        // Both cases, a refused connection and a host name that cannot be resolved, share code
        // 1002, so callers cannot tell them apart by code alone.
        if (e instanceof ConnectException || e instanceof UnknownHostException) {
            requestException = new RequestException(1002, "网络错误", e);
        } else if (e instanceof SocketTimeoutException) {
            requestException = new RequestException(1006, "连接超时", e);
        } else if (e instanceof SSLException) {
            requestException = new RequestException(1004, "证书错误", e);
        } else if (e instanceof HttpException) {
            requestException = new RequestException(1003, "请求出错", e);
        } else if (e instanceof JsonParseException || e instanceof MalformedJsonException || e instanceof JSONException || e instanceof ParseException) {
            requestException = new RequestException(1001, "解析错误", e);
        } else {
            // Anything not matched above falls through to 1000, and so does a null argument,
            // because instanceof is false for null.
            requestException = new RequestException(1000, "未知错误", e);
        }
        return requestException;
    }
}
