/*
 * Plays a one-shot blood splash: each draw advances a frame index at 20 frames per second of
 * elapsed time, frozen while PanelUnits.pause is set, and once it runs past the last frame it sets
 * remove and stops drawing.
 */
package com.dorrerel.graphicsObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.dorrerel.screens.PanelUnits;

import java.util.ArrayList;

public class BloodObject extends Group {
	ArrayList<TextureRegion> regionsBlood = new ArrayList<TextureRegion>();
	boolean remove = false;
	float index,delta;
	
	public BloodObject(float x, float y, ArrayList<TextureRegion> regionsBlood){
		this.setPosition(x,y);
		this.regionsBlood = regionsBlood;
		// Size comes from the first frame, so the frame list must not be empty.
		this.setSize(regionsBlood.get(0).getRegionWidth(),regionsBlood.get(0).getRegionHeight());
	}
	
	public void draw(SpriteBatch batch, float parentAlpha){
		if(!remove){
		delta = Gdx.graphics.getDeltaTime();
		  if(PanelUnits.pause)
	  		delta = 0;
		index += delta* 20;
		if((int)index >= regionsBlood.size()){
			remove = true;
			index = 0;
		}
		batch.draw(regionsBlood.get((int)index), getX(), getY());
		
	}
	}
	
	public boolean isRemove(){
		return remove;
	}
	
	public void setRemove(boolean remove){
		this.remove = remove;
	}
}
