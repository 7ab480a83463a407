/*
 * Shows the main menu, plus two confirmation dialogs (quit and new game) that slide up from below
 * the screen. Touches on the menu area are mapped to button ids and either switch GameScreen to
 * another panel or open a dialog, while dialog buttons report through a shared click callback. The
 * back and delete keys open and close the dialogs, polled once per frame from draw. The flags
 * isShowAllertQuit, isShowAllertNewGame and doneAnimation are shared by the touch listener, the
 * click callback and the key polling, and decide which input is acted on.
 */
package com.dorrerel.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dorrerel.GameScreen;
import com.dorrerel.GdxGame;
import com.dorrerel.button.Button;
import com.dorrerel.constants.Constants;
import com.dorrerel.utils.ClickListenerCustom;
import com.dorrerel.utils.MainMenuButtons;
import com.dorrerel.utils.MusicEffect;
import com.dorrerel.utils.RegionGroup;

public class MainMenu extends Group{

	RegionGroup regionMainMenuBackground;

	Button buttomCancel, buttonQuit, buttonNewGame, buttonCancelNewGame;
	/**
	 * Both dialogs and their buttons start hidden, with each dialog's top edge at y = 0, and are
	 * only moved by actions, never removed.
	 */
	RegionGroup regionIndicator, regionIndicatorNew, regionAllertQuit, regionAllertNewGame;

	/**
	 * Turns a touch position on the menu into one of the Constants button ids that the touch
	 * listener switches on.
	 */
	MainMenuButtons buttons = new MainMenuButtons();

	public MainMenu(){

		initRegion();
		// Sizing the group to the whole view lets the touch listener receive touches anywhere on
		// screen.
		setSize(GdxGame.widthView, GdxGame.heightView);
		addListener(listener);

		// The quit dialog must start closed so the first back press opens it rather than closing
		// it.
		isShowAllertQuit = false;

		initButton();
	}

