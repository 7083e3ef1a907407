package com.garvivel.android.settings.db;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.garvivel.android.settings.Provider;

/**
 * Define the schema of the settings table.
 */
public class SettingTable {
	/** Content URI for the table. */
	public static final Uri contentUri = Uri.parse("content://"+Provider.AUTHORITY+"/settings");

	/** Content URI for the table, with a trailing slash. */
	public static final Uri contentUriSlash = Uri.parse("content://"+Provider.AUTHORITY+"/settings/");

	/**
	 * Build the content URI to the setting row corresponding to the given name.
	 */
	public static Uri buildSettingUri (String name)
	{
		// The name becomes one more path segment after "settings/", encoded by Uri.Builder.
		return contentUriSlash.buildUpon().appendPath(name).build();
	}

	/**
	 * Create the table in the given database.
	 * @param db Database in which the table should be created.
	 */
	public static void createTable (SQLiteDatabase db)
	{
		// Names are unique, so writing an existing name replaces its row instead of failing.
		db.execSQL ("CREATE TABLE settings(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL,"
			+" value TEXT NOT NULL,"
			+"UNIQUE (name) ON CONFLICT REPLACE"
			+");"
		);
	}
}
