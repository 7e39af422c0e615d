package com.zalsavan.network.response;

/**
 * 响应处理器，对响应进行拦截
 */
public interface ResponseHandler<T extends BaseResponse> {

    /**
     * 处理响应
     * @return true表示后续不需要再进行处理
     */
    boolean handle(T response);
}
