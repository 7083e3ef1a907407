/*
 * Passes the outcome of a subscription flow to the premium dialog activity, so the activity that
 * started the dialog for a result learns that premium was obtained.
 */
package com.garvivel.tv;

import android.app.Activity;

import com.garvivel.subscription.ResultCallback;

class PremiumResultListener implements ResultCallback {
    final TvPremiumDialogActivity activity;

    PremiumResultListener(TvPremiumDialogActivity tvPremiumDialogActivity) {
        this.activity = tvPremiumDialogActivity;
    }

    @Override
    public void onResult(boolean succeed) {
        // On failure the dialog stays open; success finishes it with RESULT_OK.
        if (succeed) {
            this.activity.setResult(Activity.RESULT_OK);
            this.activity.finish();
        }
    }
}
