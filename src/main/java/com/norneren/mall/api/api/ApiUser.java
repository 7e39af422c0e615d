package com.norneren.mall.api.api;

/**
 * 用户接口(登录、注册、用户信息): 与 Api 同一服务器, 同一 ApiService
 */
public class ApiUser {

    public static ApiService getInstance() {
        return Api.getInstance();
    }
}
