/*
 * Receives the outcome of in-app billing setup. Only when setup succeeded does it hand control
 * back to the activity's initSdk; a failed setup is logged and nothing further runs.
 */
package com.garvivel.tv;

import com.garvivel.android.billing.IabResult;
import com.garvivel.android.billing.OnSetupFinishedListener;

class BillingSetupListener implements OnSetupFinishedListener {
    final GarvivelTV activity;

    BillingSetupListener(GarvivelTV garvivelTV) {
        this.activity = garvivelTV;
    }

    @Override
    public void onSetupFinished(IabResult iabResult) {
        if (!iabResult.isSuccess()) {
            GarvivelTV.log.error("Problem setting up in-app billing: {}", iabResult);
            return;
        }
        GarvivelTV.log.info("Setup successful. Querying inventory.");
        this.activity.initSdk();
    }
}
