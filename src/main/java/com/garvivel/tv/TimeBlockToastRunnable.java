/*
 * Shows a long toast saying that playback is blocked by time limits, with a title chosen by the
 * limit reason and one shared message.
 */
package com.garvivel.tv;

import android.widget.Toast;

import com.garvivel.android.ui.UiUtils;
import com.garvivel.quota.LimitReason;

class TimeBlockToastRunnable implements Runnable {
    final TvPlayerActivity activity;
    final LimitReason blockType;

    TimeBlockToastRunnable(TvPlayerActivity tvPlayerActivity, LimitReason limitReason) {
        this.activity = tvPlayerActivity;
        this.blockType = limitReason;
    }

    @Override
    public void run() {
        // QUOTA selects the quota title; every other reason, including null, falls back to the
        // range title.
        int titleResId = this.blockType == LimitReason.QUOTA ? R.string.vod_timeblock_title_quota : R.string.vod_timeblock_title_range;
        Toast toast = UiUtils.makeToast(this.activity, titleResId, R.string.vod_timeblock_message);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }
}
