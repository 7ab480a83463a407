/*
 * A scene2d group that draws one atlas region as part of a loading bar. Nothing is drawn below
 * minPercent and the whole image at or above maxPercent. In between, the top part of the image
 * appears in place and grows downward in proportion.
 */
package com.dorrerel.utils;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;

public class LoadingObject extends Group {

    TextureRegion region;
    TextureRegion regionInit;
    float percent;
    float maxPercent;
    float minPercent;

    public LoadingObject(String name, TextureAtlas loadingAtlas, float minPercent, float maxPercent) {
        region = loadingAtlas.findRegion(name);
        // A copy that keeps the original texture coordinates, since draw rewrites those of region
        // on every frame.
        regionInit = new TextureRegion(region);
        this.maxPercent = maxPercent;
        this.minPercent = minPercent;
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        if (percent < minPercent)
            return;

        if (percent >= maxPercent){
            batch.draw(regionInit, getX(), getY());
        }else{
            region.setU(regionInit.getU());
            region.setV(regionInit.getV());
            region.setU2(regionInit.getU2());
            // With min 0, max 50 and percent 25, V2 goes halfway from V to V2 and the piece is
            // drawn raised by half the height. When min equals max, this branch is never reached,
            // so the division cannot be by zero.
            region.setV2( (percent - minPercent) * (regionInit.getV2() - regionInit.getV())/(maxPercent - minPercent)  + regionInit.getV());
            batch.draw(region, getX(), getY() + ( regionInit.getRegionHeight( ) -  (percent - minPercent)/(maxPercent - minPercent) * regionInit.getRegionHeight()));
        }
    }

    public float getPercent() {
        return percent;
    }

    public void setPercent(float percent) {
        this.percent = percent;
    }
}
