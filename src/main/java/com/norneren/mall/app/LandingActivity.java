/*
 * Launch screen that chooses between a first-run agreement dialog and a direct hand-off to
 * HomeActivity. The "firstload" flag in Hawk storage, which defaults to true, gates the dialog.
 * Accepting initializes the SDKs, clears the flag and opens HomeActivity, while declining only
 * finishes the activity. On later launches the SDKs are initialized at once and HomeActivity opens
 * after a 500 ms delay. While alive, the activity listens on EventBus for an exit event that sends
 * the user to login.
 */
package com.norneren.mall.app;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;

import com.orhanobut.hawk.Hawk;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.norneren.mall.R;
import com.norneren.mall.config.MyApp;
import com.norneren.mall.model.UserInfoManager;
import com.norneren.mall.app.login.LoginActivity;
import com.norneren.mall.module.base.BaseActivity;
import com.norneren.mall.module.base.BaseWebViewActivity;
import com.norneren.mall.module.model.EventAppExit;
import com.norneren.mall.utils.DialogHelper;
import com.norneren.mall.utils.EventBusUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 欢迎页面
 */
public class LandingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QMUIStatusBarHelper.translucent(this);
        setContentView(R.layout.activity_landing);
        ButterKnife.bind(this);
        EventBusUtils.register(this);

        UserInfoManager.getInstance();
        // 首次启动先弹出协议
        if (Hawk.get("firstload", true)) showProtocol();
        else {
            MyApp.initSDKs();
            // Finishing after starting HomeActivity keeps the landing screen off the back stack.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(LandingActivity.this, HomeActivity.class));
                    finish();
                }
            }, 500);
        }
    }

    private void showProtocol() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_xieyi, null);
        TextView txtContent = view.findViewById(R.id.txt_content);
        // Builds the text in this order: the resource text, two clickable document titles joined
        // by "和", and then a closing sentence.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(getResources().getString(R.string.txt_about1));
        String str = "《用户注册协议》";
        SpannableString linkSpan = new SpannableString(str);
        // The color span and the clickable span both cover the whole title string, so the entire
        // title is colored and tappable.
        linkSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#574399")), 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        linkSpan.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(LandingActivity.this, BaseWebViewActivity.class);
                intent.putExtra("title", "用户注册协议");
                intent.putExtra("url", "https://www.mall.example/useragreement.html");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Draws the link in the paint's link color with no underline.
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        }, 0, str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append(linkSpan);
        builder.append("和");
        str = "《隐私政策》";
        linkSpan = new SpannableString(str);
        linkSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#574399")), 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        linkSpan.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(LandingActivity.this, BaseWebViewActivity.class);
                intent.putExtra("title", "用户隐私政策");
                intent.putExtra("url", "https://www.mall.example/policy.html");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        }, 0, str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append(linkSpan);
        builder.append("。我们将尽全力保护您的个人信息及合法权益。再次感谢您的信任");
        txtContent.setText(builder);
        // Without LinkMovementMethod the TextView would not deliver taps to the ClickableSpans.
        txtContent.setMovementMethod(LinkMovementMethod.getInstance());

        Dialog commonDialog = DialogHelper.getCommonDialog(this, view);
        // Touching outside the dialog does not close it, so the user has to pick cancel or agree.
        commonDialog.setCanceledOnTouchOutside(false);
        commonDialog.show();

        view.findViewById(R.id.txt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining leaves "firstload" unchanged, so the agreement dialog appears again on
                // the next launch.
                finish();
                commonDialog.dismiss();
            }
        });
        view.findViewById(R.id.txt_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApp.initSDKs();
                // The flag is cleared only here, after the user agrees and the SDKs are
                // initialized.
                Hawk.put("firstload", false);
                startActivity(new Intent(LandingActivity.this, HomeActivity.class));
                finish();
                commonDialog.dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so no event reaches this activity after it is
        // destroyed.
        EventBusUtils.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventAppExit(EventAppExit event) {
        // Only an event with isExit set opens LoginActivity in a new task and finishes this
        // screen; other events are ignored.
        if (event.isExit) {//退出登录
            Intent intent = new Intent(LandingActivity.this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }
    }

}
