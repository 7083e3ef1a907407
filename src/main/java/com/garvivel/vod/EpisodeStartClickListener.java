/*
 * Click handler for an episode's download icon; it starts a download only when the bound episode's
 * download state is 0, so clicks in other states do nothing.
 */
package com.garvivel.vod;

import android.view.View;

class EpisodeStartClickListener implements View.OnClickListener {

    final EpisodesAdapter adapter;
    final HomeEpisodeViewHolder holder;

    EpisodeStartClickListener(EpisodesAdapter adapter, HomeEpisodeViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.episode.downloadState == 0) {
            adapter.activity.downloadEpisode(holder.episode);
        }
    }
}
