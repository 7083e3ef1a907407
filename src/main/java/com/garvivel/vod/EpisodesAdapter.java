/*
 * Recycler adapter for the episode list of the selected series on the home screen, fed by a cursor
 * of episode rows plus a header row. View type 0 inflates the header and type 1 an episode item
 * whose three click listeners read the holder's episode when clicked. Binding copies each row into
 * the holder's Episode, then derives gift, duration, download and progress visibility from it and
 * the activity's current plan. setSeries must be called before any row is bound, since both bind
 * methods read the series.
 */
package com.garvivel.vod;

import android.database.Cursor;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvivel.android.cursor.CursorRecyclerAdapter;
import com.garvivel.android.image.IconImageLoader;
import com.garvivel.android.settings.LicenseType;

public class EpisodesAdapter extends CursorRecyclerAdapter<RecyclerView.ViewHolder> {

    VodHomeActivity activity;
    private IconImageLoader imageLoader;
    private Series series;
    protected int tertiaryColor;

    public EpisodesAdapter(VodHomeActivity activity, IconImageLoader imageLoader) {
        super(activity, null, 1);
        this.activity = activity;
        this.imageLoader = imageLoader;

        tertiaryColor = activity.getResources().getColor(ColorResources.kids_tertiary);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;
        // Any view type other than 0 or 1 is rejected with an exception rather than returning a
        // null holder.
        switch (viewType) {
            case 0: {
                View header = LayoutInflater.from(parent.getContext()).inflate(LayoutResources.vod_home_episodes_header, parent, false);
                holder = new EpisodesHeaderHolder(header);
                break;
            }

            case 1: {
                View item = LayoutInflater.from(parent.getContext()).inflate(LayoutResources.vod_home_episodes_item, parent, false);
                HomeEpisodeViewHolder episodeHolder = new HomeEpisodeViewHolder(item);
                holder = episodeHolder;
                // Listeners are attached once per created holder and read holder.episode at click
                // time, so they follow whatever row the holder is later rebound to.
                episodeHolder.downloadIcon.setOnClickListener(new EpisodeStartClickListener(this, episodeHolder));
                episodeHolder.cancelButton.setOnClickListener(new EpisodeCancelClickListener(this, episodeHolder));
                item.setOnClickListener(new EpisodeClickListener(this, episodeHolder));
                break;
            }

            default: {
                throw new IllegalArgumentException("No type matching " + viewType);
            }
        }

        return holder;
    }

    @Override
    public void bindCursorRow(RecyclerView.ViewHolder viewHolder, Cursor cursor) {
        // Only episode rows reach here. The header is bound through bindHeaderRow.
        HomeEpisodeViewHolder holder = (HomeEpisodeViewHolder) viewHolder;

        LicenseType plan = activity.getPlan();
        holder.episode.bindCursor(cursor, plan);
        // The episode's key comes from the current series title, so it reflects whichever series
        // was set last.
        holder.episode.key = series.title;

        final boolean previewable = holder.episode.previewable;

        // The gift icon shows only for gift episodes on a plan other than PREMIUM.
        holder.giftIcon.setVisibility((holder.episode.gift && plan != LicenseType.PREMIUM) ? View.VISIBLE : View.GONE);
        holder.numberText.setText(activity.getString(StringResources.vod_episode, holder.episode.episodeNumber));
        holder.title.setText(holder.episode.title);
        holder.subtitle.setText(DateUtils.formatElapsedTime(holder.episode.getPreviewLength()));
        holder.subtitle.setTextColor(previewable ? Color.RED : tertiaryColor);

        // download state 1: download in progress
        if (holder.episode.downloadState == 1) {
            holder.downloadIcon.setVisibility(View.GONE);
            holder.cancelButton.setVisibility(View.VISIBLE);

            holder.progressContainer.setVisibility(View.VISIBLE);
            int downloadProgress = holder.episode.downloadPercent;
            // A zero percentage hides the bar but keeps its container and the cancel button
            // visible.
            holder.progressBar.setVisibility(downloadProgress != 0 ? View.VISIBLE : View.GONE);
            holder.progressBar.setProgress(downloadProgress);

        } else {
            // Outside state 1 the download icon is offered only for a non-previewable,
            // not-downloaded episode while the activity's download limit is not reached.
            boolean allowDownload = !previewable && holder.episode.downloadState == 0 && !activity.isDownloadLimitReached();
            holder.downloadIcon.setVisibility(allowDownload ? View.VISIBLE : View.GONE);
            holder.cancelButton.setVisibility(View.GONE);
            holder.progressContainer.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.GONE);
        }

        imageLoader.display(holder.episode.imageUrl, 0, holder.image);
    }

    public void setSeries(Series series) {
        this.series = series;
    }

    @Override
    public void bindHeaderRow(RecyclerView.ViewHolder viewHolder, int position) {
        EpisodesHeaderHolder holder = (EpisodesHeaderHolder) viewHolder;
        // The header title shows the episode count as plain digits, e.g. 12 becomes "12".
        holder.title.setText(String.valueOf(series.episodeCount));
        holder.premiumIcon.setVisibility(series.premium && activity.getPlan() == LicenseType.TRIAL ? View.VISIBLE : View.GONE);

        imageLoader.display(series.logoUrl, 0, holder.logo);
    }

}
