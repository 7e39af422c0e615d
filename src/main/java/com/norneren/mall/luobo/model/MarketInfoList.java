package com.norneren.mall.luobo.model;

/**
 * Response model named only in ApiService; the app reads none of its members.
 */
public class MarketInfoList {
}
