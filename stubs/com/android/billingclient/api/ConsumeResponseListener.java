/*
 * Stand-in for the Play Billing service (billing library 1.x API): only the members this app calls.
 */
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(int responseCode, String purchaseToken);
}
