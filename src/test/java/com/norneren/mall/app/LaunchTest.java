/*
 * Tests the launcher activity, its first-run agreement dialog, the five-tab home host and the
 * LazyFragment base class under Robolectric, with no server. The "firstload" value in Hawk decides
 * whether LandingActivity shows the agreement or goes home after a delay. The helpers build
 * activities, fetch the latest dialog and check which tab is highlighted, by its icon resource and
 * its label colour. Tab fragments are the fragments inside R.id.frame_home, which lets the tests
 * count how many were added. The timing tests advance the main looper for the 500 ms delay and
 * sleep on the real clock for the back-press window.
 */
package com.norneren.mall.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.norneren.mall.R;
import com.norneren.mall.app.cart.CartFragment;
import com.norneren.mall.app.home.IndexFragment;
import com.norneren.mall.module.base.BaseWebViewActivity;
import com.orhanobut.hawk.Hawk;
import com.zalsavan.app.LazyFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Start-up as the user sees it: the launcher activity, the first-run agreement and the tab host. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * ICONS, LABELS and SELECTED are parallel arrays indexed by tab position 0 to 4, in the order
     * index, reserve, vip, cart, mine.
     */
    private static final int[] ICONS = {R.id.iv_tab1, R.id.iv_tab2, R.id.iv_tab3, R.id.iv_tab4, R.id.iv_tab5};
    private static final int[] LABELS = {R.id.txt_tab1, R.id.txt_tab2, R.id.txt_tab3, R.id.txt_tab4, R.id.txt_tab5};
    private static final int[] SELECTED = {R.drawable.home_index_selected, R.drawable.home_reserve_selected,
            R.drawable.home_vip_selected, R.drawable.home_cart_selected, R.drawable.home_mine_selected};

    /**
     * Works only while "firstload" has not been set to false; otherwise the landing screen shows
     * no dialog, and the assertion fails.
     */
    private static Dialog agreement() {
        Robolectric.buildActivity(LandingActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static HomeActivity home(Intent intent) {
        return Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
    }

    /** Only tab `pos` shows its selected icon and the accent colour. */
    private static void assertTab(HomeActivity home, int pos) {
        // For each tab, the icon must come from its selected drawable exactly when i equals pos,
        // and the label colour must be colorAccent there and color888 elsewhere.
        for (int i = 0; i < 5; i++) {
            ImageView icon = home.findViewById(ICONS[i]);
            assertEquals(i == pos, shadowOf(icon.getDrawable()).getCreatedFromResId() == SELECTED[i]);
            int colour = ContextCompat.getColor(home, i == pos ? R.color.colorAccent : R.color.color888);
            assertEquals(colour, ((TextView) home.findViewById(LABELS[i])).getCurrentTextColor());
        }
    }

    /**
     * Only fragments placed in the tab container count, so any other fragment the host holds is
     * left out.
     */
    private static List<Fragment> tabFragments(HomeActivity home) {
        List<Fragment> tabs = new ArrayList<>();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.frame_home) tabs.add(f);
        }
        return tabs;
    }

    /**
     * Depth-first search for the first TextView whose text matches exactly; it returns null when
     * nothing matches, so a missing label ends in a NullPointerException at the caller.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void firstStartShowsAgreementAndAgreeOpensHome() {
        ActivityController<LandingActivity> landing = Robolectric.buildActivity(LandingActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView content = dialog.findViewById(R.id.txt_content);
        assertTrue(content.getText().toString().contains("《隐私政策》"));

        // Agreeing starts HomeActivity, finishes the landing screen and stores "firstload" as
        // false; Hawk.get with a default of true returns false only if that value was written.
        dialog.findViewById(R.id.txt_sure).performClick();
        Intent next = shadowOf(landing.get()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(landing.get().isFinishing());
        assertFalse(Hawk.get("firstload", true));

        // Home is built from the intent that landing started, and each remaining tab is then
        // opened once, so switching to any of them must not crash.
        HomeActivity home = home(next);
        home.findViewById(R.id.tab_mine).performClick();
        home.findViewById(R.id.tab_cart).performClick();
        home.findViewById(R.id.tab_vip).performClick();
        home.findViewById(R.id.tab_reserve).performClick();
    }

    @Test
    public void agreementLinkOpensWebPageWithTitleAndUrl() {
        TextView content = agreement().findViewById(R.id.txt_content);
        Spanned text = (Spanned) content.getText();
        // The agreement text holds exactly two links; the second is the privacy-policy one, whose
        // page title is checked below.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[1].onClick(content);

        // The started intent is read from the application's shadow, not the landing activity's,
        // because the link click starts the page from the application.
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BaseWebViewActivity.class.getName(), web.getComponent().getClassName());
        BaseWebViewActivity page = Robolectric.buildActivity(BaseWebViewActivity.class, web).setup().get();
        assertEquals("用户隐私政策", ((TextView) page.findViewById(R.id.txt_title)).getText().toString());
        // The WebView must load exactly the url carried in the intent's "url" extra.
        assertEquals(web.getStringExtra("url"), shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void cancelClosesAndAgreementComesBackOnNextStart() {
        ActivityController<LandingActivity> landing = Robolectric.buildActivity(LandingActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Cancelling finishes landing without starting any screen, and a later start shows a new
        // agreement dialog, so cancelling records no consent.
        dialog.findViewById(R.id.txt_cancel).performClick();
        assertTrue(landing.get().isFinishing());
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(landing.get()).getNextStartedActivity());

        assertTrue(agreement() != dialog);
    }

    @Test
    public void laterStartsGoHomeAfter500ms() {
        // Marks the agreement as accepted, so landing skips the dialog and schedules the move to
        // home.
        Hawk.put("firstload", false);
        long start = SystemClock.uptimeMillis();
        ActivityController<LandingActivity> landing = Robolectric.buildActivity(LandingActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
        // Advances the looper to 499 ms after start, minus the time setup took: if setup took 30
        // ms, it idles 469 ms. Nothing may have started yet, and one more millisecond must start
        // HomeActivity, which pins the delay to 500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(start + 499 - SystemClock.uptimeMillis()));
        assertNull(shadowOf(landing.get()).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        Intent next = shadowOf(landing.get()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(landing.get().isFinishing());
    }

    @Test
    public void tabsShowSelectedStateAndAddEachFragmentOnce() {
        HomeActivity home = home(new Intent());
        assertTab(home, 0);
        // Opening cart, then index, then cart again must reuse the fragments: exactly two end up
        // in the container, with index hidden and cart shown.
        home.findViewById(R.id.tab_cart).performClick();
        assertTab(home, 3);
        home.findViewById(R.id.tab_index).performClick();
        home.findViewById(R.id.tab_cart).performClick();
        // Runs pending fragment transactions before the fragment list is read.
        shadowOf(Looper.getMainLooper()).idle();

        List<Fragment> tabs = tabFragments(home);
        assertEquals(2, tabs.size());
        assertTrue(tabs.get(0) instanceof IndexFragment && tabs.get(0).isHidden());
        assertTrue(tabs.get(1) instanceof CartFragment && !tabs.get(1).isHidden());
    }

    @Test
    public void recreatedHostShowsOneTab() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        controller.get().findViewById(R.id.tab_cart).performClick();
        // After recreation, the container must hold a single tab fragment, not the restored one
        // plus a newly added one.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, tabFragments(controller.get()).size());
    }

    /**
     * A minimal LazyFragment with an empty view that counts its lazyLoad calls.
     */
    public static class Lazy extends LazyFragment {
        int loads;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            return new View(getContext());
        }

        @Override
        protected void lazyLoad() {
            loads++;
        }
    }

    /** A lazy page loads once it is shown, and again when it comes back from the back stack with a new view. */
    @Test
    public void lazyFragmentLoadsAgainForANewView() {
        FragmentManager fm = Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager();
        Lazy lazy = new Lazy();
        // Added hidden, so lazyLoad must not run until the fragment is shown.
        fm.beginTransaction().add(android.R.id.content, lazy).hide(lazy).commitNow();
        assertEquals(0, lazy.loads);
        fm.beginTransaction().show(lazy).commitNow();
        assertEquals(1, lazy.loads);
        // Replacing it on the back stack destroys its view, and popping brings it back with a new
        // view, which must load a second time.
        fm.beginTransaction().replace(android.R.id.content, new Lazy()).addToBackStack(null).commit();
        fm.executePendingTransactions();
        fm.popBackStackImmediate();
        assertEquals(2, lazy.loads);
    }

    @Test
    public void posInStartIntentAndNewIntentPicksTab() {
        // "pos" picks the tab both at start and on a new intent; a new intent without "pos" keeps
        // the current tab.
        ActivityController<HomeActivity> controller =
                Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("pos", 3)).setup();
        assertTab(controller.get(), 3);
        controller.newIntent(new Intent().putExtra("pos", 1));
        assertTab(controller.get(), 1);
        controller.newIntent(new Intent());
        assertTab(controller.get(), 1);
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() throws InterruptedException {
        HomeActivity home = home(new Intent());
        // The first press only shows the exit toast. After 2.1 s the window has expired, so the
        // next press opens a new one, and a press straight after it finishes the screen.
        home.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        Thread.sleep(2100); // the app reads the wall clock
        home.onBackPressed();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void contactMenuCallsServiceNumber() {
        HomeActivity home = home(new Intent().putExtra("pos", 4));
        // Runs first without and then with CALL_PHONE: without the permission the number opens the
        // dialer, and with it the app calls directly.
        for (boolean granted : new boolean[]{false, true}) {
            if (granted) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
            home.findViewById(R.id.menu_contact).performClick();
            Dialog menu = ShadowDialog.getLatestDialog();
            findText(menu.getWindow().getDecorView(), "0000-55501234").performClick();
            // Choosing the number dismisses the contact menu before the intent is checked.
            assertFalse(menu.isShowing());
            Intent call = shadowOf(home).getNextStartedActivity();
            assertEquals(granted ? Intent.ACTION_CALL : Intent.ACTION_DIAL, call.getAction());
            assertEquals("tel:0000-55501234", call.getDataString());
        }
    }
}
