/*
 * Holds the SQLite schema and row-writing helpers for the episodes table, built from EpisodeColumn
 * names and types. createTable builds the table, getInsertSql returns an INSERT with 15
 * placeholders, and bindValues binds ContentValues to parameters 1 to 15 in that same column
 * order, so the two must change together. onUpgrade either rebuilds the table from scratch or
 * migrates it to version 2 by copying rows through a temporary table. CONTENT_URI and PROJECTION
 * give the table's address under the provider's base uri and its full column list in table order.
 */
package com.garvivel.vod.data.provider;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.util.Log;

public final class EpisodeTable extends ProviderContract {

    private final static String TAG = EpisodeTable.class.getSimpleName();

    /**
     * The provider base uri with the path segment episodes appended.
     */
    public static final Uri CONTENT_URI =
            Uri.parse(ProviderContract.BASE_URI + "/episodes");

    /**
     * A projection containing all the columns of the table.
     */
    public static final String[] PROJECTION = {
            EpisodeColumn.ID.getName(),
            EpisodeColumn.SERVER_ID.getName(),
            EpisodeColumn.SERIES_ID.getName(),
            EpisodeColumn.TITLE.getName(),
            EpisodeColumn.SYNOPSIS.getName(),
            EpisodeColumn.SEASON_NUMBER.getName(),
            EpisodeColumn.EPISODE_NUMBER.getName(),
            EpisodeColumn.LENGTH.getName(),
            EpisodeColumn.IMAGE_URL.getName(),
            EpisodeColumn.VIDEO_URL.getName(),
            EpisodeColumn.DOWNLOAD_URL.getName(),
            EpisodeColumn.GIFT.getName(),
            EpisodeColumn.FAVORITE.getName(),
            EpisodeColumn.DOWNLOAD_STATE.getName(),
            EpisodeColumn.DOWNLOAD_PERCENT.getName(),
            EpisodeColumn.PREMIUM.getName()
    };

    /**
     * Private, so the class is used only through its static members; super() runs the
     * package-private ProviderContract constructor.
     */
    private EpisodeTable() {
    	super();
    }

    /**
     * Builds the INSERT for every column except _id, which SQLite fills through AUTOINCREMENT. The
     * 15 names here, the 15 question marks on the VALUES line and the 15 binds in bindValues must
     * keep the same count and order; adding a column means changing all three.
     */
    static String getInsertSql() {
        StringBuilder sb = new StringBuilder();
        sb.append("INSERT INTO episodes ( ");

        sb.append(EpisodeColumn.SERVER_ID.getName()).append(", ");
        sb.append(EpisodeColumn.SERIES_ID.getName()).append(", ");
        sb.append(EpisodeColumn.TITLE.getName()).append(", ");
        sb.append(EpisodeColumn.SYNOPSIS.getName()).append(", ");
        sb.append(EpisodeColumn.SEASON_NUMBER.getName()).append(", ");
        sb.append(EpisodeColumn.EPISODE_NUMBER.getName()).append(", ");
        sb.append(EpisodeColumn.LENGTH.getName()).append(", ");
        sb.append(EpisodeColumn.IMAGE_URL.getName()).append(", ");
        sb.append(EpisodeColumn.VIDEO_URL.getName()).append(", ");
        sb.append(EpisodeColumn.DOWNLOAD_URL.getName()).append(", ");
        sb.append(EpisodeColumn.GIFT.getName()).append(", ");
        sb.append(EpisodeColumn.FAVORITE.getName()).append(", ");
        sb.append(EpisodeColumn.DOWNLOAD_STATE.getName()).append(", ");
        sb.append(EpisodeColumn.DOWNLOAD_PERCENT.getName()).append(", ");
        // The last name ends with a space instead of a comma so the closing parenthesis follows a
        // valid list.
        sb.append(EpisodeColumn.PREMIUM.getName()).append(" ");

        sb.append(") VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
        return sb.toString();
    }

    /**
     * Creates the episodes table with _id as an autoincrementing integer key; gift, favorite,
     * downloadState, downloadPercent and premium default to 0 when an insert leaves them out. Each
     * column's SQL type comes from its EpisodeColumn constant.
     */
    public static void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE episodes ("
                + EpisodeColumn.ID.getName() + " " + EpisodeColumn.ID.getType() + " PRIMARY KEY AUTOINCREMENT, "
                + EpisodeColumn.SERVER_ID.getName() + " " + EpisodeColumn.SERVER_ID.getType() + ", "
                + EpisodeColumn.SERIES_ID.getName() + " " + EpisodeColumn.SERIES_ID.getType() + ", "
                + EpisodeColumn.TITLE.getName() + " " + EpisodeColumn.TITLE.getType() + ", "
                + EpisodeColumn.SYNOPSIS.getName() + " " + EpisodeColumn.SYNOPSIS.getType() + ", "
                + EpisodeColumn.SEASON_NUMBER.getName() + " " + EpisodeColumn.SEASON_NUMBER.getType() + ", "
                + EpisodeColumn.EPISODE_NUMBER.getName() + " " + EpisodeColumn.EPISODE_NUMBER.getType() + ", "
                + EpisodeColumn.LENGTH.getName() + " " + EpisodeColumn.LENGTH.getType() + ", "
                + EpisodeColumn.IMAGE_URL.getName() + " " + EpisodeColumn.IMAGE_URL.getType() + ", "
                + EpisodeColumn.VIDEO_URL.getName() + " " + EpisodeColumn.VIDEO_URL.getType() + ", "
                + EpisodeColumn.DOWNLOAD_URL.getName() + " " + EpisodeColumn.DOWNLOAD_URL.getType() + ", "
                + EpisodeColumn.GIFT.getName() + " " + EpisodeColumn.GIFT.getType() + " DEFAULT 0, "
                + EpisodeColumn.FAVORITE.getName() + " " + EpisodeColumn.FAVORITE.getType() + " DEFAULT 0, "
                + EpisodeColumn.DOWNLOAD_STATE.getName() + " " + EpisodeColumn.DOWNLOAD_STATE.getType() + " DEFAULT 0, "
                + EpisodeColumn.DOWNLOAD_PERCENT.getName() + " " + EpisodeColumn.DOWNLOAD_PERCENT.getType() + " DEFAULT 0, "
                + EpisodeColumn.PREMIUM.getName() + " " + EpisodeColumn.PREMIUM.getType() + " DEFAULT 0"
                + ");");
    }

