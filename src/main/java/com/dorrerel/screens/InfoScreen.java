/*
 * Shows the info panel, a board with text, an info label and a back button. The panel slides in
 * from the left while the menu indicator shrinks off to the right, and it slides back out on the
 * back button or the back key. initRegion parks the board parts one board-width past the left
 * edge, initActions tweens them into place over 0.3 s, and backAnimation reverses that before
 * handing over to the main menu. refreshToNew restores the parked state for reuse.
 */
package com.dorrerel.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.dorrerel.GameScreen;
import com.dorrerel.GdxGame;
import com.dorrerel.button.Button;
import com.dorrerel.utils.ClickListenerCustom;
import com.dorrerel.utils.MusicEffect;
import com.dorrerel.utils.RegionGroup;

public class InfoScreen extends Group {

	float timeDown = 0;
	private Matrix4 transformMatrix = new Matrix4();
	private Matrix4 transformMatrixParent = new Matrix4();
	RegionGroup regionIndicator;
	RegionGroup regionMainMenuBackground;
	RegionGroup regionBoard;
	RegionGroup regionInfo;
	RegionGroup regionText;
	Button buttonBack;
	
	/**
	 * Checked by both the back key and the back button so the exit starts only once per visit;
	 * refreshToNew clears it.
	 */
	boolean isDown = false;
	
	public InfoScreen() {
		initRegion();
		initActions();
		setSize(GdxGame.widthView, GdxGame.heightView);
	}
	
	public void refreshToNew() {
		regionMainMenuBackground.setPosition(0, 0);
		regionIndicator.setPosition(GdxGame.widthView/2 - regionIndicator.getWidth()/2, 0);
		regionIndicator.setOrigin(regionIndicator.getWidth()/2, 0);
		regionBoard.setPosition(GdxGame.widthView/2 - regionBoard.getWidth()/2, 0);
		regionBoard.setOrigin(regionBoard.getWidth()/2, 0);
		// xTarget = -(W/2 - boardWidth/2) - boardWidth puts the board's left edge at -boardWidth,
		// just off the left side; with W = 800 and a board 560 wide that is 120 - 680 = -560.
		float xTarget = -(GdxGame.widthView/2 - regionBoard.getWidth()/2) - regionBoard.getWidth();
		regionBoard.translate(xTarget, 0);
		regionBoard.setScale(0.5f);
		regionText.setPosition(189, 115);
		regionText.translate(xTarget, 0);
		regionInfo.setPosition(357, 352);
		regionInfo.translate(xTarget, 0);
		buttonBack.setPosition(173, 355);
		buttonBack.translate(xTarget, 0);
		regionIndicator.clearActions();
		regionBoard.clearActions();
		regionText.clearActions();
		regionInfo.clearActions();
		buttonBack.clearActions();
		regionIndicator.setScale(1.0f);
		initActions();
		isDown = false;
	}
	
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		
		updatekeyDown();
		
		regionMainMenuBackground.draw(batch, parentAlpha);
		
		regionIndicator.drawModif(batch, parentAlpha);

