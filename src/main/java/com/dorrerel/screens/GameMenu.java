/*
 * Shows the in-game menu: gold, score and level over a board carrying menu, play and upgrade
 * buttons, with the slide animations that bring it in and take it out. initRegion parks the board
 * and buttons past the right edge, initActions slides them in or snaps them there, and
 * refreshToNew rebuilds that parked state before each reuse. draw advances the group's actions,
 * polls the back key and paints every part by hand through the batch matrix. listenerClick leads
 * on to the main menu, a battle or the upgrade panel through static state on GdxGame and
 * GameScreen.
 */
package com.dorrerel.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.dorrerel.GameScreen;
import com.dorrerel.GdxGame;
import com.dorrerel.button.Button;
import com.dorrerel.constants.Constants;
import com.dorrerel.utils.ClickListenerCustom;
import com.dorrerel.utils.MusicEffect;
import com.dorrerel.utils.RegionGroup;
import com.dorrerel.utils.TextHelper;

public class GameMenu extends Group {

	private Matrix4 transformMatrixPlay = new Matrix4();
	public TextHelper textHelper = new TextHelper("game-menu-gold");
	public TextHelper textHelperLevel = new TextHelper("game-menu-score");
	
	/**
	 * Set once the back key has started the exit, so holding the key does not start it again;
	 * refreshToNew clears it.
	 */
	boolean isDown = false;
	GameMenu instance = this;
	
	RegionGroup regionIndicator;
	RegionGroup regionMainMenuBackground;
	RegionGroup regionBoard;
	Button buttomPlay, buttomUpgrade, buttomMainMenu;
	
	BitmapFontCache dollarFont, scoreFont, levelFont; 
	
	private Matrix4 transformMatrix = new Matrix4();
	private Matrix4 transformMatrixParent = new Matrix4();
	
	
	/**
	 * Read by initActions to choose sliding over snapping; refreshToNew sets it back to true after
	 * each use.
	 */
	boolean animation = true;

	/**
	 * initButton must run after initRegion, which creates the buttons; the full-view size is the
	 * touch area for their listeners.
	 */
	public GameMenu() {
		initRegion();
		initActions();
		initButton();
		
		setSize(GdxGame.widthView, GdxGame.heightView);
	}
	
	public GameMenu(boolean animation) {
		this.animation = animation;
		initRegion();
		initActions();
		initButton();
		
		setSize(GdxGame.widthView, GdxGame.heightView);
	}
	
	/**
	 * Restores the parked start state, undoing the zoom, drop and fade of playTouch and the
	 * slide-out of clickMainMenu, then queues the entry again.
	 */
	public void refreshToNew() {
		clearActions();
		setScale(1.0f);
		setPosition(0, 0);
		setColor(1f,1f,1f,1f);
		
		regionIndicator.setPosition(GdxGame.widthView/2 - regionIndicator.getWidth()/2, 0);
		regionIndicator.setOrigin(regionIndicator.getWidth()/2, 0);
		regionIndicator.setScale(1.0f);
		regionMainMenuBackground.setPosition(0, 0);
		regionBoard.setPosition(GdxGame.widthView/2 - regionBoard.getWidth()/2, 0);
		regionBoard.setOrigin(regionBoard.getWidth()/2, 0);
		float xTarget = GdxGame.widthView/2 - regionBoard.getWidth()/2 + regionBoard.getWidth() + GdxGame.widthView;
		regionBoard.setScale(0.5f);
		regionBoard.translate(xTarget, 0);
		buttomMainMenu.setPosition(176, 109);
		buttomMainMenu.translate(xTarget, 0);
		buttomPlay.setPosition(321, 108);
		buttomPlay.translate(xTarget, 0);
		buttomUpgrade.setPosition(460, 109);
		buttomUpgrade.translate(xTarget, 0);
		dollarFont.setPosition(0, 0);
		scoreFont.setPosition(0, 0);
		levelFont.setPosition(0, 0);
		
		// Leftover tweens are dropped before new ones are queued; a pending moveBy would otherwise
		// shift the freshly reset positions.
		regionIndicator.clearActions();
		regionBoard.clearActions();
		buttomMainMenu.clearActions();
		buttomPlay.clearActions();
		buttomUpgrade.clearActions();
		
		initActions();
		isDown = false;
		animation = true;
	}
	