    /**
     * An oldVersion below 1 drops and recreates the table, losing every row, and skips the version
     * check. Otherwise each step raises version, and if the steps do not reach newVersion exactly
     * it throws IllegalStateException. For example oldVersion 1 with newVersion 2 copies the rows
     * and passes, while oldVersion 2 with newVersion 3 runs no step and throws.
     */
    public static void onUpgrade(SQLiteDatabase db, int oldVersion, final int newVersion) {
        int version = oldVersion;
        if (version < 1) {
            Log.i(TAG, "Upgrading from version "
                    + version + " to "
                    + newVersion + ", data will be lost!");

            // IF EXISTS lets this run even when the table was never created.
            db.execSQL("DROP TABLE IF EXISTS episodes;");
            createTable(db);
        } else {
            if (version < 2) {
                // Builds episodes_tmp with the same columns and defaults as createTable, including
                // premium; the rows are then copied into it, the old table dropped and the new one
                // renamed in its place.
                db.execSQL("CREATE TABLE episodes_tmp (" +
                        EpisodeColumn.ID.getName() + " " + EpisodeColumn.ID.getType() + " PRIMARY KEY AUTOINCREMENT, " +
                        EpisodeColumn.SERVER_ID.getName() + " " + EpisodeColumn.SERVER_ID.getType() + ", " +
                        EpisodeColumn.SERIES_ID.getName() + " " + EpisodeColumn.SERIES_ID.getType() + ", " +
                        EpisodeColumn.TITLE.getName() + " " + EpisodeColumn.TITLE.getType() + ", " +
                        EpisodeColumn.SYNOPSIS.getName() + " " + EpisodeColumn.SYNOPSIS.getType() + ", " +
                        EpisodeColumn.SEASON_NUMBER.getName() + " " + EpisodeColumn.SEASON_NUMBER.getType() + ", " +
                        EpisodeColumn.EPISODE_NUMBER.getName() + " " + EpisodeColumn.EPISODE_NUMBER.getType() + ", " +
                        EpisodeColumn.LENGTH.getName() + " " + EpisodeColumn.LENGTH.getType() + ", " +
                        EpisodeColumn.IMAGE_URL.getName() + " " + EpisodeColumn.IMAGE_URL.getType() + ", " +
                        EpisodeColumn.VIDEO_URL.getName() + " " + EpisodeColumn.VIDEO_URL.getType() + ", " +
                        EpisodeColumn.DOWNLOAD_URL.getName() + " " + EpisodeColumn.DOWNLOAD_URL.getType() + ", " +
                        EpisodeColumn.GIFT.getName() + " " + EpisodeColumn.GIFT.getType() + " DEFAULT 0, " +
                        EpisodeColumn.FAVORITE.getName() + " " + EpisodeColumn.FAVORITE.getType() + " DEFAULT 0, " +
                        EpisodeColumn.DOWNLOAD_STATE.getName() + " " + EpisodeColumn.DOWNLOAD_STATE.getType() + " DEFAULT 0, " +
                        EpisodeColumn.DOWNLOAD_PERCENT.getName() + " " + EpisodeColumn.DOWNLOAD_PERCENT.getType() + " DEFAULT 0, " +
                        EpisodeColumn.PREMIUM.getName() + " " + EpisodeColumn.PREMIUM.getType() + " DEFAULT 0" +
                        ");");

                // Copies each old row by position, keeping its _id: the SELECT lists the 15
                // existing columns in table order and adds the literal -1 as premium, so every
                // migrated episode gets premium -1 rather than the default 0. SQLite reads the
                // type word after each name as a column alias, which does not change the copied
                // values. The old table must already have every column but premium, or this
                // statement fails.
                db.execSQL("INSERT INTO  episodes_tmp SELECT " +
                        EpisodeColumn.ID.getName() + " " + EpisodeColumn.ID.getType() + ", " +
                        EpisodeColumn.SERVER_ID.getName() + " " + EpisodeColumn.SERVER_ID.getType() + ", " +
                        EpisodeColumn.SERIES_ID.getName() + " " + EpisodeColumn.SERIES_ID.getType() + ", " +
                        EpisodeColumn.TITLE.getName() + " " + EpisodeColumn.TITLE.getType() + ", " +
                        EpisodeColumn.SYNOPSIS.getName() + " " + EpisodeColumn.SYNOPSIS.getType() + ", " +
                        EpisodeColumn.SEASON_NUMBER.getName() + " " + EpisodeColumn.SEASON_NUMBER.getType() + ", " +
                        EpisodeColumn.EPISODE_NUMBER.getName() + " " + EpisodeColumn.EPISODE_NUMBER.getType() + ", " +
                        EpisodeColumn.LENGTH.getName() + " " + EpisodeColumn.LENGTH.getType() + ", " +
                        EpisodeColumn.IMAGE_URL.getName() + " " + EpisodeColumn.IMAGE_URL.getType() + ", " +
                        EpisodeColumn.VIDEO_URL.getName() + " " + EpisodeColumn.VIDEO_URL.getType() + ", " +
                        EpisodeColumn.DOWNLOAD_URL.getName() + " " + EpisodeColumn.DOWNLOAD_URL.getType() + ", " +
                        EpisodeColumn.GIFT.getName() + " " + EpisodeColumn.GIFT.getType() + ", " +
                        EpisodeColumn.FAVORITE.getName() + " " + EpisodeColumn.FAVORITE.getType() + ", " +
                        EpisodeColumn.DOWNLOAD_STATE.getName() + " " + EpisodeColumn.DOWNLOAD_STATE.getType() + ", " +
                        EpisodeColumn.DOWNLOAD_PERCENT.getName() + " " + EpisodeColumn.DOWNLOAD_PERCENT.getType() + ", " +
                        "-1 FROM episodes;");

                // Dropping before the rename frees the name episodes for episodes_tmp.
                db.execSQL("DROP TABLE episodes;");

                db.execSQL("ALTER TABLE episodes_tmp RENAME TO episodes;");
                // Records that the version 2 step ran, so the check below compares 2 with
                // newVersion.
                version = 2;
            }

            if (version != newVersion) {
                throw new IllegalStateException("Error upgrading the database to version " +
                        newVersion);
            }
        }
    }

