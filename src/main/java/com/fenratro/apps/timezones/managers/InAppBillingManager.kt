/*
 * Connects to Play Billing, loads the given in-app products and starts purchases, in one of two
 * modes chosen by isRemoveAdsFlow. Construction opens the connection at once. In remove-ads mode a
 * successful connection loads the products straight away and hands an adapter to the remove-ads
 * screen; in the other mode the caller must call onLoadProductsClicked, which shows the products
 * in a gift dialog. Each load first consumes owned purchases, and each purchase update consumes
 * the first purchase again, so items can be bought repeatedly.
 */
package com.fenratro.apps.timezones.managers

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.widget.Toast
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.fenratro.apps.speed.meter.speedmeter.over.speed.checker.overspeedchecker.R
import com.fenratro.apps.speed.meter.speedmeter.over.speed.checker.overspeedchecker.activities.RemoveAdsActivity
import com.fenratro.apps.speed.meter.speedmeter.over.speed.checker.overspeedchecker.activities.SpeedMeterActivity
import com.fenratro.apps.speed.meter.speedmeter.over.speed.checker.overspeedchecker.adapters.ProductsAdapter
import com.fenratro.apps.speed.meter.speedmeter.over.speed.checker.overspeedchecker.adapters.RemoveAdsProductsAdapter
import com.fenratro.apps.speed.meter.speedmeter.over.speed.checker.overspeedchecker.utils.PopupDialogs
import com.fenratro.apps.speed.meter.speedmeter.over.speed.checker.overspeedchecker.utils.PreferenceManager
import com.fenratro.apps.speed.meter.speedmeter.over.speed.checker.overspeedchecker.utils.Utilities

/**
 * The context is cast to RemoveAdsActivity when isRemoveAdsFlow is true and to SpeedMeterActivity
 * otherwise, so it must be that activity for the chosen mode. skuList names the products to query.
 */
