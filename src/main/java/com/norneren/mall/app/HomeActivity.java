/*
 * Hosts a five-tab home screen: each tab click hides every tab fragment created so far and resets
 * all tab icons and labels to the unselected look. It then highlights the clicked tab and shows
 * that tab's fragment, creating and adding it the first time. Tab changes by index come from the
 * launching intent's "pos" extra, from onNewIntent and from onSwitchTab callers. Each one
 * simulates a click, so every path runs through onClick. Once the location permission callback
 * fires, a one-shot location client writes the first non-zero fix into MyConfig and announces
 * progress with sticky LocationEvents.
 */
package com.norneren.mall.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.internal.Utils;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.PreLoginListener;

import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.util.DialogSettings;
import com.kongzue.dialog.v3.BottomMenu;
import com.zenlator.lib_location.LocationListener;
import com.zenlator.lib_location.OnceLocationClient;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.norneren.mall.R;
import com.norneren.mall.app.cart.CartFragment;
import com.norneren.mall.app.home.IndexFragment;
import com.norneren.mall.app.home.OnSwitchTabListener;
import com.norneren.mall.app.mine.MineFragment;
import com.norneren.mall.app.reserve.ReserveFragment;
import com.norneren.mall.app.vip.VipFragment;
import com.norneren.mall.config.MyConfig;
import com.norneren.mall.model.event.LocationEvent;
import com.norneren.mall.module.base.BaseActivity;
import com.norneren.mall.module.listener.PermissionListener;
import com.norneren.mall.utils.EventBusUtils;
import com.norneren.mall.utils.LogUtils;
import com.norneren.mall.utils.ToastUtils;

/**
 * @describe 主页
 */
public class HomeActivity extends BaseActivity implements OnSwitchTabListener, View.OnClickListener {

    FragmentManager fragmentManager;
    /**
     * Replaced by a fresh transaction on every tab click, because a committed transaction cannot
     * be reused.
     */
    FragmentTransaction fragmentTransaction;

    /**
     * Suffixes 1 to 5 match onSwitchTab positions 0 to 4. For example, ivTab1 and txtTab1 belong
     * to the index tab at position 0.
     */
    ImageView ivTab1, ivTab2, ivTab3, ivTab4, ivTab5;
    TextView txtTab1, txtTab2, txtTab3, txtTab4, txtTab5;

    /**
     * Each fragment field stays null until its tab is first selected. The null check in onClick
     * decides between adding the fragment and showing it again.
     */
    IndexFragment indexFragment;
    Fragment reserveFragment, vipFragment, mineFragment;
    CartFragment cartFragment;

    /**
     * Holds the client of the latest initLocation call, so a later call or onDestroy can stop and
     * release it.
     */
    private OnceLocationClient locationClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The tab fragments are not restored: the fields below hold none after a recreation, and
        // each tab adds its fragment again when first selected.
        super.onCreate(null);
        QMUIStatusBarHelper.translucent(this);
        setContentView(R.layout.activity_home);
        fragmentManager = getSupportFragmentManager();

        findViewById(R.id.tab_index).setOnClickListener(this);
        findViewById(R.id.tab_reserve).setOnClickListener(this);
        findViewById(R.id.tab_vip).setOnClickListener(this);
        findViewById(R.id.tab_cart).setOnClickListener(this);
        findViewById(R.id.tab_mine).setOnClickListener(this);

        txtTab1 = findViewById(R.id.txt_tab1);
        txtTab2 = findViewById(R.id.txt_tab2);
        txtTab3 = findViewById(R.id.txt_tab3);
        txtTab4 = findViewById(R.id.txt_tab4);
        txtTab5 = findViewById(R.id.txt_tab5);

        ivTab1 = findViewById(R.id.iv_tab1);
        ivTab2 = findViewById(R.id.iv_tab2);
        ivTab3 = findViewById(R.id.iv_tab3);
        ivTab4 = findViewById(R.id.iv_tab4);
        ivTab5 = findViewById(R.id.iv_tab5);

        // Without a "pos" extra the default 0 selects the index tab.
        onSwitchTab(getIntent().getIntExtra("pos", 0));

        // initLocation runs only from the listener's onPermissionClick callback.
        checkMyPermission(new PermissionListener(PermissionListener.Location) {
            @Override
            public void onPermissionClick() {
                initLocation();
            }
        });

