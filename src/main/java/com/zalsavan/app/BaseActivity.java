package com.zalsavan.app;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Activity超类
 */
public class BaseActivity extends AppCompatActivity {
}
