/*
 * Handles the end of a purchase started by SubscriptionManager.launchPurchaseFlow. On success it
 * consumes the purchase, sets each of the manager's flag keys to true and starts
 * SubscriptionService with the purchase and account token. In every case it disposes of the
 * billing client, then posts the outcome to the manager's handler, which forwards it to the
 * ResultCallback.
 */
package com.garvivel.subscription;

import com.garvivel.android.billing.IabResult;
import com.garvivel.android.billing.OnPurchaseFinishedListener;
import com.garvivel.android.billing.Purchase;
import com.garvivel.android.settings.SettingsPreferences;
import com.garvivel.subscription.webservice.SubscriptionService;

class PurchaseListener implements OnPurchaseFinishedListener {

    final SubscriptionManager manager;

    PurchaseListener(SubscriptionManager manager) {
        this.manager = manager;
    }

    @Override
    public void onPurchaseFinished(IabResult result, Purchase info) {
        // Short-circuits: a failed result never reaches consumeIfPurchased, and a successful
        // result still counts as failure when the purchase is null or its state is not 0.
        boolean success = result.isSuccess() && SubscriptionManager.consumeIfPurchased(manager.activity, info);
        if (success) {
            // Set shared preferences
            for (String key : manager.flagKeys) {
                new SettingsPreferences(manager.activity).putBoolean(key, true);
            }
            SubscriptionService.launch(manager.activity, info, manager.accountToken);
        }
        // Clearing billingClient after dispose lets a later startBillingSetup create a fresh
        // client, and until then handleActivityResult returns false.
        manager.billingClient.dispose();
        manager.billingClient = null;

        // Notify the callback after a short delay
        manager.handler.sendEmptyMessageDelayed(success ? 1 : 0, 100);
    }
}
