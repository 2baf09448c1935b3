/*
 * Lists remove-ads products as rows with a description, a price and a buy button, and passes that
 * row's SkuDetails to the constructor's callback when the button is pressed. The context is used
 * only to read the description strings.
 */
package com.fenratro.apps.speed.meter.speedmeter.over.speed.checker.overspeedchecker.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.SkuDetails
import com.fenratro.apps.speed.meter.speedmeter.over.speed.checker.overspeedchecker.R

class RemoveAdsProductsAdapter(
    private val context: Context,
    private val list: List<SkuDetails>,
    private val onProductClicked: (productDetails: SkuDetails) -> Unit
) : RecyclerView.Adapter<RemoveAdsProductsAdapter.ViewHolder>() {

    class ViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(
            inflater.inflate(
                R.layout.remove_ads_product_item,
                parent,
                false
            )
        ) {
        internal var tvDescription: TextView? = null
        internal var tvPrice: TextView? = null
        internal var btnBuyNow: Button? = null

        init {
            tvDescription = itemView.findViewById(R.id.tvDescription)
            tvPrice = itemView.findViewById(R.id.tvPrice)
            btnBuyNow = itemView.findViewById(R.id.btnBuyNow)
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return ViewHolder(inflater, parent)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // The description is chosen by row position, not read from the product, so the order of
        // the list decides which message goes with which price. Only positions 0 and 1 have a
        // message here.
        if (position == 0) {
            holder.tvDescription!!.text = context.getString(R.string.ads_pkg_one_msg)
        } else if (position == 1) {
            holder.tvDescription!!.text = context.getString(R.string.ads_pkg_two_msg)
        }

        holder.tvPrice!!.text = list[position].price

        // The listener captures the position given at bind time and looks the product up again on
        // each press.
        holder.btnBuyNow!!.setOnClickListener {
            onProductClicked.invoke(list[position])
        }
    }
}
