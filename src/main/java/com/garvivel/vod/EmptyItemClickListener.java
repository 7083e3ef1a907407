/*
 * Handles clicks on placeholder rows in the downloaded list; the adapter attaches it only for
 * users without a subscription.
 */
package com.garvivel.vod;

import android.view.View;

class EmptyItemClickListener implements View.OnClickListener
{
    final EpisodeAdapter adapter;

    EmptyItemClickListener(EpisodeAdapter adapter)
    {
        this.adapter = adapter;
    }

    public void onClick(View v)
    {
        DownloadedEpisodeViewHolder holder = (DownloadedEpisodeViewHolder) v.getTag();
        // isFirstItem is set by the adapter only on the position 0 teaser placeholder, so the
        // teaser closes the screen and later placeholders open the subscription screen.
        if (holder.isFirstItem) adapter.activity.finish();
        else adapter.activity.openSubscriptionScreen();
    }
}
