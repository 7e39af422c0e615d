/*
 * Shows the settings screen: the installed version, the image cache size, and a
 * personalized-recommendation switch whose state is stored in Hawk under "recommend". It also
 * handles taps on the profile, password, cache-clearing, about and logout entries.
 * ButterKnife.bind in onCreate fills the three view fields and routes clicks to onClick and
 * onExit. The content view must be set before binding because the lookups search the window's view
 * tree.
 */
package com.norneren.mall.app.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.ButterKnife;

import com.kongzue.dialog.v3.TipDialog;
import com.orhanobut.hawk.Hawk;
import com.norneren.mall.R;
import com.norneren.mall.app.login.JVerificationHelper;
import com.norneren.mall.luobo.activity.AboutActivity;
import com.norneren.mall.model.UserInfoManager;
import com.norneren.mall.module.activity.MeInfoActivity;
import com.norneren.mall.module.activity.ResetPasswordActivity;
import com.norneren.mall.module.base.BaseActivity;
import com.norneren.mall.module.model.EventAppExit;
import com.norneren.mall.utils.DeviceHelper;
import com.norneren.mall.utils.GlideCacheUtil;

import org.greenrobot.eventbus.EventBus;

public class SettingsActivity extends BaseActivity {
    /**
     * These three fields are assigned by the binding and stay null until ButterKnife.bind runs.
     */
    TextView txtCacheSize;
    TextView txtVersion;
    SwitchCompat switchRecommend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        ButterKnife.bind(this);

        //版本
        txtVersion.setText("版本号：" + DeviceHelper.installVersion());
        //缓存管理，获取应用程序缓存大小
        txtCacheSize.setText(GlideCacheUtil.getInstance().getCacheSize(this));
        //个性化推荐开启：
        switchRecommend.setChecked(Hawk.get("recommend", true));
        // The initial setChecked runs before this listener is attached, so opening the screen
        // neither rewrites the stored value nor shows the tip.
        switchRecommend.setOnCheckedChangeListener((CompoundButton buttonView, boolean isChecked) -> {

            // Every toggle is saved immediately. Only turning the switch off shows a confirmation,
            // posted 500 ms later through the switch's own message queue.
            Hawk.put("recommend", isChecked);
            if (!isChecked) {
                buttonView.postDelayed(() -> {
                    TipDialog.show(SettingsActivity.this, "个性化推荐已关闭", TipDialog.TYPE.SUCCESS);
                }, 500);
            }
        });
    }

    /**
     * Receives clicks from the four bound rows and branches on the view id; any other id falls
     * through and does nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_info://个人资料
                // The profile and password screens need a logged-in user; otherwise the login flow
                // starts instead.
                if (UserInfoManager.getInstance().isUserLogin()) {
                    goActivity(MeInfoActivity.class);
                } else {
                    JVerificationHelper.toLogin(this);
                }
                break;
            case R.id.rl_password://修改密码
                if (UserInfoManager.getInstance().isUserLogin()) {
                    goActivity(ResetPasswordActivity.class);
                } else {
                    JVerificationHelper.toLogin(this);
                }
                break;
            case R.id.rl_clear://清除缓存
                GlideCacheUtil.getInstance().clearImageDiskCache(this);
                // After clearing, the size label is blanked rather than recomputed.
                txtCacheSize.setText("");
                break;
            case R.id.rl_about://关于我们
                goActivity(null, AboutActivity.class);
                break;
        }
    }

    /**
     * Logs the user out, then posts EventAppExit(true) on the default EventBus so subscribers can
     * react, and finally closes this screen.
     */
    public void onExit() {
        UserInfoManager.getInstance().onUserExit();
        EventBus.getDefault().post(new EventAppExit(true));
        finish();
    }
}
