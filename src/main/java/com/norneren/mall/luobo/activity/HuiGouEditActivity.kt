/*
 * Edits a list of StorageBean items passed in as JSON, recalculates the total on each edit event,
 * and submits the list as a buy-back order. onCreate parses the "dataMode" extra into
 * mListProduct, and the adapter shares that list. A BuybackEditEvent on the main thread sends the
 * whole list to createBuyBackPre and shows the returned total. The storage button sends the same
 * list to createBuyBack. The EventBus registration lasts from onCreate to onDestroy.
 */
package com.norneren.mall.luobo.activity

import android.os.Bundle
import android.os.Handler
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.kongzue.dialog.v3.TipDialog
import com.kongzue.dialog.v3.WaitDialog
import com.norneren.mall.R
import com.norneren.mall.api.api.Api
import com.norneren.mall.api.api.HttpUtils
import com.norneren.mall.api.api.LuoBoSubScriber
import com.norneren.mall.luobo.adapter.HuiGouEditProductAdapter
import com.norneren.mall.luobo.model.BaseBean
import com.norneren.mall.luobo.model.BuybackEditEvent
import com.norneren.mall.luobo.model.StorageBean
import com.norneren.mall.luobo.model.TradePreResult
import com.norneren.mall.module.base.BaseActivity
import com.norneren.mall.module.model.EventRefresh
import com.norneren.mall.utils.EventBusUtils
import com.norneren.mall.utils.LogUtils

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 入库回购编辑界面
 */
class HuiGouEditActivity : BaseActivity() {
    lateinit var mSelectAdapter: HuiGouEditProductAdapter
    var pageIndex: Int = 0
        private set
    lateinit var mListProduct: MutableList<StorageBean>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_huigou_edit)
        EventBusUtils.register(this)
        mListProduct = arrayListOf()
        // The adapter gets the same list instance, so rows added to mListProduct appear after
        // notifyDataSetChanged.
        mSelectAdapter = HuiGouEditProductAdapter(mListProduct)
        findViewById<RecyclerView>(R.id.list_huigou).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.list_huigou).adapter = mSelectAdapter

        // The extra is required: a missing one throws on !!, while an empty string leaves the list
        // empty.
        var dataMode = intent.getStringExtra("dataMode")!!
        if (dataMode.isNotEmpty()) {
            // The TypeToken keeps the element type, so Gson builds StorageBean objects rather than
            // maps.
            val typeToken = object : TypeToken<ArrayList<StorageBean>>() {}.type
            val beans = Gson().fromJson<ArrayList<StorageBean>>(dataMode, typeToken)
            // Gson returns null for the JSON literal null, and in that case nothing is added.
            if (beans != null) {
                mListProduct.addAll(beans)
                mSelectAdapter.notifyDataSetChanged()
            }
        }

        findViewById<TextView>(R.id.btn_storage).setOnClickListener {
            val map: MutableMap<String, Any> = HashMap()
            // The whole list is sent as one JSON string under the "param" key.
            map["param"] = Gson().toJson(mListProduct)
            LogUtils.d("data : --->>> ${Gson().toJson(mListProduct)}")
            createBuyBack(map)
        }
    }

    /**
     * 编辑
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEdit(event: BuybackEditEvent) {
        // The event's own fields are not used; every edit resends the full current list to
        // recompute the total.
        LogUtils.d("data : --->>> ${Gson().toJson(mListProduct)}")
        val map: MutableMap<String, Any> = HashMap()
        map["param"] = Gson().toJson(mListProduct)
        createPre(map)
    }


    override fun onDestroy() {
        super.onDestroy()
        EventBusUtils.unregister(this)
    }

    /**
     * 回购预创建，成功后显示总价
     */
    fun createPre(paramsMap: Map<String, Any>) {
        HttpUtils.instance.toSubscribecaibei(
            Api.getInstance().createBuyBackPre(paramsMap),
            object : LuoBoSubScriber<TradePreResult>() {
                override fun onCallback(t: TradePreResult) {
                    when {
                        // retCode is nullable, so a null or non-zero code leaves the shown total
                        // unchanged.
                        t.retCode != null && t.retCode == 0 -> {
                            findViewById<TextView>(R.id.txt_sum_price).text = t.data.totalPrice.toString()
                        }
                    }
                }
            }
        )
    }

    /**
     * 创建回购单
     */
    fun createBuyBack(paramsMap: Map<String, Any>) {
        HttpUtils.instance.toSubscribecaibei(
            Api.getInstance().createBuyBack(paramsMap),
            object : LuoBoSubScriber<BaseBean>() {
                override fun onCallback(t: BaseBean) {
                    when {
                        // On success it shows a tip, asks other subscribers to refresh, then
                        // closes after 1000 ms so the tip can be seen.
                        t.retCode != null && t.retCode == 0 -> {
                            WaitDialog.show(this@HuiGouEditActivity, "回购成功", TipDialog.TYPE.SUCCESS)
                            EventBusUtils.post(EventRefresh())
                            Handler().postDelayed(Runnable {
                                this@HuiGouEditActivity.finish()
                            }, 1000)
                        }
                        else -> {
                            // A non-zero or null retCode shows the server's errorMsg and keeps the
                            // screen open.
                            WaitDialog.show(this@HuiGouEditActivity, t.errorMsg, TipDialog.TYPE.ERROR)
                        }
                    }
                }
            })
    }

}