class InAppBillingManager(
    private val context: Context,
    private val skuList: List<String>,
    private val isRemoveAdsFlow: Boolean
) {

    /**
     * Kept so the gift dialog can be given the adapter built from the latest query.
     */
    private var productsAdapter: ProductsAdapter? = null
    private var removeAdsProductsAdapter: RemoveAdsProductsAdapter? = null
    /**
     * Set in init and never reset, so the non-null assertions below hold once construction
     * returns.
     */
    private var billingClient: BillingClient? = null
    private var progressDialog: ProgressDialog? = null

    init {
        setupBillingClient()
    }


    private fun setupBillingClient() {
        // The purchase listener runs for every purchase result. Only OK gets handling beyond
        // logging and the consume at the end.
        billingClient = BillingClient.newBuilder(context)
            .setListener { responseCode, purchases ->
                when (responseCode) {
                    BillingClient.BillingResponse.OK -> {
                        // In remove-ads mode an OK result stores the active flag, today's date and
                        // the first purchase's SKU. It then clears the task and opens the speed
                        // meter screen fresh.
                        if (isRemoveAdsFlow) {
                            PreferenceManager.writeBoolean(
                                context,
                                "IS_AD_REMOVAL_PKG_ACTIVE",
                                true
                            )
                            PreferenceManager.writeString(
                                context,
                                "AD_REMOVAL_PKG_DATE",
                                Utilities.getCurrentDate()
                            )
                            purchases?.let {
                                PreferenceManager.writeString(
                                    context, "AD_REMOVAL_PKG",
                                    it[0].sku
                                )
                            }

                            Toast.makeText(
                                context,
                                context.getString(R.string.ads_pkg_activated),
                                Toast.LENGTH_LONG
                            ).show()

                            (context as RemoveAdsActivity).finishAffinity()
                            val intent = Intent(context, SpeedMeterActivity::class.java)
                            context.startActivity(intent)
                        } else {
                            Toast.makeText(
                                context,
                                context.getString(R.string.thanks_for_support),
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }
                }
                println("onPurchasesUpdated: $responseCode")
                // Called for every response code, so a non-null purchase list is consumed even
                // outside the OK branch.
                this.allowMultiplePurchases(purchases)
            }.build()

        // Setup is asynchronous. Until onBillingSetupFinished reports OK, isReady stays false and
        // onLoadProductsClicked only shows the retry toast.
        billingClient!!.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(responseCode: Int) {
                if (responseCode == BillingClient.BillingResponse.OK) {
                    println("BILLING | startConnection | RESULT OK")
                    if (isRemoveAdsFlow)
                        onLoadProductsClicked()
                } else {
                    println("BILLING | startConnection | RESULT: $responseCode")
                    // A failed connection closes the remove-ads screen, so that screen is never
                    // left open without products.
                    if (isRemoveAdsFlow) {
                        Toast.makeText(
                            context,
                            context.getString(R.string.try_again_msg),
                            Toast.LENGTH_SHORT
                        ).show()
                        (context as RemoveAdsActivity).finish()
                    }
                }
            }

            // Only logged; no reconnect is attempted here.
            override fun onBillingServiceDisconnected() {
                println("BILLING | onBillingServiceDisconnected | DISCONNECTED")
            }
        })
    }


    fun onLoadProductsClicked() {
        if (billingClient!!.isReady) {
            // The progress dialog is dismissed in the query callback, whatever its response code.
            showProgress()
            // Runs before the query, so owned items are already being consumed by the time
            // products are shown.
            clearHistory()
            val params =
                SkuDetailsParams.newBuilder().setSkusList(skuList).setType(BillingClient.SkuType.INAPP)
                    .build()
            billingClient!!.querySkuDetailsAsync(params) { responseCode, skuDetailsList ->
                hideProgress()
                if (responseCode == BillingClient.BillingResponse.OK) {
                    println("querySkuDetailsAsync, responseCode: $responseCode")
                    // In remove-ads mode the adapter is handed to the activity. Otherwise a new
                    // ProductsAdapter is built and shown in a gift dialog each time the query
                    // succeeds.
                    if (isRemoveAdsFlow) {
                        initRemoveAdsProductAdapter(skuDetailsList)
                    } else {
                        initProductAdapter(skuDetailsList)
                        PopupDialogs.createGiftDialog(context, productsAdapter).show()
                    }
                } else {
                    // Any non-OK query result shows the retry toast, and in remove-ads mode it
                    // also closes that screen.
                    Toast.makeText(context, context.getString(R.string.try_again_msg), Toast.LENGTH_SHORT)
                        .show()
                    println("Can't querySkuDetailsAsync, responseCode: $responseCode")
                    if (isRemoveAdsFlow)
                        (context as RemoveAdsActivity).finish()
                }
            }
        } else {
            Toast.makeText(context, context.getString(R.string.try_again_msg), Toast.LENGTH_SHORT).show()
            println("Billing Client not ready")
            if (isRemoveAdsFlow)
                (context as RemoveAdsActivity).finish()
        }
    }


    /**
     * Each product press launches the purchase flow on the remove-ads activity; its result arrives
     * in the listener set in setupBillingClient.
     */
    private fun initRemoveAdsProductAdapter(skuDetailsList: List<SkuDetails>) {
        removeAdsProductsAdapter = RemoveAdsProductsAdapter(context, skuDetailsList) {
            billingClient!!.launchBillingFlow(
                (context as RemoveAdsActivity),
                BillingFlowParams.newBuilder().setSkuDetails(it).build()
            )
        }
        (context as RemoveAdsActivity).loadProducts(removeAdsProductsAdapter!!)
    }


    /**
     * Same as the remove-ads version but launched on the speed meter activity. The adapter is only
     * stored here, and the caller shows it.
     */
    private fun initProductAdapter(skuDetailsList: List<SkuDetails>) {
        productsAdapter = ProductsAdapter(skuDetailsList) {
            billingClient!!.launchBillingFlow(
                (context as SpeedMeterActivity),
                BillingFlowParams.newBuilder().setSkuDetails(it).build()
            )
        }
    }


    /**
     * Consumes only the first purchase in the list. The result is logged, and nothing else depends
     * on it.
     */
    private fun allowMultiplePurchases(purchases: MutableList<Purchase>?) {
        val purchase = purchases?.first()
        purchase?.let { purchaseItem ->
            billingClient!!.consumeAsync(purchaseItem.purchaseToken) { code, token ->
                if (code == BillingClient.BillingResponse.OK && token != null)
                    println("AllowMultiplePurchases success, responseCode: $code")
                else
                    println("Can't allowMultiplePurchases, responseCode: $code")
            }
        }
    }


    fun showProgress() {
        // Shows an indeterminate dialog with an empty title. Each call replaces the stored
        // reference, so only the latest dialog can be hidden.
        progressDialog = ProgressDialog.show(context, "", context.getString(R.string.please_wait), true)
    }


    fun hideProgress() {
        // Does nothing before showProgress has run or once the dialog is already dismissed.
        if (progressDialog != null) {
            if (progressDialog!!.isShowing) {
                progressDialog!!.dismiss()
            }
        }
    }

    // Consumes every owned in-app purchase so the products can be bought again.
    private fun clearHistory() {
        // queryPurchases returns the client's cached purchases synchronously. Each consume then
        // completes in its own callback, and failures are only logged.
        val purchasesResult = billingClient!!.queryPurchases(BillingClient.SkuType.INAPP)
        val purchasesList = purchasesResult.purchasesList
        for (purchase in purchasesList) {
            billingClient!!.consumeAsync(purchase.purchaseToken) { responseCode, purchaseToken ->
                if (responseCode == BillingClient.BillingResponse.OK && purchaseToken != null)
                    println("onPurchases Updated consumeAsync, purchases token removed: $purchaseToken")
                else
                    println("onPurchases some troubles happened: $responseCode")
            }
        }
    }
}
