/*
 * Launches the app and checks the first start: default progress, loaded data and atlases, billing
 * and analytics set-up, the menu music, and that a second launch in the same process reaches the
 * main menu again. The other test writes an older SQLite save at OLD_SAVE with oldSave() before
 * launching, then checks that its values become the JSON progress and that the file is deleted.
 * close() releases the device only if a test got one, and always deletes OLD_SAVE so no later test
 * imports it.
 */
package com.dorrerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.dorrerel.utils.LoadingProgress;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

/** J1 start and J2 import of an older save. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class StartTest {
	/**
	 * The app looks for an older save at this path; it must exist before Device.launch() for the
	 * import to run.
	 */
	static final File OLD_SAVE = new File("/data/data/com.dorrerel/databases/protectionforce.db");
	Device device;

	@After
	public void close() throws Exception {
		if (device != null) {
			device.close();
		}
		OLD_SAVE.delete();
	}

	@Test
	public void startSavesDefaultsLoadsAtlasesAndShowsMainMenu() throws Exception {
		device = Device.launch();
		JsonObject progress = device.progress();
		// A new save has 5 gems, units 1, 2 and 7 at level 0, and units 3 to 6 at -1 (not yet
		// opened).
		assertEquals(5, progress.get("gems").getAsInt());
		for (String unit : new String[] {"1", "2", "7"}) {
			assertEquals(0, progress.get(unit).getAsInt());
		}
		for (String unit : new String[] {"3", "4", "5", "6"}) {
			assertEquals(-1, progress.get(unit).getAsInt());
		}
		assertTrue(GdxGame.jsonObject.has("1006"));
		assertTrue((boolean) Device.field(device.activity, "purchase")); // billing set up
		assertTrue(ShadowLog.getLogsForTag("GAV2").stream().anyMatch(log -> log.msg.equals("view com.dorrerel.MainActivity")));
		// Loading ends on later frames, so until() keeps stepping until the main menu shows.
		assertTrue(device.until(() -> device.showing(GameScreen.mainMenu)));
		assertNotNull(GdxGame.atlas.findRegion("indicator"));
		// One atlas per unit key and level; 1006 starts on its level-0 texture.
		assertEquals(13, GdxGame.unitAtlas.size());
		assertEquals("data/texture/1006-0-atlas", GdxGame.unitAtlas.get(1006).getName());
		assertEquals("data/audio/menutheme.mp3", Device.field(GdxGame.musicManager, "nameLast"));
		LoadingProgress bar = new LoadingProgress(0, 0, new TextureAtlas("data/texture/loading"));
		// The field named setPercent holds the shown value, read after one drawn frame.
		bar.setPercent(50); // before any draw: the bar moves to 50 at once, and no further
		GameScreen.rootPanel.addActor(bar);
		device.frames(1);
		assertEquals(50, (float) Device.field(bar, "setPercent"), 0);
		bar.remove();
		device.close(); // ended by Android, not by Quit: the next start in the same process starts anew
		device = Device.launch();
		assertTrue(device.until(() -> device.showing(GameScreen.mainMenu)));
	}

	/** An older save with one row (or none) in its User table. */
	static void oldSave(int rows, int difficulty, int sounds) {
		// Creates the databases directory so the file can be opened at this path.
		OLD_SAVE.getParentFile().mkdirs();
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(OLD_SAVE, null);
		// The INSERT below binds by position, so values follow this column order.
		db.execSQL("CREATE TABLE User (levelUnit1 INTEGER, levelUnit2 INTEGER, levelUnit3 INTEGER, levelUnit4 INTEGER,"
				+ " levelUnit5 INTEGER, levelUnit6 INTEGER, levelUnit7 INTEGER, levelUnit7_2 INTEGER, levelMana INTEGER,"
				+ " levelMaxMana INTEGER, levelTower INTEGER, coolTime INTEGER, level INTEGER, gold INTEGER, score INTEGER,"
				+ " difficulty INTEGER, sounds INTEGER, soundEffect INTEGER)");
		if (rows > 0) {
			// With rows 0 only the empty table is written. Here levelUnit1 = 2, levelUnit4 = 0,
			// levelUnit7_2 = 3, level = 7, gold = 1234 and score = 567.
			db.execSQL("INSERT INTO User VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
					new Object[] {2, 1, 2, 0, 0, 0, 2, 3, 2, 1, 3, 2, 7, 1234, 567, difficulty, sounds, 1});
		}
		db.close();
	}

	@Test
	public void olderSaveBecomesTheProgressAndIsRemoved() throws Exception {
		oldSave(1, 1, 0);
		device = Device.launch();
		assertFalse(OLD_SAVE.exists());
		JsonObject progress = device.progress();
		String[] keys = {"1", "2", "3", "4", "5", "6", "7", "armour-distance", "mana-increase", "mana-max", "tower", "cool-time"};
		// Each old level is stored one lower. levelUnit1 2 becomes "1" = 1, levelUnit4 0 becomes
		// -1 (not opened), and levelUnit7_2 3 becomes armour-distance = 2.
		int[] levels = {1, 0, 1, -1, -1, -1, 1, 2, 1, 0, 2, 1};
		for (int i = 0; i < keys.length; i++) {
			assertEquals(keys[i], levels[i], progress.get(keys[i]).getAsInt());
		}
		// The old table has no gems column, so the new-save default of 5 is kept.
		assertEquals(5, progress.get("gems").getAsInt());
		assertEquals(7, GdxGame.level);
		assertEquals(1234, GdxGame.gold);
		assertEquals(567, GdxGame.score);
		assertEquals(3, GdxGame.difficultyOptions);
		assertTrue(device.until(() -> device.showing(GameScreen.mainMenu)));
		// The imported levels reach the panel: unit 1's button at level 1, unit 4's at -1.
		assertEquals(1, GameScreen.panelUnits.buttonUnit.get(0).initGraphicsObject.getUpgrade());
		assertEquals(-1, GameScreen.panelUnits.buttonUnit.get(3).initGraphicsObject.getUpgrade());
	}
}
