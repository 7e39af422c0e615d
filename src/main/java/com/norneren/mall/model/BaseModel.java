package com.norneren.mall.model;

/**
 * Plain response without data: {"retCode":0}.
 */
public class BaseModel {

    private int retCode;

    public int getRetCode() {
        return retCode;
    }
}
