/*
 * Handles clicks on a full row in the downloaded list, using the episode stored in the row's
 * holder.
 */
package com.garvivel.vod;

import android.view.View;

class ItemClickListener implements View.OnClickListener
{
    final EpisodeAdapter adapter;

    final View view;

    ItemClickListener(EpisodeAdapter adapter, View view)
    {
        this.adapter = adapter;
        this.view = view;
    }

    public void onClick(View v)
    {
        Episode episode = ((DownloadedEpisodeViewHolder) this.view.getTag()).episode;
        // State 0 downloads through the activity's data store; any other state starts playback
        // with the activity's plan.
        if (episode.downloadState == 0)
            VodEpisodesActivity.downloadEpisode(adapter.activity, episode, adapter.activity.getDataStore());
        else VodEpisodesActivity.startPlayback(adapter.activity, episode, adapter.activity.getPlan());
    }
}
