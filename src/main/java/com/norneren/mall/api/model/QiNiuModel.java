package com.norneren.mall.api.model;

/**
 * Response model named only in ApiService; the app reads none of its members.
 */
public class QiNiuModel {
}
