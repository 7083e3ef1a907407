// Stand-in for the app store's in-app billing service (the store is not rebuilt here). It answers
// unpaid: nothing is owned and the purchase screen closes without a purchase. Only a test's own
// call to recordPurchase makes an item owned.
package com.android.vending.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class InAppBillingService {
    public static final int RESPONSE_OK = 0;
    public static final int RESPONSE_USER_CANCELED = 1;
    public static final int RESPONSE_ITEM_NOT_OWNED = 8;

    private static final List<Bundle> purchases = new ArrayList<>();

    private InAppBillingService() {
    }

    /** For tests: the user has paid for this item. */
    public static synchronized void recordPurchase(String itemType, String sku) {
        Bundle purchase = new Bundle();
        purchase.putString("itemType", itemType);
        purchase.putString("productId", sku);
        purchase.putString("purchaseToken", itemType + ":" + sku + ":" + purchases.size());
        purchase.putInt("purchaseState", 0);
        purchases.add(purchase);
    }

    /** For tests: forget every recorded purchase. */
    public static synchronized void clearPurchases() {
        purchases.clear();
    }

    /**
     * The item type is ignored and billing is always reported supported, where the store can
     * answer that a type is unavailable.
     */
    public static int isBillingSupported(String itemType) {
        return RESPONSE_OK;
    }

    public static synchronized List<Bundle> getPurchases(String itemType) {
        List<Bundle> result = new ArrayList<>();
        for (Bundle purchase : purchases) {
            if (itemType.equals(purchase.getString("itemType"))) {
                result.add(new Bundle(purchase));
            }
        }
        return result;
    }

    public static Intent getBuyIntent(Context context, String sku, String itemType, String developerPayload) {
        return new Intent(context, BuyActivity.class)
                .putExtra("productId", sku)
                .putExtra("itemType", itemType)
                .putExtra("developerPayload", developerPayload);
    }

    /** Consumes an owned "inapp" item; a subscription cannot be consumed. */
    public static synchronized int consumePurchase(String purchaseToken) {
        for (Iterator<Bundle> it = purchases.iterator(); it.hasNext(); ) {
            Bundle purchase = it.next();
            if ("inapp".equals(purchase.getString("itemType")) && purchaseToken.equals(purchase.getString("purchaseToken"))) {
                it.remove();
                return RESPONSE_OK;
            }
        }
        return RESPONSE_ITEM_NOT_OWNED;
    }

    /** The store's purchase screen: hands back the recorded purchase of the item, else "cancelled". */
    public static class BuyActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            String sku = getIntent().getStringExtra("productId");
            Bundle owned = null;
            for (Bundle purchase : getPurchases(getIntent().getStringExtra("itemType"))) {
                if (purchase.getString("productId").equals(sku)) {
                    owned = purchase;
                }
            }
            Intent data = new Intent().putExtra("RESPONSE_CODE", owned != null ? RESPONSE_OK : RESPONSE_USER_CANCELED);
            if (owned != null) {
                data.putExtra("purchase", owned);
            }
            setResult(owned != null ? RESULT_OK : RESULT_CANCELED, data);
            finish();
        }
    }
}
