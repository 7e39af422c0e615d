package com.norneren.mall.config;

import com.norneren.mall.model.Store;

/**
 * 全局配置与运行时状态
 */
public class MyConfig {

    /**
     * 服务器地址(只有主机和端口, 以 "/" 结尾), 取自系统属性 "mall.server"。
     */
    public static String SERVER = System.getProperty("mall.server", "http://localhost:8520/");

    /** 当前定位(高德坐标), 0 表示尚未定位 */
    public static double Lat, Lon;

    /** 用户选择的门店 */
    public static Store selectedStore;

    /** 离当前定位最近的门店 */
    public static Store locationStore;
}
