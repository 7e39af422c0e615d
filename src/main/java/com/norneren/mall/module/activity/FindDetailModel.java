package com.norneren.mall.module.activity;

/**
 * Response model of ApiService.getFindDetail; the app reads none of its members.
 */
public class FindDetailModel {
}
