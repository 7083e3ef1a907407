/*
 * Creates the provider's SQLite file at schema version 2, building the series table and then the
 * episodes table, and hands version upgrades to both tables in the same order.
 */
package com.garvivel.vod.data.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

class VodDatabaseHelper extends SQLiteOpenHelper {

    final VodContentProvider provider;

    VodDatabaseHelper(VodContentProvider provider, Context context, String dbName) {
        // Raising this version number makes onUpgrade run on databases created at an older one.
        super(context, dbName, null, 2);
        this.provider = provider;
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        Log.d(VodContentProvider.TAG, "Creating VodProvider database");
        SeriesTable.createTable(database);
        EpisodeTable.createTable(database);
    }

    @Override
    public void onOpen(SQLiteDatabase database) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int currentVersion) {
        SeriesTable.onUpgrade(database, oldVersion, currentVersion);
        EpisodeTable.onUpgrade(database, oldVersion, currentVersion);
    }
}
