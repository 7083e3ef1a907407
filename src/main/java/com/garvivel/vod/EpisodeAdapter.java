/*
 * Supplies rows for the downloaded-episodes list of VodDownloadedActivity from an in-memory list
 * of Episode objects. setEpisodes pads that list with new Episode objects up to six entries.
 * getView chooses between an empty-item layout and a full layout by isTitleMissing(), and it
 * inflates a new view whenever a recycled view is of the other kind. Full rows get remove and item
 * click listeners. Placeholder rows get a click listener only for users without a subscription,
 * and those users also see gift, premium and teaser styling. Progress and action views follow each
 * episode's downloadState, downloadPercent and gift fields.
 */
package com.garvivel.vod;

import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.garvivel.android.image.IconImageLoader;

import java.util.Collections;
import java.util.List;

/**
 * Adapter used to display episodes.
 */
public class EpisodeAdapter extends BaseAdapter
{
    /**
     * Package-visible so the row click listeners can reach the activity.
     */
    VodDownloadedActivity activity;

    private IconImageLoader imageLoader;

    private List<Episode> episodes;

    protected EpisodeAdapter(VodDownloadedActivity activity, IconImageLoader imageLoader)
    {
        this.activity = activity;
        this.imageLoader = imageLoader;
        // Starts empty, so getCount returns 0 before the first setEpisodes call.
        this.episodes = Collections.emptyList();
    }

    public void setEpisodes(List<Episode> episodes)
    {
        // Null clears the list. Otherwise the loop appends to the caller's list in place, so that
        // list must be mutable: a list of two gets four new Episodes, and a list of six or more is
        // kept as is.
        if (episodes == null) this.episodes = Collections.emptyList();
        else
        {
            // Pad the list with empty placeholder items up to six entries
            for (int size = episodes.size(); size < 6; ++size)
                episodes.add(new Episode());
            this.episodes = episodes;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return episodes.size();
    }

    @Override
    public Object getItem(int position)
    {
        return episodes.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // hasStableIds returns true, so the list view relies on these episode ids.
        return episodes.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // The tag holds the view holder attached when the view was inflated below.
        DownloadedEpisodeViewHolder viewHolder = convertView != null ? (DownloadedEpisodeViewHolder) convertView.getTag() : null;

        Episode episode = (Episode) getItem(position);
        // A recycled view is reused only when viewHolder.isEmpty() matches the episode's
        // isTitleMissing(); otherwise the other layout is inflated and a fresh holder replaces the
        // tag.
        if (convertView == null || viewHolder.isEmpty() != episode.isTitleMissing())
        {
            if (episode.isTitleMissing())
            {
                convertView = LayoutInflater.from(activity).inflate(LayoutResources.vod_episodes_item_empty, parent,
                        false);
                convertView.setTag(viewHolder = new DownloadedEpisodeViewHolder(convertView));
                // Placeholders become clickable only without a subscription;
                // EmptyItemClickListener then reads the isFirstItem flag set further down.
                if (!activity.getHasSubscription())
                    convertView.setOnClickListener(new EmptyItemClickListener(this));
            }
            else
            {
                convertView = LayoutInflater.from(activity).inflate(LayoutResources.vod_episodes_item, parent, false);
                convertView.setTag(viewHolder = new DownloadedEpisodeViewHolder(convertView));
                // The remove view starts visible; for users without a subscription it is set again
                // on every bind below.
                viewHolder.removeView.setVisibility(View.VISIBLE);

                // Both listeners keep the row view and read its holder's episode when clicked, so
                // they stay correct after the row is rebound.
                viewHolder.removeView.setOnClickListener(new RemoveClickListener(this, convertView));
                convertView.setOnClickListener(new ItemClickListener(this, convertView));
            }
        }

        if (episode.isTitleMissing())
        {
            // Placeholder numbers are 1-based, so position 3 shows "4".
            viewHolder.numberView.setText(String.valueOf(position + 1));

            if (!activity.getHasSubscription())
            {
                // Only position 0 is the teaser: it hides the number and shows the gift icon, the
                // gift title and the badge, while other placeholders show their number and the
                // premium title.
                boolean isTeaser = position == 0;
                viewHolder.isFirstItem = isTeaser;
                viewHolder.numberView.setVisibility(isTeaser ? View.GONE : View.VISIBLE);
                viewHolder.giftView.setVisibility(isTeaser ? View.VISIBLE : View.GONE);

                viewHolder.titleView.setVisibility(View.VISIBLE);
                viewHolder.titleView.setText(isTeaser ? StringResources.vod_downloaded_gift_title
                        : StringResources.vod_downloaded_premium);

                viewHolder.badgeView.setVisibility(isTeaser ? View.VISIBLE : View.GONE);

                // bannerView can be null for a row, so both backgrounds are set only when it
                // exists.
                if (viewHolder.bannerView != null)
                {
                    viewHolder.bannerView.setBackgroundResource(isTeaser ? ColorResources.vod_episode_item_title_background
                            : ColorResources.vod_home_item_title_background);
                    viewHolder.titleView.setBackgroundResource(isTeaser ? ColorResources.vod_episode_item_title_background
                            : ColorResources.vod_home_item_title_background);
                }
            }
        }
        else
        {
            // Stored so RemoveClickListener and ItemClickListener act on this episode.
            viewHolder.episode = episode;

            viewHolder.titleView.setText(episode.key);
            viewHolder.badgeView.setText(episode.title);
            // formatElapsedTime takes seconds, so a length of 95 shows "01:35".
            viewHolder.durationView.setText(DateUtils.formatElapsedTime(episode.length));

            if (!activity.getHasSubscription())
            {
                viewHolder.giftView.setVisibility(episode.gift ? View.VISIBLE : View.GONE);

                // A gift episode still in state 0 shows only the download-gift view; any non-gift
                // episode, or a gift in another state, shows remove and play instead.
                boolean showActions = !episode.gift || episode.downloadState != 0;
                viewHolder.removeView.setVisibility(showActions ? View.VISIBLE : View.GONE);
                viewHolder.playView.setVisibility(showActions ? View.VISIBLE : View.GONE);
                viewHolder.downloadGiftView.setVisibility(showActions ? View.GONE : View.VISIBLE);
            }

            // State 1 shows the progress container, but the bar stays hidden at 0 percent, so a
            // download that has just begun shows only the container.
            if (episode.downloadState == 1)
            {
                viewHolder.progressContainer.setVisibility(View.VISIBLE);
                viewHolder.progressBar.setVisibility(episode.downloadPercent != 0 ? View.VISIBLE : View.GONE);
                viewHolder.progressBar.setProgress(episode.downloadPercent);
            }
            else
            {
                viewHolder.progressContainer.setVisibility(View.GONE);
                viewHolder.progressBar.setVisibility(View.GONE);
            }

            imageLoader.display(episode.imageUrl, 0, viewHolder.imageView);
        }

        return convertView;
    }

    @Override
    public boolean hasStableIds()
    {
        return true;
    }
}
