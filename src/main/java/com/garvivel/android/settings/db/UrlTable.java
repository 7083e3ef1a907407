package com.garvivel.android.settings.db;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.garvivel.android.settings.Provider;

/**
 * Define the schema of the URL table.
 */
public class UrlTable {
	/** Content URI for the table. */
	public static final Uri contentUri = Uri.parse("content://"+Provider.AUTHORITY+"/urls");

	/** Content URI for the table, with a trailing slash. */
	public static final Uri contentUriSlash = Uri.parse("content://"+Provider.AUTHORITY+"/urls/");

	/**
	 * Create the table in the given database.
	 * @param db Database in which the table should be created.
	 */
	public static void createTable (SQLiteDatabase db)
	{
		// Has no UNIQUE constraint, so the same url may be stored in several rows.
		db.execSQL ("CREATE TABLE urls(_id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT NOT NULL,"
			+" type INTEGER NOT NULL, isWhite INTEGER NOT NULL"
			+");"
		);
	}
}
