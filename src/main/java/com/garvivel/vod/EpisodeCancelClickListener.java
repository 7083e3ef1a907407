/*
 * Click handler for an episode row's cancel button; it asks the home activity to remove the
 * download of the episode currently bound to the holder.
 */
package com.garvivel.vod;

import android.view.View;

class EpisodeCancelClickListener implements View.OnClickListener {

    final EpisodesAdapter adapter;
    final HomeEpisodeViewHolder holder;

    EpisodeCancelClickListener(EpisodesAdapter adapter, HomeEpisodeViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.removeDownload(holder.episode);
    }
}
