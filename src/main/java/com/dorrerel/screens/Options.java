/*
 * Shows the options panel: the indicator shrinks and slides off to the left while a board holding
 * a back button and three selecters (difficulty, sound, sound effect) grows and slides in from the
 * right. The slide is made by moving this group's x and drawing the board's content under a batch
 * transform built from that x and the board's scale. refreshToNew must be called before each
 * showing to reset positions and restart the slide-in. The back button or the back and delete keys
 * play the reverse and then hand control to the main menu.
 */
package com.dorrerel.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.dorrerel.GameScreen;
import com.dorrerel.GdxGame;
import com.dorrerel.button.Button;
import com.dorrerel.button.SelecterOptions;
import com.dorrerel.constants.Constants;
import com.dorrerel.utils.ClickListenerCustom;
import com.dorrerel.utils.MusicEffect;
import com.dorrerel.utils.RegionGroup;
import com.dorrerel.utils.SelecterListener;

public class Options extends Group{
	RegionGroup regionMainMenuBackground;

	RegionGroup regionIndicator, regionBoard;

	Button buttonBack;
	RegionGroup regionOptions;
	RegionGroup regionDifficultyText, regionSoundText, regionSoundEffectText;
	
	SelecterOptions difficulty;
	SelecterOptions sound;
	SelecterOptions soundEffect;
	
	public Options(){

		initRegion();

		initActions();

		initButton();

		setSize(GdxGame.widthView, GdxGame.heightView);
	}
	
	/**
	 * Restores the layout from initRegion and the off-screen start state, then restarts the
	 * slide-in. clearActions on the indicator, the board and the group itself comes first, so an
	 * unfinished slide-out cannot keep running after the reset.
	 */
	public void refreshToNew(){
		regionIndicator.setPosition(GdxGame.widthView/2-regionIndicator.getWidth()/2, 0);
		regionIndicator.setOrigin(regionIndicator.getWidth()/2, 0);

		regionMainMenuBackground.setPosition(0, 0);

		regionBoard.setPosition(GdxGame.widthView/2-regionBoard.getWidth()/2, 0);
		regionBoard.setOrigin(regionBoard.getWidth()/2, 0);
		// Distance that puts the board off the right edge. For example, with widthView 800 and a
		// 500-wide board: 400 - 250 + 500 + 800 = 1450.
		float oldxBoard = GdxGame.widthView/2-regionBoard.getWidth()/2 + regionBoard.getWidth() + GdxGame.widthView;
		regionBoard.setScale(0.5f);

		buttonBack.setPosition(173, 355);
		regionOptions.setPosition(320, 354);
		regionDifficultyText.setPosition(163, 278);
		regionSoundText.setPosition(165, 220);
		regionSoundEffectText.setPosition(166, 166);
		
		difficulty.setPosition(366, 277);
		sound.setPosition(456, 221);
		soundEffect.setPosition(456, 165);
		
		regionIndicator.clearActions();
		regionIndicator.setScale(1);

		regionBoard.clearActions();
		this.clearActions();
		setPosition(0, 0);
		// setPosition(0, 0) is followed by the off-screen x, so the group's y is reset while x
		// starts at the slide-in start point.
		setX(oldxBoard);
		
		initActions();
		
		isDown = false;
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// This group's own actions, including the moveBy that slides the board, are advanced here
		// once per frame.
		act(Gdx.graphics.getDeltaTime());
		
		updatekeyDown();
		
		regionMainMenuBackground.draw(batch, parentAlpha);

		regionIndicator.drawModif(batch, parentAlpha);
		
		// The batch transform is scaled by the board's current scale and shifted by the group's x.
		// Everything drawn after this point, up to the end of draw, where the matrix it was is put
		// back, therefore moves and scales with the board animation.
		transformMatrixParent.set(batch.getTransformMatrix());
		// getTransformMatrix returns the batch's own matrix, which is changed in place. That is
		// why the copy in transformMatrixParent is needed to restore it.
		transformMatrix = batch.getTransformMatrix();
		transformMatrix.scale(regionBoard.getScaleX(), regionBoard.getScaleY(), 1);
		// Matrix4.translate post-multiplies, so the shift is applied after scaling. At scale 0.5 a
		// group x of 1450 moves the content 725 on screen, and at scale 1 it moves the full x.
		transformMatrix.translate(getX(), 0, 0);
		batch.setTransformMatrix(transformMatrix);

		regionBoard.draw(batch, parentAlpha);

		buttonBack.draw(batch, parentAlpha);
		regionOptions.draw(batch, parentAlpha);
		
		regionDifficultyText.draw(batch, parentAlpha);
		regionSoundText.draw(batch, parentAlpha);
		regionSoundEffectText.draw(batch, parentAlpha);
		
		difficulty.draw(batch, parentAlpha);
		sound.draw(batch, parentAlpha);
		soundEffect.draw(batch, parentAlpha);
		batch.setTransformMatrix(transformMatrixParent);
	}

