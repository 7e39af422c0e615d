package com.norneren.mall.model;

import com.norneren.mall.api.model.UserMode;

/**
 * Profile response: {"retCode":0,"data":{...}}; callers read data as a field.
 */
public class UserInfoModel {

    private int retCode;
    public UserMode data;

    public int getRetCode() {
        return retCode;
    }
}
