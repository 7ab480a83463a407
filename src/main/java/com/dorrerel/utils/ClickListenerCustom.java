/*
 * Callback contract that receives the clicked scene2d actor and the click coordinates.
 */
package com.dorrerel.utils;

import com.badlogic.gdx.scenes.scene2d.Actor;

public interface ClickListenerCustom {

	void click(Actor actor,float x,float y);
	
}
