/*
 * Cursor-backed list adapter for the series cards of the home screen, each card sized from the
 * display height at construction. newView inflates a card, stores a holder as its tag and attaches
 * a click listener; bindView fills the holder's single reused Series from the cursor row and
 * updates texts, badge and images.
 */
package com.garvivel.vod;

import android.content.Context;
import android.content.res.Configuration;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvivel.android.image.IconImageLoader;
import com.garvivel.android.settings.LicenseType;

public class VodHomeAdapter extends CursorAdapter {
    VodHomeActivity activity;
    private IconImageLoader imageLoader;
    private int itemHeight;

    public VodHomeAdapter(VodHomeActivity activity, IconImageLoader imageLoader) {
        super(activity, null, 0);
        this.activity = activity;
        this.imageLoader = imageLoader;

        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        boolean portrait = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        // Integer math multiplies first: a 1920-pixel portrait display gives 1920*7/20 = 672
        // pixels, a 1080-pixel landscape display 1080*3/5 = 648.
        itemHeight = portrait ? metrics.heightPixels * 7/20 : metrics.heightPixels * 3/5;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(LayoutResources.vod_home_item, parent, false);
        // Inflating with a parent but without attaching gives the view layout params, which the
        // height override needs.
        assert view.getLayoutParams() != null;
        view.getLayoutParams().height = itemHeight;

        VodHomeViewHolder holder = new VodHomeViewHolder();
        holder.title = (TextView) view.findViewById(android.R.id.title);
        holder.subtitle = (TextView) view.findViewById(android.R.id.text1);
        holder.logo = (ImageView) view.findViewById(IdResources.logo);
        holder.image = (ImageView) view.findViewById(IdResources.image);
        holder.premiumIcon = view.findViewById(IdResources.premium_icon);
        view.setTag(holder);

        view.setOnClickListener(new VodHomeItemClickListener(this, context, holder));

        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        VodHomeViewHolder holder = (VodHomeViewHolder) view.getTag();
        // The holder's Series object is overwritten in place on every bind, so its data follows
        // the row the view now shows.
        holder.series.bindCursor(cursor);

        holder.title.setText(holder.series.title);
        holder.subtitle.setText(String.valueOf(holder.series.episodeCount));

        holder.premiumIcon.setVisibility(activity.getPlan() == LicenseType.TRIAL && holder.series.premium ? View.VISIBLE : View.GONE);

        // findViewById may have returned null for the logo, so it is loaded only when present.
        if (holder.logo != null) {
            imageLoader.display(holder.series.logoUrl, 0, holder.logo);
        }
        imageLoader.display(holder.series.imageUrl, 0, holder.image);
    }
}