		// The batch's own matrix is changed below; what it was is put back at the end.
		transformMatrixParent.set(batch.getTransformMatrix());
		transformMatrix = batch.getTransformMatrix();
		// Only the board, text, info label and back button are drawn under the board's scale, so
		// they grow from 0.5 to 1 together; the background and indicator are drawn before this
		// matrix is set.
		transformMatrix.scale(regionBoard.getScaleX(),regionBoard.getScaleY(), 1f);
		batch.setTransformMatrix(transformMatrix);
		regionBoard.draw(batch, parentAlpha);
		regionText.draw(batch, parentAlpha);
		regionInfo.draw(batch, parentAlpha);
		buttonBack.draw(batch, parentAlpha);
		batch.setTransformMatrix(transformMatrixParent);
	}
	
	public void updatekeyDown(){
		// Key code -1 is libGDX's any-key code, so isTouch is re-armed only once all keys are up,
		// and a back key still held after the switch does not fire again.
		if(!Gdx.input.isKeyPressed(-1)){
			GdxGame.isTouch = true;
		}
		if(GdxGame.isTouch && !isDown){
			if(Gdx.input.isKeyPressed(com.badlogic.gdx.Input.Keys.DEL) || Gdx.input.isKeyPressed(com.badlogic.gdx.Input.Keys.BACK)){
				backAnimation();
				timeDown = 0;
				GdxGame.isTouch = false;
				isDown = true;
				GdxGame.gaTrackerHelper.sendView("Main menu");
				MusicEffect.clickButtonSound();
			}
		}
	}

	public void initRegion(){
		
		regionMainMenuBackground = new RegionGroup(0, 0, "main-menu-background-1");
		if(GdxGame.level > 0){
			regionIndicator = new RegionGroup("indicator");
		}else{
			regionIndicator = new RegionGroup("indicator-first");
		}

		regionIndicator.setPosition(GdxGame.widthView/2 - regionIndicator.getWidth()/2, 0);
		regionIndicator.setOrigin(regionIndicator.getWidth()/2, 0);
		regionBoard = new RegionGroup("board");
		regionBoard.setPosition(GdxGame.widthView/2 - regionBoard.getWidth()/2, 0);
		regionBoard.setOrigin(regionBoard.getWidth()/2, 0);
		float xTarget = -(GdxGame.widthView/2 - regionBoard.getWidth()/2) - regionBoard.getWidth();
		regionBoard.translate(xTarget, 0);
		regionBoard.setScale(0.5f);
		regionText = new RegionGroup(189, 115, "info-text-about");
		regionText.translate(xTarget, 0);
		regionInfo = new RegionGroup(357, 352, "menu-info");
		regionInfo.translate(xTarget, 0);
		buttonBack = new Button(173, 355, "menu-back");
		buttonBack.translate(xTarget, 0);
		
		// Only the back button is wired here; its touch listener sits on the group because the
		// parts are drawn by hand rather than added as children.
		buttonBack.setClickListener(listenerClick);
		addListener(buttonBack.listenerTouch);
		buttonBack.setPaddingTouch(10f);

	}
	
	
	
	public void initActions(){
		float time = 0.3f;
		// The indicator moves to x = W, off the right edge, and shrinks to half size while the
		// board comes in from the left.
		regionIndicator.addAction(Actions.moveTo(GdxGame.widthView, 0, time));
		regionIndicator.addAction(Actions.scaleTo(0.5f, 0.5f, time));
		regionBoard.addAction(Actions.moveTo(GdxGame.widthView/2 - regionBoard.getWidth()/2, 0, time));
		regionBoard.addAction(Actions.scaleTo(1.0f, 1.0f, time));
		regionText.addAction(Actions.moveTo(189, 115, time));
		regionInfo.addAction(Actions.moveTo(357, 352, time));
		buttonBack.addAction(Actions.moveTo(173, 355, time));
		
		
	}
	
	/**
	 * Reverses initActions with relative moves by the same xTarget, so the parts return left from
	 * wherever they are; the main menu is refreshed and shown only when the indicator's 0.3 s
	 * scale tween ends.
	 */
	public void backAnimation(){
		float time = 0.3f;
		Runnable runMainMenu = new Runnable() {
			
			@Override
			public void run() {
				GameScreen.mainMenu.refreshToNew();
				GameScreen.setScreenPanel(GameScreen.mainMenu);
				GdxGame.gaTrackerHelper.sendView("Main menu");
			}
		};
		float xTarget = -(GdxGame.widthView/2 - regionBoard.getWidth()/2) - regionBoard.getWidth();
		
		regionIndicator.addAction(Actions.moveTo(GdxGame.widthView/2 - regionIndicator.getWidth()/2, 0, time));
		regionIndicator.addAction(Actions.sequence(Actions.scaleTo(1.0f, 1.0f, time), Actions.run(runMainMenu)));
		regionBoard.addAction(Actions.moveBy(xTarget, 0, time));
		regionBoard.addAction(Actions.scaleTo(0.5f, 0.5f, time));
		regionText.addAction(Actions.moveBy(xTarget, 0, time));
		regionInfo.addAction(Actions.moveBy(xTarget, 0, time));
		buttonBack.addAction(Actions.moveBy(xTarget, 0, time));
	}
	
	public void resume(){		
		regionMainMenuBackground.resume();
		regionIndicator.resume();
		regionBoard.resume();
		regionText.resume();
		regionInfo.resume();
		buttonBack.resume();
	}
	
	ClickListenerCustom listenerClick = new ClickListenerCustom() {
		
		@Override
		public void click(Actor actor, float x, float y) {
			// Only buttonBack is registered with this listener, so every click here means going
			// back, once a visit, as the back key does.
			if(!isDown){
				isDown = true;
				backAnimation();
				MusicEffect.clickButtonSound();
			}
		}
	};
}
