/*
 * Parsed answer of the help detail request: with retCode 0 the entry text is in data, otherwise
 * errorMsg is what HelpActivity toasts; the fields are read only through getters.
 */
package com.norneren.mall.module.adapter;

/**
 * The text of one help entry (/help/detail).
 */
public class HelpDetailModel {

    private int retCode;
    private String errorMsg;
    private Data data;

    public int getRetCode() {
        return retCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String content;

        public String getContent() {
            return content;
        }
    }
}
