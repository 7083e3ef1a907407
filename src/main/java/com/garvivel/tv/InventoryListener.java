/*
 * Handles the result of the inventory query. On success it checks the discounted monthly premium
 * purchase and stores under "subs.vod" whether that purchase counts as premium. It then disposes
 * the activity's SDK manager.
 */
package com.garvivel.tv;

import com.garvivel.android.billing.Inventory;
import com.garvivel.android.billing.IabResult;
import com.garvivel.android.billing.OnQueryInventoryListener;
import com.garvivel.android.settings.SettingsPreferences;
import com.garvivel.subscription.SubscriptionManager;

class InventoryListener implements OnQueryInventoryListener {
    final GarvivelTV activity;

    InventoryListener(GarvivelTV garvivelTV) {
        this.activity = garvivelTV;
    }

    @Override
    public void onQueryInventoryFinished(IabResult iabResult, Inventory inventory) {
        // On failure the stored "subs.vod" flag keeps its old value and billing is not disposed.
        if (iabResult.isFailure()) {
            GarvivelTV.log.error("Failed to query inventory: {}", iabResult);
            return;
        }
        // getPurchase looks up the "premium.discount.monthly" product in the inventory, and
        // SubscriptionManager decides from that purchase whether premium applies.
        boolean discountPremium = SubscriptionManager.isDiscountPremium(this.activity, inventory.getPurchase("premium.discount.monthly"));
        new SettingsPreferences(this.activity).putBoolean("subs.vod", discountPremium);
        // Disposal runs only on the success path, after the preference has been written.
        this.activity.sdkManager.dispose();
    }
}
