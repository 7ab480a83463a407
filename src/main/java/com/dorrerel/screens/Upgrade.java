/*
 * Runs the upgrade panel as a scene2d Group: a grid of UpgradeButtons, the selected one's name,
 * text and price, gold and gem totals, and buy, shop and back buttons. Tapping a grid button
 * (listenerUpgrade) makes it the selection in upgradeButton and rebuilds the text caches; the buy
 * button (listenerClick) then checks gold, and for "4" to "6" that the previous unit is open,
 * before upgrading and refreshing enemies and totals. Two alerts slide in from below, and the
 * flags showAllertOpenUnit, showAllertNoMoney and setMoving block taps while they are up or
 * moving. backId picks where back and the shop return to, and draw polls the back key on every
 * frame.
 */
package com.dorrerel.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dorrerel.GameScreen;
import com.dorrerel.GdxGame;
import com.dorrerel.button.Button;
import com.dorrerel.button.UpgradeButton;
import com.dorrerel.constants.Constants;
import com.dorrerel.utils.ClickListenerCustom;
import com.dorrerel.utils.InitGraphicsObject;
import com.dorrerel.utils.MusicEffect;
import com.dorrerel.utils.RegionGroup;
import com.dorrerel.utils.TextHelper;

import java.util.ArrayList;

public class Upgrade extends Group{
	/**
	 * select is the highlight frame, placed 2 units left of and below the selected button.
	 */
	RegionGroup regionBackground, select;
	
	Button buttonBack;
	Button buttonUpgrade;
	Button buttonNoMoney;
	Button buttonShop;
	
	RegionGroup regionUpgrade;
	RegionGroup regionGoldIcon, regionGemsIcon;
	RegionGroup needGold, maxLevel;
	
	RegionGroup allertOpenUnit, allertNoMoney;
	
	BitmapFontCache goldFont, gemsFont;
	BitmapFontCache nameFont, textFont;
	BitmapFontCache needGoldFont;
	
	TextHelper textHelperGems = new TextHelper("shop-gems");
	
	RegionGroup regionLineTop, regionLineBottom;
	
	public TextHelper textHelperAllGold = new TextHelper("upgrade-all-gold");
	public TextHelper textHelperName = new TextHelper("upgrade-name");
	public TextHelper textHelperLevelIcon = new TextHelper("upgrade-level-icon");
	public TextHelper textHelperLevelMaxIcon = new TextHelper("upgrade-max-level-icon");
	public TextHelper textHelperText = new TextHelper("upgrade-name-text");
	public TextHelper textHelperNeedGold = new TextHelper("upgrade-need-gold");
	
	boolean showAllertOpenUnit = false;
	boolean showAllertNoMoney = false;
	
	/**
	 * Inside the anonymous listeners "this" is the listener, so this field lets them remove the
	 * panel itself from rootPanel.
	 */
	Upgrade instance = this;
	
	ArrayList<UpgradeButton> upgrades = new ArrayList<UpgradeButton>();
	/**
	 * Holds the selected button, which draw, buying and the price label all read. initButton also
	 * uses it while building the grid and leaves it on upgrades.get(0), so it is never null once
	 * construction ends.
	 */
	UpgradeButton upgradeButton;
	
	/**
	 * Compared with Constants.PAUSE to choose between closing an overlay and going back to the
	 * game menu. Both the no-argument constructor and refreshToNew() set it to 1.
	 */
	public int backId = 0;
	
