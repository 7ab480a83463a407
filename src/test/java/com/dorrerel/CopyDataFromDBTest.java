/*
 * Runs CopyDataFromDB on its own against the older save file that StartTest writes, then reads the
 * JSON it leaves under progress-parameters-temp in the progress-parameters preferences. imported
 * writes a save with the given difficulty and sound settings, converts it, requires the old file
 * to be deleted and parses what was stored.
 */
package com.dorrerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The import of an older save, on its own: no game launch. */
@RunWith(RobolectricTestRunner.class)
public class CopyDataFromDBTest {
	/**
	 * These are the Robolectric application's preferences, the same ones the constructor is given
	 * and writes to.
	 */
	SharedPreferences preferences = RuntimeEnvironment.getApplication().getSharedPreferences("progress-parameters", 0);

	@After
	public void remove() {
		StartTest.OLD_SAVE.delete();
	}

	JsonObject imported(int difficulty, int sounds) {
		StartTest.oldSave(1, difficulty, sounds);
		new CopyDataFromDB(RuntimeEnvironment.getApplication());
		assertFalse(StartTest.OLD_SAVE.exists());
		return JsonParser.parseString(preferences.getString("progress-parameters-temp", null)).getAsJsonObject();
	}

	@Test
	public void levelsComeOneLowerAndOptionsAreMapped() {
		// Traced from the assertions below: old difficulty 1, 2 and 3 become 3, 4 and 5, while old
		// sound 1 stays 1 and 0 becomes 2.
		JsonObject save = imported(1, 1);
		assertEquals("1", save.get("1").getAsString());
		assertEquals("-1", save.get("4").getAsString());
		assertEquals("2", save.get("armour-distance").getAsString());
		assertEquals("7", save.get("level").getAsString());
		assertEquals("1234", save.get("gold").getAsString());
		assertEquals("567", save.get("score").getAsString());
		assertEquals(3, save.get("options-difficulty").getAsInt());
		assertEquals(1, save.get("options-sound").getAsInt());
		assertEquals(1, save.get("options-sound-effect").getAsInt());
		save = imported(2, 0);
		assertEquals(4, save.get("options-difficulty").getAsInt());
		assertEquals(2, save.get("options-sound").getAsInt());
		assertEquals(5, imported(3, 1).get("options-difficulty").getAsInt());
	}

	@Test
	public void anEmptySaveIsKeptAndNothingImported() {
		// With a first argument of 0, the import treats the save as empty: the file stays and no
		// temp key is written.
		StartTest.oldSave(0, 1, 1);
		new CopyDataFromDB(RuntimeEnvironment.getApplication());
		assertTrue(StartTest.OLD_SAVE.exists());
		assertFalse(preferences.contains("progress-parameters-temp"));
	}
}
