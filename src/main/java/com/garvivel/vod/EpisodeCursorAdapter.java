/*
 * Binds cursor rows of a series' episodes into list rows for VodEpisodesActivity. newView inflates
 * a row once, caches its child views in an EpisodeViewHolder and attaches download, cancel and
 * play listeners that read the holder's episode when clicked. bindView then refills that episode
 * from the cursor for the activity's plan, and it updates the icons, texts and progress. The
 * narrow-screen flag and the tertiary color are computed once in the constructor and reused for
 * every row.
 */
package com.garvivel.vod;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.support.v4.widget.CursorAdapter;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garvivel.android.image.IconImageLoader;
import com.garvivel.android.settings.LicenseType;
import com.garvivel.vod.data.provider.downloads.VodRepository;

/**
 * Adapter used to display episodes from a cursor.
 */
public class EpisodeCursorAdapter extends CursorAdapter
{
    protected VodEpisodesActivity activity;

    protected IconImageLoader imageLoader;

    protected VodRepository store;

    protected boolean isNarrowScreen;

    protected int tertiaryColor;

    public EpisodeCursorAdapter(VodEpisodesActivity activity, IconImageLoader imageLoader, VodRepository store)
    {
        // Starts with no cursor and with auto-requery off, so no rows appear until a cursor is
        // given to the adapter.
        super(activity, null, false);

        this.activity = activity;
        this.imageLoader = imageLoader;
        this.store = store;

        // Screens narrower than 384dp drop the duration icon
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Width in dp is pixels divided by density: 1080 px at density 3.0 is 360dp, which counts
        // as narrow, while 1440 px at 3.0 is 480dp.
        this.isNarrowScreen = metrics.widthPixels / metrics.density < 384.0F;
        this.tertiaryColor = activity.getResources().getColor(ColorResources.kids_tertiary);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent)
    {
        View view = LayoutInflater.from(context).inflate(LayoutResources.vod_episodes_item, parent, false);
        // bindView calls holder.episode.bindCursor, so the holder must already carry an Episode;
        // none is assigned here.
        EpisodeViewHolder holder = new EpisodeViewHolder();

        assert view != null;
        holder.thumbnailView = (ImageView) view.findViewById(IdResources.image);
        holder.giftIcon = (ImageView) view.findViewById(IdResources.gift);
        holder.downloadIcon = (ImageView) view.findViewById(IdResources.download);
        holder.cancelButton = view.findViewById(IdResources.cancel);
        holder.progressContainer = view.findViewById(android.R.id.progress);
        holder.progressBar = (ProgressBar) view.findViewById(android.R.id.secondaryProgress);
        holder.titleView = (TextView) view.findViewById(android.R.id.title);
        holder.subtitleView = (TextView) view.findViewById(android.R.id.text1);
        holder.durationView = (TextView) view.findViewById(android.R.id.text2);

        view.setTag(holder);

        // Clears every compound drawable of the duration text once per inflated view; recycled
        // rows keep that state.
        if (isNarrowScreen) holder.durationView.setCompoundDrawables(null, null, null, null);

        // Listeners are created once per view and read holder.episode at click time, which
        // bindView rewrites for each row it shows.
        holder.downloadIcon.setOnClickListener(new DownloadClickListener(this, holder));
        holder.cancelButton.setOnClickListener(new CancelClickListener(this, holder));
        view.setOnClickListener(new PlayClickListener(this, holder));

        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor)
    {
        EpisodeViewHolder holder = (EpisodeViewHolder) view.getTag();

        LicenseType plan = activity.getPlan();
        // The same Episode object is overwritten for every row bound into this view, and key is
        // then replaced with the series title.
        holder.episode.bindCursor(cursor, plan);
        holder.episode.key = activity.getSeries().title;

        boolean previewMode = holder.episode.previewable;

        // The gift icon shows for gift episodes unless the plan is PREMIUM.
        holder.giftIcon.setVisibility(holder.episode.gift && plan != LicenseType.PREMIUM ? View.VISIBLE
                : View.GONE);

        holder.titleView.setText(context.getString(StringResources.vod_episode, holder.episode.episodeNumber));
        holder.subtitleView.setText(holder.episode.title);
        
        // The preview length is shown in seconds, in red for previewable episodes and in the
        // tertiary color otherwise.
        holder.durationView.setText(DateUtils.formatElapsedTime(holder.episode.getPreviewLength()));
        holder.durationView.setTextColor(previewMode ? Color.RED : tertiaryColor);

        // State 1 hides the download icon and shows cancel and progress; the bar itself hides at 0
        // percent.
        if (holder.episode.downloadState == 1)
        {
            holder.downloadIcon.setVisibility(View.GONE);
            holder.cancelButton.setVisibility(View.VISIBLE);
            holder.progressContainer.setVisibility(View.VISIBLE);
            int percent = holder.episode.downloadPercent;
            holder.progressBar.setVisibility(percent != 0 ? View.VISIBLE : View.GONE);
            holder.progressBar.setProgress(percent);
        }
        else
        {
            // The download icon needs a non-previewable episode in state 0 while the activity's
            // limit is not reached; if the limit is reached, a state-0 episode shows neither the
            // download icon nor cancel.
            boolean showDownloadButton = !previewMode && holder.episode.downloadState == 0 && !activity.isDownloadLimitReached();
            
            holder.downloadIcon.setVisibility(showDownloadButton ? View.VISIBLE : View.GONE);
            holder.cancelButton.setVisibility(View.GONE);
            holder.progressContainer.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.GONE);
        }

        imageLoader.display(holder.episode.imageUrl, 0, holder.thumbnailView);
    }
}
