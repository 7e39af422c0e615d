/*
 * Wraps an AMapLocationClient set up for a single high-accuracy fix and forwards a successful
 * result's latitude and longitude to a LocationListener. The caller sets the listener, calls
 * startLocation, and calls onDestroy when finished to release the client.
 */
package com.zenlator.lib_location;

import android.app.Activity;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * 单次定位(高德定位 SDK): 把第一次成功的定位结果交给 LocationListener
 */
public class OnceLocationClient {

    private final AMapLocationClient client;
    private LocationListener locationListener;

    public OnceLocationClient(Activity activity) {
        // The application context keeps the client from holding the Activity after it is gone.
        client = new AMapLocationClient(activity.getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Once mode stops after one result, so each startLocation yields at most one callback.
        option.setOnceLocation(true);
        client.setLocationOption(option);
        client.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                // Results with a nonzero error code, or arriving before a listener is set, are
                // dropped without notice.
                if (location != null && location.getErrorCode() == 0 && locationListener != null) {
                    locationListener.onLocationChanged(location.getLatitude(), location.getLongitude());
                }
            }
        });
    }

    /**
     * May be set after construction, since the field is read only when a result arrives.
     */
    public void setLocationListener(LocationListener listener) {
        this.locationListener = listener;
    }

    public void startLocation() {
        client.startLocation();
    }

    public void stopLocation() {
        client.stopLocation();
    }

    public void onDestroy() {
        client.onDestroy();
    }
}
