/*
 * Holds the SQLite schema and row-writing helpers for the series table, built from SeriesColumn
 * names and types. createTable builds the table, getInsertSql returns an INSERT with 14
 * placeholders, and bindValues binds ContentValues to parameters 1 to 14 in that same column
 * order, so the two must change together. onUpgrade either rebuilds the table or migrates it to
 * version 2 through a temporary table, and CONTENT_URI and PROJECTION give the table's address and
 * full column list.
 */
package com.garvivel.vod.data.provider;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.util.Log;

public final class SeriesTable extends ProviderContract {

    private final static String TAG = SeriesTable.class.getSimpleName();

    /**
     * The provider base uri with the path segment series appended.
     */
    public static final Uri CONTENT_URI =
            Uri.parse(ProviderContract.BASE_URI + "/series");

    /**
     * A projection containing all the columns of the table.
     */
    public static final String[] PROJECTION = {
            SeriesColumn.ID.getName(),
            SeriesColumn.SERVER_ID.getName(),
            SeriesColumn.TITLE.getName(),
            SeriesColumn.DESCRIPTION.getName(),
            SeriesColumn.AGE.getName(),
            SeriesColumn.GENDER.getName(),
            SeriesColumn.LOGO_URL.getName(),
            SeriesColumn.IMAGE_URL.getName(),
            SeriesColumn.VIDEO_URL.getName(),
            SeriesColumn.RANK.getName(),
            SeriesColumn.NEW.getName(),
            SeriesColumn.SEASON_COUNT.getName(),
            SeriesColumn.EPISODE_COUNT.getName(),
            SeriesColumn.FAVORITE.getName(),
            SeriesColumn.PREMIUM.getName()
    };

    /**
     * Private, so the class is used only through its static members; super() runs the
     * package-private ProviderContract constructor.
     */
    private SeriesTable() {
    	super();
    }

    /**
     * Builds the INSERT for every column except _id, which AUTOINCREMENT assigns. The 14 names,
     * the 14 question marks on the VALUES line and the 14 binds in bindValues must keep the same
     * count and order.
     */
    static String getInsertSql() {
        StringBuilder sb = new StringBuilder();
        sb.append("INSERT INTO series ( ");

        sb.append(SeriesColumn.SERVER_ID.getName()).append(", ");
        sb.append(SeriesColumn.TITLE.getName()).append(", ");
        sb.append(SeriesColumn.DESCRIPTION.getName()).append(", ");
        sb.append(SeriesColumn.AGE.getName()).append(", ");
        sb.append(SeriesColumn.GENDER.getName()).append(", ");
        sb.append(SeriesColumn.LOGO_URL.getName()).append(", ");
        sb.append(SeriesColumn.IMAGE_URL.getName()).append(", ");
        sb.append(SeriesColumn.VIDEO_URL.getName()).append(", ");
        sb.append(SeriesColumn.RANK.getName()).append(", ");
        sb.append(SeriesColumn.NEW.getName()).append(", ");
        sb.append(SeriesColumn.SEASON_COUNT.getName()).append(", ");
        sb.append(SeriesColumn.EPISODE_COUNT.getName()).append(", ");
        sb.append(SeriesColumn.FAVORITE.getName()).append(", ");
        // The last name ends with a space, not a comma, so the closing parenthesis follows a valid
        // list.
        sb.append(SeriesColumn.PREMIUM.getName()).append(" ");

        sb.append(") VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
        return sb.toString();
    }

    /**
     * Creates the series table with _id as an autoincrementing integer key. Only premium has
     * DEFAULT 0; favorite has no default here, unlike the episodes table, so an insert that leaves
     * it out stores NULL.
     */
    public static void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE series ("
                + SeriesColumn.ID.getName() + " " + SeriesColumn.ID.getType() + " PRIMARY KEY AUTOINCREMENT, "
                + SeriesColumn.SERVER_ID.getName() + " " + SeriesColumn.SERVER_ID.getType() + ", "
                + SeriesColumn.TITLE.getName() + " " + SeriesColumn.TITLE.getType() + ", "
                + SeriesColumn.DESCRIPTION.getName() + " " + SeriesColumn.DESCRIPTION.getType() + ", "
                + SeriesColumn.AGE.getName() + " " + SeriesColumn.AGE.getType() + ", "
                + SeriesColumn.GENDER.getName() + " " + SeriesColumn.GENDER.getType() + ", "
                + SeriesColumn.LOGO_URL.getName() + " " + SeriesColumn.LOGO_URL.getType() + ", "
                + SeriesColumn.IMAGE_URL.getName() + " " + SeriesColumn.IMAGE_URL.getType() + ", "
                + SeriesColumn.VIDEO_URL.getName() + " " + SeriesColumn.VIDEO_URL.getType() + ", "
                + SeriesColumn.RANK.getName() + " " + SeriesColumn.RANK.getType() + ", "
                + SeriesColumn.NEW.getName() + " " + SeriesColumn.NEW.getType() + ", "
                + SeriesColumn.SEASON_COUNT.getName() + " " + SeriesColumn.SEASON_COUNT.getType() + ", "
                + SeriesColumn.EPISODE_COUNT.getName() + " " + SeriesColumn.EPISODE_COUNT.getType() + ", "
                + SeriesColumn.FAVORITE.getName() + " " + SeriesColumn.FAVORITE.getType() + ", "
                + SeriesColumn.PREMIUM.getName() + " " + SeriesColumn.PREMIUM.getType() + " DEFAULT 0"
                + ");");
    }

