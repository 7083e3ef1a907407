/*
 * Sets the cancelled flag on the given DownloadService when the broadcast's episode_id extra
 * equals the episode that service is downloading; a missing extra reads as 0.
 */
package com.garvivel.vod;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class EpisodeIdReceiver extends BroadcastReceiver {

    final DownloadService service;

    EpisodeIdReceiver(DownloadService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        long episodeId = intent.getLongExtra("episode_id", 0L);

        if (episodeId == service.episodeId)
            service.cancelled = true;
    }

}
