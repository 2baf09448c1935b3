/*
 * Stand-in for the Play Billing service (billing library 1.x API): only the members this app calls.
 */
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(int responseCode);

    void onBillingServiceDisconnected();
}
