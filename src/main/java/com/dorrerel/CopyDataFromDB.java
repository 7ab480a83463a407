/*
 * Imports saved progress from an older SQLite save into SharedPreferences as a JSON string. The
 * constructor tries three fixed database paths in order. The first path that exists and can be
 * read without an exception is copied by copyDataFromDB. After that, removeAllFiles deletes the
 * file at all three paths. If no path succeeds, nothing is written or deleted.
 */
package com.dorrerel;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.util.Log;

import com.google.gson.JsonObject;
import com.dorrerel.constants.Constants;

import java.io.File;

public class CopyDataFromDB {
	/**
	 * Holds the helper for the path being read; each copyDataFromDB call replaces it.
	 */
	DataBaseHelper db;
	String pathToDB;
	SharedPreferences sharedPref;
	Context context;

	public CopyDataFromDB(Context context) {
		this.context = context;

		// Copy from file in file system
		if (initCopy("/sdcard/.gamestudio/protectionforce/protectionforce.db")) {
			// Deletes every copy, not only the one read, so a copy left at another path is not
			// imported on a later start.
			removeAllFiles();
		} else if (initCopy("/sdcard/gamestudio/protectionforce/protectionforce.db")) {
			removeAllFiles();
		} else if (initCopy("/data/data/com.dorrerel/databases/protectionforce.db")) {
			removeAllFiles();
		}

	}

	/**
	 * Returns false when the file is missing or any exception escapes the copy, which lets the
	 * constructor go on to the next path; it returns true only after the preferences have been
	 * committed.
	 */
	public boolean initCopy(String pathToDB) {
		try {
			File db = new File(pathToDB);
			if (db.exists() == false) {
				return false;
			}
			// If file exist, copy data from db
			copyDataFromDB(pathToDB);
			return true;
		} catch (Exception e) {
		}
		// catch need return false
		return false;
	}

	public void copyDataFromDB(String pathToDB) {
		db = new DataBaseHelper(this.context, pathToDB);
		db.openDataBase();
		Cursor cursor = db.query("User");
		// Table User has at most one row
		cursor.moveToFirst();
		// An empty User table makes moveToFirst return false and the first getInt throw, so
		// initCopy returns false for that path.
		JsonObject jsonObject = new JsonObject();
		// Unit levels are written one lower than stored: a levelUnit1 of 3 becomes the string "2".
		// The column levelUnit7_2 is stored under armour-distance.
		jsonObject
				.addProperty("1",
						String.format("%s",
								cursor.getInt(cursor.getColumnIndex("levelUnit1")) - 1));
		jsonObject
				.addProperty("2",
						String.format("%s",
								cursor.getInt(cursor.getColumnIndex("levelUnit2")) - 1));
		jsonObject
				.addProperty("3",
						String.format("%s",
								cursor.getInt(cursor.getColumnIndex("levelUnit3")) - 1));
		jsonObject
				.addProperty("4",
						String.format("%s",
								cursor.getInt(cursor.getColumnIndex("levelUnit4")) - 1));
		jsonObject
				.addProperty("5",
						String.format("%s",
								cursor.getInt(cursor.getColumnIndex("levelUnit5")) - 1));
		jsonObject
				.addProperty("6",
						String.format("%s",
								cursor.getInt(cursor.getColumnIndex("levelUnit6")) - 1));
		jsonObject
				.addProperty("7",
						String.format("%s",
								cursor.getInt(cursor.getColumnIndex("levelUnit7")) - 1));
		jsonObject
				.addProperty("armour-distance",
						String.format("%s",
								cursor.getInt(cursor.getColumnIndex("levelUnit7_2")) - 1));
		jsonObject.addProperty("mana-increase",
				String.format("%s",
						cursor.getInt(cursor.getColumnIndex("levelMana")) - 1));
		jsonObject.addProperty("mana-max",
				String.format("%s",
						cursor.getInt(cursor.getColumnIndex("levelMaxMana")) - 1));
		jsonObject.addProperty("tower",
				String.format("%s",
						cursor.getInt(cursor.getColumnIndex("levelTower")) - 1));
		jsonObject.addProperty("cool-time",
				String.format("%s",
						cursor.getInt(cursor.getColumnIndex("coolTime")) - 1));
		// level, gold and score are copied as stored, without the minus-one offset.
		jsonObject.addProperty("level",
				String.format("%s",
						cursor.getInt(cursor.getColumnIndex("level"))));
		jsonObject.addProperty("gold",
				String.format("%s",
						cursor.getInt(cursor.getColumnIndex("gold"))));
		jsonObject.addProperty("score",
				String.format("%s",
						cursor.getInt(cursor.getColumnIndex("score"))));

		// Difficulty 1 maps to easy, 2 to medium, and any other value, 0 included, to hard; sounds
		// and soundEffect are on only when exactly 1.
		if (cursor.getInt(cursor.getColumnIndex("difficulty")) == 1) {
			jsonObject.addProperty("options-difficulty", Constants.SELECTER_ID_EASY);
		} else if (cursor.getInt(cursor.getColumnIndex("difficulty")) == 2) {
			jsonObject.addProperty("options-difficulty", Constants.SELECTER_ID_MEDIUM);
		} else {
			jsonObject.addProperty("options-difficulty", Constants.SELECTER_ID_HARD);
		}
		if (cursor.getInt(cursor.getColumnIndex("sounds")) == 1) {
			jsonObject.addProperty("options-sound", Constants.SELECTER_ID_ON);
		} else {
			jsonObject.addProperty("options-sound", Constants.SELECTER_ID_OFF);
		}
		if (cursor.getInt(cursor.getColumnIndex("soundEffect")) == 1) {
			jsonObject.addProperty("options-sound-effect", Constants.SELECTER_ID_ON);
		} else {
			jsonObject.addProperty("options-sound-effect", Constants.SELECTER_ID_OFF);
		}

		Log.d("Panel", pathToDB);

		// The JSON goes under progress-parameters-temp in the private progress-parameters
		// preferences; commit writes synchronously before the cursor and database are closed.
		sharedPref = this.context.getSharedPreferences(
				"progress-parameters", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putString("progress-parameters-temp", jsonObject.toString());
		editor.commit();

		cursor.close();
		db.close();
	}

	public void removeAllFiles() {
		removeFile("/sdcard/.gamestudio/protectionforce/protectionforce.db");
		removeFile("/sdcard/gamestudio/protectionforce/protectionforce.db");
		removeFile("/data/data/com.dorrerel/databases/protectionforce.db");
	}

	/**
	 * A path that does not exist is skipped, and the boolean returned by delete is ignored.
	 */
	private void removeFile(String pathName) {
		File file = new File(pathName);
		if (file.exists()) {
			file.delete();
		}
	}
}
