/*
 * Drives whole battles through Device and checks them by reading the game's static state. Taps at
 * stage coordinates send units, press panel buttons and spend gems, and the tests then assert
 * mana, gold, gems, the saved progress and which screens are children of GameScreen.rootPanel.
 * gameMenu and battle build on each other, so every test but the first starts from a save,
 * Continue and a tap on Play; the first starts a new game instead. Each test stores its Device in
 * the field so the @After method can close the app even after a failed assertion.
 */
package com.dorrerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Camera;
import com.dorrerel.button.Button;
import com.dorrerel.graphicsObject.GraphicsObject;
import com.dorrerel.screens.TutorialScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J5 first battle with tutorial, J6 battle, J7 win or lose, J8 gems in battle. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class BattleTest {
	Device device;

	@After
	public void close() throws Exception {
		device.close();
	}

	/** The game menu, reached by Continue in the main menu, with the given save. */
	static Device gameMenu(Object... save) throws Exception {
		Device device = Device.launch(save);
		assertTrue(device.until(() -> device.showing(GameScreen.mainMenu)));
		device.tap(520, 335); // Continue
		device.frames(15);
		return device;
	}

	/** A battle started by the game menu's Play. */
	static Device battle(Object... save) throws Exception {
		Device device = gameMenu(save);
		device.tap(381, 138); // Play
		// Play has worked once the game menu leaves rootPanel; until keeps playing frames because
		// the battle's atlases load on libGDX's loader thread.
		assertTrue(device.until(() -> !device.showing(GameScreen.gameMenu)));
		return device;
	}

	/**
	 * A linear scan by type id; an empty list gives false.
	 */
	boolean has(Iterable<GraphicsObject> objects, int type) {
		for (GraphicsObject object : objects) {
			if (object.getType() == type) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void firstBattleShowsTheTutorialStepByStep() throws Exception {
		device = Device.launch();
		assertTrue(device.until(() -> device.showing(GameScreen.mainMenu)));
		// With no save the level is 0, so New game opens the battle at once, unlike MenuTest's
		// save at level 3, where a question comes first.
		device.tap(280, 300); // New game at level 0: no question
		assertTrue(device.showing(GameScreen.panelUnits));
		assertTrue(GameScreen.rootMap.getChildren().contains(GameScreen.backgroundScreen, true));
		assertTrue(((String) Device.field(GdxGame.musicManager, "nameLast")).contains("battletheme"));
		// The tutorial is taken as the top child of rootPanel. Each tap at mid screen must raise
		// its step by exactly one, and one frame after the sixth tap it is gone.
		TutorialScreen tutorial = (TutorialScreen) GameScreen.rootPanel.getChildren().peek();
		for (int step = 1; step <= 6; step++) {
			assertTrue(device.showing(tutorial));
			device.tap(400, 300);
			assertEquals(step, Device.field(tutorial, "step"));
		}
		device.frames(1);
		assertFalse(device.showing(tutorial));
		assertTrue(device.showing(GameScreen.panelUnits));
	}

	@Test
	public void unitsCostManaWalkFightAndKillsPay() throws Exception {
		device = battle("level", 1);
		// 150 frames, five seconds at 1/30 s, let mana build up before the first unit is bought.
		device.frames(150);
		float mana = GdxGame.mana;
		device.tap(145, 50); // unit 1
		assertTrue(has(GameScreen.backgroundScreen.units, 1));
		// Unit 1 costs 20; the 1.5 tolerance covers the mana regained during the two frames a tap
		// plays.
		assertEquals(mana - 20, GdxGame.mana, 1.5f);
		assertEquals(2, GameScreen.backgroundScreen.units.size()); // with the tower
		// Neither tap adds a unit, because the first button is cooling down and unit 3's button is
		// locked, so the list stays at two and no mana is spent.
		device.tap(145, 50); // cooling down
		device.tap(345, 50); // unit 3 is locked
		assertEquals(2, GameScreen.backgroundScreen.units.size());
		assertEquals(mana - 20, GdxGame.mana, 1.5f);
		// The summed x of both entries must grow by over 50 in 30 frames, which holds only if the
		// sent unit walks, whatever order the list keeps.
		float x = GameScreen.backgroundScreen.units.get(0).getX() + GameScreen.backgroundScreen.units.get(1).getX();
		device.frames(30);
		assertTrue(GdxGame.mana > mana - 19);
		assertTrue(GameScreen.backgroundScreen.units.get(0).getX() + GameScreen.backgroundScreen.units.get(1).getX() > x + 50);

		Camera camera = GdxGame.stageMap.getCamera();
		// Dragging the map 300 px to the left moves the camera right, past 500; dragging right
		// again pins it at the left end, 425 within 25.
		device.drag(600, 300, 300, 300);
		assertTrue(camera.position.x > 500);
		device.drag(300, 300, 700, 300); // back to the left end, which keeps a margin of 50
		assertEquals(425, camera.position.x, 25);

		float enemyMana = GdxGame.manaEnemy;
		boolean[] seen = new boolean[3];
		int[] frame = {0};
		// Units 1 and 2 are tapped every 30 frames until both sides have bullets in flight, some
		// enemy is in state 3, and gold and score are above zero. Meanwhile the loop notes whether
		// enemy type 1001 or 1002 ever appeared, which is asserted after it. The enemy's mana must
		// also have moved from its starting value.
		assertTrue(device.until(() -> {
			if (++frame[0] % 30 == 0) {
				device.tap(145, 50); // units 1 and 2 whenever they are ready
				device.tap(245, 50);
			}
			seen[0] |= GameScreen.backgroundScreen.bulletUnits.size() > 0 && GameScreen.backgroundScreen.bulletEnemy.size() > 0;
			for (GraphicsObject object : GameScreen.backgroundScreen.enemy) {
				seen[1] |= object.getState() == 3;
			}
			seen[2] |= has(GameScreen.backgroundScreen.enemy, 1001) || has(GameScreen.backgroundScreen.enemy, 1002);
			return seen[0] && seen[1] && GdxGame.gold > 0 && GdxGame.score > 0;
		}));
		assertTrue(seen[2]);
		assertTrue(GdxGame.manaEnemy != enemyMana);
	}

	@Test
	public void theArmourAndTheManaLevelHaveTheirOwnCosts() throws Exception {
		device = battle("level", 1);
		// The armour is unit 7, on button index 6. It starts cooling down, so the first tap spawns
		// nothing. The wait ends once mana is at least 50 and the button's timer has reached 20.
		device.tap(51, 57); // the armour: cooling down
		assertFalse(has(GameScreen.backgroundScreen.units, 7));
		assertTrue(device.until(() -> GdxGame.mana >= 50 && GameScreen.panelUnits.buttonUnit.get(6).initGraphicsObject.getTime() >= 20));
		device.tap(51, 57);
		assertTrue(has(GameScreen.backgroundScreen.units, 7));
		assertEquals(50, GdxGame.mana, 1);
		device.frames(30);
		// Thirty frames after the armour is sent, the button's timer has still not restarted.
		assertEquals(0, GameScreen.panelUnits.buttonUnit.get(6).initGraphicsObject.getTime(), 0); // held while it lives
		device.tap(74, 437); // mana level: half the max
		// Buying the mana level leaves about 5 mana and raises the maximum to 150.
		assertEquals(5, GdxGame.mana, 1);
		assertEquals(150, GameScreen.panelUnits.manaObject.getMaxMana());
	}

	@Test
	public void winAndLosePayRewardsSaveAndLeadToTheGameMenu() throws Exception {
		device = battle("level", 1, "gold", 100);
		// Setting the enemy tower's HP to 0 ends the battle as a win within two frames.
		GameScreen.backgroundScreen.towerEnemy.setHP(0);
		device.frames(2);
		assertTrue(device.showing(GameScreen.winScreen));
		assertTrue((boolean) Device.field(GameScreen.winScreen, "win"));
		// full tower 60 and the level's 50 + 100, each grown by 11.9% at level 2
		assertEquals(2, device.progress().get("level").getAsInt());
		// 60 + 50 + 100 = 210, and 210 × 1.119 ≈ 234.99, which is paid as 234, so the fraction is
		// dropped. The save then holds the starting 100 plus 234.
		assertEquals(100 + 234, device.progress().get("gold").getAsInt());
		assertEquals(234, Device.field(GameScreen.winScreen, "gold"));
		assertEquals(0, Device.field(GameScreen.winScreen, "kill"));
		device.tap(400, 115); // OK
		assertTrue(device.panelsLeaveTheBatchUnmoved()); // while the boards trade places
		assertTrue(device.until(() -> device.showing(GameScreen.gameMenu)));

		device.frames(15);
		device.tap(381, 138); // Play
		assertTrue(device.until(() -> !device.showing(GameScreen.gameMenu)));
		// The second battle is lost: the player's tower is set to 0 while the enemy's stays at
		// 650.
		GameScreen.backgroundScreen.towerEnemy.setHP(650);
		GameScreen.backgroundScreen.towerUnit.setHP(0);
		device.frames(2);
		assertTrue(device.showing(GameScreen.winScreen));
		assertFalse((boolean) Device.field(GameScreen.winScreen, "win"));
		// 35% damage to the aliens' tower pays 35% of 50 grown by 11.9%
		assertEquals(2, device.progress().get("level").getAsInt());
		// 50 × 0.35 = 17.5, and 17.5 × 1.119 ≈ 19.58, paid as 19 on top of the 334 kept after the
		// win. The level stays 2, and the back key, like OK, leads to the game menu.
		assertEquals(334 + 19, device.progress().get("gold").getAsInt());
		device.back();
		assertTrue(device.until(() -> device.showing(GameScreen.gameMenu)));
	}

	@Test
	public void gemsFillManaAndTowerOnlyWhenEnoughAndNeeded() throws Exception {
		device = battle("level", 1, "gems", 5);
		device.frames(30);
		device.tap(45, 150); // fill mana: 1 gem
		assertEquals(100, GdxGame.mana, 1);
		assertEquals(4, device.progress().get("gems").getAsInt());
		// Once mana and the tower are full, taps on either gem button change nothing. The tower
		// fill costs 2 gems only after HP is cut to 500, and it brings HP back to 1000.
		device.tap(45, 150); // full: nothing spent
		device.tap(125, 150); // tower full: nothing spent
		assertEquals(4, GdxGame.gems);
		GameScreen.backgroundScreen.towerUnit.setHP(500);
		device.tap(125, 150); // fill tower: 2 gems
		assertEquals(1000, GameScreen.backgroundScreen.towerUnit.getHP(), 0);
		assertEquals(2, device.progress().get("gems").getAsInt());
		GameScreen.backgroundScreen.towerUnit.setHP(500);
		device.tap(125, 150);
		assertEquals(0, GdxGame.gems);
		// The shop button is read before the last taps so its actions can be counted. With no
		// gems, the mana tap spends nothing and queues exactly one action on that button.
		Button shop = (Button) Device.field(GameScreen.panelUnits, "buttonShop");
		device.tap(74, 437); // mana level: half the max spent
		device.tap(45, 150); // no gems: the shop button flashes
		assertEquals(0, device.progress().get("gems").getAsInt());
		// Mana under 60 shows that the mana level's cost was taken and that no gem refill
		// followed.
		assertTrue(GdxGame.mana < 60);
		assertEquals(1, shop.getActions().size);
	}
}
