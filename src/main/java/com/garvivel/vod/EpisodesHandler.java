/*
 * Receives the outcome messages of episode requests and reacts only to errors, which it shows as a
 * toast before closing the screen.
 */
package com.garvivel.vod;

import android.os.Handler;
import android.os.Message;

import com.garvivel.android.ui.UiUtils;

class EpisodesHandler extends Handler
{
    final VodEpisodesActivity activity;

    EpisodesHandler(VodEpisodesActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        // A failed request closes the screen when nothing is displayed yet
        if (msg.what == -1 && activity.adapter.getCount() == 0)
        {
            UiUtils.makeToast(activity, (String) msg.obj).show();
            activity.finish();
        }
    }
}