        // Passes a 10000 ms timeout; the result code and message are only logged.
        JVerificationInterface.preLogin(this, 10000, new PreLoginListener() {
            @Override
            public void onResult(int code, String content) {
                LogUtils.d("[JPush preLogin]. [" + code + "]message=" + content);
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The default -1 leaves the current tab unchanged when the intent carries no position.
        // Positions above 4 also change nothing, since onSwitchTab has no case for them.
        int pos = intent.getIntExtra("pos", -1);
        if (pos >= 0) onSwitchTab(pos);
    }

    void initLocation() {
        // State 0 is posted sticky before the request starts, so subscribers that register later
        // still receive the latest location state.
        EventBusUtils.postSticky(new LocationEvent(0));
        // A request still waiting for its fix is ended before the new one starts.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        final OnceLocationClient client = new OnceLocationClient(this);
        locationClient = client;
        locationClient.setLocationListener(new LocationListener() {
            @Override
            public void onLocationChanged(double lat, double lon) {
                // A latitude of 0 is treated as no fix: a callback with (0, 0) is ignored and the
                // client keeps running until a non-zero latitude arrives.
                if (lat != 0) {
                    MyConfig.Lat = lat;
                    MyConfig.Lon = lon;
                    // Stops the captured client rather than the field, so the right request ends
                    // even if a newer initLocation has already replaced locationClient.
                    client.stopLocation();
                    EventBusUtils.postSticky(new LocationEvent(1));
                }
            }
        });
        locationClient.startLocation();
    }

    @Override
    public void onClick(View v) {
        fragmentTransaction = fragmentManager.beginTransaction();
        // Hiding everything first means the newly selected fragment is the only visible one once
        // this single transaction commits.
        initTab(fragmentTransaction);
        switch (v.getId()) {
            case R.id.tab_index:
                ivTab1.setImageResource(R.drawable.home_index_selected);
                txtTab1.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
                if (indexFragment == null) {
                    indexFragment = new IndexFragment();
                    // Set only when the fragment is created, so the index fragment can ask for the
                    // permission check and a new location request later on.
                    indexFragment.setOnLocationListener(new IndexFragment.OnLocationListener() {
                        @Override
                        public void onRequest() {
                            checkMyPermission(new PermissionListener(PermissionListener.Location) {
                                @Override
                                public void onPermissionClick() {
                                    initLocation();
                                }
                            });
                        }
                    });
                    fragmentTransaction.add(R.id.frame_home, indexFragment);
                } else fragmentTransaction.show(indexFragment);
                break;
            case R.id.tab_reserve:
                ivTab2.setImageResource(R.drawable.home_reserve_selected);
                txtTab2.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
                if (reserveFragment == null) {
                    reserveFragment = new ReserveFragment();
                    fragmentTransaction.add(R.id.frame_home, reserveFragment);
                } else fragmentTransaction.show(reserveFragment);
                break;
            case R.id.tab_vip:
                ivTab3.setImageResource(R.drawable.home_vip_selected);
                txtTab3.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
                if (vipFragment == null) {
                    vipFragment = new VipFragment();
                    fragmentTransaction.add(R.id.frame_home, vipFragment);
                } else fragmentTransaction.show(vipFragment);
                break;
            case R.id.tab_cart:
                ivTab4.setImageResource(R.drawable.home_cart_selected);
                txtTab4.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
                if (cartFragment == null) {
                    cartFragment = new CartFragment();
                    // The cart fragment receives this activity as its listener.
                    cartFragment.setListener(this);
                    fragmentTransaction.add(R.id.frame_home, cartFragment);
                } else fragmentTransaction.show(cartFragment);
                break;
            case R.id.tab_mine:
                ivTab5.setImageResource(R.drawable.home_mine_selected);
                txtTab5.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                    fragmentTransaction.add(R.id.frame_home, mineFragment);
                } else fragmentTransaction.show(mineFragment);
                break;
        }
        // Unlike commit, this does not throw when a click arrives after the activity state has
        // been saved.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * 重置所有Tab并隐藏所有Fragment
     */
    private void initTab(FragmentTransaction transaction) {
        ivTab1.setImageResource(R.drawable.home_index_unselected);
        ivTab2.setImageResource(R.drawable.home_reserve_unselected);
        ivTab3.setImageResource(R.drawable.home_vip_unselected);
        ivTab4.setImageResource(R.drawable.home_cart_unselected);
        ivTab5.setImageResource(R.drawable.home_mine_unselected);
        txtTab1.setTextColor(ContextCompat.getColor(this, R.color.color888));
        txtTab2.setTextColor(ContextCompat.getColor(this, R.color.color888));
        txtTab3.setTextColor(ContextCompat.getColor(this, R.color.color888));
        txtTab4.setTextColor(ContextCompat.getColor(this, R.color.color888));
        txtTab5.setTextColor(ContextCompat.getColor(this, R.color.color888));
        // Only fragments already created are hidden; tabs never selected have nothing to hide.
        if (indexFragment != null) transaction.hide(indexFragment);
        if (reserveFragment != null) transaction.hide(reserveFragment);
        if (vipFragment != null) transaction.hide(vipFragment);
        if (cartFragment != null) transaction.hide(cartFragment);
        if (mineFragment != null) transaction.hide(mineFragment);
    }

    @Override
    public void onSwitchTab(int pos) {
        // Each case fires a real click on the tab view, so selection follows exactly the same path
        // as a user tap.
        switch (pos) {
            case 0:
                findViewById(R.id.tab_index).performClick();
                break;
            case 1:
                findViewById(R.id.tab_reserve).performClick();
                break;
            case 2:
                findViewById(R.id.tab_vip).performClick();
                break;
            case 3:
                findViewById(R.id.tab_cart).performClick();
                break;
            case 4:
                findViewById(R.id.tab_mine).performClick();
                break;
        }
    }

    public void onContact() {
        // Shows a one-entry bottom menu; tapping entry 0 passes the entry's text to call.
        BottomMenu.build(this)
                .setTitle(null)
                .setStyle(DialogSettings.STYLE.STYLE_IOS)
                .setMenuTextList(Utils.arrayOf("0000-55501234"))
                .setOnMenuItemClickListener(new OnMenuItemClickListener() {
                    @Override
                    public void onClick(String text, int index) {
                        if (index == 0) call(text);
                    }
                }).show();
    }

    @Override
    protected void onDestroy() {
        // Releases the client of the last initLocation call, if any was started.
        if (locationClient != null) locationClient.onDestroy();
        super.onDestroy();
    }

    private long mExitTime;

    @Override
    public void onBackPressed() {
        // Press 1 at any time more than 2000 ms after mExitTime (which starts at 0) shows the
        // toast and records the time. Press 2 within 2000 ms exits. For example, presses at t=0
        // and t=1500 ms exit, while a press at t=2500 ms only shows the toast again.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            ToastUtils.show("再按一次退出程序");
            mExitTime = System.currentTimeMillis();
        } else super.onBackPressed();
    }
}
