/*
 * Callback for BillingHelper.startSetup, called before startSetup returns.
 */
package com.garvivel.android.billing;

public interface OnSetupFinishedListener {
    void onSetupFinished(IabResult result);
}
