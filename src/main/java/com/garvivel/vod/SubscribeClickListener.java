/*
 * Opens the premium dialog intent built by KidsUtils.createPremiumDialogIntent. setupActionBar
 * attaches this to the first action bar view, which updateActionBar labels Register or Subscribe.
 */
package com.garvivel.vod;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.garvivel.kids.KidsUtils;

/**
 * Click listener for the "Subscribe" button
 */
final class SubscribeClickListener implements View.OnClickListener {

    final AppCompatActivity activity;

    SubscribeClickListener(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(KidsUtils.createPremiumDialogIntent(activity));
    }

}