	private Matrix4 transformMatrix = new Matrix4();
	private Matrix4 transformMatrixParent = new Matrix4();
	
	public void initRegion(){
		// The indicator is picked once when the panel is built, by the level at that time, and
		// refreshToNew does not pick it again.
		if(GdxGame.level > 0){
			regionIndicator = new RegionGroup("indicator");
		}else{
			regionIndicator = new RegionGroup("indicator-first");
		}
		regionIndicator.setPosition(GdxGame.widthView/2-regionIndicator.getWidth()/2, 0);
		regionIndicator.setOrigin(regionIndicator.getWidth()/2, 0);

		regionMainMenuBackground = new RegionGroup(0, 0, "main-menu-background-1");
		
		regionBoard = new RegionGroup("board");
		regionBoard.setPosition(GdxGame.widthView/2-regionBoard.getWidth()/2, 0);
		regionBoard.setOrigin(regionBoard.getWidth()/2, 0);
		float oldxBoard = GdxGame.widthView/2-regionBoard.getWidth()/2 + regionBoard.getWidth() + GdxGame.widthView;
		regionBoard.setScale(0.5f);

		buttonBack = new Button(173, 355, "menu-back");
		regionOptions = new RegionGroup(320, 354, "options");
		regionDifficultyText = new RegionGroup(163, 278, "difficulty-text");
		regionSoundText = new RegionGroup(165, 220, "sound-text");
		regionSoundEffectText = new RegionGroup(166, 166, "sound-effect-text");
		
		difficulty = new SelecterOptions(Constants.SELECTER_DEFFICULTY, 366, 277, "options-difficult-back", "options-difficulty");
		sound = new SelecterOptions(Constants.SELECTER_ON_OFF, 456, 221, "options-enable-back", "options-sound");
		soundEffect = new SelecterOptions(Constants.SELECTER_ON_OFF, 456, 165, "options-enable-back", "options-sound-effect");
		// The group starts off screen to the right. The moveBy in initActions then brings x back
		// to 0.
		setX(oldxBoard);
	}

	/**
	 * The indicator moves left by its width and halves in 0.3 s. The board grows to full size in
	 * 0.3 s, while the group slides by the full off-screen distance in 0.6 s, so the board reaches
	 * full size halfway through the slide.
	 */
	public void initActions(){
		float velo = 0.3f;

		regionIndicator.addAction(Actions.moveTo(-regionIndicator.getWidth(), 0, velo));
		regionIndicator.addAction(Actions.scaleTo(0.5f, 0.5f, velo));

		float oldxBoard = GdxGame.widthView/2-regionBoard.getWidth()/2 + regionBoard.getWidth() + GdxGame.widthView;
		regionBoard.addAction(Actions.scaleTo(1, 1, velo));
		addAction(Actions.moveBy(-oldxBoard, 0, velo*2));
	}


