/*
 * Shows one kind of order list, chosen by the "position" argument, in a RecyclerView and opens a
 * detail screen when a row is tapped. onCreateView reads the argument into orderBy, builds the
 * list and adapter, registers with EventBus and makes the first requestData call. requestData
 * picks the API call by orderBy and fills mListProduct, clearing it first when pageIndex is 0.
 * Refresh and trade-create events reset pageIndex to 0 and reload, and app-exit events empty the
 * list without a request.
 */
package com.norneren.mall.luobo.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.Unbinder

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.norneren.mall.R
import com.norneren.mall.api.api.Api
import com.norneren.mall.api.api.HttpUtils
import com.norneren.mall.api.api.SimpleSubscriber
import com.norneren.mall.luobo.activity.BuyBackDetailActivity
import com.norneren.mall.luobo.activity.TradeDetailActivity
import com.norneren.mall.luobo.adapter.TradeOrderAdapter
import com.norneren.mall.luobo.model.StorageBean
import com.norneren.mall.luobo.model.StorageBeanList
import com.norneren.mall.luobo.model.TradeCreate
import com.norneren.mall.module.base.BaseFragment
import com.norneren.mall.module.model.EventAppExit
import com.norneren.mall.module.model.EventRefresh
import com.norneren.mall.utils.EventBusUtils
import com.norneren.mall.utils.LogUtils

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FoundFragment : BaseFragment() {
    var unbinder: Unbinder? = null
    lateinit var layoutManager: LinearLayoutManager

    lateinit var productAdapter: TradeOrderAdapter
    lateinit var recyclerView: RecyclerView
    var orderBy = 0
    var pageIndex = 0
    var mListProduct: MutableList<StorageBean>? = null
    lateinit var root: View
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        root = inflater.inflate(R.layout.frag_found, null)

        // If the fragment has no arguments bundle this throws; if the bundle lacks "position",
        // orderBy is 0.
        orderBy = arguments?.getInt("position", 0) ?: throw NullPointerException()

        layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        recyclerView = root.findViewById(R.id.list_product)
        recyclerView.layoutManager = layoutManager

        val emptyView = LayoutInflater.from(activity).inflate(R.layout.empty_shouyi, null)
        mListProduct = mutableListOf()

        // mListProduct starts empty here and is the list that requestData and onAppExit change
        // before calling notifyDataSetChanged on this adapter.
        productAdapter = TradeOrderAdapter(orderBy, mListProduct!!)
        productAdapter.setEmptyView(emptyView)
        // Lets any header stay visible while the empty view is shown for an empty list.
        productAdapter.headerWithEmptyEnable = true
        productAdapter.setOnItemClickListener(
                object : OnItemClickListener {
                    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

                        var intent = Intent(activity,
                                TradeDetailActivity::class.java)
                        // Only orderBy 1 opens BuyBackDetailActivity; any other value, for example
                        // 2, keeps TradeDetailActivity and still passes 2 as "from".
                        if (orderBy == 1) {
                            intent = Intent(activity,
                                    BuyBackDetailActivity::class.java)
                        }

                        intent.putExtra("from", orderBy)
                        // The tapped row's orderSn is read from mListProduct by position, so the
                        // list must match what the adapter displays.
                        intent.putExtra("detailID", mListProduct!![position].orderSn)
                        activity!!.startActivity(intent)
                    }
                })
        recyclerView.adapter = productAdapter

        // Registration starts here and ends in onDestroy, so events can arrive while the fragment
        // exists, delivered on the main thread as each @Subscribe declares.
        EventBusUtils.register(this)

        requestData()
        return root
    }

    override fun onDestroy() {

        super.onDestroy()

        EventBusUtils.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefresh(refresh: EventRefresh) {
        // With pageIndex 0 the next successful response clears the list before adding, so the
        // reload replaces the rows instead of appending them.
        pageIndex = 0
        requestData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTradeCreate(tradeCreate: TradeCreate) {
        // A new trade reloads the first page the same way as a refresh event does.
        pageIndex = 0
        requestData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAppExit(eventAppExit: EventAppExit) {
        // Clears the rows locally with no network call; the empty view then shows.
        mListProduct!!.clear()
        productAdapter.notifyDataSetChanged()
    }


    fun requestData() {

        // 0: trade orders, 1: buyback orders, otherwise purchase orders
        val observable = when (orderBy) {
            0 -> Api.getInstance().getMaoyiProductList(pageIndex)
            1 -> Api.getInstance().getHuigouProductList(pageIndex)
            else -> Api.getInstance().getCaigouProductList(pageIndex)
        }

        HttpUtils.getInstance()
                .toSubscribecaibei(observable, object : SimpleSubscriber<StorageBeanList>() {
                    // Runs on each successful response; a response whose data is null leaves the
                    // list and the screen unchanged.
                    override fun _onNext(storageBeanList: StorageBeanList) {
                        LogUtils.d("result :" + storageBeanList)
                        val data = storageBeanList.data
                        if (data != null) {
                            // For example, page 0 returning 10 items leaves exactly those 10 rows,
                            // while any other pageIndex adds them after the existing rows.
                            if (pageIndex == 0) {
                                mListProduct!!.clear()
                            }
                            mListProduct!!.addAll(data)
                            productAdapter.notifyDataSetChanged()
                        }
                    }

                    // Errors are ignored here, so the list keeps whatever it showed before the
                    // failed request.
                    override fun _onError(msg: String) {

                    }

                })
    }
}
