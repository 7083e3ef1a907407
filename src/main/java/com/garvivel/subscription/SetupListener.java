/*
 * Starts the purchase flow once billing setup reports success and the client is ready. On failure
 * nothing else happens: the client stays in SubscriptionManager and no callback is notified.
 */
package com.garvivel.subscription;

import com.garvivel.android.billing.IabResult;
import com.garvivel.android.billing.OnSetupFinishedListener;

/**
 * Receives the setup result.
 */
class SetupListener implements OnSetupFinishedListener {

    final SubscriptionManager manager;

    SetupListener(SubscriptionManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSetupFinished(IabResult result) {
        if (result.isSuccess() && manager.billingClient.isReady())
            manager.launchPurchaseFlow();
    }
}
