package com.garvivel.subscription;

import com.garvivel.android.c.BillingResult;
import com.garvivel.android.c.OnSetupFinishedListener;

/**
 * Receives the setup result.
 */
class SetupListener implements OnSetupFinishedListener {

    final SubscriptionManager manager;

    SetupListener(SubscriptionManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSetupFinished(BillingResult result) {
        if (!result.isSuccess() && manager.billingClient.isReady())
            manager.launchPurchaseFlow();
    }
}
