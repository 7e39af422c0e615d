/*
 * Exposes the login reply's code, message and token through getters only; nothing in the class
 * sets the fields.
 */
package com.norneren.mall.yangshu.model;

/**
 * Login response: {"retCode":0,"errorMsg":"...","data":"<token>"}.
 */
public class Login {

    private int retCode;
    private String errorMsg;
    private String data;

    public int getRetCode() {
        return retCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getData() {
        return data;
    }
}
