/*
 * Builds and caches one Retrofit ApiService for the address in MyConfig.SERVER, with Gson bodies
 * and RxJava2 return types, and rebuilds it when that address changes. Every request passes
 * through TokenInterceptor, which adds the signed-in user's token.
 */
package com.norneren.mall.api.api;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.norneren.mall.config.MyConfig;
import com.norneren.mall.model.UserInfoManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 商城接口: 由 Retrofit 生成的 ApiService, 地址取自 MyConfig.SERVER。
 * 登录后每个请求带上请求头 "token"。
 */
public class Api {

    /**
     * Cached service and the address it was built for; both change together while the class lock
     * is held.
     */
    private static ApiService service;
    private static String serviceUrl;

    public static synchronized ApiService getInstance() {
        // Built again when the server setting changes.
        if (service == null || !MyConfig.SERVER.equals(serviceUrl)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new TokenInterceptor())
                    .build();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(MyConfig.SERVER)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            service = retrofit.create(ApiService.class);
            serviceUrl = MyConfig.SERVER;
        }
        return service;
    }

    /**
     * Reads login state on each request, so signing in or out takes effect without rebuilding the
     * service; header() replaces any token header already set.
     */
    private static class TokenInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            UserInfoManager user = UserInfoManager.getInstance();
            if (user.isUserLogin()) {
                request = request.newBuilder().header("token", user.getToken()).build();
            }
            return chain.proceed(request);
        }
    }
}
