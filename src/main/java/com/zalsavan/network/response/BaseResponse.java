package com.zalsavan.network.response;

/**
 * 响应基类
 */
public class BaseResponse {
}
