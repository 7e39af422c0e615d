/*
 * Wraps the help list reply with its own status fields instead of BaseResponse, and its data is a
 * list of Item entries, each with an id and a title.
 */
package com.norneren.mall.model;

import java.util.List;

/**
 * The help entries (/help/main).
 */
public class HelpModel {

    private int retCode;
    private String errorMsg;
    private List<Item> data;

    public int getRetCode() {
        return retCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public List<Item> getData() {
        return data;
    }

    public static class Item {
        private int id;
        private String title;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
