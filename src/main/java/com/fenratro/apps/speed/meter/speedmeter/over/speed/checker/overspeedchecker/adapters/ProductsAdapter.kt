/*
 * Shows one row per billing product, with only its price text, and passes that row's SkuDetails to
 * the constructor's callback when the row is tapped.
 */
package com.fenratro.apps.speed.meter.speedmeter.over.speed.checker.overspeedchecker.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.SkuDetails
import com.fenratro.apps.speed.meter.speedmeter.over.speed.checker.overspeedchecker.R

class ProductsAdapter(
    private val list: List<SkuDetails>,
    private val onProductClicked: (productDetails: SkuDetails) -> Unit
) : RecyclerView.Adapter<ProductsAdapter.ViewHolder>() {

    /**
     * Looks up the price label and the clickable root layout once, when the row view is inflated,
     * so binding only has to set the text and the listener.
     */
    class ViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.product_item, parent, false)) {
        internal var tvPrice: TextView? = null
        internal var relativeLayoutParent: RelativeLayout? = null

        init {
            tvPrice = itemView.findViewById(R.id.tvPrice)
            relativeLayoutParent = itemView.findViewById(R.id.layoutParent)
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
        // price is the product's formatted price string, shown unchanged.
        holder.tvPrice!!.text = list[position].price
        holder.relativeLayoutParent!!.setOnClickListener {
            // The listener captures the position given at bind time and reads the product from the
            // list on each tap.
            onProductClicked.invoke(list[position])
        }
    }
}
