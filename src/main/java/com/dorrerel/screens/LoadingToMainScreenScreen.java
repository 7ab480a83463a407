/*
 * Plays the menu music and draws a vertical stack: the loading logo at y 0, a gradient at −480,
 * the main-menu background at −960, and an indicator just below the view. On the eighth frame it
 * adds actions that move the three backgrounds up by 960 over one second. The indicator rises to y
 * 0 during the last 0.15 s of that second. The final action refreshes the main menu and makes it
 * the panel.
 */
package com.dorrerel.screens;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.dorrerel.GameScreen;
import com.dorrerel.GdxGame;
import com.dorrerel.constants.Constants;
import com.dorrerel.utils.RegionGroup;

public class LoadingToMainScreenScreen extends Group {
	RegionGroup regionBackgroundLoading, regionBackgroundGradient, regionMainMenuBackground, regionIndicator;
	int count;
	boolean startInit = true;
	
	public LoadingToMainScreenScreen(){
		initRegion();
GdxGame.musicManager.setMusic(Constants.MUSIC_MENU);
		
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		regionBackgroundLoading.draw(batch, parentAlpha);
		regionBackgroundGradient.draw(batch, parentAlpha);
		regionMainMenuBackground.draw(batch, parentAlpha);
		regionIndicator.draw(batch, parentAlpha);
	
		count ++;
		// `count > 7` first holds on the eighth draw, and startInit keeps the actions from being
		// added again.
		if(count > 7 && startInit==true){
			initActions();
			startInit = false;
		}
	}
	
	public void initRegion(){
		regionBackgroundLoading = new RegionGroup(0, 0, "logo-1");
		regionBackgroundGradient = new RegionGroup(0, -480, "logo-2");
		regionMainMenuBackground = new RegionGroup(0, -960, "main-menu-background-1");
		
		if(GdxGame.level > 0){
			regionIndicator = new RegionGroup("indicator");
		} else {
			regionIndicator = new RegionGroup("indicator-first");
		}
		
		// Centred horizontally and placed with its top edge at y 0: a view 800 wide and an
		// indicator 200 wide give x = 300.
		regionIndicator.setPosition(GdxGame.widthView/2f - regionIndicator.getWidth()/2, 
				-regionIndicator.getHeight());
	}
	
	public void initActions(){
		regionBackgroundLoading.addAction(Actions.delay(0, Actions.moveBy(0, 960, 1)));
		regionBackgroundGradient.addAction(Actions.delay(0,Actions.moveBy(0, 960, 1)));
		regionMainMenuBackground.addAction(Actions.delay(0,Actions.moveBy(0, 960, 1)));
		
		Runnable run = new Runnable() {
			@Override
			public void run() {
				GameScreen.mainMenu.refreshToNew();
				GameScreen.setScreenPanel(GameScreen.mainMenu);
			}
		};
		
		// Delay 0.85 s plus move 0.15 s ends at 1.0 s, together with the background slide, so the
		// menu switch follows the finished animation.
		regionIndicator.addAction(Actions.delay(0.85f, Actions.sequence(Actions.moveTo(regionIndicator.getX(), 0, 0.15f), Actions.run(run))));
	}
}
