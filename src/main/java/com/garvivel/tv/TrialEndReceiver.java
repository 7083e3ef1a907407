/*
 * Handles the local trial-end broadcast that TvMainActivity registers by opening the premium
 * dialog in case 3, which TvPremiumDialogActivity shows as its trial-end message.
 */
package com.garvivel.tv;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garvivel.kids.KidsUtils;

class TrialEndReceiver extends BroadcastReceiver {
    final TvMainActivity activity;

    TrialEndReceiver(TvMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final Intent premiumIntent = KidsUtils.createPremiumDialogIntent(context);
        premiumIntent.putExtra("dialog.case", 3);
        // Started from the owning activity rather than from the receiver's context.
        activity.startActivity(premiumIntent);
    }
}
