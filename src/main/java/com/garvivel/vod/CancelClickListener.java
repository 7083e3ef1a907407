/*
 * Handles clicks on a row's cancel button by asking the episodes activity to remove the download
 * of the row's current episode.
 */
package com.garvivel.vod;

import android.view.View;

class CancelClickListener implements View.OnClickListener
{
    final EpisodeViewHolder holder;

    final EpisodeCursorAdapter adapter;

    CancelClickListener(EpisodeCursorAdapter adapter, EpisodeViewHolder holder)
    {
        this.adapter = adapter;
        this.holder = holder;
    }

    public void onClick(View view)
    {
        // The episode is read from the holder at click time, so a recycled row acts on its latest
        // binding.
        adapter.activity.removeDownload(holder.episode);
    }
}