	/**
	 * Puts every piece back where initRegion placed it, so the menu looks new each time it is
	 * shown again. Running actions are cleared first; otherwise an unfinished slide would move a
	 * dialog after the reset.
	 */
	public void refreshToNew(){
		regionMainMenuBackground.setPosition(0, 0);
		regionIndicator.setPosition(GdxGame.widthView/2-regionIndicator.getWidth()/2, 0);
		regionIndicatorNew.setPosition(GdxGame.widthView/2-regionIndicatorNew.getWidth()/2, 0);

		regionAllertQuit.clearActions();
		buttomCancel.clearActions();
		buttonQuit.clearActions();
		buttonCancelNewGame.clearActions();
		buttonNewGame.clearActions();
		regionAllertNewGame.clearActions();

		// No animation runs after the clear, so key handling must be enabled again here or it
		// would stay blocked.
		doneAnimation = true;

		// The buttons are placed at their shown height and then moved down by the dialog's height,
		// so they keep their place relative to the dialog. For example, with a dialog 300 high,
		// buttonQuit sits at y = 203 - 300 = -97.
		regionAllertQuit.setPosition(GdxGame.widthView/2-regionAllertQuit.getWidth()/2, -regionAllertQuit.getHeight());
		buttomCancel.setPosition(regionAllertQuit.getX()+ 261, 206);
		buttomCancel.translate(0, -regionAllertQuit.getHeight());
		buttonQuit.setPosition(regionAllertQuit.getX()+ 149, 203);
		buttonQuit.translate(0, -regionAllertQuit.getHeight());

		regionAllertNewGame.setPosition(GdxGame.widthView/2-regionAllertNewGame.getWidth()/2, -regionAllertNewGame.getHeight());
		buttonCancelNewGame.setPosition(regionAllertNewGame.getX()+ 88, 196);
		buttonCancelNewGame.translate(0, -regionAllertNewGame.getHeight());
		buttonNewGame.setPosition(regionAllertNewGame.getX()+ 235, 196);
		buttonNewGame.translate(0, -regionAllertNewGame.getHeight());
		
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {

		// Key polling runs here, so back and delete work only while this menu is being drawn.
		updatekeyDown();

		regionMainMenuBackground.draw(batch, parentAlpha);
		// Level 0 draws the first-time indicator, and any higher level draws the regular one.
		if(GdxGame.level > 0){
			regionIndicator.draw(batch, parentAlpha);
		}else{
			regionIndicatorNew.draw(batch, parentAlpha);
		}

		// The dialogs are drawn every frame even when hidden below the screen, which lets their
		// slide-in appear without extra state.
		regionAllertQuit.draw(batch, parentAlpha);
		buttomCancel.draw(batch, parentAlpha);
		buttonQuit.draw(batch, parentAlpha);

		regionAllertNewGame.draw(batch, parentAlpha);
		buttonNewGame.draw(batch, parentAlpha);
		buttonCancelNewGame.draw(batch, parentAlpha);
	}

	public void initRegion(){
		regionMainMenuBackground = new RegionGroup(0, 0, "main-menu-background-1");

		regionIndicator = new RegionGroup("indicator");
		regionIndicatorNew = new RegionGroup("indicator-first");
		regionIndicator.setPosition(GdxGame.widthView/2-regionIndicator.getWidth()/2, 0);
		regionIndicatorNew.setPosition(GdxGame.widthView/2-regionIndicatorNew.getWidth()/2, 0);

		regionAllertQuit = new RegionGroup(0, 0, "quit-menu");
		// Centred horizontally and lowered by its own height, so the dialog starts just out of
		// view.
		regionAllertQuit.setPosition(GdxGame.widthView/2-regionAllertQuit.getWidth()/2, -regionAllertQuit.getHeight());

		buttonQuit = new Button(0, 0, "quit-string");
		buttonQuit.setPosition(regionAllertQuit.getX()+ 149, 203);
		buttonQuit.translate(0, -regionAllertQuit.getHeight());
		buttomCancel = new Button(0, 0, "cancel-quit-string");
		buttomCancel.setPosition(regionAllertQuit.getX()+ 261, 206);
		buttomCancel.translate(0, -regionAllertQuit.getHeight());

		regionAllertNewGame = new RegionGroup(0, 0, "allert-new-game");
		regionAllertNewGame.setPosition(GdxGame.widthView/2-regionAllertNewGame.getWidth()/2, -regionAllertNewGame.getHeight());
		
		buttonCancelNewGame = new Button(0, 0, "cancel-new-game");
		// Unlike refreshToNew, which uses 196, these two buttons start at 195 before being
		// lowered.
		buttonCancelNewGame.setPosition(regionAllertNewGame.getX()+ 88, 195);
		buttonCancelNewGame.translate(0, -regionAllertNewGame.getHeight());
		buttonNewGame = new Button(0, 0, "new-game-string");
		buttonNewGame.setPosition(regionAllertNewGame.getX()+ 235, 195);
		buttonNewGame.translate(0, -regionAllertNewGame.getHeight());
		
		
	}

	/**
	 * Set while a dialog is open or opening. The touch listener ignores menu buttons while either
	 * is set, and the click callback only acts on the buttons of the open dialog.
	 */
	boolean isShowAllertNewGame;
	boolean isShowAllertQuit;
	/**
	 * Slides the quit dialog and its two buttons up over 0.2 s to their shown heights.
	 * doneAnimation is cleared for the duration, and key presses are ignored until the slide ends.
	 */
	public void showAllertQuit(){
		isShowAllertQuit = true;
		doneAnimation = false;
		regionAllertQuit.addAction(Actions.moveTo(regionAllertQuit.getX(), 0, 0.2f));
		buttonQuit.addAction(Actions.moveTo(buttonQuit.getX(), 203, 0.2f));
		Runnable runDone = new Runnable() {

			@Override
			public void run() {
				doneAnimation = true;
			}
		};
		// Only the cancel button's sequence sets doneAnimation back to true. This works because
		// all three moves last the same 0.2 s.
		buttomCancel.addAction(Actions.sequence(Actions.moveTo(buttomCancel.getX(), 206, 0.2f), Actions.run(runDone)));
	}

	/**
	 * Reverse of showAllertQuit: each piece moves down by the dialog's height from its shown y, so
	 * the layout made in initRegion comes back.
	 */
	public void hideAllertQuit(){
		isShowAllertQuit = false;
		doneAnimation = false;
		regionAllertQuit.addAction(Actions.moveTo(regionAllertQuit.getX(), -regionAllertQuit.getHeight(), 0.2f));
		buttonQuit.addAction(Actions.moveTo(buttonQuit.getX(), -regionAllertQuit.getHeight()+203, 0.2f));
		Runnable runDone = new Runnable() {

			@Override
			public void run() {
				doneAnimation = true;
			}
		};
		buttomCancel.addAction(Actions.sequence(Actions.moveTo(buttomCancel.getX(), -regionAllertQuit.getHeight()+206, 0.2f), Actions.run(runDone)));
	}
	
	/**
	 * Same as showAllertQuit for the new-game dialog, but here the dialog's own sequence restores
	 * doneAnimation.
	 */
	public void showAllertNewGame(){
		isShowAllertNewGame = true;
		doneAnimation = false;
		Runnable runDone = new Runnable() {
			
			@Override
			public void run() {
				doneAnimation = true;
			}
		};
		regionAllertNewGame.addAction(Actions.sequence(Actions.moveTo(regionAllertNewGame.getX(), 0, 0.2f), Actions.run(runDone)));
		buttonNewGame.addAction(Actions.moveTo(buttonNewGame.getX(), 196, 0.2f));
		buttonCancelNewGame.addAction(Actions.moveTo(buttonCancelNewGame.getX(), 196, 0.2f));
	}
	
	public void hideAllertNewGame(){
		isShowAllertNewGame = false;
		doneAnimation = false;
		Runnable runDone = new Runnable() {
			
			@Override
			public void run() {
				doneAnimation = true;
			}
		};
		// Both the dialog's sequence and the new-game button's sequence run runDone. Setting true
		// twice does no harm.
		regionAllertNewGame.addAction(Actions.sequence(Actions.moveTo(regionAllertNewGame.getX(), -regionAllertNewGame.getHeight(), 0.2f), Actions.run(runDone)));
		buttonCancelNewGame.addAction(Actions.moveTo(buttonCancelNewGame.getX(), -regionAllertNewGame.getHeight()+196, 0.2f));
		buttonNewGame.addAction(Actions.sequence(Actions.moveTo(buttonNewGame.getX(), -regionAllertNewGame.getHeight()+196, 0.2f), Actions.run(runDone)));
	}
	
	/**
	 * Each dialog button gets a 10-unit touch margin and the shared click callback. Its touch
	 * listener is attached to this group, so touches on the whole menu reach it.
	 */
	public void initButton(){
		buttomCancel.setPaddingTouch(10f);
		buttomCancel.setClickListener(listenerClick);
		addListener(buttomCancel.listenerTouch);
		
		buttonQuit.setPaddingTouch(10f);
		buttonQuit.setClickListener(listenerClick);
		addListener(buttonQuit.listenerTouch);
		
		buttonCancelNewGame.setPaddingTouch(10f);
		buttonCancelNewGame.setClickListener(listenerClick);
		addListener(buttonCancelNewGame.listenerTouch);
		
		buttonNewGame.setPaddingTouch(10f);
		buttonNewGame.setClickListener(listenerClick);
		addListener(buttonNewGame.listenerTouch);
	}
	
	float timeDown = 0;
	/**
	 * False while a dialog slides; updatekeyDown ignores back and delete until the slide has
	 * finished.
	 */
	boolean doneAnimation = true;
	/**
	 * Handles the main menu buttons on touch down. It returns false, so scene2d sends this
	 * listener no touchUp for that touch and the action happens on press.
	 */
	ClickListener listener = new ClickListener(){
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer,
				int button) { 
			// With a dialog open, the menu buttons underneath must not react.
			if(!isShowAllertQuit && !isShowAllertNewGame){
				switch(buttons.buttonID(x, y)){
				case Constants.BUTTON_NEW_GAME:
					// With no progress (level 0) a battle starts at once. With progress, the
					// player must first confirm through the new-game dialog.
					if(GdxGame.level == 0){
						GdxGame.battle = true;
						GameScreen.panelUnits.refreshToNew();
						GameScreen.backgroundScreen.refreshToNew();
						GameScreen.setScreenPanel(GameScreen.panelUnits);
						GameScreen.setScreenMap(GameScreen.backgroundScreen);
						// The tutorial field limits the tutorial to the first new game started
						// from this menu instance.
						if(GdxGame.level == 0 && tutorial){
							tutorial = false;
							GameScreen.addScreenPanel(new TutorialScreen());
						}
						GdxGame.gaTrackerHelper.sendView("Battle");
						GdxGame.musicManager.setMusic(Constants.MUSIC_GAME);
					}else{
						showAllertNewGame();
					}
					break;
				case Constants.BUTTON_CONTINUE:
					// Continue does nothing at level 0, since no game exists to return to.
					if(GdxGame.level != 0){
						GdxGame.gaTrackerHelper.sendView("Game menu");
						GameScreen.gameMenu.refreshToNew();
						GameScreen.setScreenPanel(GameScreen.gameMenu);
						MusicEffect.clickButtonSound();
					}
					break;
				case Constants.BUTTON_INFO:
					GameScreen.infoScreen.refreshToNew();
					GdxGame.gaTrackerHelper.sendView("Info");
					GameScreen.setScreenPanel(GameScreen.infoScreen);
					MusicEffect.clickButtonSound();
					break;
				case Constants.BUTTON_OPTIONS:
					GameScreen.optionsScreen.refreshToNew();
					GdxGame.gaTrackerHelper.sendView("Options");
					GameScreen.setScreenPanel(GameScreen.optionsScreen);
					MusicEffect.clickButtonSound();
					break;
				}
			}
			return false;
		}
	};
	/**
	 * True until the first new game started here adds the TutorialScreen.
	 */
	boolean tutorial = true;
	
