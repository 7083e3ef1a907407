/*
 * Opens the episodes screen for a tapped home card, passing the holder's Series as the "series"
 * extra, then records the series id and favorite flag on the home activity and reports the title
 * to the tracker. The series is read at click time, so it matches the row last bound.
 */
package com.garvivel.vod;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.garvivel.vod.analytics.EpisodeTracker;

class VodHomeItemClickListener implements View.OnClickListener {

    final VodHomeAdapter adapter;
    final Context context;
    final VodHomeViewHolder holder;

    VodHomeItemClickListener(VodHomeAdapter adapter, Context context, VodHomeViewHolder holder) {
        this.adapter = adapter;
        this.context = context;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(context, VodEpisodesActivity.class);
        intent.putExtra("series", holder.series);
        context.startActivity(intent);

        adapter.activity.setOpenedSeries(holder.series.serverId, holder.series.favorite);

        EpisodeTracker.trackSeries(adapter.activity, holder.series.title);
    }
}
