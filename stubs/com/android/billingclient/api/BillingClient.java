/*
 * Stand-in for the Play Billing service (billing library 1.x API): only the members this app calls.
 * A small catalogue stands for the store's products. Every purchase is unpaid (USER_CANCELED) unless
 * a test's own call to setNextPurchasePaid() pays for the next one.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BillingClient {

    public static final class BillingResponse {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";
    }

    private static final Map<String, String> CATALOGUE = new LinkedHashMap<>();
    private static final List<Purchase> OWNED = new ArrayList<>();
    private static boolean nextPurchasePaid;
    private static int nextSetupResponse = BillingResponse.OK;

    static {
        CATALOGUE.put("1_month_ads_removal", "$0.99");
        CATALOGUE.put("3_months_ads_removal", "$1.99");
        CATALOGUE.put("small_gift", "$0.99");
        CATALOGUE.put("big_gift", "$4.99");
    }

    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /** For tests only: the next purchase is paid for. */
    public static void setNextPurchasePaid() {
        nextPurchasePaid = true;
    }

    /** For tests only: the next startConnection answers this code. */
    public static void setNextSetupResponse(int responseCode) {
        nextSetupResponse = responseCode;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /**
     * In the Play library the setup result arrives later through the listener, but this stub calls
     * onBillingSetupFinished before startConnection returns; newBuilder here also ignores its
     * context.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        int responseCode = nextSetupResponse;
        nextSetupResponse = BillingResponse.OK;
        ready = responseCode == BillingResponse.OK;
        stateListener.onBillingSetupFinished(responseCode);
    }

    public boolean isReady() {
        return ready;
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.skusList) {
            if (CATALOGUE.containsKey(sku)) {
                details.add(new SkuDetails(sku, CATALOGUE.get(sku)));
            }
        }
        responseListener.onSkuDetailsResponse(BillingResponse.OK, details);
    }

    /**
     * No purchase screen appears, and the listener hears the result before this returns. The
     * returned code is the purchase result, whereas the library's tells only whether the flow
     * could start.
     */
    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!nextPurchasePaid) {
            listener.onPurchasesUpdated(BillingResponse.USER_CANCELED, null);
            return BillingResponse.USER_CANCELED;
        }
        nextPurchasePaid = false;
        Purchase purchase = new Purchase(params.skuDetails.getSku(), UUID.randomUUID().toString());
        OWNED.add(purchase);
        listener.onPurchasesUpdated(BillingResponse.OK, new ArrayList<>(Collections.singletonList(purchase)));
        return BillingResponse.OK;
    }

    public void consumeAsync(String purchaseToken, ConsumeResponseListener responseListener) {
        for (Purchase purchase : OWNED) {
            if (purchase.getPurchaseToken().equals(purchaseToken)) {
                OWNED.remove(purchase);
                responseListener.onConsumeResponse(BillingResponse.OK, purchaseToken);
                return;
            }
        }
        responseListener.onConsumeResponse(BillingResponse.ITEM_NOT_OWNED, purchaseToken);
    }

    /**
     * The type is ignored here: every owned purchase is returned, unlike the library, which
     * returns only those of the given type.
     */
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        return new Purchase.PurchasesResult(new ArrayList<>(OWNED));
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
