/*
 * Shows a store's detail screen and sets up a vertical list of its services backed by
 * StoreServeAdapter.
 */
package com.norneren.mall.app.store

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.ButterKnife

import com.norneren.mall.R
import com.norneren.mall.module.base.BaseActivity

class StoreDetailActivity : BaseActivity() {

    lateinit var adapter: StoreServeAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_store_detail)
        ButterKnife.bind(this)

        findViewById<RecyclerView>(R.id.serve_container).layoutManager = LinearLayoutManager(this)
        // The adapter keeps its empty default data and null storeId here, so no rows appear until
        // data is assigned and the adapter is notified.
        adapter = StoreServeAdapter(this)
        findViewById<RecyclerView>(R.id.serve_container).adapter = adapter
    }

}
