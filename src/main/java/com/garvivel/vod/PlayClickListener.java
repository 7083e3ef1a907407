/*
 * Handles clicks on a whole row in the episodes list by passing the holder's current episode to
 * the activity's playEpisode.
 */
package com.garvivel.vod;

import android.view.View;

class PlayClickListener implements View.OnClickListener
{
    final EpisodeViewHolder holder;
    final EpisodeCursorAdapter adapter;

    PlayClickListener(EpisodeCursorAdapter adapter, EpisodeViewHolder holder)
    {
        this.adapter = adapter;
        this.holder = holder;
    }

    public void onClick(View v)
    {
        // The episode is read at click time, and bindView rewrites it each time the row is reused.
        adapter.activity.playEpisode(holder.episode);
    }
}
