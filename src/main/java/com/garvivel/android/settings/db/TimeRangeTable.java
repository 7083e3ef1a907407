package com.garvivel.android.settings.db;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.garvivel.android.settings.Provider;

/**
 * Define the schema of the time range table.
 */
public class TimeRangeTable {
	/** Content URI for the table. */
	public static final Uri contentUri = Uri.parse("content://"+Provider.AUTHORITY+"/timeranges");

	/** Content URI for the table, with a trailing slash. */
	public static final Uri contentUriSlash = Uri.parse("content://"+Provider.AUTHORITY+"/timeranges/");

	/**
	 * Create the table in the given database.
	 * @param db Database in which the table should be created.
	 */
	public static void createTable (SQLiteDatabase db)
	{
		// The schema only requires each column to be present; it does not check how start_time
		// relates to end_time.
		db.execSQL ("CREATE TABLE timeranges(_id INTEGER PRIMARY KEY AUTOINCREMENT, day INTEGER NOT NULL,"
			+" allowed INTEGER NOT NULL,"
			+"start_time INTEGER NOT NULL, end_time INTEGER NOT NULL"
			+");"
		);
	}
}
