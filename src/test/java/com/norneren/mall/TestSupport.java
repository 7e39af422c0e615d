package com.norneren.mall;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.norneren.mall.api.api.ApiUser;
import com.norneren.mall.config.MyConfig;
import com.norneren.mall.model.UserInfoManager;
import com.norneren.mall.yangshu.model.Login;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import stub.server.MallServer;

/** Test helpers: a fresh mall server stand-in per test, and waiting for answers on the main looper. */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * Starts the server stand-in on a free loopback port and points the app at it. Also forgets what an
     * earlier test left in this JVM: the location and stores, EventBus subscribers and sticky events, and
     * ButterKnife's tap guard (re-enabled by a posted runnable that Robolectric drops between tests).
     */
    public static MallServer startServer() {
        MyConfig.Lat = 0;
        MyConfig.Lon = 0;
        MyConfig.selectedStore = null;
        MyConfig.locationStore = null;
        try {
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        MallServer server = MallServer.start(0);
        MyConfig.SERVER = server.baseUrl();
        return server;
    }

    /** Logs the seeded demo user in, as the login screen does, and keeps its token. */
    public static void loginDemoUser() {
        Login login = ApiUser.getInstance().loginPassword("13800000000", "123456").blockingFirst();
        UserInfoManager.getInstance().onLogin(login.getData());
    }

    /** Runs the main looper until the condition holds (network answers arrive from other threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
