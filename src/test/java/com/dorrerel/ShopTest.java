/*
 * Drives the upgrade and shop screens with taps on an 800x480 landscape screen and checks gold,
 * gems, the saved progress, and what each purchase changes in units and enemies. upgrades()
 * reaches the upgrade screen from a game menu built with the given save keys. upgrade() and
 * select() read the screen's private upgrade list and its selected button by reflection. buy()
 * taps the one buy spot for whatever select() chose last, so select() must come first. Billing
 * answers come from IabHelper, and its markBought makes a pack count as paid.
 */
package com.dorrerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dorrerel.button.UpgradeButton;
import com.dorrerel.util.IabHelper;
import com.dorrerel.utils.InitGraphicsObject;
import com.dorrerel.utils.MusicEffect;
import com.dorrerel.utils.RegionGroup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** J11 upgrades, J12 shop, J13 purchase completed. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class ShopTest {
	/**
	 * Holds the running app for the current test; each test assigns it before its first tap, and
	 * close() releases it after every test.
	 */
	Device device;

	@After
	public void close() throws Exception {
		device.close();
	}

	/**
	 * save is alternating key/value pairs, e.g. ("level", 2, "gold", 2900). The tap is the game
	 * menu's Upgrade button, and the assertion stops the test at once if the screen did not open.
	 */
	void upgrades(Object... save) throws Exception {
		device = BattleTest.gameMenu(save);
		device.tap(520, 139); // Upgrade
		assertTrue(device.showing(GameScreen.upgradeScreen));
	}

	@SuppressWarnings("unchecked")
	UpgradeButton upgrade(String name) throws ReflectiveOperationException {
		// Matches on the upgrade's key, such as "2" for a unit or "mana-max", not on its shown
		// name; an unknown key ends in an AssertionError carrying the key.
		for (UpgradeButton button : (ArrayList<UpgradeButton>) Device.field(GameScreen.upgradeScreen, "upgrades")) {
			if (button.getNameElementUpgrade().equals(name)) {
				return button;
			}
		}
		throw new AssertionError(name);
	}

	void select(String name) throws ReflectiveOperationException {
		UpgradeButton button = upgrade(name);
		// Taps 40 and 48 px into the button from its origin so the touch lands inside it; the
		// assertion proves the screen recorded this button as the one buy() will act on.
		device.tap(button.getX() + 40, button.getY() + 48);
		assertEquals(button, Device.field(GameScreen.upgradeScreen, "upgradeButton"));
	}

	void buy() {
		device.tap(519, 93);
	}

	InitGraphicsObject enemy(int type) {
		// Enemy types start at 1001 and the template list is zero-based, so type 1002 is index 1.
		return GameScreen.backgroundScreen.generate.initEnemy.get(type - 1001);
	}

	@Test
	public void upgradesCostGoldSaveAndRefreshWhatTheyImprove() throws Exception {
		upgrades("level", 2, "gold", 2900);
		select("2");
		assertEquals("Gunner", upgrade("2").getName());
		assertEquals(400, upgrade("2").getPrice());
		buy();
		// 2900 - 400 = 2500, both in memory and in the saved progress, and key "2" now stores
		// level 1.
		assertEquals(2500, GdxGame.gold);
		assertEquals(1, device.progress().get("2").getAsInt());
		assertEquals(2500, device.progress().get("gold").getAsInt());
		// The unit's panel button at index 1 and enemy type 1002 both take level 1, and unit 2's
		// atlas switches to its level-1 texture.
		assertEquals(1, GameScreen.panelUnits.buttonUnit.get(1).initGraphicsObject.getUpgrade());
		assertEquals(1, enemy(1002).getUpgrade());
		assertEquals("data/texture/2-1-atlas", GdxGame.unitAtlas.get(2).getName());
		// Keeps the sound object so the second buy can be shown to leave it unreplaced.
		Object upgradeSound = Device.field(MusicEffect.class, "musicUpgradeButton");
		buy(); // the last level: max, nothing spent or played
		assertEquals(2500, GdxGame.gold);
		assertSame(upgradeSound, Device.field(MusicEffect.class, "musicUpgradeButton"));
		assertEquals(GdxGame.atlas.findRegion("upgrade-button-max"), upgrade("2").region);

		select("mana-max");
		buy();
		// Buying mana-max raises the maximum mana to 130.
		assertEquals(130, GameScreen.panelUnits.manaObject.getMaxMana());
		select("cool-time");
		buy();
		// Buying cool-time scales the first unit's delay of 2 by 0.9, giving 1.8.
		assertEquals(2 * 0.9f, GameScreen.panelUnits.buttonUnit.get(0).initGraphicsObject.getDelay(), 0.001f);
		select("armour-distance");
		buy();
		assertEquals(400, Device.field(GameScreen.panelUnits.buttonUnit.get(6).initGraphicsObject, "length"));
		select("7");
		buy();
		assertEquals("upgrade-icon-7-1", Device.field(upgrade("armour-distance"), "nameIcon"));
		// The four purchases cost 1750 in all, leaving 750.
		assertEquals(2500 - 250 - 300 - 300 - 900, GdxGame.gold);

		// Unit 4 is still at -1 and unit 3 is not open, so buy only raises the open-unit alert:
		// the level stays -1 and gold stays 750.
		select("4"); // needs unit 3 opened
		buy();
		assertTrue((boolean) Device.field(GameScreen.upgradeScreen, "showAllertOpenUnit"));
		assertEquals(-1, upgrade("4").getLevel());
		assertEquals(750, GdxGame.gold);
		device.frames(10);
		device.tap(400, 400); // any touch hides the alert
		device.frames(10);
		assertFalse((boolean) Device.field(GameScreen.upgradeScreen, "showAllertOpenUnit"));

		// 800 is more than the 750 left, so buy raises the no-money alert instead of opening the
		// unit.
		select("6"); // locked: opening it costs its first price
		assertEquals(800, upgrade("6").getPrice());
		buy();
		assertTrue((boolean) Device.field(GameScreen.upgradeScreen, "showAllertNoMoney"));
		device.frames(10);
		device.tap(468, 216); // the alert's shop button
		assertTrue(device.showing(GameScreen.shopScreen));
		// Back leaves one screen at a time: first the shop, then the upgrade screen, ending at the
		// game menu.
		device.back();
		assertFalse(device.showing(GameScreen.shopScreen));
		device.back();
		assertTrue(device.showing(GameScreen.gameMenu));
		assertFalse(device.showing(GameScreen.upgradeScreen));
	}

	@Test
	public void upgradesFromThePauseReturnToIt() throws Exception {
		// Reaches the upgrade screen from the pause screen of a running battle; the on-screen Back
		// and the device back must both return to the pause screen, not the menu.
		device = BattleTest.battle("level", 2, "gold", 1500);
		device.tap(766, 444); // pause
		// Two frames let the pause screen appear before its Upgrade button is tapped.
		device.frames(2);
		device.tap(558, 228); // Upgrade
		assertTrue(device.showing(GameScreen.upgradeScreen));
		device.tap(145, 431); // Back
		assertFalse(device.showing(GameScreen.upgradeScreen));
		assertTrue(device.showing(GameScreen.pauseScreen));
		device.tap(558, 228);
		device.back();
		assertFalse(device.showing(GameScreen.upgradeScreen));
		assertTrue(device.showing(GameScreen.pauseScreen));
	}

	@Test
	public void unitsFourToSixNeedThePreviousOneOpened() throws Exception {
		// Units 3 and 5 are open at level 0, while 4 and 7 are at -1. isOpenPreviousUnit(n)
		// follows unit n-1: 4 needs 3 (open), 5 needs 4 (-1), 6 needs 5 (open).
		upgrades("level", 2, "3", 0, "4", -1, "5", 0, "7", -1); // the armour not owned yet either
		assertEquals("upgrade-icon-7-0", Device.field(upgrade("armour-distance"), "nameIcon"));
		assertTrue(GameScreen.upgradeScreen.isOpenPreviousUnit(4));
		assertFalse(GameScreen.upgradeScreen.isOpenPreviousUnit(5));
		assertTrue(GameScreen.upgradeScreen.isOpenPreviousUnit(6));
		assertFalse(GameScreen.upgradeScreen.isOpenPreviousUnit(1)); // no unit 0
		assertEquals(0, upgrade("4").getLevel() + 1); // shown as 0 of 2
		// Opening unit 4 costs 300, and unit 3's next level from 0 costs 500.
		assertEquals(300, upgrade("4").getPrice());
		assertEquals(500, upgrade("3").getPrice());
	}

	@Test
	public void shopAsksBillingForGemsAndTradesGemsForGold() throws Exception {
		device = BattleTest.battle("level", 1, "gems", 160, "gold", 0);
		device.tap(588, 421); // the shop button
		assertTrue(device.showing(GameScreen.shopScreen));
		// The first pack is paid with money. Nothing is marked bought, so the billing flow fails,
		// a toast reports it, and gems stay at 160.
		device.tap(168, 200); // 45 gems
		assertEquals("Failure purchasing.", ShadowToast.getTextOfLatestToast());
		assertEquals(160, GdxGame.gems);
		device.drag(600, 200, 100, 200); // the strip scrolls to the gold packs
		device.tap(268, 200); // 2500 gold for 10 gems
		// 160 - 10 = 150 gems and 0 + 2500 gold, both saved at once.
		assertEquals(150, GdxGame.gems);
		assertEquals(2500, GdxGame.gold);
		assertEquals(150, device.progress().get("gems").getAsInt());
		assertEquals(2500, device.progress().get("gold").getAsInt());
		device.tap(568, 200); // 30000 gold for 90 gems
		device.tap(418, 200); // 10000 gold for 40 gems
		// 150 - 90 - 40 = 20 gems, and 2500 + 30000 + 10000 = 42500 gold.
		assertEquals(20, GdxGame.gems);
		assertEquals(42500, device.progress().get("gold").getAsInt());
		RegionGroup gems = (RegionGroup) Device.field(GameScreen.shopScreen, "regionGemsIcon");
		// 20 gems are fewer than 250, so nothing is traded and a single action is added to the gem
		// icon.
		device.tap(718, 200); // 100000 gold needs 250 gems: the gem icon flashes
		assertEquals(20, GdxGame.gems);
		assertEquals(1, gems.getActions().size);
		device.tap(145, 431); // Back
		assertFalse(device.showing(GameScreen.shopScreen));
		assertFalse(GdxGame.isShowShop);
	}

	@Test
	public void boughtPacksAreConsumedAddedSavedAndReported() throws Exception {
		upgrades("level", 1);
		device.tap(657, 93); // the upgrade screen's shop
		assertTrue(device.showing(GameScreen.shopScreen));
		String[] skus = {"dollar", "dollar2", "dollar5", "dollar10"};
		int[] gems = {45, 100, 300, 750};
		// A new save starts with 5 gems.
		int total = 5;
		for (int i = 0; i < 4; i++) {
			// The store now holds a paid, unconsumed SKU, so the tap's purchase flow succeeds.
			// Pack i sits at x = 168 + 150 * i, so dollar10 is at 618.
			IabHelper.markBought(skus[i]);
			device.tap(168 + 150 * i, 200);
			total += gems[i];
			assertEquals(total, GdxGame.gems);
			assertEquals(total, device.progress().get("gems").getAsInt());
			// markBought builds the order id as "order-" + sku + "-" + store size, so the GAV2
			// transaction log starts with "transaction order-dollar" for the first pack.
			String sale = "transaction order-" + skus[i];
			assertTrue(ShadowLog.getLogsForTag("GAV2").stream().anyMatch(log -> log.msg.startsWith(sale)));
		}
		// The first pack was consumed out of the store, so its flow now fails and gems stay at 5 +
		// 45 + 100 + 300 + 750 = 1200.
		device.tap(168, 200); // consumed: paid once only
		assertEquals(total, GdxGame.gems);
		assertTrue(ShadowLog.getLogsForTag("GAV2").stream().anyMatch(log -> log.msg.startsWith("event Purchase dollar5 4,99")));
		// Back returns to the screen the shop was opened from.
		device.back();
		assertTrue(device.showing(GameScreen.upgradeScreen));
		assertFalse(device.showing(GameScreen.shopScreen));
	}
}
