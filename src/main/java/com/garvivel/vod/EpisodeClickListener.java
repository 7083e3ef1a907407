/*
 * Click handler for a whole episode row; it starts playback of the holder's current episode with
 * the plan the home activity reports at click time.
 */
package com.garvivel.vod;

import android.view.View;

class EpisodeClickListener implements View.OnClickListener {

    final EpisodesAdapter adapter;
    final HomeEpisodeViewHolder holder;

    EpisodeClickListener(EpisodesAdapter adapter, HomeEpisodeViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        VodEpisodesActivity.startPlayback(adapter.activity, holder.episode, adapter.activity.getPlan());
    }
}
