/*
 * Draws a stationary tower from one region together with blood effects from the hits it has taken.
 * While not paused it flags itself for removal once hp reaches 0.
 */
package com.dorrerel.graphicsObject;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.dorrerel.screens.PanelUnits;

import java.util.ArrayList;

public class TowerGraphicsObject extends GraphicsObject{
    ArrayList<TextureRegion> regionsBlood = new ArrayList<TextureRegion>();
    ArrayList<BloodObject> bloodObjects = new ArrayList<BloodObject>();
    int i = 0;
    TextureRegion region;

    public TowerGraphicsObject(int type, float x, float y, int hp, TextureRegion region, ArrayList<TextureRegion> regionsBlood){
        super(type, 0, 0, x, y, hp,
                0, 0, 0, null, null, null, null,
                null, null, regionsBlood);
        // region must be non-null and regionsBlood non-empty; the bounds take the region's size.
        setBounds(x, y, region.getRegionWidth(), region.getRegionHeight());
        this.region = region;
        this.regionsBlood = regionsBlood;
        // A tower at negative x places its blood one blood width left of its body point.
        if(getX() < 0){
            positionBlood.setPosition(getBodyPosition() - regionsBlood.get(0).getRegionWidth(), regionsBlood.get(0).getRegionHeight()/2);
        }
        else{
            positionBlood.setPosition(getBodyPosition(), regionsBlood.get(0).getRegionHeight()/2);
        }
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        if(!PanelUnits.pause) {
            if (hp <= 0) {
                remove = true;
            }
        }
        batch.draw(region, getX(), getY()  - 100);
        for(i = 0; i< bloodObjects.size(); i++){
            bloodObjects.get(i).draw(batch, parentAlpha);
        }
    }

    @Override
    public float getBodyPosition() {
        // Body point: 20 px inside the right edge for a tower at negative x, otherwise 70 px from
        // its left.
        return getX() < 0 ?  getWidth() - 20 : 70;
    }

    public void resumeRefresh(TextureRegion region, ArrayList<TextureRegion> regionsBlood){
        this.region = region;
        this.regionsBlood = regionsBlood;
        // Old blood effects are dropped along with the regions they were made from.
        bloodObjects.clear();
    }

    @Override
    public float getY() {
        // Reports y 100 higher than stored; draw subtracts the same 100, so the region appears at
        // the stored y.
        return super.getY() + 100;
    }

    @Override
    public void minusHealth(int minHealth, float y) {
        if(minHealth > 0) {
            hp -= minHealth;
            bloodObjects.add(new BloodObject(getX() + positionBlood.getX(), y - positionBlood.getY(), regionsBlood));
        }
    }
}
