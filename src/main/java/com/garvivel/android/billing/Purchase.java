/*
 * Reads the product id, purchase token and state from the billing service's Bundle, and consumes
 * the purchase through the service by its token.
 */
package com.garvivel.android.billing;

import android.os.Bundle;

import com.android.vending.billing.InAppBillingService;

/**
 * An item the user owns, as the billing service reports it.
 */
public class Purchase {
    final String sku;
    private final String token;
    private final int purchaseState;

    Purchase(Bundle data) {
        // A missing key leaves sku or token null.
        this.sku = data.getString("productId");
        this.token = data.getString("purchaseToken");
        this.purchaseState = data.getInt("purchaseState");
    }

    /** 0 = purchased. */
    public int getPurchaseState() {
        return purchaseState;
    }

    public String getSku() {
        return sku;
    }

    public String getToken() {
        return token;
    }

    public void consume() {
        int response = InAppBillingService.consumePurchase(token);
        // A failed consume is only logged; no exception or result reaches the caller.
        if (response != InAppBillingService.RESPONSE_OK) {
            BillingHelper.log.warn("Could not consume {}: response {}", sku, response);
        }
    }
}
