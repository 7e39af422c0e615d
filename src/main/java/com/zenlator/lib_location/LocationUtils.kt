package com.zenlator.lib_location

import android.content.Context

import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption

// 引入高德地图sdk，实现自动定位的功能
class LocationUtils(context: Context) {
    //声明mLocationOption对象
    private val mLocationOption: AMapLocationClientOption //声明mlocationClient对象
    private val mLocationClient: AMapLocationClient
    private var locationListener: OnLocationListener? = null
    fun getLocationListener(): OnLocationListener? {
        return locationListener
    }

    fun setLocationListener(mLocationListener: OnLocationListener?) {
        locationListener = mLocationListener
    }

    /**
     * Same field as setLocationListener, but this one accepts only a non-null listener.
     */
    fun setOnLocationListener(mLocationListener: OnLocationListener) {
        locationListener = mLocationListener
    }

    interface OnLocationListener {
        fun onLocationListener(lat: Double, lon: Double)
    }

    fun startLocation() {
        mLocationClient.startLocation()
    }

    fun stopLocation() {
        mLocationClient.stopLocation()
    }

    /**
     * Stops the updates for good and releases the client; the owning screen calls it when it is
     * destroyed.
     */
    fun onDestroy() {
        mLocationClient.onDestroy()
    }

    /**
     * The SDK listener is attached before the options are applied. Each fix repeats every 1000 *
     * 15 * 60 = 900000 ms (15 minutes) once started.
     */
    init {
        //初始化定位
        mLocationClient = AMapLocationClient(context)
        //初始化AMapLocationClientOption对象
        mLocationOption = AMapLocationClientOption()
        //设置定位监听
        mLocationClient.setLocationListener { aMapLocation ->
            if (locationListener != null && aMapLocation.errorCode == 0) {
                // Only latitude and longitude are passed on. Failed fixes, and fixes that arrive
                // while no listener is set, are dropped.
                locationListener!!.onLocationListener(aMapLocation.latitude, aMapLocation.longitude)
            }
        }
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        // 定位间隔 15 分钟
        mLocationOption.interval = 1000 * 15 * 60.toLong()
        //设置定位参数
        mLocationClient.setLocationOption(mLocationOption)
    }
}