	ClickListenerCustom listenerClick = new ClickListenerCustom() {
		
		@Override
		public void click(Actor actor, float x, float y) {
			// While an alert is shown or the shop is open, every click on these buttons is
			// dropped.
			if (showAllertOpenUnit || showAllertNoMoney || GdxGame.isShowShop) {
				return;
			}
			else if (actor == buttonBack) {
				// Opened from pause, back only removes this group from rootPanel. Otherwise it
				// refreshes the game menu and makes it the screen panel.
				if (backId == Constants.PAUSE) {
					GameScreen.rootPanel.removeActor(instance);
					
					GdxGame.isShowUpgrade = false;
					
				}
				else {
					GdxGame.isShowUpgrade = false;
					GameScreen.gameMenu.refreshToNew(false);
					GdxGame.gaTrackerHelper.sendView("Game menu");
					GameScreen.setScreenPanel(GameScreen.gameMenu);
				}
			}
			// The shop is stacked on top of the panel, and it is told which of the two places it
			// was opened from.
			if (actor == buttonShop) {
				GdxGame.isShowShop = true;
				if (backId == Constants.PAUSE) {
					GameScreen.shopScreen.refreshToNew("Upgrade from pause");
				}
				else {
					GameScreen.shopScreen.refreshToNew("Upgrade");
				}
				GdxGame.gaTrackerHelper.sendView("Shop screen");
				GameScreen.addScreenPanel(GameScreen.shopScreen);
			}
			else {
				// An upgrade at its last level (the max-level label) has nothing more to buy.
				if (actor == buttonUpgrade && upgradeButton.getLevel() < upgradeButton.getMaxLevel() - 1) {
					// Too little gold only brings up the alert, and nothing is bought.
					if (GdxGame.gold < upgradeButton.getPrice())	{
						showAllertNoMoney();
					}
					else if (GdxGame.gold >= upgradeButton.getPrice()) {
						ArrayList<InitGraphicsObject> initEnemy;
						// Upgrade names "1" to "6" match enemy types 1001 to 1006. Buying "3", for
						// example, calls refreshToNew on each entry of type 1003 in initEnemy.
						if (upgradeButton.getNameElementUpgrade().equals("1")) {
							initEnemy = GameScreen.backgroundScreen.generate.initEnemy;
							for (int i = 0; i < initEnemy.size(); i++) {
								if (initEnemy.get(i).getType() == 1001)
									initEnemy.get(i).refreshToNew();
							}
						}
						if (upgradeButton.getNameElementUpgrade().equals("2")) {
							initEnemy = GameScreen.backgroundScreen.generate.initEnemy;
							for (int i = 0; i < initEnemy.size(); i++) {
								if (initEnemy.get(i).getType() == 1002)
									initEnemy.get(i).refreshToNew();
							}
						}
						
						if (upgradeButton.getNameElementUpgrade().equals("3")) {
							initEnemy = GameScreen.backgroundScreen.generate.initEnemy;
							for (int i = 0; i < initEnemy.size(); i++) {
								if (initEnemy.get(i).getType() == 1003)
									initEnemy.get(i).refreshToNew();
							}
						}
						
						if (upgradeButton.getNameElementUpgrade().equals("4")) {
							// "4" to "6" need the unit named one lower to be open. Returning here
							// skips upgrade(), so only the alert appears.
							if (!isOpenPreviousUnit(4)) {
								showAllertOpenUnits();
								return;
							}
							initEnemy = GameScreen.backgroundScreen.generate.initEnemy;
							for (int i = 0; i < initEnemy.size(); i++) {
								if (initEnemy.get(i).getType() == 1004)
									initEnemy.get(i).refreshToNew();
							}
						}
						
						if (upgradeButton.getNameElementUpgrade().equals("5")) {
							if (!isOpenPreviousUnit(5)) {
								showAllertOpenUnits();
								return;
							}
							initEnemy = GameScreen.backgroundScreen.generate.initEnemy;
							for (int i = 0; i < initEnemy.size(); i++) {
								if (initEnemy.get(i).getType() == 1005)
									initEnemy.get(i).refreshToNew();
							}
						}
						
						if (upgradeButton.getNameElementUpgrade().equals("6")) {
							if (!isOpenPreviousUnit(6)) {
								showAllertOpenUnits();
								return;
							}
							initEnemy = GameScreen.backgroundScreen.generate.initEnemy;
							for (int i = 0; i < initEnemy.size(); i++) {
								if (initEnemy.get(i).getType() == 1006)
									initEnemy.get(i).refreshToNew();
							}
						}
						
						upgradeButton.upgrade();
						// Upgrading "7" also reloads the armour-distance button's data, whose icon
						// follows the saved level of "7".
						if (upgradeButton.getNameElementUpgrade().equals("7")) {
							for (int i = 0; i < upgrades.size(); i++) {
								if (upgrades.get(i).getNameElementUpgrade().equals("armour-distance")) {
									upgrades.get(i).loadData();
								}
							}
						}
						// Enemies take their levels from the save, so they reload once it holds the
						// new level.
						GameScreen.backgroundScreen.generate.refreshInitEnemy();
						MusicEffect.clickUpgradeButton();
						// The price is read again after upgrade() so the label follows the new
						// level.
						needGoldFont = textHelperNeedGold.getBitmapFontCache(""+upgradeButton.getPrice(), 582, 216);
						updateGold();
					}
				}
			}
		}
	};
	
