/*
 * A scene2d Group that draws one TextureRegion at its own position; the region is found by name in
 * a given atlas or in GdxGame.atlas, or passed in directly. Most constructors size the group to
 * the region's pixels. The draw methods first advance actions by the frame delta, except
 * drawModifNoAct. They then draw plainly, tinted by the group colour, or with origin, scale and
 * rotation.
 */
package com.dorrerel.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.dorrerel.GdxGame;

public class RegionGroup extends Group {

	public TextureRegion region;
	TextureAtlas atlas;
	String nameRegion;

	public RegionGroup(String nameRegion, TextureAtlas atlas) {

		this.region = atlas.findRegion(nameRegion);
		this.nameRegion = nameRegion;
		setBounds(0, 0, region.getRegionWidth(), region.getRegionHeight());
	}

	public RegionGroup(String nameRegion) {
		this.region = GdxGame.atlas.findRegion(nameRegion);
		this.nameRegion = nameRegion;
		setBounds(0, 0, region.getRegionWidth(), region.getRegionHeight());
	}

	public RegionGroup(float x, float y, TextureRegion region) {
		this.region = region;
		setBounds(x, y, region.getRegionWidth(), region.getRegionHeight());
	}

	public RegionGroup(float x, float y, String nameRegion) {
		this.region = GdxGame.atlas.findRegion(nameRegion);
		this.nameRegion = nameRegion;
		setBounds(x, y, region.getRegionWidth(), region.getRegionHeight());
	}

	public RegionGroup(float x, float y, String nameRegion, boolean center) {
		this.region = GdxGame.atlas.findRegion(nameRegion);
		this.nameRegion = nameRegion;

		// Size and position are set only when center is true; otherwise both keep their defaults.
		if (center) {
			setSize(region.getRegionWidth(), region.getRegionHeight());
			setPosition(x - getWidth() / 2, y - getHeight() / 2);
		}
	}

	public void setXY(float x, float y, boolean center) {
		if (center) {
			// Shifts by half the scaled size: width 100, scale 2 and x 300 give 200.
			setPosition(x - getWidth() / 2 * getScaleX(), y - getHeight() / 2
					* getScaleY());
		} else {
			setPosition(x, y);
		}
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		act(Gdx.graphics.getDeltaTime());
		// Draws at the region's natural size; scale and rotation are ignored here.
		batch.draw(region, getX(), getY());
	}

	public void drawWithColor(SpriteBatch batch, float parentAlpha) {
		act(Gdx.graphics.getDeltaTime());
		batch.setColor(getColor().r, getColor().g, getColor().b, getColor().a);
		batch.draw(region, getX(), getY());
		// Resets the batch to white so that later draws are not tinted.
		batch.setColor(1, 1, 1, 1);
	}

	public void drawModif(SpriteBatch batch, float parentAlpha) {
		act(Gdx.graphics.getDeltaTime());
		batch.draw(region, getX(), getY(), getOriginX(), getOriginY(), getWidth(),
				getHeight(), getScaleX(), getScaleY(), getRotation());
	}

	public void drawModifNoAct(SpriteBatch batch, float parentAlpha) {
		batch.draw(region, getX(), getY(), getOriginX(), getOriginY(), getWidth(),
				getHeight(), getScaleX(), getScaleY(), getRotation());
	}

	public void resume() {
		// Looks the region up again by its stored name, taking it from whatever atlas
		// GdxGame.atlas now holds.
		region = GdxGame.atlas.findRegion(nameRegion);
	}
}
