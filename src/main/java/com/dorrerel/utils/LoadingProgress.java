/*
 * Draws a nine-segment loading bar: nine unload images, with nine LoadingObject pieces drawn over
 * them at the same offsets. setPercent stores a target and a rate based on the seconds since its
 * previous call. Each draw moves the shown value toward that target at that rate and gives it to
 * all nine pieces. Offsets are added to the group's position once, in initRegion, so later moves
 * of the group do not carry the pieces.
 */
package com.dorrerel.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;

import java.util.ArrayList;

public class LoadingProgress extends Group {

	TextureAtlas atlasLoading;
	ArrayList<RegionGroup> regionUnload = new ArrayList<>();
	LoadingObject regionLoad1, regionLoad2, regionLoad3, regionLoad4,
			regionLoad5, regionLoad6, regionLoad7, regionLoad8,
			regionLoad9;
	
	int i = 0;
	/**
	 * Last target passed to setPercent and returned by getPercent, not the animated value.
	 */
	float percent = 0;
	
	public LoadingProgress(float x, float y, TextureAtlas atlasLoading) {
		this.atlasLoading = atlasLoading;
		setPosition(x, y);
		// initRegion reads getX and getY, so the position must be set first.
		initRegion();
	}

	public void initRegion() {
		for (i = 1; i <= 9; i++) {
			regionUnload.add(new RegionGroup("loading-line-unload-" + i, atlasLoading));
		}
		
		regionUnload.get(0).setPosition(2, 23);
		regionUnload.get(1).setPosition(3, 11);
		regionUnload.get(2).setPosition(25, 21);
		regionUnload.get(3).setPosition(33, 16);
		regionUnload.get(4).setPosition(33, 2);
		regionUnload.get(5).setPosition(61, 16);
		regionUnload.get(6).setPosition(61, 2);
		regionUnload.get(7).setPosition(88, 16);
		regionUnload.get(8).setPosition(109, 23);
		
		// Turns the fixed offsets above into absolute positions by adding the group's position
		// once.
		for (i = 0; i < 9; i++)
			regionUnload.get(i).translate(getX(), getY());
		
		// Pieces get bound pairs rising by 10, from 0 and 10 up to 80 and 90, and all of them
		// later receive the same animated percent.
		regionLoad1 = new LoadingObject("loading-line-load-1", atlasLoading, 0, 10);
		regionLoad2 = new LoadingObject("loading-line-load-2", atlasLoading, 10, 20);
		regionLoad3 = new LoadingObject("loading-line-load-3", atlasLoading, 20, 30);
		regionLoad4 = new LoadingObject("loading-line-load-4", atlasLoading, 30, 40);
		regionLoad5 = new LoadingObject("loading-line-load-5", atlasLoading, 40, 50);
		regionLoad6 = new LoadingObject("loading-line-load-6", atlasLoading, 50, 60);
		regionLoad7 = new LoadingObject("loading-line-load-7", atlasLoading, 60, 70);
		regionLoad8 = new LoadingObject("loading-line-load-8", atlasLoading, 70, 80);
		regionLoad9 = new LoadingObject("loading-line-load-9", atlasLoading, 80, 90);
		
		// Same offsets as the matching unload images, so each piece lies over its counterpart.
		regionLoad1.setPosition(getX() + 2, getY() + 23);
		regionLoad2.setPosition(getX() + 3, getY() + 11);
		regionLoad3.setPosition(getX() + 25, getY() + 21);
		regionLoad4.setPosition(getX() + 33, getY() + 16);
		regionLoad5.setPosition(getX() + 33, getY() + 2);
		regionLoad6.setPosition(getX() + 61, getY() + 16);
		regionLoad7.setPosition(getX() + 61, getY() + 2);
		regionLoad8.setPosition(getX() + 88, getY() + 16);
		regionLoad9.setPosition(getX() + 109, getY() + 23);
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		
		for (i = 0; i < 9; i++)
			regionUnload.get(i).draw(batch, parentAlpha);
		
		// Seconds since the last setPercent call, which setPercent turns into a rate.
		delay += Gdx.graphics.getDeltaTime();
		
		// The shown value only moves up toward the last target, never back or past it.
		if(setPercent < lastPercent){
			// For example, shown 20, target 50, rate 30 per second and a 0.5 s frame give 20 + 15
			// = 35, which is below 50, so it is kept.
			setPercent = Math.min(setPercent + incPercent * Gdx.graphics.getDeltaTime(), lastPercent);
		}
		setPercentProgress(setPercent);
		
		regionLoad1.draw(batch, parentAlpha);
		regionLoad2.draw(batch, parentAlpha);
		regionLoad3.draw(batch, parentAlpha);
		regionLoad4.draw(batch, parentAlpha);
		regionLoad5.draw(batch, parentAlpha);
		regionLoad6.draw(batch, parentAlpha);
		regionLoad7.draw(batch, parentAlpha);
		regionLoad8.draw(batch, parentAlpha);
		regionLoad9.draw(batch, parentAlpha);
	}
	
	public float getPercent(){
		return percent;
	}
	
	private void setPercentProgress(float percent) {
		regionLoad1.setPercent(percent);
		regionLoad2.setPercent(percent);
		regionLoad3.setPercent(percent);
		regionLoad4.setPercent(percent);
		regionLoad5.setPercent(percent);
		regionLoad6.setPercent(percent);
		regionLoad7.setPercent(percent);
		regionLoad8.setPercent(percent);
		regionLoad9.setPercent(percent);
	}
	float setPercent, lastPercent, incPercent;
	float delay = 0;
	public void setPercent(float percent) {
		// The rate is distance over the time since the previous call: going from 20 to 50 after
		// 1.5 s gives 20 per second, so the bar catches up in about that same time.
		incPercent = (percent - setPercent) / delay;
		delay = 0;
		this.percent = percent;
		lastPercent = percent;
	}
}
