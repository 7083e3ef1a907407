/*
 * Handles a tap on a series tile: it stores the tile's series as the adapter's selection, shows it
 * in the home activity, then reports the series title to the tracker.
 */
package com.garvivel.vod;

import android.view.View;

import com.garvivel.vod.analytics.EpisodeTracker;

class SeriesClickListener implements View.OnClickListener {

    final SeriesAdapter adapter;
    final SeriesViewHolder holder;

    SeriesClickListener(SeriesAdapter adapter, SeriesViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        adapter.selectedSeries = holder.series;
        adapter.activity.showSeries(holder.series, true);
        EpisodeTracker.trackSeries(adapter.activity, holder.series.title);
    }
}
