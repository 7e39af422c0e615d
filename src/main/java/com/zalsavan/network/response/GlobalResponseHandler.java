/*
 * Keeps one process-wide ResponseHandler; each call to set replaces the previous one, and with
 * none set handle returns false.
 */
package com.zalsavan.network.response;

/**
 * 全局响应处理器
 */
public class GlobalResponseHandler {

    private static ResponseHandler handler;

    public static void set(ResponseHandler handler) {
        GlobalResponseHandler.handler = handler;
    }

    /**
     * 将response转发给全局处理器
     */
    protected static <T extends BaseResponse> boolean handle(T response) {
        return handler != null ? handler.handle(response) : false;
    }
}
