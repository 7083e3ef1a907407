/*
 * A parcelable episode record, filled either from an episode-table cursor row or from a Parcel.
 * bindCursor reads columns by EpisodeColumn ordinal and then derives previewable from the current
 * license through isPlayableWith. getPreviewLength uses that flag to choose how much of the
 * episode to offer.
 */
package com.garvivel.vod;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.garvivel.android.settings.LicenseType;
import com.garvivel.vod.data.provider.EpisodeColumn;

public class Episode implements Parcelable {

    public long id;
    public String key;

    public String title;
    public int episodeNumber;
    public int length;

    public String imageUrl;
    public String videoUrl;
    public String downloadUrl;

    public boolean gift;
    public int downloadState;
    public int downloadPercent;

    public boolean premium;

    public boolean previewable;

    public Episode() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so the two must change
     * together.
     */
    protected Episode(Parcel in) {
        id = in.readLong();
        key = in.readString();
        title = in.readString();
        episodeNumber = in.readInt();
        length = in.readInt();
        imageUrl = in.readString();
        videoUrl = in.readString();
        downloadUrl = in.readString();
        gift = in.readByte() != 0;
        downloadState = in.readInt();
        downloadPercent = in.readInt();
        premium = in.readByte() != 0;
        previewable = in.readByte() != 0;
    }

    public static final Creator<Episode> CREATOR = new EpisodeCreator();

    /**
     * The cursor's columns must follow EpisodeColumn's declaration order, since each index is an
     * ordinal. key is not read here and keeps its earlier value.
     */
    public void bindCursor(Cursor cursor, LicenseType currentLicense) {
        id = cursor.getLong(EpisodeColumn.ID.ordinal());
        title = cursor.getString(EpisodeColumn.TITLE.ordinal());
        episodeNumber = cursor.getInt(EpisodeColumn.EPISODE_NUMBER.ordinal());
        length = cursor.getInt(EpisodeColumn.LENGTH.ordinal());
        imageUrl = cursor.getString(EpisodeColumn.IMAGE_URL.ordinal());
        videoUrl = cursor.getString(EpisodeColumn.VIDEO_URL.ordinal());
        downloadUrl = cursor.getString(EpisodeColumn.DOWNLOAD_URL.ordinal());
        // gift needs exactly 1, while premium accepts any positive value.
        gift = cursor.getInt(EpisodeColumn.GIFT.ordinal()) == 1;
        downloadState = cursor.getInt(EpisodeColumn.DOWNLOAD_STATE.ordinal());
        downloadPercent = cursor.getInt(EpisodeColumn.DOWNLOAD_PERCENT.ordinal());
        premium = cursor.getInt(EpisodeColumn.PREMIUM.ordinal()) > 0;
        previewable = isPlayableWith(currentLicense);
    }

    public boolean isTitleMissing() {
        return key == null;
    }

    /**
     * True only for a non-gift episode under a license other than PREMIUM, and under TRIAL only if
     * the episode is premium. For example, FREE with a plain episode gives true, TRIAL with the
     * same episode gives false, and any gift gives false.
     */
    public boolean isPlayableWith(LicenseType license) {
        return !gift
                && license != LicenseType.PREMIUM
                && (premium || license != LicenseType.TRIAL);
    }

    /**
     * Returns the full length when not previewable; otherwise 15 for lengths under 120 and 30 from
     * 120 up, e.g. 90 gives 15 and 600 gives 30.
     */
    public int getPreviewLength() {
        if (!previewable) {
            return length;
        } else {
            return length < 120 ? 15 : 30;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(key);
        dest.writeString(title);
        dest.writeInt(episodeNumber);
        dest.writeInt(length);
        dest.writeString(imageUrl);
        dest.writeString(videoUrl);
        dest.writeString(downloadUrl);
        dest.writeByte((byte) (gift ? 1 : 0));
        dest.writeInt(downloadState);
        dest.writeInt(downloadPercent);
        dest.writeByte((byte) (premium ? 1 : 0));
        dest.writeByte((byte) (previewable ? 1 : 0));
    }
}
