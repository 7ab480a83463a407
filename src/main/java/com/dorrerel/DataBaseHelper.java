/*
 * Opens an existing SQLite file by absolute path and runs whole-column queries and updates on it.
 * openDataBase must run before any query or update, since each of them dereferences myDataBase.
 * After that first open, they reopen the file read-write if it was closed. onCreate and onUpgrade
 * are empty, so the file's tables must already exist.
 */
package com.dorrerel;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DataBaseHelper extends SQLiteOpenHelper {
	/**
	 * Static, so every instance opens the path given to the most recently constructed helper.
	 */
	private static String                DB_NAME      = "";
	private final Context                myContext;
	private SQLiteDatabase myDataBase;

	public DataBaseHelper(Context context, String nameDataBase) {
		super(context, nameDataBase, null, 1);
		DB_NAME = nameDataBase;
		this.myContext = context;
	}

	/**
	 * Reports whether the file opens read-only; it opens and at once closes a separate connection,
	 * leaving myDataBase untouched.
	 */
	public boolean checkDataBase() {
		SQLiteDatabase checkDB = null;
		try {
			checkDB = SQLiteDatabase.openDatabase(DB_NAME, null,
			        SQLiteDatabase.OPEN_READONLY);
		} catch (SQLiteException e) {
			// db = null if dont exist
		} catch (Exception e) {
			Log.d("Panel", "Not DB");
		}

		if (checkDB != null) {
			checkDB.close();
		}

		return checkDB != null ? true : false;
	}

	public void openDataBase() throws SQLException {
		myDataBase = SQLiteDatabase.openDatabase(DB_NAME, null,
		        SQLiteDatabase.OPEN_READWRITE);
	}

	/**
	 * Closes the direct connection before whatever SQLiteOpenHelper holds; an error in either is
	 * logged, not thrown.
	 */
	@Override
	public void close() {
		try {
			if (myDataBase != null) {
				myDataBase.close();
			}
			super.close();
		} catch (Exception e) {
			Log.d("Panel", "Error:" + e);
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public Cursor query(String nameTable, String selection,
	        String[] selectionArgs) {
		if (!myDataBase.isOpen()) {
			openDataBase();
		}

		Cursor cursor = myDataBase.query(nameTable, null, selection,
		        selectionArgs, null, null, null);
		return cursor;
	}

	/**
	 * Selects every column of every row, with no filter, grouping or ordering.
	 */
	public Cursor query(String nameTable) {
		if (!myDataBase.isOpen()) {
			openDataBase();
		}

		Cursor cursor = myDataBase.query(nameTable, null, null, null, null,
		        null, null);
		return cursor;
	}

	public Cursor query(String nameTable, String[] selectionArgs) {
		if (!myDataBase.isOpen()) {
			openDataBase();
		}

		Cursor cursor = myDataBase.query(nameTable, null, null, selectionArgs,
		        null, null, null);
		return cursor;
	}

	/**
	 * Returns 0 whatever the number of updated rows, and passes the where clause without bound
	 * arguments.
	 */
	int update(String table, ContentValues values, String where) {
		if (!myDataBase.isOpen()) {
			openDataBase();
		}
		myDataBase.update(table, values, where, null);
		return 0;
	}
}
