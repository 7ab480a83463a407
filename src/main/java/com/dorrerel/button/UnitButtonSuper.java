/*
 * Draws a variant of UnitButton as a three-layer tower button whose white middle layer grows with
 * the cooldown, in place of the icon, loading frames and lock. Each frame it advances the
 * inherited timer unless paused, and then checkSuperUnit holds the timer at zero while any unit of
 * type 7 is in GameScreen.backgroundScreen.units.
 */
package com.dorrerel.button;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.dorrerel.GameScreen;
import com.dorrerel.graphicsObject.GraphicsObject;
import com.dorrerel.screens.PanelUnits;
import com.dorrerel.utils.RegionGroup;

public class UnitButtonSuper extends UnitButton{
  
  RegionGroup 
      regionButtonTop = new RegionGroup("tower-button"),
      regionButtonWhite=new RegionGroup("tower-button-white"),
      regionButtonBottom = new RegionGroup("tower-button-background");
  
  int i = 0;
  
  float whiteHeight;
  
  int index;
  
  public UnitButtonSuper(int type, float x, float y){
      super(type, x, y);
      regionButtonTop.setPosition(x, y);
      // The white layer starts 3 units above the base of the button.
      regionButtonWhite.setPosition(x, 3 + y);
      regionButtonBottom.setPosition(x, y);
      // Full height of the white layer, kept so that draw can scale it and cap it.
      whiteHeight = regionButtonWhite.getHeight();
      // Replaces the size that UnitButton took from the unit region, so the bounds match the tower
      // frame.
      setSize(regionButtonTop.getWidth(), regionButtonTop.getHeight());
  }
  
  public void resume(){
    super.resume();
    regionButtonTop.resume();
    regionButtonWhite.resume();
    regionButtonBottom.resume();
  }
  
  public void draw (SpriteBatch batch, float parentAlpha) {
        if (!PanelUnits.pause){
          act(Gdx.graphics.getDeltaTime());
        }
        regionButtonBottom.draw(batch, parentAlpha);
        
        // Fill height is progress times full height; for example a time of 2 with a delay of 4
        // gives half of whiteHeight, and the line below caps it once the cooldown is over.
        regionButtonWhite.setHeight((initGraphicsObject.getTime() /
        		initGraphicsObject.getDelay()) *whiteHeight);
        if (regionButtonWhite.getHeight() > whiteHeight){
          regionButtonWhite.setHeight(whiteHeight);
        }
        regionButtonWhite.drawModif(batch, parentAlpha);
        
        regionButtonTop.draw(batch, parentAlpha);
        if (!PanelUnits.pause){
            initGraphicsObject.addTime(Gdx.graphics.getDeltaTime());
        }
        // Runs after the timer is advanced, so while a type-7 unit exists the timer ends each
        // frame at 0.
        checkSuperUnit();
  }
  
  /**
   * Scans the units backwards and stops at the first one of type 7; holding the timer at 0 keeps
   * the fill empty and, with a positive delay, blocks the inherited click condition.
   */
  public void checkSuperUnit(){
  		for (i = GameScreen.backgroundScreen.units.size() - 1; i >= 0; i--){
  			GraphicsObject unit = GameScreen.backgroundScreen.units.get(i);
  			if (unit.getType() == 7){
  				initGraphicsObject.setTime(0);
  				return;
  			}
  		}
  }
  
}
