/*
 * Binds a list of Serve items to rows that show a cover image, name, subtitle and booking count,
 * and opens ServeDetailActivity for the tapped row. data and storeId are plain mutable properties.
 * Assigning data does not refresh the list, so the caller must notify the adapter afterwards.
 */
package com.norneren.mall.app.store

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import com.norneren.mall.R
import com.norneren.mall.app.serve.ServeDetailActivity
import com.norneren.mall.model.Serve
import com.norneren.mall.utils.ImageUtils

class StoreServeAdapter constructor(val context: Context) : RecyclerView.Adapter<StoreServeAdapter.VH>() {

    /**
     * Empty until assigned, so the list can be laid out before any data arrives.
     */
    var data: List<Serve> = emptyList()

    /**
     * The store whose services these are; a tap opens the service detail for it.
     */
    var storeId: String? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        return VH(LayoutInflater.from(parent.context).inflate(R.layout.store_serve_item, parent, false))
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        ImageUtils.loadImage(context, data[position].thumb, holder.cover, 5)
        holder.name.text = data[position].name
        holder.subname.text = data[position].subtitle
        // The booking number is followed by a fixed suffix, so 12 is shown as "12 人预约".
        holder.count.text = data[position].bookingNumer.toString() + " 人预约"

        holder.itemView.setOnClickListener {
            // Passes storeId, which may be null, along with the row's id, so the detail screen
            // receives both the store and the service.
            context.startActivity(Intent(context, ServeDetailActivity::class.java)
                    .putExtra("storeId", storeId)
                    .putExtra("serveId", data[position].id))
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Looks up the row's views once per holder, so binding does not search the layout again.
     */
    class VH constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cover: AppCompatImageView = itemView.findViewById(R.id.iv_product_cover)
        val name: TextView = itemView.findViewById(R.id.txt_product_name)
        val subname: TextView = itemView.findViewById(R.id.txt_sub_name)
        val count: TextView = itemView.findViewById(R.id.txt_reserve_count)
    }
}
