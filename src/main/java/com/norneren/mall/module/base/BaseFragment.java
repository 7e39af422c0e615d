package com.norneren.mall.module.base;

/**
 * 应用内 Fragment 的基类
 */
public class BaseFragment extends com.zalsavan.app.BaseFragment {
}