	ClickListenerCustom listenerUpgrade = new ClickListenerCustom() {
		
		@Override
		public void click(Actor actor, float x, float y) {
			
			// While blocked, a tap on a grid button doesn't change the selection.
			if (showAllertOpenUnit || showAllertNoMoney || GdxGame.isShowShop) {
				
			}
			else {
				// The cast holds because initButton sets listenerUpgrade only on UpgradeButtons.
				upgradeButton = (UpgradeButton)actor;
				select.setPosition(upgradeButton.getX()-2, upgradeButton.getY()-2);
				nameFont = textHelperName.getBitmapFontCache(upgradeButton.getName(), 455, 347);
				MusicEffect.clickUpgradeSelect();
				String text = upgradeButton.getText();
				// Saved text may hold a backslash followed by n. This turns it into a real line
				// break and stores it back, so later selections find nothing to replace.
				if (text.contains("\\n")) {
					text = text.replace("\\n", "\n");
					upgradeButton.setText(text);
				}
				textFont = textHelperText.getBitmapFontCache(upgradeButton.getText(), 455, 314);
				needGoldFont = textHelperNeedGold.getBitmapFontCache(""+upgradeButton.getPrice(), 582, 216);
			}
		}
	};
	
	/**
	 * initRegion has to run before initButton, which places select and builds text caches from the
	 * first button. The group-wide touch listener is added last.
	 */
	public Upgrade() {
		initRegion();
		initButton();

		setSize(GdxGame.widthView, GdxGame.heightView);
		
		addListener(listener);
		
		backId = 1;
	}
	
	/**
	 * Resets backId to 1, stops any slide under way and parks both alerts just below the bottom
	 * edge (y = -height), centred across. A 400-wide alert in an 800-wide view sits at x = 200.
	 */
	public void refreshToNew () {
		backId = 1;
		
		allertOpenUnit.clearActions();
		allertOpenUnit.setPosition(GdxGame.widthView / 2 - allertOpenUnit.getWidth()/2, -allertOpenUnit.getHeight());
		
		allertNoMoney.clearActions();
		allertNoMoney.setPosition(GdxGame.widthView / 2 - allertNoMoney.getWidth()/2, -allertNoMoney.getHeight());
		
		updateGold();
	}
	
	public void updateGold() {
		// Both totals are right-aligned, gold at x 653 and gems at x 543, so longer numbers grow
		// to the left.
		goldFont = textHelperAllGold.getBitmapFontCache(""+GdxGame.gold, 653, 421, Constants.RIGHT);
		gemsFont = textHelperGems.getBitmapFontCache(""+GdxGame.gems, 543, 421, Constants.RIGHT);
	}
	
	/**
	 * The same reset as refreshToNew(), but it keeps the caller's return target in backId.
	 */
	public void refreshToNew(int id) {
		backId = id;
		
		allertOpenUnit.clearActions();
		allertOpenUnit.setPosition(GdxGame.widthView / 2 - allertOpenUnit.getWidth() / 2, -allertOpenUnit.getHeight());
		
		allertNoMoney.clearActions();
		allertNoMoney.setPosition(GdxGame.widthView / 2 - allertNoMoney.getWidth() / 2, -allertNoMoney.getHeight());
		
		updateGold();
	}
	
	public Upgrade(int id) {
		// this() sets backId to 1 first, and the line below overwrites it.
		this();
		
		backId = id;
	}
	
	/**
	 * Builds every region at its fixed spot. It also makes the gold, gem, name, text and price
	 * caches, so draw finds none of them null. initButton replaces the empty name and text caches.
	 */
	public void initRegion() {
		regionBackground = new RegionGroup(0, 0, "upgrade-background");
		select = new RegionGroup(0, 0, "upgrade-select");
		buttonBack = new Button(100, 411, "menu-back");
		
		buttonUpgrade = new Button(454, 68, "upgrade-menu-button");
		buttonNoMoney = new Button(0, 0, "string-enter-shop");
		buttonShop = new Button(592, 68, "upgrade-shop-button");
		
		regionUpgrade = new RegionGroup("upgrade");
		regionUpgrade.setPosition(GdxGame.widthView / 2 - regionUpgrade.getWidth() / 2, 414);
		
		regionGoldIcon = new RegionGroup(663, 416, "upgrade-gold");
		
		needGold = new RegionGroup(455, 215, "needs-gold");
		
		regionGemsIcon = new RegionGroup(547, 414, "shop-gems");
		updateGold();
		
		nameFont = textHelperName.getBitmapFontCache("", 455, 347);
		textFont = textHelperText.getBitmapFontCache("", 455, 314);
		
		maxLevel = new RegionGroup(455, 215, "upgrade-max-level");
		
		needGoldFont = textHelperNeedGold.getBitmapFontCache("", 582, 216);
		
		regionLineTop = new RegionGroup(454, 240, "upgrade-line");
		regionLineBottom = new RegionGroup(454, 199, "upgrade-line");
		
		allertOpenUnit = new RegionGroup(0, 0, "upgrade-open-previous");
		allertOpenUnit.setPosition(GdxGame.widthView / 2 - allertOpenUnit.getWidth() / 2, -allertOpenUnit.getHeight());
		
		allertNoMoney = new RegionGroup(0, 0, "allert-no-money");
		allertNoMoney.setPosition(GdxGame.widthView / 2 - allertNoMoney.getWidth() / 2, -allertNoMoney.getHeight());
	}
	
