package com.norneren.mall.model;

/**
 * EventBus event: a WeChat payment failed or was cancelled.
 */
public class PayErrorModel {
}
