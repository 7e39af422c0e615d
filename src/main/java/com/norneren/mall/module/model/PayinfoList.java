package com.norneren.mall.module.model;

/**
 * Response model named only in ApiService; the app reads none of its members.
 */
public class PayinfoList {
}
