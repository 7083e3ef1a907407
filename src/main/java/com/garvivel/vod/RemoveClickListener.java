/*
 * Handles clicks on a row's remove view by passing the row's current episode to the activity's
 * onEpisodeClicked.
 */
package com.garvivel.vod;

import android.view.View;

class RemoveClickListener implements View.OnClickListener
{
    final EpisodeAdapter adapter;

    final View view;

    RemoveClickListener(EpisodeAdapter adapter, View view)
    {
        this.adapter = adapter;
        this.view = view;
    }

    public void onClick(View v)
    {
        // The holder is read from the captured row view, not from the clicked child v.
        adapter.activity.onEpisodeClicked(((DownloadedEpisodeViewHolder) this.view.getTag()).episode);
    }
}
