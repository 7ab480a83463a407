/*
 * Holds the template for one kind of bullet: its offset, damage, speed, padded length and texture.
 * Each call to generateNewBullet spawns a BulletGraphicsObject into a shared list on the game
 * screen, but only while the generate flag is set and the units panel is not paused. The sign of
 * speed picks the list: positive speed goes to bulletUnits, and zero or negative speed goes to
 * bulletEnemy. loadBullet and unLoadBullet toggle the generate flag that gates spawning.
 */
package com.dorrerel.utils;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.dorrerel.GameScreen;
import com.dorrerel.graphicsObject.BulletGraphicsObject;
import com.dorrerel.screens.PanelUnits;

public class BulletDefaultObject {

	private int id;
	private float x;
	private float y;
	private int damage;
	private float speed;
	private float length;
	private float width;
	private float height;
	private int damageNumber;
	private boolean generate = true;
	private int indexFire = 0;
	private TextureRegion region;
	
	public BulletDefaultObject(int id,float x, float y, int damage,int damageNumber, float speed,float length, TextureRegion region) {
		super();
		this.id = id;
		this.x = x;
		this.y = y;
		this.damage = damage;
		this.speed = speed;
		this.region = region;
		// The stored length is five more than the argument, so passing 20 stores 25.
		this.length = length +5;
		this.damageNumber = damageNumber;
		// Width and height come from the region's pixel size, so region must be non-null here.
		width = region.getRegionWidth();
		height = region.getRegionHeight();
	}
	/**
	 * Copies the fields without changing them, so length is taken as already padded and the extra
	 * five is not added again; generate and indexFire start at their defaults, true and 0.
	 */
	public BulletDefaultObject(BulletDefaultObject bulletDefaultObject) {
		super();
		this.id = bulletDefaultObject.id;
		this.x = bulletDefaultObject.x;
		this.y = bulletDefaultObject.y;
		this.damage = bulletDefaultObject.damage;
		this.damageNumber = bulletDefaultObject.damageNumber;
		this.speed = bulletDefaultObject.speed;
		this.length = bulletDefaultObject.length;
		this.region = bulletDefaultObject.region;
		width = bulletDefaultObject.width;
		height = bulletDefaultObject.height;
	}
	
	public float getSpeed() {
		return speed;
	}
	public void setSpeed(float speed) {
		this.speed = speed;
	}
	/**
	 * x and y are the firer's position, shifted by the stored offset; y is also lowered by half
	 * the texture height to centre the sprite vertically. For example, offset (10, 4), height 8
	 * and a call at (100, 50) spawn at (110, 50). Returns true only when a bullet was added.
	 */
	public boolean generateNewBullet(float x, float y){
		boolean generated = false;

		if(generate && !PanelUnits.pause){

			if(speed > 0){

				GameScreen.backgroundScreen.bulletUnits.add(new BulletGraphicsObject(
						id, this.x+x ,this.y+y-height/2, speed,damage,damageNumber,length, region));

			}else{
				
				GameScreen.backgroundScreen.bulletEnemy.add(new BulletGraphicsObject(
						id, this.x+x,this.y+y-height/2, speed,damage,damageNumber,length, region));
			}
			
			generated = true;
		}
		return generated;
	}
	
	public void generateNewBullet(float x, float y, float angle){
		
	}

	public float getX() {
		return x;
	}

	public void setX(float x) {
		this.x = x;
	}

	public boolean isGenerate() {
		return generate;
	}

	public void setGenerate(boolean generate) {
		this.generate = generate;
	}
	
	/**
	 * Re-enables spawning after unLoadBullet.
	 */
	public void loadBullet(){
		
		generate = true; 
	}
	
	public void unLoadBullet(){
		generate = false; 
	}

	public int getIndexFire() {
		return indexFire;
	}

	public void setIndexFire(int indexFire) {
		this.indexFire = indexFire;
	}

	public float getWidth() {
		return width;
	}

	public void setWidth(float width) {
		this.width = width;
	}
	public int getDamage() {
		return damage;
	}
	public void setDamage(int damage) {
		this.damage = damage;
	}
	
}
