/*
 * Checked exception carrying an integer error code along with the message and the underlying
 * cause.
 */
package com.zalsavan.network.exception;

/**
 * 请求异常: 错误码与可读的错误信息
 */
public class RequestException extends Exception {

    private final int code;

    public RequestException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
