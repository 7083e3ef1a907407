/*
 * Handles messages for the VOD home activity, which it holds only weakly. A what -1 message either
 * shows the error view when a loaded series list is empty (arg1 1) or clears a series request
 * (arg1 2).
 */
package com.garvivel.vod;

import android.os.Handler;
import android.os.Message;

import com.garvivel.android.ui.UiUtils;

import java.lang.ref.WeakReference;

class ActivityHandler extends Handler {

    /**
     * This is weak so that a pending delayed message does not keep a finished activity alive;
     * get() then returns null and the message is dropped.
     */
    private final WeakReference<VodHomeActivity> activityRef;

    ActivityHandler(WeakReference<VodHomeActivity> reference) {
        activityRef = reference;
    }

    @Override
    public void handleMessage(Message message) {
        VodHomeActivity activity = activityRef.get();

        // SeriesRequestCallback.display posts what -1 with arg1 1, one second late.
        if (activity == null || message.what != -1)
            return;

        switch (message.arg1) {

            case 1:
                boolean hasError = (activity.listAdapter != null && activity.listAdapter.getCount() == 0)
                        || (activity.seriesAdapter != null && activity.seriesAdapter.getItemCount() == 0);

                if (hasError)
                    activity.showError(true);

                return;
            case 2:
                // arg2 carries a series id; removing it lets showSeries request that series from
                // the network again.
                activity.requestedSeriesIds.remove(message.arg2);

                if (activity.episodesAdapter.getItemCount() == 1)
                    UiUtils.makeToast(activity, (String) message.obj).show();
        }
    }

}
