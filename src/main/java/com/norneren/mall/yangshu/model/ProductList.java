/*
 * Wraps a reply with a result code, an error message and a list of Serve items, read through
 * getters only; data stays null unless filled.
 */
package com.norneren.mall.yangshu.model;

import com.norneren.mall.model.Serve;

import java.util.List;

/**
 * The services of a store in one category.
 */
public class ProductList {

    private int retCode;
    private String errorMsg;
    private List<Serve> data;

    public int getRetCode() {
        return retCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public List<Serve> getData() {
        return data;
    }
}
