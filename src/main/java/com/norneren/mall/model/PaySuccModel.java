package com.norneren.mall.model;

/**
 * EventBus event: a WeChat payment finished successfully.
 */
public class PaySuccModel {
}
