/*
 * Moves a projectile sideways at a signed speed and draws it with its actor color and scale. It is
 * removed after travelling a set length or landing its hits. getHealthBattle tests collisions
 * against the enemy or unit lists on GameScreen.backgroundScreen: speed above zero aims at
 * enemies, any other speed at units. A damage limit of 1 ends the bullet on its first hit, while
 * larger limits let it pierce several distinct targets.
 */
package com.dorrerel.graphicsObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleByAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.dorrerel.GameScreen;
import com.dorrerel.constants.Constants;
import com.dorrerel.screens.PanelUnits;

import java.util.ArrayList;

public class BulletGraphicsObject extends Group{
	int i,j;
	TextureRegion region;
	boolean remove;
	int damage = 0, damageNumber=0,id, damageNumberMax;
	float sourceX, length, initSpeed;
	float speed, delta;
	long time = 0;
	ArrayList<GraphicsObject> damageUnit = new ArrayList<GraphicsObject>();
	boolean contain; 
		
	
	public BulletGraphicsObject(int id, float x, float y, float speed, int damage, int damageNumber, float length, TextureRegion region){
		this.id = id;
		this.sourceX = x;
		this.damage = damage;
		this.damageNumberMax = damageNumber;
		this.region = region;
		this.speed = speed; // == 0: standing, > 0: left to right; < 0: right to left
		this.length = length;
		this.setBounds(x, y, region.getRegionWidth(),region.getRegionHeight());
		initBulletAction();
		
		time = System.currentTimeMillis();
	}
	
	public void initBulletAction(){
		// Id 2004 grows around its center from scale 0.2 to 1.5 over 2 seconds. It is shifted left
		// by half its width so it is centered on the spawn x. After 0.7 s it fades out over 0.3 s.
		if(id==2004){
			setScale(0.2f);
			setOrigin(getWidth()/2, getHeight()/2);
			ScaleToAction scaleAction = Actions.scaleTo(1.5f, 1.5f, 2);
			addAction(scaleAction);
			
			translate(-getWidth()/2, 0);		
			//========= hide after scale
			DelayAction delay = Actions.delay(0.7f);
			AlphaAction alpha = Actions.alpha(0,0.3f);
			addAction(Actions.sequence(delay,alpha));
		}
		if(id== 1002001){
			// Id 1002001 starts at a random scale from 0.2 to 0.7, grows by a further 0.5 to 1.0
			// over 1 second, and drifts up to 30 px up or down.
			setScale((float)(0.20f+Math.random()*0.5f));
			setOrigin(getWidth()/2, getHeight()/2);
			float random = (float) (Math.random()*0.5f);
			ScaleByAction scaleBig = Actions.scaleBy(0.5f+random, 0.5f+random, 1f);
			addAction(scaleBig);
			//  =====   add random move-----
			if(Math.random() > 0.5f){
				MoveByAction moveTop = Actions.moveBy(0, (float) (Math.random()*30), 1f);
				addAction(moveTop);
			}else{
				MoveByAction moveBottom = Actions.moveBy(0, (float) (-Math.random()*30), 1f);
				addAction(moveBottom);
			}
		}
	}
	
