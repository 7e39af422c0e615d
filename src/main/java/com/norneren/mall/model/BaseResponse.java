/*
 * Generic wrapper holding a status code, a message and a payload of the type T that each caller
 * chooses. All three are read-only.
 */
package com.norneren.mall.model;

/**
 * Response wrapper: {"retCode":0,"errorMsg":"...","data":...}. retCode 0 means success.
 */
public class BaseResponse<T> {

    private int retCode;
    private String errorMsg;
    private T data;

    public int getRetCode() {
        return retCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public T getData() {
        return data;
    }
}
