/*
 * RecyclerView holder that finds the views of one episode row once, in the constructor, so binding
 * only changes their contents. Any id missing from the inflated layout leaves its field null.
 * Because the Episode object is never replaced, a listener that holds this holder always reads the
 * data of the latest bind.
 */
package com.garvivel.vod;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Views of one episode row. The single Episode is refilled on each bind and read by the row's
 * click listeners.
 */
class HomeEpisodeViewHolder extends RecyclerView.ViewHolder {
    /**
     * Allocated together with the holder, so it is never null, even before the first bind.
     */
    Episode episode = new Episode();
    TextView numberText;
    TextView title;
    TextView subtitle;
    ImageView image;
    ImageView giftIcon;
    ImageView downloadIcon;
    View progressContainer;
    View cancelButton;
    ProgressBar progressBar;

    HomeEpisodeViewHolder(View itemView) {
        super(itemView);
        // A cast of null succeeds, so a missing id only shows up when the field is used.
        image = (ImageView) itemView.findViewById(IdResources.image);
        giftIcon = (ImageView) itemView.findViewById(IdResources.gift);
        // text1 holds the "episode N" label and title holds the episode name. text2 holds the
        // formatted preview length.
        numberText = (TextView) itemView.findViewById(android.R.id.text1);
        subtitle = (TextView) itemView.findViewById(android.R.id.text2);
        title = (TextView) itemView.findViewById(android.R.id.title);
        downloadIcon = (ImageView) itemView.findViewById(IdResources.download);
        cancelButton = itemView.findViewById(IdResources.cancel);
        // progress is the container shown during a download. secondaryProgress is the bar inside
        // it.
        progressContainer = itemView.findViewById(android.R.id.progress);
        progressBar = (ProgressBar) itemView.findViewById(android.R.id.secondaryProgress);
    }
}
