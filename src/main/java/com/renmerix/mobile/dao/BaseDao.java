/*
 * Holds the DatabaseHelper that subclasses open read or write connections through, so
 * setDatabaseHelper must run before getReadConnect or getWriteConnect, which dereference it.
 */
package com.renmerix.mobile.dao;

import android.database.sqlite.SQLiteDatabase;

import com.renmerix.mobile.database.DatabaseHelper;

public class BaseDao {
	private DatabaseHelper databaseHelper;

	public DatabaseHelper getDatabaseHelper() {
		return databaseHelper;
	}

	protected SQLiteDatabase getReadConnect() {
		return databaseHelper.getReadableDatabase();
	}

	protected SQLiteDatabase getWriteConnect() {
		return databaseHelper.getWritableDatabase();
	}

	public void setDatabaseHelper(DatabaseHelper databaseHelper) {
		this.databaseHelper = databaseHelper;
	}
}
