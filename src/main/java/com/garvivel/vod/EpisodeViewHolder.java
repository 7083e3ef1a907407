/*
 * Caches the views of one episode row so they are looked up once, along with the Episode bound to
 * that row. The constructor gives each holder a fresh Episode, so it does not start as null.
 */
package com.garvivel.vod;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * View holder pattern for list items showing an {@link Episode}
 */
public class EpisodeViewHolder {

    ProgressBar progressBar;

    Episode episode;
    ImageView thumbnailView;

    TextView titleView;
    TextView subtitleView;

    ImageView giftIcon;

    ImageView downloadIcon;
    View progressContainer;
    TextView durationView;

    View cancelButton;

    protected EpisodeViewHolder() {
        episode = new Episode();
    }

}