	/**
	 * Lays out three rows of buttons 85 units apart, starting at x 96. Row y 290 holds "1" to "4",
	 * row y 186 holds "5" to "7" and armour-distance, and row y 80 holds tower, mana-increase,
	 * mana-max and cool-time. Each button's touch listener goes on this group, and each gets
	 * listenerUpgrade as its click handler.
	 */
	public void initButton() {
		int y, i;
		
		for (i = 1; i <=4; i++) {
			y = 290;
			// x = (i - 1) * 85 + 96, so i = 3 gives 266.
			upgradeButton = new UpgradeButton((i-1) * 85 + 96, y, i+"", textHelperLevelIcon, textHelperLevelMaxIcon);
			upgradeButton.setType(i);
			addListener(upgradeButton.listenerTouch);
			upgradeButton.setClickListener(listenerUpgrade);
			upgrades.add(upgradeButton);
		}
		for (i = 0; i <=2; i++) {
			y = 186;
			// 5+i is added as ints before "" is joined on, so i = 2 names the button "7", not
			// "52".
			upgradeButton = new UpgradeButton(i * 85 + 96, y, 5+i+"", textHelperLevelIcon, textHelperLevelMaxIcon);
			upgradeButton.setType(5+i);
			addListener(upgradeButton.listenerTouch);
			upgradeButton.setClickListener(listenerUpgrade);
			upgrades.add(upgradeButton);
		}
		
		upgradeButton = new UpgradeButton(351, 186, "armour-distance", textHelperLevelIcon, textHelperLevelMaxIcon);
		addListener(upgradeButton.listenerTouch);
		upgradeButton.setClickListener(listenerUpgrade);
		upgrades.add(upgradeButton);
		
		upgradeButton = new UpgradeButton(96, 80, "tower", textHelperLevelIcon, textHelperLevelMaxIcon);
		addListener(upgradeButton.listenerTouch);
		upgradeButton.setClickListener(listenerUpgrade);
		upgrades.add(upgradeButton);
		
		upgradeButton = new UpgradeButton(181, 80, "mana-increase", textHelperLevelIcon, textHelperLevelMaxIcon);
		addListener(upgradeButton.listenerTouch);
		upgradeButton.setClickListener(listenerUpgrade);
		upgrades.add(upgradeButton);
		
		upgradeButton = new UpgradeButton(266, 80, "mana-max", textHelperLevelIcon, textHelperLevelMaxIcon);
		addListener(upgradeButton.listenerTouch);
		upgradeButton.setClickListener(listenerUpgrade);
		upgrades.add(upgradeButton);
		
		upgradeButton = new UpgradeButton(351, 80, "cool-time", textHelperLevelIcon, textHelperLevelMaxIcon);
		addListener(upgradeButton.listenerTouch);
		upgradeButton.setClickListener(listenerUpgrade);
		upgrades.add(upgradeButton);
		
		
		
		// Selecting the first button at start gives draw a button and caches to show before any
		// tap.
		upgradeButton = upgrades.get(0);
		select.setPosition(upgradeButton.getX()-2, upgradeButton.getY()-2);
		nameFont = textHelperName.getBitmapFontCache(upgradeButton.getName(), 455, 347);
		textFont = textHelperText.getBitmapFontCache(upgradeButton.getText().replace("\\n", "\n"), 455, 314);
		needGoldFont = textHelperNeedGold.getBitmapFontCache(""+upgradeButton.getPrice(), 582, 216);
		
		buttonUpgrade.setClickListener(listenerClick);
		addListener(buttonUpgrade.listenerTouch);
		
		buttonShop.setClickListener(listenerClick);
		addListener(buttonShop.listenerTouch);
		
		// buttonNoMoney has no click listener of its own. Its taps are found by the hit test in
		// listener.touchDown.
		buttonNoMoney.setPaddingTouch(20);
		
		buttonBack.setClickListener(listenerClick);
		addListener(buttonBack.listenerTouch);
		buttonBack.setPaddingTouch(20);
	}
	
