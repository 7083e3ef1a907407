/*
 * Parcelable creator for Episode: unparcelling goes to Episode's Parcel constructor and arrays are
 * allocated empty at the requested size, each override forwarding to a named helper.
 */
package com.garvivel.vod;

import android.os.Parcel;
import android.os.Parcelable;

final class EpisodeCreator implements Parcelable.Creator<Episode> {
    EpisodeCreator() {
    }

    public Episode readEpisode(Parcel parcel) {
        return new Episode(parcel);
    }

    public Episode[] newEpisodeArray(int size) {
        return new Episode[size];
    }

    @Override
    public Episode createFromParcel(Parcel parcel) {
        return this.readEpisode(parcel);
    }

    @Override
    public Episode[] newArray(int size) {
        return this.newEpisodeArray(size);
    }
}
