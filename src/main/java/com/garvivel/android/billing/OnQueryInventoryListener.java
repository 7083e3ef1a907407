/*
 * Callback for BillingHelper.queryInventoryAsync, called on the main thread.
 */
package com.garvivel.android.billing;

public interface OnQueryInventoryListener {
    void onQueryInventoryFinished(IabResult result, Inventory inventory);
}