	/**
	 * Polls the back key, then paints from back to front. The alerts and buttonNoMoney come last
	 * so they cover the panel.
	 */
	@Override
	public void draw(SpriteBatch batch, float alpha) {
		updatekeyDown();
		
		regionBackground.draw(batch, alpha);
		regionLineTop.draw(batch, alpha);
		regionLineBottom.draw(batch, alpha);
		
		buttonBack.draw(batch, alpha);
		regionUpgrade.draw(batch, alpha);
		
		regionGoldIcon.draw(batch, alpha);
		regionGemsIcon.draw(batch, alpha);
		gemsFont.draw(batch, alpha);
		goldFont.draw(batch, alpha);
		
		for (i = 0; i < upgrades.size(); i++) {
			upgrades.get(i).draw(batch, alpha);
		}
		
		select.draw(batch, alpha);
		nameFont.draw(batch, alpha);
		textFont.draw(batch, alpha);
		
		// Uses the same test as buying. With getMaxLevel() = 5, levels up to 3 show the price and
		// level 4 shows the max-level label.
		if (upgradeButton.getLevel() < upgradeButton.getMaxLevel() - 1) {
			needGold.draw(batch, alpha);
			needGoldFont.draw(batch, alpha);
		}
		else {
			maxLevel.draw(batch, alpha);
		}
		
		buttonUpgrade.draw(batch, alpha);
		buttonShop.draw(batch, alpha);
		
		allertOpenUnit.draw(batch, alpha);
		allertNoMoney.draw(batch, alpha);
		
		// Moved on every frame so the shop button rides along with the sliding alert, 193 and 196
		// units in from its corner.
		buttonNoMoney.setPosition(allertNoMoney.getX() + 193, allertNoMoney.getY() + 196);
		buttonNoMoney.draw(batch, alpha);
	}
	
	/**
	 * A hide runs only while this is false, and sets it. Only the end of a show slide clears it,
	 * so after one hide the next hide waits until a show has finished sliding in.
	 */
	boolean setMoving = false;
	
