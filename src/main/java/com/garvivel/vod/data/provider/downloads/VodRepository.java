/*
 * Reads and writes local series and episode data through the content resolver, so every change
 * goes through VodContentProvider and notifies observers. The sync methods diff a server JSON
 * array against the server ids already stored: known ids become updates, new ids become inserts,
 * and stored ids missing from the response become deletes, all sent as one applyBatch. Episode
 * lists come from VodProviderExt.CONTENT_URI with table-qualified columns and are bound to Episode
 * objects using the current license type. Per-episode download state and percent live in the
 * episodes table, and a downloaded file lives in app-private storage under a name built from the
 * episode id.
 */
package com.garvivel.vod.data.provider.downloads;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.os.RemoteException;
import android.util.SparseIntArray;

import com.garvivel.android.settings.LicenseType;
import com.garvivel.android.settings.SettingsPreferences;
import com.garvivel.json.EmptyBody;
import com.garvivel.json.FormatException;
import com.garvivel.json.JsonArray;
import com.garvivel.vod.Episode;
import com.garvivel.vod.VodLog;
import com.garvivel.vod.data.provider.EpisodeColumn;
import com.garvivel.vod.data.provider.EpisodeTable;
import com.garvivel.vod.data.provider.SeriesColumn;
import com.garvivel.vod.data.provider.SeriesTable;
import com.garvivel.vod.data.provider.VodContentProvider;
import com.garvivel.vod.data.provider.VodProviderExt;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class VodRepository {

    /**
     * Each column carries its table name because the rows come from a query spanning both tables;
     * the series title must stay last, since queryEpisodes reads it by index length - 1.
     */
    public static final String[] EPISODE_PROJECTION = new String[]{
            "episodes." + EpisodeColumn.ID.getName(),
            "episodes." + EpisodeColumn.SERVER_ID.getName(),
            "episodes." + EpisodeColumn.SERIES_ID.getName(),
            "episodes." + EpisodeColumn.TITLE.getName(),
            "episodes." + EpisodeColumn.SYNOPSIS.getName(),
            "episodes." + EpisodeColumn.SEASON_NUMBER.getName(),
            "episodes." + EpisodeColumn.EPISODE_NUMBER.getName(),
            "episodes." + EpisodeColumn.LENGTH.getName(),
            "episodes." + EpisodeColumn.IMAGE_URL.getName(),
            "episodes." + EpisodeColumn.VIDEO_URL.getName(),
            "episodes." + EpisodeColumn.DOWNLOAD_URL.getName(),
            "episodes." + EpisodeColumn.GIFT.getName(),
            "episodes." + EpisodeColumn.FAVORITE.getName(),
            "episodes." + EpisodeColumn.DOWNLOAD_STATE.getName(),
            "episodes." + EpisodeColumn.DOWNLOAD_PERCENT.getName(),
            "episodes." + EpisodeColumn.PREMIUM.getName(),
            "series." + SeriesColumn.TITLE.getName()
    };

    Context context;
    ContentResolver contentResolver;
    SettingsPreferences settings;

    public VodRepository(Context context) {
        this.context = context;
        this.contentResolver = context.getContentResolver();
        this.settings = new SettingsPreferences(context);
    }

    /**
     * Resolves to the app's private files directory, e.g. episode 12 maps to vod_12 there;
     * deleteDownload removes this same path.
     */
    public static File getEpisodeFile(Context context, long episodeId) {
        return new File(context.getFilesDir(), getEpisodeFileName(episodeId));
    }

    public static String getEpisodeFileName(long episodeId) {
        return "vod_" + episodeId;
    }

    /**
     * Returns null when the resolver gives no cursor and otherwise a list, empty if nothing
     * matches, ordered by series, season and episode number. The where text is passed with no
     * arguments, so callers inline their values; the license type is read once and applied to
     * every row.
     */
    private List<Episode> queryEpisodes(String where) {
        String sortOrder = EpisodeColumn.SERIES_ID.getName() + ", " + EpisodeColumn.SEASON_NUMBER.getName() + ", " + EpisodeColumn.EPISODE_NUMBER.getName();
        Cursor cursor = contentResolver.query(VodProviderExt.CONTENT_URI, EPISODE_PROJECTION, where, null, sortOrder);
        List<Episode> episodeList = null;
        LicenseType license = settings.getLicenseType();
        if (cursor != null) {
            try {
                episodeList = new ArrayList<>();
                while (cursor.moveToNext()) {
                    Episode episode = new Episode();
                    episode.bindCursor(cursor, license);
                    // Index length - 1 is the series title column, stored as the episode's key.
                    episode.key = cursor.getString(EPISODE_PROJECTION.length - 1);
                    episodeList.add(episode);
                }
            } finally {
                cursor.close();
            }
        }
        return episodeList;
    }

    /**
     * Targets one row by appending the episode id to the table URI; a boolean is stored as 1 or 0,
     * which getGiftEpisodes relies on with =1.
     */
    private void updateBooleanColumn(String columnName, long episodeId, boolean value) {
        ContentValues values = new ContentValues(1);
        values.put(columnName, value);
        contentResolver.update(ContentUris.withAppendedId(EpisodeTable.CONTENT_URI, episodeId), values, null, null);
    }

    /**
     * The default -1 stands for an absent key, so any stored value other than -1 counts as having
     * a free episode.
     */
    public static boolean hasFreeEpisode(SettingsPreferences settings) {
        return settings.getLong("free.episode", -1) != -1;
    }

    /**
     * Every non-zero state counts, so this includes rows in state 1 as well as state 2.
     */
    public List<Episode> getDownloadedEpisodes() {
        String where = "episodes." + EpisodeColumn.DOWNLOAD_STATE.getName() + "!=0";
        return queryEpisodes(where);
    }

    /**
     * Matches by series server id rather than local _id, so every row with that server id gets the
     * new flag.
     */
    public void setFavorite(int seriesServerId, int favorite) {
        ContentValues values = new ContentValues(1);
        values.put(SeriesColumn.FAVORITE.getName(), favorite);
        contentResolver.update(SeriesTable.CONTENT_URI, values, SeriesColumn.SERVER_ID.getName() + "=?", new String[]{Integer.toString(seriesServerId)});
    }

    public void setDownloadState(long episodeId, int downloadState) {
        ContentValues values = new ContentValues(2);
        values.put(EpisodeColumn.DOWNLOAD_STATE.getName(), downloadState);
        // State 1 also resets the percent to 0 so no earlier progress remains; other states leave
        // the percent as it was.
        if (downloadState == 1)
            values.put(EpisodeColumn.DOWNLOAD_PERCENT.getName(), 0);
        contentResolver.update(ContentUris.withAppendedId(EpisodeTable.CONTENT_URI, episodeId), values, null, null);
    }

    public void setGift(long episodeId, boolean gift) {
        updateBooleanColumn(EpisodeColumn.GIFT.getName(), episodeId, gift);
    }

    /**
     * Sends one update per entry, keyed by series server id, as a single batch that the provider
     * runs in one transaction; empty input returns before any call. Example: {5: 1, 9: 0} sets
     * favorite to 1 on series 5 and 0 on series 9. Failures are logged and not rethrown.
     */
    public void updateFavorites(SparseIntArray favoriteUpdates) {
        if (favoriteUpdates.size() == 0)
            return;
        // update the favorite flag of the locally stored series
        ArrayList<ContentProviderOperation> updates = new ArrayList<>();
        for (int i = 0; i < favoriteUpdates.size(); i++) {
            ContentProviderOperation.Builder update = ContentProviderOperation.newUpdate(SeriesTable.CONTENT_URI);
            update.withSelection(SeriesColumn.SERVER_ID.getName() + "=?", new String[]{Integer.toString(favoriteUpdates.keyAt(i))});
            update.withValue(SeriesColumn.FAVORITE.getName(), favoriteUpdates.valueAt(i));
            updates.add(update.build());
        }
        try {
            contentResolver.applyBatch(VodContentProvider.AUTHORITY, updates);
        } catch (RemoteException e) {
            VodLog.logger.error("Error updating favorite episodes", e);
        } catch (OperationApplicationException e) {
            VodLog.logger.error("Error updating favorite episodes", e);
        }
    }

    /**
     * Returns without touching the table when json is null or has no data array; otherwise every
     * parsed item becomes an update or insert and every unmatched local series a delete, applied
     * in one batch.
     */
    public void syncSeries(EmptyBody json) {
        if (json == null || !json.has("data"))
            return;
        // set of all series server ids in our local database
        HashSet<Integer> allSeriesIds = new HashSet<>();
        String[] projection = new String[]{SeriesColumn.SERVER_ID.getName()};
        Cursor cursor = contentResolver.query(SeriesTable.CONTENT_URI, projection, null, null, null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext())
                    allSeriesIds.add(cursor.getInt(0));
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }

        try {
            ArrayList<ContentProviderOperation> updates = new ArrayList<>();
            JsonArray series = json.getArray("data");
            for (int i = 0; i < series.length(); i++) {
                // A FormatException here skips only this item. If the id was read and removed from
                // the set before the failure, the local row stays unchanged; if the id itself
                // could not be read, a matching local row remains in the set and is deleted.
                try {
                    EmptyBody s = series.getObject(i);
                    int serverId = s.getInt("id");
                    ContentProviderOperation.Builder update;
                    // Removing matched ids leaves the set holding only local series absent from
                    // the response. Example: local {1, 2, 3} and server {2, 3, 4} give updates for
                    // 2 and 3, an insert for 4 and a delete for 1.
                    if (allSeriesIds.contains(serverId)) {
                        update = ContentProviderOperation.newUpdate(SeriesTable.CONTENT_URI);
                        update.withSelection(SeriesColumn.SERVER_ID.getName() + "=?", new String[]{Integer.toString(serverId)});
                        allSeriesIds.remove(serverId);
                    } else {
                        // Only new rows get the server id and a favorite of 0, so an update keeps
                        // the favorite flag already stored locally.
                        update = ContentProviderOperation.newInsert(SeriesTable.CONTENT_URI);
                        update.withValue(SeriesColumn.SERVER_ID.getName(), serverId);
                        update.withValue(SeriesColumn.FAVORITE.getName(), 0);
                    }
                    update.withValue(SeriesColumn.TITLE.getName(), s.getString("title"));
                    update.withValue(SeriesColumn.DESCRIPTION.getName(), s.optString("description"));
                    update.withValue(SeriesColumn.AGE.getName(), SettingsPreferences.parseAge(s.optString("age")));
                    update.withValue(SeriesColumn.GENDER.getName(), SettingsPreferences.parseGender(s.optString("gender")));
                    update.withValue(SeriesColumn.LOGO_URL.getName(), s.getString("logo"));
                    update.withValue(SeriesColumn.IMAGE_URL.getName(), s.getString("image"));
                    update.withValue(SeriesColumn.VIDEO_URL.getName(), s.optString("video"));
                    update.withValue(SeriesColumn.RANK.getName(), s.optInt("rank"));
                    update.withValue(SeriesColumn.NEW.getName(), s.getBoolean("new"));
                    update.withValue(SeriesColumn.SEASON_COUNT.getName(), s.optInt("season_count"));
                    update.withValue(SeriesColumn.EPISODE_COUNT.getName(), s.getInt("episode_count"));
                    update.withValue(SeriesColumn.PREMIUM.getName(), s.getBoolean("premium"));
                    updates.add(update.build());
                } catch (FormatException e) {
                    VodLog.logger.warn("Error parsing JSON while getting series, skipping item", e);
                }
            }
            String where = SeriesColumn.SERVER_ID.getName() + "=?";
            for (int seriesId : allSeriesIds) {
                ContentProviderOperation.Builder delete = ContentProviderOperation.newDelete(SeriesTable.CONTENT_URI);
                delete.withSelection(where, new String[]{Integer.toString(seriesId)});
                updates.add(delete.build());
            }
            contentResolver.applyBatch(VodContentProvider.AUTHORITY, updates);
        } catch (FormatException e) {
            VodLog.logger.error("Error parsing JSON while getting series", e);
        } catch (RemoteException e) {
            VodLog.logger.error("Error updating Series table", e);
        } catch (OperationApplicationException e) {
            VodLog.logger.error("Error updating Series table", e);
        }
    }

    /**
     * Same diff as syncSeries, but scoped to episodes stored under seriesId, so episodes of other
     * series are never updated or deleted here.
     */
    public void syncEpisodes(EmptyBody json, int seriesId) {
        if (json == null || !json.has("data"))
            return;

        // set of all episode server ids from this series in our local database
        HashSet<Integer> ourEpisodeIds = new HashSet<>();
        String[] projection = new String[]{EpisodeColumn.SERVER_ID.getName()};
        String where = EpisodeColumn.SERIES_ID.getName() + "=?";
        Cursor cursor = contentResolver.query(EpisodeTable.CONTENT_URI, projection, where, new String[]{String.valueOf(seriesId)}, null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext())
                    ourEpisodeIds.add(cursor.getInt(0));
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }

        // update existing episode data and create new episodes if necessary
        try {
            ArrayList<ContentProviderOperation> updates = new ArrayList<>();
            JsonArray episodes = json.getArray("data");
            for (int i = 0; i < episodes.length(); i++) {
                try {
                    EmptyBody ep = episodes.getObject(i);
                    int episodeId = ep.getInt("id");
                    ContentProviderOperation.Builder update;
                    // Matched ids leave the set, so after the loop it holds only this series'
                    // stored episodes missing from the response.
                    if (ourEpisodeIds.contains(episodeId)) {
                        update = ContentProviderOperation.newUpdate(EpisodeTable.CONTENT_URI);
                        update.withSelection(EpisodeColumn.SERVER_ID.getName() + "=?", new String[]{Integer.toString(episodeId)});
                        ourEpisodeIds.remove(episodeId);
                    } else {
                        update = ContentProviderOperation.newInsert(EpisodeTable.CONTENT_URI);
                        update.withValue(EpisodeColumn.SERVER_ID.getName(), episodeId);
                        // New episodes start at download state 0; updates leave the stored state
                        // and percent untouched.
                        update.withValue(EpisodeColumn.DOWNLOAD_STATE.getName(), 0);
                    }
                    update.withValue(EpisodeColumn.SERIES_ID.getName(), seriesId);
                    update.withValue(EpisodeColumn.TITLE.getName(), ep.getString("title"));
                    update.withValue(EpisodeColumn.SYNOPSIS.getName(), ep.optString("synopsis"));
                    update.withValue(EpisodeColumn.SEASON_NUMBER.getName(), ep.getInt("season_number"));
                    update.withValue(EpisodeColumn.EPISODE_NUMBER.getName(), ep.getInt("number_in_season"));
                    update.withValue(EpisodeColumn.LENGTH.getName(), ep.getInt("length"));
                    update.withValue(EpisodeColumn.IMAGE_URL.getName(), ep.optString("image"));
                    update.withValue(EpisodeColumn.VIDEO_URL.getName(), ep.getString("streaming"));
                    update.withValue(EpisodeColumn.DOWNLOAD_URL.getName(), ep.getString("download"));
                    // Gift is only ever set to true here: a response with gift false leaves a
                    // stored true as it is, and in this class only setGift can clear it.
                    if (ep.getBoolean("gift"))
                        update.withValue(EpisodeColumn.GIFT.getName(), true);
                    update.withValue(EpisodeColumn.PREMIUM.getName(), ep.getBoolean("premium"));
                    updates.add(update.build());
                } catch (FormatException e) {
                    VodLog.logger.warn("Error parsing JSON while getting episodes, skipping item", e);
                }
            }
            // delete episodes that are in our db, were not returned by the api and are not downloaded
            String deleteWhere = EpisodeColumn.SERVER_ID.getName() + "=? AND " + EpisodeColumn.DOWNLOAD_STATE.getName() + "=0";
            for (int episodeId : ourEpisodeIds) {
                ContentProviderOperation.Builder delete = ContentProviderOperation.newDelete(EpisodeTable.CONTENT_URI);
                delete.withSelection(deleteWhere, new String[]{Integer.toString(episodeId)});
                updates.add(delete.build());
            }
            contentResolver.applyBatch(VodContentProvider.AUTHORITY, updates);
        } catch (FormatException e) {
            VodLog.logger.error("Error parsing JSON while getting episodes", e);
        } catch (RemoteException e) {
            VodLog.logger.error("Error updating Episodes table", e);
        } catch (OperationApplicationException e) {
            VodLog.logger.error("Error updating Episodes table", e);
        }
    }

    /**
     * Concatenates the column and value into the where text without arguments, then reports
     * whether the cursor has any row. Example: the DOWNLOAD_STATE column with 2 gives that column
     * name followed by =2. Returns false when the resolver gives no cursor.
     */
    public boolean existsWhere(String condition, int checkValue) {
        String[] projection = new String[]{EpisodeColumn.ID.getName()};
        String where = condition + "=" + checkValue;
        Cursor cursor = contentResolver.query(EpisodeTable.CONTENT_URI, projection, where, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToNext())
                    return true;
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }
        return false;
    }

    public List<Episode> getGiftEpisodes() {
        // =1 matches the 1 stored for true by setGift and syncEpisodes.
        String where = "episodes." + EpisodeColumn.GIFT.getName() + "=1";
        return queryEpisodes(where);
    }

    /**
     * The delete result is not checked; the state is set to 0 whether or not a file existed or was
     * removed. At state 0 the row becomes eligible for deletion by syncEpisodes once the server
     * stops returning it.
     */
    public void deleteDownload(long episodeId) {
        File file = getEpisodeFile(this.context, episodeId);
        if (file.exists())
            file.delete();
        setDownloadState(episodeId, 0);
    }

    /**
     * Writes only the percent column, leaving the download state as it is.
     */
    public void setDownloadPercent(long episodeId, int downloadPercent) {
        ContentValues values = new ContentValues(1);
        values.put(EpisodeColumn.DOWNLOAD_PERCENT.getName(), downloadPercent);
        contentResolver.update(ContentUris.withAppendedId(EpisodeTable.CONTENT_URI, episodeId), values, null, null);
    }

    /**
     * Returns 0 both when no cursor is returned and when no row has this id, the same value
     * deleteDownload writes.
     */
    public int getDownloadState(long episodeId) {
        String[] projection = new String[]{EpisodeColumn.DOWNLOAD_STATE.getName()};
        Cursor cursor = contentResolver.query(ContentUris.withAppendedId(EpisodeTable.CONTENT_URI, episodeId), projection, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToNext())
                    return cursor.getInt(0);
            } finally {
                cursor.close();
            }
        }
        return 0;
    }

    public boolean hasCompletedDownloads() {
        return existsWhere(EpisodeColumn.DOWNLOAD_STATE.getName(), 2);
    }

    /**
     * Counts rows with any non-zero state, including state 1, using the cursor's row count; 0 when
     * no cursor is returned.
     */
    public int countDownloads() {
        String[] projection = new String[]{EpisodeColumn.ID.getName()};
        String where = EpisodeColumn.DOWNLOAD_STATE.getName() + "!=0";
        Cursor cursor = contentResolver.query(EpisodeTable.CONTENT_URI, projection, where, null, null);
        if (cursor == null)
            return 0;
        try {
            return cursor.getCount();
        } finally {
            cursor.close();
        }
    }
}
