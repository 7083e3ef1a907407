/*
 * Rebuilds a Series from a Parcel through the Series(Parcel) constructor and allocates Series
 * arrays, exposing both through the raw Parcelable.Creator methods, which return them typed as
 * Object.
 */
package com.garvivel.vod;

import android.os.Parcel;
import android.os.Parcelable;

final class SeriesCreator
        implements Parcelable.Creator {
    public Series parseSeries(Parcel parcel) {
        return new Series(parcel);
    }

    public Series[] newSeriesArray(int i) {
        return new Series[i];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return parseSeries(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return newSeriesArray(i);
    }
}