    /**
     * Binds one row to the INSERT from getInsertSql; i is pre-incremented, so parameters run 1 to
     * 15 in the same order as that column list. Numeric keys must be present and convertible:
     * getAsLong returns null otherwise, and unboxing it for bindLong throws NullPointerException.
     * Missing text values are bound as empty strings instead.
     */
    static void bindValues(SQLiteStatement stmt, ContentValues values) {
        int i = 0;

        stmt.bindLong(++i, values.getAsLong(EpisodeColumn.SERVER_ID.getName()));
        stmt.bindLong(++i, values.getAsLong(EpisodeColumn.SERIES_ID.getName()));

        // Falls back to the empty string because bindString does not accept null.
        String title = values.getAsString(EpisodeColumn.TITLE.getName());
        stmt.bindString(++i, title != null ? title : "");

        String synopsis = values.getAsString(EpisodeColumn.SYNOPSIS.getName());
        stmt.bindString(++i, synopsis != null ? synopsis : "");

        stmt.bindLong(++i, values.getAsLong(EpisodeColumn.SEASON_NUMBER.getName()));
        stmt.bindLong(++i, values.getAsLong(EpisodeColumn.EPISODE_NUMBER.getName()));
        stmt.bindLong(++i, values.getAsLong(EpisodeColumn.LENGTH.getName()));

        String imageUrl = values.getAsString(EpisodeColumn.IMAGE_URL.getName());
        stmt.bindString(++i, imageUrl != null ? imageUrl : "");

        String videoUrl = values.getAsString(EpisodeColumn.VIDEO_URL.getName());
        stmt.bindString(++i, videoUrl != null ? videoUrl : "");

        String downloadUrl = values.getAsString(EpisodeColumn.DOWNLOAD_URL.getName());
        stmt.bindString(++i, downloadUrl != null ? downloadUrl : "");

        stmt.bindLong(++i, values.getAsLong(EpisodeColumn.GIFT.getName()));
        stmt.bindLong(++i, values.getAsLong(EpisodeColumn.FAVORITE.getName()));
        stmt.bindLong(++i, values.getAsLong(EpisodeColumn.DOWNLOAD_STATE.getName()));
        stmt.bindLong(++i, values.getAsLong(EpisodeColumn.DOWNLOAD_PERCENT.getName()));
        stmt.bindLong(++i, values.getAsLong(EpisodeColumn.PREMIUM.getName()));
    }
}
