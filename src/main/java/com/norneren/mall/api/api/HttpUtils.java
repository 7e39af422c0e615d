/*
 * Runs an Observable on RxJava's IO scheduler and delivers its results to a SimpleSubscriber on
 * the Android main thread, so the callbacks may touch views.
 */
package com.norneren.mall.api.api;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 订阅请求: 在 IO 线程发出, 在主线程回调
 */
public class HttpUtils {

    public static HttpUtils instance = new HttpUtils();

    public static HttpUtils getInstance() {
        return instance;
    }

    public static <T> void subscribe(Observable<T> observable, SimpleSubscriber<T> subscriber) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Instance form of subscribe, with the same threading.
     */
    public <T> void toSubscribecaibei(Observable<T> observable, SimpleSubscriber<T> subscriber) {
        subscribe(observable, subscriber);
    }
}
