/*
 * Holds a permission group code fixed at construction and turns it into the Android permission
 * names to request; subclasses supply the action in onPermissionClick.
 */
package com.norneren.mall.module.listener;

import android.Manifest;

/**
 * 权限请求: 构造时指定权限组, 授权后回调 onPermissionClick
 */
public abstract class PermissionListener {

    /** 定位权限组 */
    public static final int Location = 1;

    private final int group;

    public PermissionListener(int group) {
        this.group = group;
    }

    /** 该权限组包含的 Android 权限 */
    public String[] getPermissions() {
        switch (group) {
            case Location:
                return new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
            default:
                // Any group other than Location gives an empty array rather than null.
                return new String[0];
        }
    }

    public abstract void onPermissionClick();
}