	public void draw(SpriteBatch batch, float parentAlpha){
		if(!remove){
			if(!PanelUnits.pause){
				// Actions run only when not paused, so scale, fade and drift freeze with the game.
				this.act(Gdx.graphics.getDeltaTime());
			}
			delta = Gdx.graphics.getDeltaTime();
			if(PanelUnits.pause) delta = 0;
			// The actor color carries the alpha set by the fade action; the batch is reset to
			// white afterwards so later draws are not tinted.
			batch.setColor(getColor());
			update();
			translate(speed*delta, 0);
			batch.draw(region, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
			batch.setColor(1,1,1,1);
		}
	}
	
	public void update(){
		if(!PanelUnits.pause){
			if(speed >0){
				// Example: with sourceX 100, length 200 and speed 300, removal comes once x passes
				// 300. A zero speed uses the leftward test below.
				if(getX() - sourceX > length) remove = true;
			}else{
				if(sourceX - getX() > length) remove = true;
			}
		}
	}
	
	public void setPause(){
		// setResume restores the speed saved here, so the calls must come in pause-then-resume
		// order.
		initSpeed = speed;
		speed = 0;
	}
	
	public void setResume(){
		speed = initSpeed;
	}
	
	public boolean isRemove(){
		return remove;
	}
	
	public void damageSingle(){
		if(speed >0){
			GraphicsObject firstEnemy = GameScreen.backgroundScreen.findFirstEnemy();
			if(firstEnemy == null) return;
			// A hit needs the enemy's body line (its x plus bodyPosition) to be left of the
			// bullet's front edge. Damage lands at the bullet's vertical center.
			if(firstEnemy.getX()+firstEnemy.getBodyPosition() < getX()+getWidth()){
				remove = true;
				firstEnemy.minusHealth(damage,getY()+getHeight()/2);
			}
		}else{
			GraphicsObject firstUnit = GameScreen.backgroundScreen.findFirstUnit();
			if(firstUnit == null) return;
			if(firstUnit.getX()+firstUnit.getBodyPosition() > getX()){
				remove = true;
				firstUnit.minusHealth(damage,getY()+getHeight()/2);
			}
		}
	}
	public void damageMultiple(){
		if(speed >0){
			// The scan stops at the first enemy whose body line lies past the bullet's front edge,
			// so enemies later in the list are not checked in this call.
			for(i=0;i<GameScreen.backgroundScreen.enemy.size();i++){
				GraphicsObject enemy = GameScreen.backgroundScreen.enemy.get(i);
				if(enemy.getX()+enemy.getBodyPosition() > getX()+getWidth()) break;
				// state 4: dead
				if(enemy.getState() == Constants.STATE_DEAD) continue;
				if(enemy.getHP() <= 0) continue;
				// damageUnit keeps a target from being hit twice by the same bullet. The hit that
				// reaches damageNumberMax still deals damage, and is the last.
				contain = false;
				for(j=0;j<damageUnit.size();j++){
					if(enemy == damageUnit.get(j)) contain = true;
				}
				if(contain) continue;
				damageUnit.add(enemy);
				if(damageUnit.size() >= damageNumberMax) remove = true;
				enemy.minusHealth(damage,getY()+getHeight()/2);
				if(id == Constants.BULLET_FROM_SUPER_UNIT && enemy.getHP() > 0){
					// state 3: knocked back
					enemy.setState(Constants.STATE_BACK);
				}
				if(damageUnit.size() >= damageNumberMax) break;
			}
		}else {
			// Units are scanned from the end of the list backwards. The scan stops at the first
			// unit whose body line is at or left of the bullet's back edge. No knock-back is
			// applied on this side.
			for(i=GameScreen.backgroundScreen.units.size()-1; i>=0;i--){
				GraphicsObject unit = GameScreen.backgroundScreen.units.get(i);
				if(unit.getX()+unit.getBodyPosition() <= getX()) break;
				if(unit.getState() == Constants.STATE_DEAD) continue;
				if(unit.getHP() <= 0) continue;
				contain = false;
				for(j=0;j<damageUnit.size();j++){
					if(unit == damageUnit.get(j)) contain = true;
				}
				if(contain) continue;
				damageUnit.add(unit);
				if(damageUnit.size() >= damageNumberMax) remove = true;
				unit.minusHealth(damage,getY()+getHeight()/2);
				if(damageUnit.size() >= damageNumberMax) break;
			}
		}
	}
	
	public void getHealthBattle(){
		// Any limit other than 1, including 0, takes the piercing path; there a limit of 0 ends
		// the bullet on its first hit.
		if(damageNumberMax == 1){
			damageSingle();
		}else{
			damageMultiple();
		}
	}
	
}
