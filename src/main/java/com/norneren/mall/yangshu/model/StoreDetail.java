package com.norneren.mall.yangshu.model;

/**
 * Response model named only in ApiService; the app reads none of its members.
 */
public class StoreDetail {
}