	public void refreshToNew(boolean animation) {
		this.animation = animation;
		refreshToNew();
	}
	
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		act(Gdx.graphics.getDeltaTime());
		updatekeyDown();
		batch.setColor(1f, 1f, 1f, getColor().a);
		
		// The batch's own matrix is changed below; what it was is put back at the end.
		transformMatrixParent.set(batch.getTransformMatrix());
		// getTransformMatrix hands back the batch's own matrix, so the play offset here and the
		// board scale below build up in one matrix.
		transformMatrixPlay = batch.getTransformMatrix();	
		// Recentres the zoom on x = 400: at scale 10 the shift is -3600, so x = 400 maps to 4000 -
		// 3600 = 400 while everything else spreads out from it; getY adds the drop from playTouch.
		transformMatrixPlay.translate(-400*(getScaleX()-1), getY(), 0);
		transformMatrixPlay.scale(getScaleX(), getScaleY(), 1f);
		
		regionMainMenuBackground.draw(batch, parentAlpha);
		regionIndicator.drawModif(batch, parentAlpha);
		transformMatrix = batch.getTransformMatrix();
		// The board's scale, 0.5 when parked and 1 in place, is applied to the batch so the board,
		// buttons and numbers grow together.
		transformMatrix.scale(regionBoard.getScaleX(),regionBoard.getScaleY(), 1f);
		batch.setTransformMatrix(transformMatrix);
		regionBoard.draw(batch, parentAlpha);	
		buttomMainMenu.draw(batch, parentAlpha);
		buttomPlay.draw(batch, parentAlpha);
		buttomUpgrade.draw(batch, parentAlpha);
		// Rebuilt every frame from the current gold, score and level; the zero positions set there
		// are replaced just below.
		updateFont();
		
		
		dollarFont.setPosition(regionBoard.getX() + 118, regionBoard.getY() + 203);
		dollarFont.setColor(getColor());
		dollarFont.draw(batch, parentAlpha);
        
		scoreFont.setPosition(regionBoard.getX() + 350, regionBoard.getY() + 203);
		scoreFont.setColor(getColor());
		scoreFont.draw(batch, parentAlpha);
        
		// Centres the level number on board x + 280; a number 40 wide starts at board x + 260.
		levelFont.setPosition(regionBoard.getX() + 280 - levelFont.getBounds().width*0.5f, regionBoard.getY() + 307);
		levelFont.setColor(getColor());
		levelFont.draw(batch, parentAlpha);
		
