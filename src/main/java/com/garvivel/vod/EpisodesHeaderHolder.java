/*
 * Holds the views of the episode list header, looked up once at creation: the count title, the
 * premium badge and the series logo image.
 */
package com.garvivel.vod;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class EpisodesHeaderHolder extends RecyclerView.ViewHolder {

    TextView title;
    View premiumIcon;
    ImageView logo;

    EpisodesHeaderHolder(View itemView) {
        super(itemView);
        logo = (ImageView) itemView.findViewById(IdResources.logo);
        title = (TextView) itemView.findViewById(android.R.id.text1);
        premiumIcon = itemView.findViewById(IdResources.premium);
    }
}
