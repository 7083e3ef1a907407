/*
 * Hides the error view and requests the series again; a new failure can bring the error view back
 * through the handler.
 */
package com.garvivel.vod;

import android.view.View;

/**
 * Retry on error
 */
class RetryClickListener implements View.OnClickListener {

    final VodHomeActivity activity;

    RetryClickListener(VodHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showError(false);
        activity.loadSeries();
    }

}
