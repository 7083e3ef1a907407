/*
 * Drives one in-app subscription purchase for an activity. Construction copies the product id,
 * product code and feature flag keys from SubscriptionInfo, and startBillingSetup creates the
 * BillingHelper. SetupListener then launches the purchase flow once setup succeeds, and
 * PurchaseListener consumes the result, writes the flags, disposes of the client and posts the
 * outcome to handler, whose SubscriptionHandler calls the ResultCallback. The listeners read and
 * write the package-private fields directly, so those fields are shared state for the whole flow.
 * The owning activity must forward its results through handleActivityResult while a client exists.
 */
package com.garvivel.subscription;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.garvivel.android.billing.BillingHelper;
import com.garvivel.android.billing.Purchase;
import com.garvivel.kids.KidsCallbacks;

/**
 * Sub manager class. Simplifies the setup and launch of the BillingHelper.
 */
public class SubscriptionManager {

    /**
     * Every price table lists the same four currencies in the same order, so one index picks the
     * matching currency in any table.
     */
    public static final String[] PRICES_LIGHT = {
            "1,99 €",
            "£1.99",
            "$2.99",
            "CND$ 2.99"
    };

    /**
     * An alias of the same array object, not a copy, so writing into either array changes both.
     */
    public static final String[] PRICES_DEFAULT = PRICES_LIGHT;

    public static final String[] PRICES_HIGH = {
            "4,99 €",
            "£4.99",
            "$5.99",
            "CND$ 6.99"
    };

    public static final String[] PRICES_MEDIUM = {
            "2,99 €",
            "£2.99",
            "$3.99",
            "CND$ 4.99"
    };

    public static final String[] PRICES_CHEAPEST = {
            "0,99 €",
            "£0.99",
            "$0.99",
            "-" // N/A
    };


    BillingHelper billingClient;

    private String productId;
    String accountToken;

    Activity activity;

    /**
     * A Handler built with no Looper binds to the constructing thread's Looper, so the manager
     * must be created on a thread that has one, such as the main thread, and callbacks run there.
     */
    Handler handler = new SubscriptionHandler(this);
    ResultCallback callback;
    String[] flagKeys;


    public SubscriptionManager(Activity activity, ResultCallback callback, SubscriptionInfo info) {
        this.activity = activity;
        this.callback = callback;
        this.productId = info.getProductId();
        // accountToken holds the product code, which PurchaseListener later passes to
        // SubscriptionService.
        this.accountToken = info.getProductCode();
        this.flagKeys = info.getFeatures();
    }

    public static boolean consumeIfPurchased(Context context, Purchase purchase) {
        if (purchase == null) return false;
        // A state of 0 is the only one treated as purchased, and the purchase is consumed before
        // true is returned. Null or any other state returns false, with nothing consumed.
        if (purchase.getPurchaseState() == 0) {
            purchase.consume();


            return true;
        }
        return false;
    }

    public static boolean isDiscountPremium(Context context, Purchase purchase) {
        // Same state test as consumeIfPurchased, but nothing is consumed.
        return purchase != null && purchase.getPurchaseState() == 0;
    }

    public void startBillingSetup() {
        // Guarded, so repeated calls while a flow is running reuse the existing client; once
        // PurchaseListener clears it, a new call sets up again. The application must implement
        // KidsCallbacks, or the cast throws.
        if (billingClient == null) {
            billingClient = new BillingHelper(activity, ((KidsCallbacks) activity.getApplication()).getDeviceName());
            billingClient.startSetup(new SetupListener(this));
        }
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns false when no client exists, leaving the caller to handle the result itself.
        return billingClient != null && billingClient.handleActivityResult(requestCode, resultCode, data);
    }

    public void launchPurchaseFlow() {
        // Requires billingClient to be set, which holds when SetupListener calls this after a
        // successful setup; the purchase is requested with the subs type.
        billingClient.launchPurchaseFlow(activity, productId, "subs", 10000, new PurchaseListener(this), "");
    }
}
