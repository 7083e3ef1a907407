/*
 * Callback for the end of a purchase flow, called from BillingHelper.handleActivityResult.
 */
package com.garvivel.android.billing;

public interface OnPurchaseFinishedListener {
    /** purchase is null when nothing was bought. */
    void onPurchaseFinished(IabResult result, Purchase purchase);
}
