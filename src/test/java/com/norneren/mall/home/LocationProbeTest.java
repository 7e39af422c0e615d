package com.norneren.mall.home;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.norneren.mall.TestSupport;
import com.norneren.mall.app.HomeActivity;
import com.norneren.mall.config.MyConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import stub.server.MallServer;

@RunWith(RobolectricTestRunner.class)
public class LocationProbeTest {
    @Test
    public void probe() throws Exception {
        MallServer server = TestSupport.startServer();
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        ShadowLocationManager slm = shadowOf(lm);
        slm.setLocationEnabled(true);
        slm.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        slm.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location loc = new Location(LocationManager.GPS_PROVIDER);
        loc.setLatitude(22.54); loc.setLongitude(113.95); loc.setAccuracy(5); loc.setTime(System.currentTimeMillis());
        loc.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        if (System.getProperty("probe.last") != null) { slm.setLastKnownLocation(LocationManager.GPS_PROVIDER, loc);
        slm.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, loc); }
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        int i = 0; long t0 = System.currentTimeMillis();
        System.out.println("PROBE after start lat=" + MyConfig.Lat + " gps=" + slm.getLocationRequests(LocationManager.GPS_PROVIDER).size());
        for (; i < 100 && MyConfig.Lat == 0; i++) {
            if (false) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500)); Thread.sleep(100); continue; }
            Location l = new Location(LocationManager.GPS_PROVIDER);
            l.setLatitude(22.54); l.setLongitude(113.95); l.setAccuracy(5); l.setTime(System.currentTimeMillis());
            l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            if (i == 0) slm.simulateLocation(l);
            if (true) shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); else shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        System.out.println("PROBE real=" + (System.currentTimeMillis() - t0) + " clock=" + SystemClock.uptimeMillis() + " i=" + i + " lat=" + MyConfig.Lat + " lon=" + MyConfig.Lon);
        System.out.println("PROBE gps listeners=" + slm.getLocationRequests(LocationManager.GPS_PROVIDER) + " net=" + slm.getLocationRequests(LocationManager.NETWORK_PROVIDER));
        for (Thread t : Thread.getAllStackTraces().keySet()) System.out.println("PROBE thread " + t.getName());
        server.stop();
    }
}
