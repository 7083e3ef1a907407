/*
 * Opens VodDownloadedActivity from the owning activity. setupActionBar attaches this to the third
 * action bar view unless hideDownloads is set.
 */
package com.garvivel.vod;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Click listener for the downloaded episodes button
 */
final class DownloadedClickListener implements View.OnClickListener {

    final AppCompatActivity activity;

    DownloadedClickListener(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, VodDownloadedActivity.class);
        activity.startActivity(intent);
    }

}
