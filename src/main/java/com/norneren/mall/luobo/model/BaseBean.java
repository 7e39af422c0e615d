/*
 * Holds the dashboard status fields. retCode is an Integer, so it can be null and callers check it
 * before comparing.
 */
package com.norneren.mall.luobo.model;

/**
 * Response of the dashboard endpoints: {"retCode":0,"errorMsg":"..."}.
 */
public class BaseBean {

    private Integer retCode;
    private String errorMsg;

    public Integer getRetCode() {
        return retCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