    /**
     * An oldVersion below 1 drops and recreates the table, losing every row, and skips the version
     * check. Otherwise each step raises version and a result other than newVersion throws
     * IllegalStateException; oldVersion 1 with newVersion 2 migrates and passes, while oldVersion
     * 2 with newVersion 3 runs no step and throws.
     */
    public static void onUpgrade(SQLiteDatabase db, int oldVersion, final int newVersion) {
        int version = oldVersion;
        if (version < 1) {
            Log.i(TAG, "Upgrading from version "
                    + version + " to "
                    + newVersion + ", data will be lost!");

            // IF EXISTS lets this run even when the table was never created.
            db.execSQL("DROP TABLE IF EXISTS series;");
            createTable(db);
        } else {
            if (version < 2) {
                // Builds series_tmp with the same columns and defaults as createTable, so the copy
                // below can fill it before the old table is replaced.
                db.execSQL("CREATE TABLE series_tmp (" +
                        SeriesColumn.ID.getName() + " " + SeriesColumn.ID.getType() + " PRIMARY KEY AUTOINCREMENT, " +
                        SeriesColumn.SERVER_ID.getName() + " " + SeriesColumn.SERVER_ID.getType() + ", " +
                        SeriesColumn.TITLE.getName() + " " + SeriesColumn.TITLE.getType() + ", " +
                        SeriesColumn.DESCRIPTION.getName() + " " + SeriesColumn.DESCRIPTION.getType() + ", " +
                        SeriesColumn.AGE.getName() + " " + SeriesColumn.AGE.getType() + ", " +
                        SeriesColumn.GENDER.getName() + " " + SeriesColumn.GENDER.getType() + ", " +
                        SeriesColumn.LOGO_URL.getName() + " " + SeriesColumn.LOGO_URL.getType() + ", " +
                        SeriesColumn.IMAGE_URL.getName() + " " + SeriesColumn.IMAGE_URL.getType() + ", " +
                        SeriesColumn.VIDEO_URL.getName() + " " + SeriesColumn.VIDEO_URL.getType() + ", " +
                        SeriesColumn.RANK.getName() + " " + SeriesColumn.RANK.getType() + ", " +
                        SeriesColumn.NEW.getName() + " " + SeriesColumn.NEW.getType() + ", " +
                        SeriesColumn.SEASON_COUNT.getName() + " " + SeriesColumn.SEASON_COUNT.getType() + ", " +
                        SeriesColumn.EPISODE_COUNT.getName() + " " + SeriesColumn.EPISODE_COUNT.getType() + ", " +
                        SeriesColumn.FAVORITE.getName() + " " + SeriesColumn.FAVORITE.getType() + ", " +
                        SeriesColumn.PREMIUM.getName() + " " + SeriesColumn.PREMIUM.getType() + " DEFAULT 0" +
                        ");");

                // Copies each old row by position, keeping its _id: the 14 existing columns in
                // table order, then the literal -1 as premium for every migrated series. SQLite
                // reads each trailing type word as a column alias, which does not change the
                // values. The old table must already hold every column but premium, or this
                // statement fails.
                db.execSQL("INSERT INTO  series_tmp SELECT " +
                        SeriesColumn.ID.getName() + " " + SeriesColumn.ID.getType() + ", " +
                        SeriesColumn.SERVER_ID.getName() + " " + SeriesColumn.SERVER_ID.getType() + ", " +
                        SeriesColumn.TITLE.getName() + " " + SeriesColumn.TITLE.getType() + ", " +
                        SeriesColumn.DESCRIPTION.getName() + " " + SeriesColumn.DESCRIPTION.getType() + ", " +
                        SeriesColumn.AGE.getName() + " " + SeriesColumn.AGE.getType() + ", " +
                        SeriesColumn.GENDER.getName() + " " + SeriesColumn.GENDER.getType() + ", " +
                        SeriesColumn.LOGO_URL.getName() + " " + SeriesColumn.LOGO_URL.getType() + ", " +
                        SeriesColumn.IMAGE_URL.getName() + " " + SeriesColumn.IMAGE_URL.getType() + ", " +
                        SeriesColumn.VIDEO_URL.getName() + " " + SeriesColumn.VIDEO_URL.getType() + ", " +
                        SeriesColumn.RANK.getName() + " " + SeriesColumn.RANK.getType() + ", " +
                        SeriesColumn.NEW.getName() + " " + SeriesColumn.NEW.getType() + ", " +
                        SeriesColumn.SEASON_COUNT.getName() + " " + SeriesColumn.SEASON_COUNT.getType() + ", " +
                        SeriesColumn.EPISODE_COUNT.getName() + " " + SeriesColumn.EPISODE_COUNT.getType() + ", " +
                        SeriesColumn.FAVORITE.getName() + " " + SeriesColumn.FAVORITE.getType() + ", " +
                        "-1 FROM series;");

                // Dropping first frees the name series for the rename below.
                db.execSQL("DROP TABLE series;");

                db.execSQL("ALTER TABLE series_tmp RENAME TO series;");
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
     * Binds one row to the INSERT from getInsertSql, pre-incrementing i so parameters run 1 to 14
     * in that column order. Every numeric key must be present and convertible, because a null from
     * getAsLong throws NullPointerException when unboxed for bindLong; missing text values become
     * empty strings.
     */
    static void bindValues(SQLiteStatement stmt, ContentValues values) {
        int i = 0;

        stmt.bindLong(++i, values.getAsLong(SeriesColumn.SERVER_ID.getName()));

        // Falls back to the empty string because bindString does not accept null.
        String title = values.getAsString(SeriesColumn.TITLE.getName());
        stmt.bindString(++i, title != null ? title : "");

        String description = values.getAsString(SeriesColumn.DESCRIPTION.getName());
        stmt.bindString(++i, description != null ? description : "");

        stmt.bindLong(++i, values.getAsLong(SeriesColumn.AGE.getName()));
        stmt.bindLong(++i, values.getAsLong(SeriesColumn.GENDER.getName()));

        String logoUrl = values.getAsString(SeriesColumn.LOGO_URL.getName());
        stmt.bindString(++i, logoUrl != null ? logoUrl : "");

        String imageUrl = values.getAsString(SeriesColumn.IMAGE_URL.getName());
        stmt.bindString(++i, imageUrl != null ? imageUrl : "");

        String videoUrl = values.getAsString(SeriesColumn.VIDEO_URL.getName());
        stmt.bindString(++i, videoUrl != null ? videoUrl : "");

        stmt.bindLong(++i, values.getAsLong(SeriesColumn.RANK.getName()));
        stmt.bindLong(++i, values.getAsLong(SeriesColumn.NEW.getName()));
        stmt.bindLong(++i, values.getAsLong(SeriesColumn.SEASON_COUNT.getName()));
        stmt.bindLong(++i, values.getAsLong(SeriesColumn.EPISODE_COUNT.getName()));
        stmt.bindLong(++i, values.getAsLong(SeriesColumn.FAVORITE.getName()));
        stmt.bindLong(++i, values.getAsLong(SeriesColumn.PREMIUM.getName()));
    }
}
