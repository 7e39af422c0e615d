/*
 * Fills the about screen once, in onCreate, with the application's label and its installed
 * version.
 */
package com.norneren.mall.luobo.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.norneren.mall.R;
import com.norneren.mall.module.base.BaseActivity;
import com.norneren.mall.utils.DeviceHelper;

/**
 * About (关于我们): the app's name and version.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        TextView txtAppName = findViewById(R.id.txt_app_name);
        TextView txtVersion = findViewById(R.id.txt_version);
        // The label the manifest gives the application.
        txtAppName.setText(getApplicationInfo().loadLabel(getPackageManager()));
        // The version comes from DeviceHelper rather than this activity's package info and is
        // prefixed with the label 版本号 (version number).
        txtVersion.setText("版本号：" + DeviceHelper.installVersion());
    }
}
