/*
 * Handles clicks on a row's download icon by asking the episodes activity to start downloading the
 * holder's current episode.
 */
package com.garvivel.vod;

import android.view.View;

class DownloadClickListener implements View.OnClickListener
{
    final EpisodeCursorAdapter adapter;

    final EpisodeViewHolder holder;

    DownloadClickListener(EpisodeCursorAdapter adapter, EpisodeViewHolder holder)
    {
        this.adapter = adapter;
        this.holder = holder;
    }

    public void onClick(View v)
    {
        // Only download state 0 starts a download; other states ignore the click, including state
        // 1, which the cursor adapter draws with progress and a cancel button.
        if (holder.episode.downloadState == 0)
            adapter.activity.downloadEpisodeFromButton(holder.episode);
    }
}
