/*
 * Receives a located position as latitude, then longitude.
 */
package com.zenlator.lib_location;

/**
 * 定位结果回调(高德坐标)
 */
public interface LocationListener {
    void onLocationChanged(double lat, double lon);
}
