/*
 * Shows a product list in a RecyclerView and opens ProductDetailActivity with the tapped product's
 * id. onCreateView builds the list, adapter and click listener and then calls requestData once.
 * requestData loads the page given by pageIndex and puts the results into mListProduct, replacing
 * the contents on page 0 and appending on any other page.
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
import com.norneren.mall.app.product.ProductDetailActivity
import com.norneren.mall.api.api.Api
import com.norneren.mall.api.api.HttpUtils
import com.norneren.mall.api.api.SimpleSubscriber
import com.norneren.mall.luobo.adapter.ProductAdapter
import com.norneren.mall.luobo.model.ProductBean
import com.norneren.mall.luobo.model.ProductListBean
import com.norneren.mall.module.base.BaseFragment

class ProductFragment : BaseFragment() {
    var unbinder: Unbinder? = null
    lateinit var layoutManager: LinearLayoutManager

    lateinit var productAdapter: ProductAdapter
    lateinit var recyclerView: RecyclerView
    var orderBy = 0
    var pageIndex = 0
    var mListProduct: MutableList<ProductBean>? = null
    lateinit var root: View
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        root = inflater.inflate(R.layout.frag_found, null)

        // A missing arguments bundle throws here; a bundle without "position" gives 0.
        orderBy = arguments?.getInt("position", 0) ?: throw NullPointerException()

        layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        recyclerView = root.findViewById(R.id.list_product)
        recyclerView.layoutManager = layoutManager

        val emptyView = LayoutInflater.from(activity).inflate(R.layout.empty_shouyi, null)
        mListProduct = mutableListOf()

        // The adapter is built over mListProduct, which requestData fills before calling
        // notifyDataSetChanged.
        productAdapter = ProductAdapter(mListProduct!!)
        productAdapter.setEmptyView(emptyView)
        // Lets any header stay visible together with the empty view when no products are loaded.
        productAdapter.headerWithEmptyEnable = true
        productAdapter.setOnItemClickListener(
            object : OnItemClickListener {
                // position indexes mListProduct directly to find the product whose id is sent.
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    val intent = Intent(activity, ProductDetailActivity::class.java)
                    // The app's product detail reads the int extra "product_id".
                    intent.putExtra("product_id", mListProduct!![position].id)
                    activity!!.startActivity(intent)
                }
            })
        recyclerView.adapter = productAdapter

        requestData()
        return root
    }


    fun requestData() {

        // Loads the page in pageIndex; nothing shown here changes it from 0, so each call replaces
        // the whole list.
        HttpUtils.getInstance()
            .toSubscribecaibei(Api.getInstance().getProductList(pageIndex),
                object : SimpleSubscriber<ProductListBean>() {
                    // A null data field leaves the current rows unchanged and skips the redraw.
                    override fun _onNext(bean: ProductListBean) {
                        val data = bean.data
                        if (data != null) {
                            // For example, page 0 with 5 products leaves exactly 5 rows; a later
                            // page adds its items after them.
                            if (pageIndex == 0) {
                                mListProduct!!.clear()
                            }
                            mListProduct!!.addAll(data)
                            productAdapter.notifyDataSetChanged()
                        }
                    }

                    // Failures are ignored, so the previous rows stay on screen.
                    override fun _onError(msg: String) {

                    }

                })
    }
}
