/*
 * A parcelable series record, filled from a series-table cursor row or a Parcel, that carries
 * display URLs, the episode count, a favorite value and a premium flag.
 */
package com.garvivel.vod;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.garvivel.vod.data.provider.SeriesColumn;

public class Series implements Parcelable {

    public int serverId;

    public String title;
    public String logoUrl;
    public String imageUrl;

    /**
     * favorite keeps the raw column integer rather than a boolean.
     */
    public int favorite;
    public int episodeCount;

    public boolean premium;

    public Series() {
    }

    /**
     * Field order matches writeToParcel, including episodeCount before favorite, which differs
     * from the declaration order.
     */
    protected Series(Parcel in) {
        serverId = in.readInt();
        title = in.readString();
        logoUrl = in.readString();
        imageUrl = in.readString();
        episodeCount = in.readInt();
        favorite = in.readInt();
        premium = in.readByte() != 0;
    }

    /**
     * Columns are read by SeriesColumn ordinal, so the projection must keep that enum's order; any
     * positive premium value counts as true.
     */
    public void bindCursor(Cursor cursor) {
        serverId = cursor.getInt(SeriesColumn.SERVER_ID.ordinal());
        title = cursor.getString(SeriesColumn.TITLE.ordinal());
        logoUrl = cursor.getString(SeriesColumn.LOGO_URL.ordinal());
        imageUrl = cursor.getString(SeriesColumn.IMAGE_URL.ordinal());
        episodeCount = cursor.getInt(SeriesColumn.EPISODE_COUNT.ordinal());
        favorite = cursor.getInt(SeriesColumn.FAVORITE.ordinal());
        premium = cursor.getInt(SeriesColumn.PREMIUM.ordinal()) > 0;
    }

    public static final Creator<Series> CREATOR = new SeriesCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(serverId);
        dest.writeString(title);
        dest.writeString(logoUrl);
        dest.writeString(imageUrl);
        dest.writeInt(episodeCount);
        dest.writeInt(favorite);
        dest.writeByte((byte) (premium ? 1 : 0));
    }

}
