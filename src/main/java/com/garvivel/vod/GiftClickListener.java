/*
 * Shows the gift popup over the owning activity through VodHomeActivity.showGiftPopup;
 * setupActionBar attaches this to the second action bar view.
 */
package com.garvivel.vod;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Click listener for the gifts button
 */
final class GiftClickListener implements View.OnClickListener {

    final AppCompatActivity activity;

    GiftClickListener(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        VodHomeActivity.showGiftPopup(activity);
    }

}
