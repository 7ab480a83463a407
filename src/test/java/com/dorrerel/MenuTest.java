/*
 * Walks the main menu and the screens it opens by tapping points inside its areas and pressing the
 * back key. It then checks which screens are in rootPanel, the values in GdxGame and what the save
 * holds. start launches with an optional save and waits for the main menu. backAtMainMenu waits
 * until that menu is rootPanel's only child, so it keeps waiting while a leaving board is still
 * attached. The selectors are tested both through taps and by placing the knob directly.
 */
package com.dorrerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorrerel.button.SelecterOptions;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J3 options, J4 info, J10 game menu, J14 new game over progress, J15 quit. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class MenuTest {
	// points inside the main menu's areas (MainMenuButtons' polygons)
	static final float[] NEW_GAME = {280, 300}, CONTINUE = {520, 335}, INFO = {290, 190}, OPTIONS = {520, 235};
	Device device;

	@After
	public void close() throws Exception {
		device.close();
	}

	void start(Object... save) throws Exception {
		device = Device.launch(save);
		assertTrue(device.until(() -> device.showing(GameScreen.mainMenu)));
	}

	void tap(float[] area) {
		device.tap(area[0], area[1]);
	}

	boolean backAtMainMenu() throws InterruptedException {
		// A size of 1 rules out a screen still sliding out beside the menu.
		return device.until(() -> device.showing(GameScreen.mainMenu) && GameScreen.rootPanel.getChildren().size == 1);
	}

	@Test
	public void optionsAreChosenByTapAndDragSavedAndLeftByBackOrKey() throws Exception {
		start();
		tap(OPTIONS);
		assertTrue(device.showing(GameScreen.optionsScreen));
		assertTrue(device.panelsLeaveTheBatchUnmoved()); // while the board slides in
		int[] heard = {0};
		((SelecterOptions) Device.field(GameScreen.optionsScreen, "difficulty")).setListener(state -> heard[0] = state);
		device.frames(30);
		// A tap at x 616 gives state 5. Dragging the knob from 600 to 380 then brings it to 3, and
		// each change is saved at once.
		device.tap(366 + 250, 290); // difficulty: hard
		assertEquals(5, heard[0]);
		assertEquals(5, GdxGame.difficultyOptions);
		assertEquals(5, device.progress().get("options-difficulty").getAsInt());
		device.frames(5);
		device.drag(600, 295, 380, 295); // the knob dragged to easy
		assertEquals(3, GdxGame.difficultyOptions);
		assertEquals(3, device.progress().get("options-difficulty").getAsInt());
		// Turning both off gives 2 for each option, and after 60 frames the music volume has faded
		// to 0.
		device.tap(456 + 150, 240); // music off
		device.tap(456 + 150, 185); // sound effects off
		assertEquals(2, GdxGame.soundOptions);
		assertEquals(2, GdxGame.soundEffectOptions);
		assertEquals(2, device.progress().get("options-sound").getAsInt());
		assertEquals(2, device.progress().get("options-sound-effect").getAsInt());
		device.frames(60);
		assertEquals(0f, (float) Device.field(GdxGame.musicManager, "volume"), 0f);
		// The options board's back button. Turning music on again raises the volume above 0.2
		// within 30 frames.
		device.tap(218, 375);
		assertTrue(backAtMainMenu());
		tap(OPTIONS);
		device.frames(30);
		device.tap(456 + 20, 240); // music on: the volume comes back
		device.frames(30);
		assertTrue((float) Device.field(GdxGame.musicManager, "volume") > 0.2f);
		device.back();
		assertTrue(backAtMainMenu());
	}

	@Test
	public void selectorsMapTapsAndKnobPlacesToStates() throws Exception {
		start();
		SelecterOptions difficulty = (SelecterOptions) Device.field(GameScreen.optionsScreen, "difficulty");
		SelecterOptions sound = (SelecterOptions) Device.field(GameScreen.optionsScreen, "sound");
		// Each row holds a selector, a tap offset from its x and the expected state. Difficulty
		// changes between 89 and 91 and between 190 and 192, giving 3, 4 and 5; sound changes
		// between 89 and 91, from 1 to 2.
		Object[][] taps = {{difficulty, 89f, 3}, {difficulty, 91f, 4}, {difficulty, 190f, 4}, {difficulty, 192f, 5},
				{sound, 89f, 1}, {sound, 91f, 2}};
		for (Object[] tap : taps) {
			SelecterOptions selector = (SelecterOptions) tap[0];
			selector.setPosition(selector.getX() + (float) tap[1]);
			assertEquals("tap at " + tap[1], tap[2], Device.field(selector, "state"));
		}
		com.dorrerel.utils.RegionGroup knob = (com.dorrerel.utils.RegionGroup) Device.field(difficulty, "selecter");
		// Knob offsets map to states: 3 changes to 4 between 51 and 53, and 4 changes to 5 between
		// 138 and 140. clearActions stops any slide already running, so getSelect reads the x just
		// set.
		float[][] knobs = {{51, 3}, {53, 4}, {138, 4}, {140, 5}};
		for (float[] place : knobs) {
			knob.clearActions();
			knob.setX(difficulty.getX() + place[0]);
			assertEquals("knob at " + place[0], (int) place[1], difficulty.getSelect());
		}
	}

	@Test
	public void infoSlidesInAndBackButtonOrKeyReturns() throws Exception {
		start();
		tap(INFO);
		assertTrue(device.showing(GameScreen.infoScreen));
		assertTrue(device.panelsLeaveTheBatchUnmoved());
		device.frames(15);
		// The tap at (218, 375) and the back key each leave the info screen, as they leave
		// options.
		device.tap(218, 375);
		assertTrue(backAtMainMenu());
		tap(INFO);
		device.frames(15);
		device.back();
		assertTrue(backAtMainMenu());
	}

	@Test
	public void continueOpensTheGameMenuOnlyAboveLevelZero() throws Exception {
		// With no save the level is 0, so Continue leaves only the main menu showing.
		start();
		tap(CONTINUE);
		device.frames(15);
		assertTrue(device.showing(GameScreen.mainMenu));
		assertFalse(device.showing(GameScreen.gameMenu));
	}

	@Test
	public void gameMenuLeadsToMainMenuUpgradesAndBattle() throws Exception {
		// A save at level 3 lets Continue open the game menu. Its Main menu button, the back key,
		// the upgrade screen's Back and Play are each tried in turn.
		start("level", 3, "gold", 700, "score", 90);
		tap(CONTINUE);
		assertTrue(device.showing(GameScreen.gameMenu));
		assertTrue(device.panelsLeaveTheBatchUnmoved());
		device.frames(15);
		device.tap(236, 139); // Main menu
		assertTrue(backAtMainMenu());
		tap(CONTINUE);
		device.frames(15);
		device.back();
		assertTrue(backAtMainMenu());
		tap(CONTINUE);
		device.frames(15);
		device.tap(520, 139); // Upgrade
		assertTrue(device.showing(GameScreen.upgradeScreen));
		// isShowUpgrade is set while the upgrade screen is open.
		assertTrue(GdxGame.isShowUpgrade);
		device.tap(145, 431); // the upgrade screen's Back
		assertTrue(device.showing(GameScreen.gameMenu));
		assertFalse(device.showing(GameScreen.upgradeScreen));
		device.frames(15);
		device.tap(381, 138); // Play
		assertTrue(device.until(() -> !device.showing(GameScreen.gameMenu)));
		assertTrue(device.showing(GameScreen.panelUnits));
		assertTrue(GameScreen.rootMap.getChildren().contains(GameScreen.backgroundScreen, true));
		assertTrue(GdxGame.battle);
		assertTrue(((String) Device.field(GdxGame.musicManager, "nameLast")).contains("battletheme"));
	}

	@Test
	public void newGameOverProgressAsksThenResetsAndStartsABattle() throws Exception {
		start("level", 3, "gold", 700, "score", 90, "gems", 20);
		tap(NEW_GAME);
		device.frames(10);
		assertTrue((boolean) Device.field(GameScreen.mainMenu, "isShowAllertNewGame"));
		device.back();
		device.frames(10);
		assertFalse((boolean) Device.field(GameScreen.mainMenu, "isShowAllertNewGame"));
		tap(NEW_GAME);
		device.frames(10);
		device.tap(333, 216); // Cancel
		device.frames(10);
		assertFalse((boolean) Device.field(GameScreen.mainMenu, "isShowAllertNewGame"));
		// Cancel keeps level 3.
		assertEquals(3, GdxGame.level);
		tap(NEW_GAME);
		device.frames(10);
		device.tap(485, 216); // New game
		device.frames(3);
		// Leaving and coming back during the new game's load must still end in a battle at level 0
		// with no gold, with the reset saved; the save then holds 5 gems instead of the 20 given.
		device.leaveAndReturn(); // while the new game loads
		assertTrue(device.until(() -> device.showing(GameScreen.panelUnits)));
		assertEquals(0, GdxGame.level);
		assertEquals(0, GdxGame.gold);
		assertEquals(0, device.progress().get("level").getAsInt());
		assertEquals(5, device.progress().get("gems").getAsInt());
		assertTrue(GameScreen.rootMap.getChildren().contains(GameScreen.backgroundScreen, true));
		assertTrue(GdxGame.battle);
	}

	@Test
	public void aNewGameLoadingCutShortByTheAppsEndIsNotResumedAtTheNextStart() throws Exception {
		start("level", 3);
		tap(NEW_GAME);
		device.frames(10);
		device.tap(485, 216); // New game
		device.frames(3);
		// The app is closed three frames into the new game's load, and the next start must reach
		// the main menu again.
		device.close();
		start();
	}

	@Test
	public void backAsksToQuitAndQuitEndsTheApp() throws Exception {
		start();
		// Back at the main menu asks whether to quit. Back again, or Cancel, closes the question
		// with the activity still running; only Quit makes it finish.
		device.back();
		device.frames(10);
		assertTrue((boolean) Device.field(GameScreen.mainMenu, "isShowAllertQuit"));
		device.back();
		device.frames(10);
		assertFalse((boolean) Device.field(GameScreen.mainMenu, "isShowAllertQuit"));
		device.back();
		device.frames(10);
		device.tap(506, 226); // Cancel
		device.frames(10);
		assertFalse((boolean) Device.field(GameScreen.mainMenu, "isShowAllertQuit"));
		assertFalse(device.activity.isFinishing());
		device.back();
		device.frames(10);
		device.tap(394, 223); // Quit
		assertTrue(device.activity.isFinishing());
	}
}
