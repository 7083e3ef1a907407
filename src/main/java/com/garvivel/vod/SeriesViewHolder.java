/*
 * Caches the title, image and premium badge views of a series tile, found by id once per created
 * view.
 */
package com.garvivel.vod;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of a series tile plus the Series last bound to it.
 */
class SeriesViewHolder  extends RecyclerView.ViewHolder {
    /**
     * Starts as an empty Series so the field is not null before the first bind replaces it.
     */
    Series series = new Series();
    TextView title;
    ImageView image;
    View premiumIcon;

    SeriesViewHolder(View itemView) {
        super(itemView);
        title = (TextView) itemView.findViewById(android.R.id.title);
        image = (ImageView) itemView.findViewById(IdResources.image);
        premiumIcon = itemView.findViewById(IdResources.premium_icon);
    }
}
