/*
 * Caches the child views of one row in the downloaded-episode list, so binding code avoids
 * repeated findViewById lookups. One holder type serves two layouts, a real-episode row and a
 * placeholder row. The constructor looks up every id in whichever layout it gets, and isEmpty
 * tells the two apart by whether the image view was found. The episode and isFirstItem fields
 * carry the bind state that belongs to each layout.
 */
package com.garvivel.vod;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * View holder for {@link EpisodeAdapter}.
 */
class DownloadedEpisodeViewHolder
{
    /**
     * Only set for rows showing a real episode; placeholder holders leave it null.
     */
    Episode episode;
    /**
     * Only updated for placeholder rows without a subscription; true marks the teaser at position
     * 0.
     */
    boolean isFirstItem;

    TextView numberView;
    ImageView imageView;
    TextView titleView;

    View removeView;

    TextView badgeView;
    TextView durationView;

    View giftView;
    View playView;
    View downloadGiftView;

    View bannerView;

    View progressContainer;
    ProgressBar progressBar;

    /**
     * Shared by both item layouts. Ids absent from the inflated layout leave their field null, so
     * optional views such as the banner need a null check.
     */
    DownloadedEpisodeViewHolder(View view)
    {
        // A cast of null succeeds, so an id missing from this layout leaves a null field instead
        // of throwing here.
        this.numberView = (TextView) view.findViewById(IdResources.number);
        this.imageView = (ImageView) view.findViewById(IdResources.image);
        // The framework ids are reused here: title for the title, text1 for the badge and text2
        // for the duration.
        this.titleView = (TextView) view.findViewById(android.R.id.title);
        this.removeView = view.findViewById(IdResources.remove);
        this.badgeView = (TextView) view.findViewById(android.R.id.text1);
        this.durationView = (TextView) view.findViewById(android.R.id.text2);
        this.giftView = view.findViewById(IdResources.gift);
        this.playView = view.findViewById(IdResources.play);
        this.downloadGiftView = view.findViewById(IdResources.download_gift);
        this.bannerView = view.findViewById(IdResources.banner1);
        this.progressContainer = view.findViewById(android.R.id.progress);
        // progress names the container that is shown during a download, and secondaryProgress
        // names the bar inside it.
        this.progressBar = (ProgressBar) view.findViewById(android.R.id.secondaryProgress);
    }

    // The placeholder layout has no image view
    final boolean isEmpty()
    {
        return this.imageView == null;
    }
}