	/**
	 * Any touch on the panel first tries to close the open-unit alert. A touch on buttonNoMoney
	 * while the no-money alert is up opens the shop and snaps that alert away at once. Any other
	 * touch slides that alert out. Returning true keeps this listener handling the touch.
	 */
	ClickListener listener = new ClickListener() {
		
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			hideAllerOpenUnits();
			if (showAllertNoMoney && buttonNoMoney.hit(x, y, true) != null) {
				GdxGame.isShowShop = true;
				if (backId == Constants.PAUSE) {
					GameScreen.shopScreen.refreshToNew("Upgrade from pause");
				}
				else {
					GameScreen.shopScreen.refreshToNew("Upgrade");
				}
				allertNoMoney.clearActions();
				allertNoMoney.setPosition(GdxGame.widthView / 2 - allertNoMoney.getWidth() / 2, -allertNoMoney.getHeight());
				showAllertNoMoney = false;
				setMoving = false;
				GdxGame.gaTrackerHelper.sendView("Shop screen");
				GameScreen.addScreenPanel(GameScreen.shopScreen);
			}
			else hideAllerNoMoney();
			return true;
		}
		
	};
	
	public void showAllertOpenUnits () {
		// The flag is set before the slide starts, so clicks are already blocked while the alert
		// rises.
		showAllertOpenUnit = true;
		
		Runnable run = new Runnable() {
			
			@Override
			public void run() {
				setMoving = false;
			}
		};
		
		// Slides up to y = 0 over 0.2 seconds, then clears setMoving so the alert can be hidden.
		allertOpenUnit.addAction(Actions.sequence(
				Actions.moveTo(allertOpenUnit.getX(), 0, 0.2f),
				Actions.run(run)
				));
	}
	
	public void hideAllerOpenUnits() {
		// Does nothing unless the alert is shown and no hide is already under way.
		if (showAllertOpenUnit && !setMoving) setMoving = true;
		else return;
		
		Runnable run = new Runnable() {
			
			@Override
			public void run() {
				// The flag drops only after the slide ends, so input stays blocked until the alert
				// is off screen.
				showAllertOpenUnit = false;
			}
		};
		
		allertOpenUnit.addAction(Actions.sequence(
				Actions.moveTo(allertOpenUnit.getX(), -allertOpenUnit.getHeight(), 0.2f),
				Actions.run(run)
				));
	}
	
	public void showAllertNoMoney () {
		// Works like showAllertOpenUnits, for the alert shown when gold is too low.
		showAllertNoMoney = true;
		
		Runnable run = new Runnable() {
			
			@Override
			public void run() {
				setMoving = false;
			}
		};
		
		allertNoMoney.addAction(Actions.sequence(
				Actions.moveTo(allertNoMoney.getX(), 0, 0.2f),
				Actions.run(run)
				));
	}
	
	public void hideAllerNoMoney() {
		// Does nothing unless the no-money alert is shown and no hide is under way. The shop path
		// in listener resets this state directly instead.
		if (showAllertNoMoney && !setMoving) setMoving = true;
		else return;
		
		Runnable run = new Runnable() {
			
			@Override
			public void run() {
				showAllertNoMoney = false;
			}
		};
		
		allertNoMoney.addAction(Actions.sequence(
				Actions.moveTo(allertNoMoney.getX(), -allertNoMoney.getHeight(), 0.2f),
				Actions.run(run)
				));
	}
	
	/**
	 * Finds the button with the given name, then the one named one lower. The unit counts as open
	 * when that button's level is 0 or more, so for 5 it checks "4". If either button is missing,
	 * the result is false.
	 */
	public boolean isOpenPreviousUnit(int name) {
		boolean isOpen = false;
		
		for (UpgradeButton upgradeButton : upgrades) {
			if (upgradeButton.getNameElementUpgrade().equals(""+name)) {
				for (UpgradeButton upgrade: upgrades) {
					if (upgrade.getNameElementUpgrade().equals(""+(name - 1))) {
						if (upgrade.getLevel() >= 0) {
							isOpen = true;
						}
						break;
					}
				}
				break;
			}
		}
		
		return isOpen;
	}
	
	/**
	 * Passes resume on to the regions, buttons and upgrade buttons this panel draws.
	 */
	public void resume() {
		regionBackground.resume();
		regionUpgrade.resume();
		
		regionGoldIcon.resume();
		regionGemsIcon.resume();
		
		needGold.resume();
		maxLevel.resume();
		
		buttonBack.resume();
		buttonUpgrade.resume();
		buttonShop.resume();
		buttonNoMoney.resume();
		
		select.resume();
		allertOpenUnit.resume();
		allertNoMoney.resume();
		
		regionLineTop.resume();
		regionLineBottom.resume();
		
		for (i = 0; i < upgrades.size(); i++) {
			upgrades.get(i).resume();
		}
	}
	
	/**
	 * A shared loop counter, used by both draw and resume.
	 */
	int i;
	
	/**
	 * GdxGame.isTouch turns true again only once no key is held, so holding DEL or BACK acts once.
	 * Nothing happens while the shop is open.
	 */
	public void updatekeyDown() {
		//****************** Check click button back ************************
		if (!Gdx.input.isKeyPressed(Keys.ANY_KEY)) GdxGame.isTouch = true;
		if (GdxGame.isTouch && !GdxGame.isShowShop && (Gdx.input.isKeyPressed(Keys.DEL) || Gdx.input.isKeyPressed(Keys.BACK))) {
			// An alert that is fully up is slid away. One still moving only swallows the key. With
			// no alert shown, the key leaves the panel the same way buttonBack does.
			if (showAllertOpenUnit && !setMoving) {
				GdxGame.isTouch = false;
				
				hideAllerOpenUnits();
			}
			else if (showAllertNoMoney && !setMoving) {
				GdxGame.isTouch = false;
				
				hideAllerNoMoney();
			}
			else if (showAllertNoMoney) {
				GdxGame.isTouch = false;
			}
			else if (showAllertOpenUnit) {
				GdxGame.isTouch = false;
			}
			else {
				if (backId == Constants.PAUSE) {
					GdxGame.isShowUpgrade = false;
					GameScreen.rootPanel.removeActor(instance);
					GdxGame.gaTrackerHelper.sendView("Pause app");
				}
				else {
					GdxGame.isShowUpgrade = false;
					GameScreen.gameMenu.refreshToNew(false);
					GdxGame.gaTrackerHelper.sendView("Game menu");
					GameScreen.setScreenPanel(GameScreen.gameMenu);
				}
				GdxGame.isTouch = false;
			}
		}
		//****************** Check click button back ************************
	}
	
}
