/*
 * Implements a unit-spawn button that spends GdxGame.mana to have its InitGraphicsObject generate
 * a unit once the object's timer has reached its delay. Each frame draw chooses the locked,
 * inactive or active icon and overlays one of 21 loading frames that tracks cooldown progress. It
 * then advances the timer unless PanelUnits.pause is set. loadingRegion builds those frames and
 * the lock icon, and resume rebuilds them along with the object's own graphics.
 */
package com.dorrerel.button;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.dorrerel.GdxGame;
import com.dorrerel.screens.PanelUnits;
import com.dorrerel.utils.ClickListenerCustom;
import com.dorrerel.utils.InitGraphicsObject;
import com.dorrerel.utils.Position;
import com.dorrerel.utils.RegionGroup;

import java.util.ArrayList;

public class UnitButton extends Button{
	
	/**
	 * Loading animation frames, filled in order so that the list index follows cooldown progress.
	 */
	ArrayList<TextureRegion> regionLoading=new ArrayList<TextureRegion>();
	
	int index;
	
	public InitGraphicsObject initGraphicsObject;
	
	private Position positionLoading;
	
	RegionGroup lock;
	
	/**
	 * Класс UnitButton - кнопка. Отвечает за отрисовку кнопки юнита, его 
	 * генерации, загрузки анимации, обновления данных об объекте, 
	 * 
	 * @param type - тип обьекта
	 * @param x - позиция х
	 * @param y - позиция у
	 */
	public UnitButton(int type, float x, float y){
		super(x, y);
		initGraphicsObject = new InitGraphicsObject(type);
		setPosition(x, y);
		try {
			// Sizes the button from the inactive unit region; if that throws, only the type is
			// logged and the size from the Button constructor stays.
			setSize(
					initGraphicsObject.getRegionUnactive().getRegionWidth(),
					initGraphicsObject.getRegionUnactive().getRegionHeight()
					
					);
		} catch (Exception e){
			GdxGame.log("type = " + type);
		}
		
		// Must run after setSize, because it centres the loading frame and the lock using getWidth
		// and getHeight.
		loadingRegion();
		setClickListener(listenerClick);
	}
	
	public void refreshInitGraphObject(){
		if (initGraphicsObject != null){
			initGraphicsObject.loadingParameters();
		}
	}
	
	ClickListenerCustom listenerClick = new ClickListenerCustom(){


		@Override
		public void click (Actor actor, float x, float y) {
			
			// Both the price and a finished cooldown are needed; a click that fails either does
			// nothing.
			if (GdxGame.mana >= initGraphicsObject.getPrice() && 
					initGraphicsObject.getTime() >= initGraphicsObject.getDelay()){
				GdxGame.mana -= initGraphicsObject.getPrice();
				
				initGraphicsObject.generate();
				// Resetting the timer starts the next cooldown, which draw shows with the loading
				// frames.
				initGraphicsObject.setTime(0);
			}
		}
	};
	
	public void refreshDistance(){
		if (initGraphicsObject != null){
			initGraphicsObject.refreshDistance();
		}
	}
	
	public void resume(){
		initGraphicsObject.resume();
		
		// Clears first so the frames are replaced rather than appended after the 21 already
		// loaded.
		regionLoading .clear();
		for (int i = 1; i <= 9; i++){
			regionLoading.add(GdxGame.atlas.findRegion("loading000" + i));
	    }
	    for (int i = 10; i <= 21; i++){
	    	regionLoading.add(GdxGame.atlas.findRegion("loading00" + i));
	    }
	    
	    lock.resume();
	}
	
	public void draw (SpriteBatch batch, float parentAlpha) {
		if (!PanelUnits.pause){
			// The button runs its own actions from draw using the frame delta, and skips them
			// while paused.
			act(Gdx.graphics.getDeltaTime());
		}
		
		batch.setColor(getColor());
		
		// An upgrade of -1 marks a locked unit: only the inactive icon and the lock are drawn, and
		// the timer does not advance.
		if (initGraphicsObject.getUpgrade() == -1){
			batch.draw(initGraphicsObject.getRegionUnactive(), getX(), getY());
			lock.draw(batch, parentAlpha);
		} else {
			if (GdxGame.mana < initGraphicsObject.getPrice() ||
					initGraphicsObject.getTime() < initGraphicsObject.getDelay()){
				batch.draw(initGraphicsObject.getRegionUnactive(), getX(), getY());
			} else {
				
				batch.draw(initGraphicsObject.getRegionActive(), getX(), getY());
			}
			if (initGraphicsObject.getTime() < initGraphicsObject.getDelay()){
				// Converts cooldown progress into a frame index; for example a time of 1 with a
				// delay of 4 gives 0.25 * 21 = 5.25, which becomes frame 5, and the result is then
				// clamped to 0..20.
				index = (int) ((initGraphicsObject.getTime() / initGraphicsObject.getDelay()) * regionLoading.size() );
				
				
				if (index < 0){index = 0;}
				if (index >= regionLoading.size()){index = regionLoading.size() - 1;}
				
				batch.draw(
						regionLoading.get(index), 
						getX() + positionLoading.getX(), 
						getY() + positionLoading.getY());
			}
			if (!PanelUnits.pause){
				// The timer is advanced after drawing, so this frame shows progress up to the
				// previous frame.
				initGraphicsObject.addTime(Gdx.graphics.getDeltaTime());
			}
		}
		
		batch.setColor(1, 1, 1, 1);
	}
	
	/** Загружает кадры анимации загрузки и иконку замка */
    public void loadingRegion(){
    	for (int i = 1; i <= 9; i++){
    		regionLoading.add(GdxGame.atlas.findRegion("loading000" + i));
        }
        for (int i = 10; i <= 21; i++){
        	regionLoading.add(GdxGame.atlas.findRegion("loading00" + i));
        }
        // Offset relative to the button that centres the first loading frame, truncated to whole
        // units.
        positionLoading = 
        		new Position(
        				(int) (getWidth()/2 - regionLoading.get(0).getRegionWidth()/2), 
        				(int) (getHeight()/2 - regionLoading.get(0).getRegionHeight()/2));
        
        lock = new RegionGroup("button-lock");
        // The lock gets an absolute position (it includes getX and getY) at the button's centre,
        // whereas the loading frame offset above is relative.
        lock.setPosition(getWidth()/2 - lock.getWidth()/2 + getX(), 
        					getHeight()/2 - lock.getHeight()/2 + getY());
    }
	
    public boolean isOpenUnit(){
    	return initGraphicsObject.getUpgrade() >= 0;
    }
}
