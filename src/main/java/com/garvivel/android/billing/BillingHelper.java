/*
 * Wraps InAppBillingService calls for setup, owned-item queries and purchases, and reports each
 * through a listener with an IabResult. startSetup records whether subscriptions are supported,
 * and isReady reports that flag. launchPurchaseFlow stores the request code and listener.
 * handleActivityResult matches the returned result against them, clears the listener and reports
 * the purchase once. The owned-item query is posted to a main-thread handler, and dispose drops
 * pending posts and the waiting listener.
 */
package com.garvivel.android.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.android.vending.billing.InAppBillingService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * In-app billing through the store's billing service: setup, the owned items, the purchase flow
 * and its activity result. The public key is the store's, kept as given (purchases are taken as
 * the service reports them).
 */
public class BillingHelper {
    static final Logger log = LoggerFactory.getLogger("billing");

    /**
     * Bound to the main looper, so posted work and its listener both run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean setupDone;
    private int requestCode;
    private OnPurchaseFinishedListener purchaseListener;

    public BillingHelper(Context context, String base64PublicKey) {
    }

    public void startSetup(OnSetupFinishedListener listener) {
        int response = InAppBillingService.isBillingSupported("subs");
        // Readiness depends only on the "subs" support check; in-app items are not checked on
        // their own.
        setupDone = response == InAppBillingService.RESPONSE_OK;
        listener.onSetupFinished(new IabResult(response, setupDone ? "Setup successful" : "Billing not supported"));
    }

    public boolean isReady() {
        return setupDone;
    }

    /** Reads the owned items; the listener is called on the main thread. */
    public void queryInventoryAsync(final OnQueryInventoryListener listener) {
        // The reads run inside the posted runnable on the main thread, not on a worker, and the
        // call returns before they start.
        handler.post(new Runnable() {
            @Override
            public void run() {
                Inventory inventory = new Inventory();
                // Both item types go into one Inventory keyed by SKU, so a SKU reported under both
                // keeps the subscription purchase, which is read last.
                for (String itemType : new String[]{"inapp", "subs"}) {
                    for (Bundle data : InAppBillingService.getPurchases(itemType)) {
                        inventory.addPurchase(new Purchase(data));
                    }
                }
                listener.onQueryInventoryFinished(new IabResult(InAppBillingService.RESPONSE_OK, "Inventory read"), inventory);
            }
        });
    }

    /** Opens the store's purchase screen; its result comes back through handleActivityResult. */
    public void launchPurchaseFlow(Activity activity, String sku, String itemType, int requestCode,
                                   OnPurchaseFinishedListener listener, String extraData) {
        this.requestCode = requestCode;
        this.purchaseListener = listener;
        activity.startActivityForResult(InAppBillingService.getBuyIntent(activity, sku, itemType, extraData), requestCode);
    }

    /** @return false when the result is not the purchase flow's */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // A different request code, or a result arriving after the listener was already used, is
        // left for other handlers.
        if (requestCode != this.requestCode || purchaseListener == null) {
            return false;
        }
        OnPurchaseFinishedListener listener = purchaseListener;
        // Cleared before calling out, so the listener gets at most one call per launch, even if it
        // starts a new flow.
        purchaseListener = null;
        Bundle purchase = data != null ? data.getBundleExtra("purchase") : null;
        // Without an intent the response counts as user-cancelled. The response code is passed on
        // in both branches, so a caller should check it as well as the purchase.
        int response = data != null ? data.getIntExtra("RESPONSE_CODE", InAppBillingService.RESPONSE_USER_CANCELED)
                : InAppBillingService.RESPONSE_USER_CANCELED;
        if (resultCode == Activity.RESULT_OK && purchase != null) {
            listener.onPurchaseFinished(new IabResult(response, "Purchase successful"), new Purchase(purchase));
        } else {
            listener.onPurchaseFinished(new IabResult(response, "No purchase made"), null);
        }
        return true;
    }

    public void dispose() {
        setupDone = false;
        purchaseListener = null;
        // Removes a queued inventory read, so its listener is not called after disposal.
        handler.removeCallbacksAndMessages(null);
    }
}
