/*
 * Checks battle rules by calling game objects directly after a launch to the main menu: reward
 * growth in Background.getMoney, the enemy generator's spawn cost and state choice, bullet hits,
 * and the mana button and limits. start() keeps the background and its enemy generator in fields.
 * The tests set static GdxGame values and generator fields, then call one method at a time without
 * drawing frames, so each assertion sees only that call's effect.
 */
package com.dorrerel.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.dorrerel.Device;
import com.dorrerel.GameScreen;
import com.dorrerel.GdxGame;
import com.dorrerel.graphicsObject.BulletGraphicsObject;
import com.dorrerel.graphicsObject.GraphicsObject;
import com.dorrerel.graphicsObject.ManaObject;
import com.dorrerel.screens.Background;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The rules battles rest on: rewards by level, the enemy's spawning and states, bullets, mana. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class BattleRulesTest {
	Device device;
	Background background;
	GenerateEnemy enemy;

	@Before
	public void start() throws Exception {
		device = Device.launch();
		assertTrue(device.until(() -> device.showing(GameScreen.mainMenu)));
		background = GameScreen.backgroundScreen;
		enemy = background.generate;
	}

	@After
	public void close() throws Exception {
		device.close();
	}

	@Test
	public void rewardsGrowByAShrinkingRateUpToLevel100() {
		// Levels 0 and 1 pay the base. Level 2 multiplies by 1.119, and level 3 by 1.118 more, so
		// each step's rate is 0.001 below the last.
		assertEquals(60, background.getMoney(0, 60), 0);
		assertEquals(60, background.getMoney(1, 60), 0);
		assertEquals(60 * 1.119f, background.getMoney(2, 60), 0.001f);
		assertEquals(100 * 1.119f * 1.118f, background.getMoney(3, 100), 0.001f);
		// Past level 100 a step adds 2%, and from 102 on the reward no longer grows: level 150
		// equals level 102.
		assertEquals(background.getMoney(100, 50) * 1.02f, background.getMoney(101, 50), 0.5f);
		assertEquals(background.getMoney(102, 50), background.getMoney(150, 50), 0);
	}

	@Test
	public void enemyPaysForASpawnOnlyWhenAffordableAndCooledDown() {
		InitGraphicsObject template = enemy.initEnemy.get(0);
		int enemies = background.enemy.size();
		// 10 mana is refused even though the template's timer is at 5.
		GdxGame.manaEnemy = 10;
		template.setTime(5);
		assertFalse(enemy.generateEnemy(0));
		GdxGame.manaEnemy = 100;
		// With 100 mana but the timer at 1 it is refused again, and no enemy is added.
		template.setTime(1);
		assertFalse(enemy.generateEnemy(0));
		assertEquals(enemies, background.enemy.size());
		// With the timer at 2 and timeCreateUnit at 3 it spawns: mana falls 100 to 80, both timers
		// reset to 0, and a type 1001 is appended.
		template.setTime(2);
		enemy.timeCreateUnit = 3;
		assertTrue(enemy.generateEnemy(0));
		assertEquals(80, GdxGame.manaEnemy, 0);
		assertEquals(0, template.getTime(), 0);
		assertEquals(0, enemy.timeCreateUnit, 0);
		assertEquals(1001, background.enemy.get(enemies).getType());
	}

	@Test
	public void enemyAttacksWhenFullAlternatesAfterTwoAndDefendsItsHalf() {
		enemy.state = 3;
		enemy.timeCollection = 1;
		// A collection time left over keeps state 3.
		enemy.selectState(); // the collection time is not over
		assertEquals(3, enemy.state);
		enemy.timeCollection = enemy.timeAttack = 100;
		// Full mana switches to state 2.
		GdxGame.manaEnemy = GameScreen.panelUnits.manaObject.getMaxMana();
		enemy.selectState();
		assertEquals(2, enemy.state);
		GdxGame.manaEnemy = 0;
		enemy.timeCollection = enemy.timeAttack = 100;
		// After two attacks with no mana the state goes back to 3; after two collections it
		// returns to 2.
		enemy.numberAttack = 2;
		enemy.selectState();
		assertEquals(3, enemy.state);
		enemy.timeCollection = enemy.timeAttack = 100;
		enemy.numberCollection = 2;
		enemy.selectState();
		assertEquals(2, enemy.state);

		// A unit placed at x 1750 and sorted into the units list makes updateDefence return true
		// and switch to state 1.
		GameScreen.panelUnits.buttonUnit.get(0).initGraphicsObject.generate(1750, 155);
		new Sorter().shellSort(background.units);
		enemy.timeUpdateDefence = 1;
		assertTrue(enemy.updateDefence());
		assertEquals(1, enemy.state);
	}

	/**
	 * Spawns a type 1001 enemy, pins it at x, and re-sorts the enemies by body x so the nearest
	 * comes first.
	 */
	GraphicsObject alien(float x) {
		enemy.initEnemy.get(0).generate(x, 155);
		GraphicsObject alien = background.enemy.get(background.enemy.size() - 1);
		alien.setX(x);
		new Sorter().shellSortEnemy(background.enemy);
		return alien;
	}

	@Test
	public void bulletsHitTheFrontOneOrAllInReachAndTheArmourKnocksBack() {
		TextureRegion region = GdxGame.atlas.findRegion("bullet-unit");
		GraphicsObject front = alien(1000), behind = alien(1030);
		// The front enemy's body edge; the single bullet starts 5 px before it.
		float edge = front.getX() + front.getBodyPosition();
		// From the assertions below, the fifth argument is the damage and the sixth the most
		// enemies one bullet may hit.
		BulletGraphicsObject single = new BulletGraphicsObject(1, edge - 5, 200, 400, 30, 1, 200, region);
		single.getHealthBattle();
		assertTrue(single.isRemove());
		assertEquals(front.getInitHP() - 30, front.getHP(), 0);
		assertEquals(behind.getInitHP(), behind.getHP(), 0);

		// Type 7000 starts 100 px past the edge and may hit 3. Both enemies take 10 only once
		// across two calls, the bullet stays, and both go to state 3.
		BulletGraphicsObject armour = new BulletGraphicsObject(7000, edge + 100, 200, 400, 10, 3, 200, region);
		armour.getHealthBattle();
		armour.getHealthBattle(); // each one is hit once
		assertFalse(armour.isRemove());
		assertEquals(front.getInitHP() - 40, front.getHP(), 0);
		assertEquals(behind.getInitHP() - 10, behind.getHP(), 0);
		assertEquals(3, front.getState());
		assertEquals(3, behind.getState());
		GraphicsObject third = alien(1060);
		// Limited to 2 with three in reach, it hits front and behind for 5 each, leaves the third
		// whole, and is removed.
		BulletGraphicsObject twoAtMost = new BulletGraphicsObject(1, edge + 100, 200, 400, 5, 2, 200, region);
		twoAtMost.getHealthBattle();
		assertTrue(twoAtMost.isRemove());
		assertEquals(front.getInitHP() - 45, front.getHP(), 0);
		assertEquals(behind.getInitHP() - 15, behind.getHP(), 0);
		assertEquals(third.getInitHP(), third.getHP(), 0);

		GraphicsObject tower = background.units.get(0);
		// An enemy bullet moves the other way, with speed -400, and hits the tower 5 px before its
		// body edge for 25.
		BulletGraphicsObject alienShot = new BulletGraphicsObject(1001, tower.getX() + tower.getBodyPosition() - 5, 200, -400, 25, 1, 200, region);
		alienShot.getHealthBattle();
		assertTrue(alienShot.isRemove());
		assertEquals(tower.getInitHP() - 25, tower.getHP(), 0);
	}

	@Test
	public void manaLevelCostsHalfTheMaxAndManaStaysWithinIt() {
		ManaObject mana = GameScreen.panelUnits.manaObject;
		// A level costs half of the 100 max, which is 50, so 49 mana buys nothing.
		GdxGame.mana = 49;
		mana.getButtonMana().getListener().click(mana.getButtonMana(), 0, 0);
		assertEquals(100, mana.getMaxMana());
		assertEquals(49, GdxGame.mana, 0);
		// At 60 it pays 50, the max rises to 150 and 10 mana is left.
		GdxGame.mana = 60;
		mana.getButtonMana().getListener().click(mana.getButtonMana(), 0, 0);
		assertEquals(150, mana.getMaxMana());
		assertEquals(10, GdxGame.mana, 0);
		// update() keeps mana between 0 and the max, so 1000 becomes 150 and -5 becomes 0.
		GdxGame.mana = 1000;
		mana.update();
		assertEquals(150, GdxGame.mana, 0.5f);
		GdxGame.mana = -5;
		mana.update();
		assertEquals(0, GdxGame.mana, 0);
	}
}
