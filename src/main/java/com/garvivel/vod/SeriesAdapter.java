/*
 * Recycler adapter for the series tiles on the home screen, binding each cursor row into a fresh
 * Series on its holder. Every created tile gets a click listener that records the tapped series as
 * selected and opens it, so getSelectedSeries returns the last tapped series, or null before any
 * tap.
 */
package com.garvivel.vod;

import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvivel.android.cursor.CursorRecyclerAdapter;
import com.garvivel.android.image.IconImageLoader;
import com.garvivel.android.settings.LicenseType;

public class SeriesAdapter extends CursorRecyclerAdapter {
    VodHomeActivity activity;
    private IconImageLoader imageLoader;
    Series selectedSeries;

    public SeriesAdapter(VodHomeActivity activity, IconImageLoader imageLoader) {
        super(activity, null);
        this.activity = activity;
        this.imageLoader = imageLoader;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSeriesView(parent, viewType);
    }

    @Override
    public void bindCursorRow(RecyclerView.ViewHolder holder, Cursor cursor) {
        bindSeries((SeriesViewHolder) holder, cursor);
    }

    public void bindSeries(SeriesViewHolder holder, Cursor cursor) {
        // A fresh Series per bind, so one handed to the episodes pane is never overwritten.
        (holder.series = new Series()).bindCursor(cursor);

        holder.title.setText(holder.series.title);
        // The premium badge appears only on the TRIAL plan for series marked premium.
        holder.premiumIcon.setVisibility(activity.getPlan() == LicenseType.TRIAL && holder.series.premium ? View.VISIBLE : View.GONE);
        imageLoader.display(holder.series.imageUrl, 0, holder.image);
    }

    public Series getSelectedSeries() {
        return selectedSeries;
    }

    public SeriesViewHolder createSeriesView(ViewGroup parent, int viewType) {
        View view  = LayoutInflater.from(parent.getContext()).inflate(LayoutResources.vod_home_series_item, parent, false);
        SeriesViewHolder holder = new SeriesViewHolder(view);
        // The listener keeps the holder, not a series, so a click uses the Series most recently
        // bound to that tile.
        view.setOnClickListener(new SeriesClickListener(this, holder));
        return holder;
    }

}
