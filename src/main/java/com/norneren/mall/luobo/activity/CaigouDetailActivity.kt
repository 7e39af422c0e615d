/*
 * Only inflates activity_caigou_detail; it loads no data and sets no listeners.
 */
package com.norneren.mall.luobo.activity

import android.os.Bundle

import com.norneren.mall.R
import com.norneren.mall.module.base.BaseActivity

class CaigouDetailActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_caigou_detail)
    }
}
