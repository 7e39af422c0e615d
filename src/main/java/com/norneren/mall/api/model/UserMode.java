package com.norneren.mall.api.model;

/**
 * The signed-in user's profile (UserInfoModel.data), cached with Hawk under UserInfoManager.USER_CACHE; no member is read.
 */
public class UserMode {
}
