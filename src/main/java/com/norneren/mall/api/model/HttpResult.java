package com.norneren.mall.api.model;

/**
 * Generic response wrapper of the older endpoints in ApiService.
 */
public class HttpResult<T> {

    private T data;

    public T getData() {
        return data;
    }
}
