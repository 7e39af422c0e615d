package com.zalsavan.app;

import androidx.multidex.MultiDexApplication;

/**
 * Application超类
 */
public class BaseApp extends MultiDexApplication {
}
