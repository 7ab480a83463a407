/*
 * Checks how the game behaves when paused, sent to the background and brought back, how music and
 * sound effects follow the screens, and what it reports to the log under the GAV2 tag. It works
 * through Device and reads private fields by reflection. battle sets up a running fight with one
 * unit out, so mana and movement can be compared across frames. music reads the track held by
 * GdxGame.musicManager, and logged searches Robolectric's captured log lines by prefix.
 */
package com.dorrerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.dorrerel.screens.Loading;
import com.dorrerel.screens.PanelUnits;
import com.dorrerel.utils.MusicEffect;
import com.dorrerel.utils.RegionGroup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/** J9 pause in battle, J16 leave and return, J17 sound, J18 analytics. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class LifecycleTest {
	Device device;

	@After
	public void close() throws Exception {
		device.close();
	}

	/** A battle with one unit sent. */
	void battle(Object... save) throws Exception {
		// The 150 frames give enough mana for the unit tapped at (145, 50), which BattleTest shows
		// costs 20.
		device = BattleTest.battle(save);
		device.frames(150);
		device.tap(145, 50); // a unit
	}

	Music music() throws ReflectiveOperationException {
		return (Music) Device.field(GdxGame.musicManager, "music");
	}

	float unitX() {
		// The x of the last entry in units; the pause test only needs it to stay fixed while
		// paused and to grow afterwards.
		return GameScreen.backgroundScreen.units.get(GameScreen.backgroundScreen.units.size() - 1).getX();
	}

	boolean logged(String hit) {
		return ShadowLog.getLogsForTag("GAV2").stream().anyMatch(log -> log.msg.startsWith(hit));
	}

	@Test
	public void pauseStopsTheBattleUntilContinueOrLeavesAfterConfirm() throws Exception {
		battle("level", 1);
		device.tap(766, 444); // pause
		assertTrue(device.showing(GameScreen.pauseScreen));
		assertTrue(PanelUnits.pause);
		// While paused, 30 frames must leave mana and the unit's x exactly unchanged, with zero
		// tolerance, and the music stopped.
		float mana = GdxGame.mana, x = unitX();
		device.frames(30);
		assertEquals(mana, GdxGame.mana, 0);
		assertEquals(x, unitX(), 0);
		assertFalse(music().isPlaying());
		device.tap(400, 228); // Continue
		assertFalse(PanelUnits.pause);
		assertFalse(device.showing(GameScreen.pauseScreen));
		assertTrue(music().isPlaying());
		device.frames(10);
		assertTrue(unitX() > x);
		// The back key toggles the pause screen in both directions without ending the battle.
		device.back(); // pause by key, and continue by key
		assertTrue(device.showing(GameScreen.pauseScreen));
		device.back();
		assertFalse(device.showing(GameScreen.pauseScreen));
		assertTrue(GdxGame.battle);

		device.back();
		// Main menu on the pause screen first raises a question. The back key closes only the
		// question, and so does Cancel, leaving the pause screen up. Ten frames pass before each
		// tap on the question's buttons.
		device.tap(245, 228); // Main menu: asks first
		assertTrue((boolean) Device.field(GameScreen.pauseScreen, "isShowAllert"));
		device.back(); // closes the question
		assertFalse((boolean) Device.field(GameScreen.pauseScreen, "isShowAllert"));
		assertTrue(device.showing(GameScreen.pauseScreen));
		device.tap(245, 228);
		device.frames(10);
		device.tap(328, 226); // Cancel
		assertFalse((boolean) Device.field(GameScreen.pauseScreen, "isShowAllert"));
		device.tap(245, 228);
		device.frames(10);
		device.tap(505, 226); // OK
		// OK ends the battle: the pause and battle flags are both cleared, and the menu track
		// becomes the one to return to.
		assertTrue(device.panelsLeaveTheBatchUnmoved()); // while the board leaves
		assertTrue(device.until(() -> device.showing(GameScreen.mainMenu)));
		assertFalse(PanelUnits.pause);
		assertFalse(GdxGame.battle);
		assertEquals("data/audio/menutheme.mp3", Device.field(GdxGame.musicManager, "nameLast"));
	}

	@Test
	public void leavingReleasesAtlasesAndReturningReloadsThem() throws Exception {
		device = Device.launch("level", 1);
		assertTrue(device.until(() -> device.showing(GameScreen.mainMenu)));
		// The atlas loaded before leaving is kept so the test can require a different object
		// afterwards.
		TextureAtlas atlas = GdxGame.atlas;
		device.leaveAndReturn();
		// Coming back shows the loading screen first. Its own atlas texture is read now, so its GL
		// handle can be checked for 0 once loading has ended.
		assertTrue(device.showing(GameScreen.loading));
		Texture loading = ((TextureAtlas) Device.field(GameScreen.loading, "atlasLoading")).getTextures().iterator().next();
		assertTrue(device.until(() -> !device.showing(GameScreen.loading)));
		assertEquals(0, loading.getTextureObjectHandle()); // released
		assertNotSame(atlas, GdxGame.atlas);
		assertTrue(device.showing(GameScreen.mainMenu));
		// The main menu's indicator and the upgrade screen's two alert regions must point at
		// regions of the new atlas.
		assertEquals(GdxGame.atlas.findRegion("indicator"), ((RegionGroup) Device.field(GameScreen.mainMenu, "regionIndicator")).region);
		for (String alert : new String[] {"allertOpenUnit", "allertNoMoney"}) {
			assertEquals(GdxGame.atlas.findRegion(alert.equals("allertNoMoney") ? "allert-no-money" : "upgrade-open-previous"),
					((RegionGroup) Device.field(GameScreen.upgradeScreen, alert)).region);
		}
		assertTrue(music().isPlaying());
		assertEquals("data/audio/menutheme.mp3", Device.field(GdxGame.musicManager, "nameLast"));

		device.tap(520, 335); // Continue
		device.frames(15);
		device.tap(381, 138); // Play
		assertTrue(device.until(() -> !device.showing(GameScreen.gameMenu)));
		// Leaving during a battle sets pause at once. After reloading, the pause screen shows with
		// the music off, and the first unit button and the first planned enemy must hold the
		// reloaded atlases of unit types 1 and 1001.
		device.leaveAndReturn();
		assertTrue(PanelUnits.pause);
		assertTrue(device.until(() -> !device.showing(GameScreen.loading)));
		assertTrue(device.showing(GameScreen.pauseScreen));
		assertTrue(PanelUnits.pause);
		assertFalse(music().isPlaying());
		assertEquals(GdxGame.unitAtlas.get(1).getAtlas(), Device.field(GameScreen.panelUnits.buttonUnit.get(0).initGraphicsObject, "atlas"));
		assertEquals(GdxGame.unitAtlas.get(1001).getAtlas(), Device.field(GameScreen.backgroundScreen.generate.initEnemy.get(0), "atlas"));
	}

	@Test
	public void musicFollowsTheScreensAndUnitsAndMenusSound() throws Exception {
		device = Device.launch("level", 1);
		// Two frames in, the loading screen is rootPanel's first child and its track plays, yet
		// nameLast is still null, so the loading track is never the one resumed.
		device.frames(2);
		assertTrue(GameScreen.rootPanel.getChildren().first() instanceof Loading);
		assertTrue(music().isPlaying()); // the loading track, which is never the one to return to
		assertNull(Device.field(GdxGame.musicManager, "nameLast"));
		assertTrue(device.until(() -> device.showing(GameScreen.mainMenu)));
		assertEquals("data/audio/menutheme.mp3", Device.field(GdxGame.musicManager, "nameLast"));
		// The menu track fades in: its volume is under 0.6 when the menu appears and at least 1
		// after 100 more frames.
		assertTrue((float) Device.field(GdxGame.musicManager, "volume") < 0.6f);
		device.frames(100);
		assertTrue((float) Device.field(GdxGame.musicManager, "volume") >= 1f);
		device.tap(290, 190); // Info: a click
		// Device.field given a Class reads a static field, here the click effect kept on
		// MusicEffect.
		assertTrue(((Music) Device.field(MusicEffect.class, "musicMenuChange")).isPlaying());
		device.back();
		assertTrue(device.until(() -> device.showing(GameScreen.mainMenu)));
		device.tap(520, 335); // Continue
		device.frames(15);
		device.tap(381, 138); // Play
		assertTrue(device.until(() -> !device.showing(GameScreen.gameMenu)));
		assertTrue(((String) Device.field(GdxGame.musicManager, "nameLast")).contains("battletheme"));
		// The first SoundObject in the sound manager's list is taken as unit 1's sound. Its
		// last-play time changes when the sound plays, so the loop taps unit 1 whenever mana
		// reaches 20 until it does.
		java.util.ArrayList<?> sounds = (java.util.ArrayList<?>) Device.field(GdxGame.soundManager, "sounds");
		com.dorrerel.utils.SoundObject unit1 = (com.dorrerel.utils.SoundObject) sounds.get(0);
		long before = unit1.getTime();
		assertTrue(device.until(() -> {
			if (GdxGame.mana >= 20) {
				device.tap(145, 50);
			}
			return unit1.getTime() != before;
		}));
	}

	@Test
	public void screensBattlesAndUpgradesAreReported() throws Exception {
		// The 1000 gold pays for the unit 1 upgrade made on the way to Play, so an upgrade event
		// is logged.
		device = Device.launch("level", 1, "gold", 1000);
		assertTrue(device.until(() -> device.showing(GameScreen.mainMenu)));
		device.tap(520, 335); // Continue
		device.frames(15);
		device.tap(520, 139); // Upgrade
		device.tap(136, 338); // unit 1
		device.tap(519, 93); // Upgrade
		device.tap(145, 431); // Back
		device.frames(15);
		device.tap(381, 138); // Play
		assertTrue(device.until(() -> !device.showing(GameScreen.gameMenu)));
		GameScreen.backgroundScreen.towerEnemy.setHP(0);
		device.frames(2);
		// Each string must begin some GAV2 message; only presence is checked, not the order.
		for (String hit : new String[] {"view Loading", "timing Loading", "view Game menu", "view Upgrade",
				"event Upgrade Upgrade unit 1 Level unit 1 = 1 0", "view Battle", "timing Battle", "event Stage clear Stage clear level 1 Gold",
				"event Stage clear Stage clear level 1 Kill", "view Win screen"}) {
			assertTrue(hit, logged(hit));
		}
	}

	@Test
	public void pauseFlagFlipsAndResumeKeepsOneLoading() throws Exception {
		battle("level", 1);
		// Each call to setPause flips the static flag.
		GameScreen.panelUnits.setPause();
		assertTrue(PanelUnits.pause);
		GameScreen.panelUnits.setPause();
		assertFalse(PanelUnits.pause);
		// Calling resume twice in a row must leave exactly one Loading in rootPanel, and it must
		// be a new one, not the Loading from the first call.
		GdxGame.gameScreen.resume();
		Loading first = GameScreen.loading;
		GdxGame.gameScreen.resume();
		int loadings = 0;
		for (com.badlogic.gdx.scenes.scene2d.Actor actor : GameScreen.rootPanel.getChildren()) {
			loadings += actor instanceof Loading ? 1 : 0;
		}
		assertEquals(1, loadings);
		assertFalse(device.showing(first));
	}
}