		// Restores an opaque batch colour and the matrix so that later draws are not faded or moved.
		batch.setColor(1f, 1f, 1f, 1f);
		batch.setTransformMatrix(transformMatrixParent);
	}
	
	
	/**
	 * Key code -1 is libGDX's any-key code, so isTouch is re-armed only when every key is up;
	 * clearing it after a hit keeps the same press from firing again on the next screen.
	 */
	public void updatekeyDown(){
		if(!GdxGame.isShowUpgrade){
			if(!Gdx.input.isKeyPressed(-1)){
				GdxGame.isTouch = true;
			}
			if(GdxGame.isTouch && !isDown){
				if(Gdx.input.isKeyPressed(com.badlogic.gdx.Input.Keys.DEL) || Gdx.input.isKeyPressed(com.badlogic.gdx.Input.Keys.BACK)){
					clickMainMenu();
					MusicEffect.clickButtonSound();
					GdxGame.gaTrackerHelper.sendView("Main menu");
					GdxGame.isTouch = false;
					isDown = true;
				}
			}
		}
	}
	
	public void initButton(){
		
		// The buttons are not children of this group, so their touch listeners are attached to the
		// group, and all three share listenerClick, which tells them apart by identity.
		buttomMainMenu.setPaddingTouch(10f);
		buttomMainMenu.setClickListener(listenerClick);
		addListener(buttomMainMenu.listenerTouch);
		
		buttomPlay.setPaddingTouch(10f);
		buttomPlay.setClickListener(listenerClick);
		addListener(buttomPlay.listenerTouch);
		
		buttomUpgrade.setPaddingTouch(10f);
		buttomUpgrade.setClickListener(listenerClick);
		addListener(buttomUpgrade.listenerTouch);
	}
	
	public void updateFont(){
		dollarFont = textHelper.getBitmapFontCache(GdxGame.gold+"", 0, 0);
        dollarFont.setPosition(0, 0);
        scoreFont = textHelper.getBitmapFontCache(GdxGame.score+"", 0, 0);
		scoreFont.setPosition(0, 0);
		levelFont = textHelperLevel.getBitmapFontCache(GdxGame.level+"", 0, 0);
		levelFont.setPosition(0, 0);
	}
	

	public void initRegion(){
		if(GdxGame.level > 0){
			regionIndicator = new RegionGroup("indicator");
		}else{
			regionIndicator = new RegionGroup("indicator-first");
		}
		
		regionIndicator.setPosition(GdxGame.widthView/2 - regionIndicator.getWidth()/2, 0);
		regionIndicator.setOrigin(regionIndicator.getWidth()/2, 0);
		regionMainMenuBackground = new RegionGroup(0, 0, "main-menu-background-1");
		regionBoard = new RegionGroup("game-menu-board");
		regionBoard.setPosition(GdxGame.widthView/2 - regionBoard.getWidth()/2, 0);
		regionBoard.setOrigin(regionBoard.getWidth()/2, 0);
		// xTarget = W/2 + boardWidth/2 + W moves the board's left edge to 2W; with W = 800 and a
		// board 560 wide, 120 + 1480 = 1600. The buttons get the same shift so they travel with
		// the board.
		float xTarget = GdxGame.widthView/2 - regionBoard.getWidth()/2 + regionBoard.getWidth() + GdxGame.widthView;
		regionBoard.setScale(0.5f);
		regionBoard.translate(xTarget, 0);
		
		buttomMainMenu = new Button(176, 109, "button-menu");
		buttomMainMenu.translate(xTarget, 0);
		buttomPlay = new Button(321, 108, "button-play");
		buttomPlay.translate(xTarget, 0);
		buttomUpgrade = new Button(460, 109, "button-upgrade");
		buttomUpgrade.translate(xTarget, 0);
		
		updateFont();
	}
	
	/**
	 * Move and scale actions on one actor run side by side, all lasting 0.3 s; the snap branch
	 * sets the same end values at once.
	 */
	public void initActions(){
		float time = 0.3f;
		
		if(!animation){
			regionIndicator.setPosition(-regionBoard.getWidth(), 0);
			regionIndicator.setScale(0.5f);
			regionBoard.setPosition(GdxGame.widthView/2 - regionBoard.getWidth()/2, 0);
			regionBoard.setScale(1.0f);
			buttomMainMenu.setPosition(176, 109);
			buttomPlay.setPosition(321, 108);
			buttomUpgrade.setPosition(460, 109);
		
		}else{
			regionIndicator.addAction(Actions.moveTo(-regionBoard.getWidth(), 0, time));
			regionIndicator.addAction(Actions.scaleTo(0.5f, 0.5f, time));
			regionBoard.addAction(Actions.moveTo(GdxGame.widthView/2 - regionBoard.getWidth()/2, 0, time));
			regionBoard.addAction(Actions.scaleTo(1.0f, 1.0f, time));
			buttomMainMenu.addAction(Actions.moveTo(176, 109, time));
			buttomPlay.addAction(Actions.moveTo(321, 108, time));
			buttomUpgrade.addAction(Actions.moveTo(460, 109, time));
		}
		
	}
	
	/**
	 * Reverses the entry with relative moves by the same xTarget; the main menu is refreshed and
	 * shown only when the indicator's 0.3 s scale tween ends.
	 */
	public void clickMainMenu(){
		float time = 0.3f;
		animation = true;
		
		Runnable runMainMenu = new Runnable() {
			
			@Override
			public void run() {
				GameScreen.mainMenu.refreshToNew();
				GameScreen.setScreenPanel(GameScreen.mainMenu);
				GdxGame.gaTrackerHelper.sendView("Main menu");
			}
		};
		
		
		regionIndicator.addAction(Actions.moveTo(GdxGame.widthView/2 - regionIndicator.getWidth()/2, 0, time));
		regionIndicator.addAction(Actions.sequence(Actions.scaleTo(1.0f, 1.0f, time), Actions.run(runMainMenu)));
		float xTarget = GdxGame.widthView/2 - regionBoard.getWidth()/2 + regionBoard.getWidth() + GdxGame.widthView;
		regionBoard.addAction(Actions.moveBy(xTarget, 0, time));
		regionBoard.addAction(Actions.scaleTo(0.5f, 0.5f, time));
		buttomMainMenu.addAction(Actions.moveBy(xTarget, 0, time));
		buttomPlay.addAction(Actions.moveBy(xTarget, 0, time));
		buttomUpgrade.addAction(Actions.moveBy(xTarget, 0, time));
	}
	
	/**
	 * The battle panel and map are installed first, then this menu is added back on top so it
	 * stays visible while it zooms to 10x, drops 1050 and fades over 0.5 s; it is removed and the
	 * music switched only when the fade ends.
	 */
	public void playTouch(){
		float time = 0.5f;
		GdxGame.battle = true;
		GameScreen.panelUnits.refreshToNew();
		GameScreen.backgroundScreen.refreshToNew();
		GameScreen.setScreenPanel(GameScreen.panelUnits);
		GameScreen.setScreenMap(GameScreen.backgroundScreen);
		GameScreen.addScreenPanel(GameScreen.gameMenu);
		
		Runnable runBattle = new Runnable() {
			
			@Override
			public void run() {
				GameScreen.rootPanel.removeActor(GameScreen.gameMenu);
				GdxGame.musicManager.setMusic(Constants.MUSIC_GAME);
				GdxGame.gaTrackerHelper.sendView("Battle");
			}
		};
		
		
		addAction(Actions.scaleTo(10.0f, 10.0f, time));
		addAction(Actions.moveBy(0, -1050, time));
		addAction(Actions.sequence(Actions.alpha(0, time), Actions.run(runBattle)));
	}
	
	public void resume(){		
		regionMainMenuBackground.resume();
		regionIndicator.resume();
		regionBoard.resume();
		buttomMainMenu.resume();
		buttomPlay.resume();
		buttomUpgrade.resume();
	}
	
	
	ClickListenerCustom listenerClick = new ClickListenerCustom() {
		
		@Override
		public void click(Actor actor, float x, float y) {
			if(actor == buttomMainMenu){
				clickMainMenu();
				MusicEffect.clickButtonSound();
			}
			if(actor == buttomPlay){
				playTouch();
			}
			// isShowUpgrade stops updatekeyDown from handling the back key while the upgrade panel
			// sits above this menu.
			if(actor == buttomUpgrade){
				GdxGame.isShowUpgrade = true;
				GameScreen.upgradeScreen.refreshToNew();
				GdxGame.gaTrackerHelper.sendView("Upgrade");
				GameScreen.addScreenPanel(GameScreen.upgradeScreen);
			}
		}
	};
}