	/**
	 * Dialog buttons are told apart by object identity. Each branch checks its own dialog flag, so
	 * a button of a hidden dialog does nothing.
	 */
	ClickListenerCustom listenerClick = new ClickListenerCustom(){
		@Override
		public void click(Actor actor, float x, float y) {
			if(isShowAllertQuit){
				if(actor == buttonQuit){
					GdxGame.fistStart = true;
					Gdx.app.exit();
				}else if(actor == buttomCancel){
					hideAllertQuit();
				}
			}
			if(isShowAllertNewGame){
				if(actor == buttonNewGame){
					newGame();
					GdxGame.gaTrackerHelper.sendView("Battle");
				}else if(actor == buttonCancelNewGame){
					hideAllertNewGame();
				}
			}
		}
	};

	/**
	 * Back and delete act as a three-state toggle: with no dialog open they open the quit dialog,
	 * and with a dialog open they close it. Clearing GdxGame.isTouch after a press means one press
	 * does one thing. isTouch is set again only once isKeyPressed(-1) returns false.
	 */
	public void updatekeyDown(){
		if(!Gdx.input.isKeyPressed(-1)){
			GdxGame.isTouch = true;
		}
		if(GdxGame.isTouch){
			// While a dialog is still sliding, key presses are ignored, so a new move never starts
			// during an old one.
			if(doneAnimation){
				if(isShowAllertNewGame){
					if(Gdx.input.isKeyPressed(Keys.DEL) || Gdx.input.isKeyPressed(Keys.BACK)){
						hideAllertNewGame();
						GdxGame.isTouch = false;
					}
				}else if(isShowAllertQuit){
					if(Gdx.input.isKeyPressed(Keys.DEL) || Gdx.input.isKeyPressed(Keys.BACK)){
						hideAllertQuit();
						GdxGame.isTouch = false;
					}
				}else{
					if(Gdx.input.isKeyPressed(Keys.DEL) || Gdx.input.isKeyPressed(Keys.BACK)){
						showAllertQuit();
						GdxGame.isTouch = false;
					}
				}
			}
		}
	}
	
	/**
	 * Resets the stored progress, then replaces any earlier Loading actor with a new one for the
	 * new game.
	 */
	public void newGame(){
		GdxGame.fileOption.newGame();
		// Removing the old Loading from the root panel first stops two of them from existing at
		// once.
		if(GameScreen.loading != null){
			GameScreen.rootPanel.removeActor(GameScreen.loading);
		}
		GameScreen.loading = new Loading(Constants.NEW_GAME);
	}
	
	/**
	 * Passes resume on to each region and button held by this menu.
	 */
	public void resume(){
		regionMainMenuBackground.resume();
		regionIndicator.resume();
		regionIndicatorNew.resume();

		regionAllertQuit.resume();
		buttomCancel.resume();
		buttonQuit.resume();
		regionAllertNewGame.resume();
		buttonCancelNewGame.resume();
		buttonNewGame.resume();
	}
}