	/**
	 * The back button gets a 10-unit touch margin, and each control's touch listener is attached
	 * to this group, so touches anywhere on the panel reach it.
	 */
	public void initButton(){
		buttonBack.setPaddingTouch(10f);
		buttonBack.setClickListener(listenerClick);
		addListener(buttonBack.listenerTouch);
		
		difficulty.setListener(listenerSelect);
		addListener(difficulty.listenerTouch);
		
		sound.setListener(listenerSelect);
		addListener(sound.listenerTouch);
		
		soundEffect.setListener(listenerSelect);
		addListener(soundEffect.listenerTouch);
	}
	
	ClickListenerCustom listenerClick = new ClickListenerCustom(){
		@Override
		public void click(Actor actor, float x, float y) {
			// isDown also stops the back key, or a second tap, from starting the exit again.
			if(actor == buttonBack && !isDown){
				isDown = true;
				clickMainMenu();
				MusicEffect.clickButtonSound();
			}
		}
	};

	/**
	 * Plays initActions in reverse: the indicator returns to the centre at full size, the board
	 * shrinks to half size, and the group slides right by the off-screen distance.
	 */
	public void clickMainMenu(){
		float velo = 0.3f;
		Runnable runMainMenu = new Runnable() {

			@Override
			public void run() {
				GameScreen.mainMenu.refreshToNew();
				GameScreen.setScreenPanel(GameScreen.mainMenu);
				GdxGame.gaTrackerHelper.sendView("Main menu");
			}
		};

		regionIndicator.addAction(Actions.moveTo(GdxGame.widthView/2-regionIndicator.getWidth()/2, 0, velo));
		// The switch to the main menu is chained after the indicator's 0.3 s scale, so it runs
		// before the group's 0.6 s slide-out has finished.
		regionIndicator.addAction(Actions.sequence(Actions.scaleTo(1, 1, velo), Actions.run(runMainMenu)));

		float oldxBoard = GdxGame.widthView/2-regionBoard.getWidth()/2 + regionBoard.getWidth() + GdxGame.widthView;
		regionBoard.addAction(Actions.scaleTo(0.5f, 0.5f, velo));
		addAction(Actions.moveBy(oldxBoard, 0, velo*2));
	}

	/**
	 * Set on the first back press or back tap and cleared only by refreshToNew, so one visit
	 * starts at most one exit.
	 */
	boolean isDown = false;

	/**
	 * A back or delete press starts the same exit as the back button. isTouch is cleared after a
	 * press and set again once isKeyPressed(-1) returns false, so a press is not counted twice
	 * across frames.
	 */
	public void updatekeyDown(){
		if(!Gdx.input.isKeyPressed(-1)){
			GdxGame.isTouch = true;
		}
		if(GdxGame.isTouch){
			if(!isDown){
				if(Gdx.input.isKeyPressed(Keys.DEL) || Gdx.input.isKeyPressed(Keys.BACK)){
					clickMainMenu();
					isDown = true;
					GdxGame.gaTrackerHelper.sendView("Main menu");
					MusicEffect.clickButtonSound();
					GdxGame.isTouch = false;
				}
			}
		}
	}
	
	/**
	 * The callback body is empty, so picking a value in a selecter triggers nothing in this class.
	 */
	SelecterListener listenerSelect = new SelecterListener(){
		@Override
		public void click(int id) {
		}
	};
	
	/**
	 * Passes resume on to each region, button and selecter held by this panel.
	 */
	public void resume(){
		regionMainMenuBackground.resume();
		regionIndicator.resume();
		regionBoard.resume();
		regionOptions.resume();
		regionDifficultyText.resume();
		regionSoundText.resume();
		regionSoundEffectText.resume();
		buttonBack.resume();
		difficulty.resume();
		sound.resume();
		soundEffect.resume();
	}
}
