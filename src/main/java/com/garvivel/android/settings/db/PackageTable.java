package com.garvivel.android.settings.db;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.garvivel.android.settings.Provider;

/**
 * Define the schema of the package table.
 */
public class PackageTable {
	/** Content URI for the table. */
	public static final Uri contentUri = Uri.parse("content://"+Provider.AUTHORITY+"/packages");

	/** Content URI for the table, with a trailing slash. */
	public static final Uri contentUriSlash = Uri.parse("content://"+Provider.AUTHORITY+"/packages/");

	/**
	 * Create the table in the given database.
	 * @param db Database in which the table should be created.
	 */
	public static void createTable (SQLiteDatabase db)
	{
		// A package may have one row per isWhite value; inserting an existing (package, isWhite)
		// pair replaces the old row.
		db.execSQL ("CREATE TABLE packages(_id INTEGER PRIMARY KEY AUTOINCREMENT, package TEXT NOT NULL,"
			+" isWhite INTEGER NOT NULL,"
			+"UNIQUE (package, isWhite) ON CONFLICT REPLACE"
			+");"
		);
	}
}
