/*
 * Drives the app end to end under Robolectric, with native graphics and a 360x720dp xhdpi screen.
 * It confirms the agreement dialog the launcher shows and starts the home screen from the intent
 * the launcher fires. It then feeds GPS fixes until the app records a latitude, and taps each tab.
 * After every step, settle() pumps the main looper so server answers land, and show() lays the
 * window out, saves a PNG and prints the visible texts. The steps depend on each other: the home
 * intent exists only after the agreement is confirmed.
 */
package com.norneren.mall;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.norneren.mall.app.HomeActivity;
import com.norneren.mall.app.LandingActivity;
import com.norneren.mall.config.MyConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app the way its users do, under Robolectric (the Android host here), against the mall server
 * stand-in that tools/start.sh runs: the launcher activity, the agreement, then each tab of the home screen.
 * Leaves a screenshot of each screen in target/screens and prints the texts it shows.
 * Not a test: run only by tools/start.sh.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class AppRun {

    /**
     * The folder is relative to the working directory and is created at the start of run(); each
     * run overwrites screenshots of the same name.
     */
    private final File screens = new File("target/screens");

    @Test
    public void run() throws Exception {
        screens.mkdirs();
        Application app = RuntimeEnvironment.getApplication();
        // These are granted before any activity starts, so the app's location checks find the
        // permissions already held.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);

        Activity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        // The landing screen shows its agreement as a dialog during setup(). Clicking its confirm
        // button is what makes the landing activity start its next screen.
        Dialog agreement = ShadowDialog.getLatestDialog();
        show("01-landing-agreement", agreement.getWindow().getDecorView());
        agreement.findViewById(R.id.txt_sure).performClick();

        // Robolectric records started activities rather than launching them, so the recorded
        // intent is replayed into a real HomeActivity.
        Intent next = shadowOf(landing).getNextStartedActivity();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        // The device: a GPS position in Shenzhen, reported until the AMap client has a fix.
        ShadowLocationManager gps = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        // The loop stops once the app has stored a latitude, or after 120 rounds. Each round
        // advances looper time by one second, so at most two simulated minutes pass; a latitude of
        // exactly 0 counts as no fix yet.
        for (int i = 0; i < 120 && MyConfig.Lat == 0; i++) {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(22.5393);
            fix.setLongitude(114.0504);
            fix.setAccuracy(5);
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            gps.simulateLocation(fix);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(20);
        }
        settle();
        show("02-home", home.getWindow().getDecorView());

        // tabs and names are parallel arrays: entry i is clicked and then saved under name i, so
        // both must keep the same length and order.
        int[] tabs = {R.id.tab_reserve, R.id.tab_vip, R.id.tab_cart, R.id.tab_mine};
        String[] names = {"03-reserve", "04-vip", "05-cart", "06-mine"};
        for (int i = 0; i < tabs.length; i++) {
            home.findViewById(tabs[i]).performClick();
            settle();
            show(names[i], home.getWindow().getDecorView());
        }
    }

    /** Lets the answers of the server arrive and be shown. */
    private void settle() throws InterruptedException {
        // 40 rounds of idling with a 50 ms real sleep give background requests about two seconds
        // of wall time. An answer arriving later is missing from the screenshot that follows.
        for (int i = 0; i < 40; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /**
     * 720x1440 pixels is the 360x720dp screen of the qualifiers at xhdpi's factor of 2. Measuring
     * and laying out by hand makes even a dialog's decor view draw at full size.
     */
    private void show(String name, View root) throws Exception {
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1440, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1440);
        Bitmap bitmap = Bitmap.createBitmap(720, 1440, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(screens, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("== " + name + " (" + file.getPath() + ")");
        System.out.println("   " + String.join(" | ", texts));
    }

    /**
     * This is a depth-first walk in child order. A view that is not VISIBLE is skipped with its
     * whole subtree, blank texts are dropped, and line breaks become spaces so each screen prints
     * on one line.
     */
    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
