/*
 * Plain holder for a home card's views and the Series reused across binds.
 */
package com.garvivel.vod;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class VodHomeViewHolder {
    TextView title;
    TextView subtitle;
    ImageView image;
    ImageView logo;
    View premiumIcon;
    Series series = new Series();
}
