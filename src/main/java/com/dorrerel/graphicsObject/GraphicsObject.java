/*
 * Animates one fighter through walk, battle, knock-back and death states. Each draw picks the
 * frame list for the current state and advances a fractional frame counter by fps times the frame
 * delta, which is zero while PanelUnits.pause is set. Battle frames fire the BulletDefaultObject
 * shots at the frames listed in indexBattle. minusHealth lowers hp, spawns BloodObject splashes
 * and starts knock-backs. checkDead runs first in every draw, and the death animation sets remove
 * when it ends.
 */
package com.dorrerel.graphicsObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.dorrerel.GdxGame;
import com.dorrerel.constants.Constants;
import com.dorrerel.screens.PanelUnits;
import com.dorrerel.utils.BulletDefaultObject;
import com.dorrerel.utils.Position;

import java.util.ArrayList;

public class GraphicsObject extends Group{
	int fps = 30, initFps;
	float damage = 0;
	boolean remove = false,back1,back2,animBlood;
	/**
	 * current is the fractional frame position shared by all states; each draw method truncates it
	 * to a frame index.
	 */
	float delta = 0, current, initSpeed, indexBlood;
	int i = 0;
	int indexFrame = 0;
	int maxGo,maxBattle,maxBack,maxDead;
	public int distance;
	float moveX = 0;
	/**
	 * Entry i is the battle frame from which bullet i in bulletDefault fires; entries past the end
	 * of bulletDefault are ignored.
	 */
	ArrayList<Integer> indexBattle = new ArrayList<Integer>();
	ArrayList<BulletDefaultObject> bulletDefault = new ArrayList<BulletDefaultObject>();
	ArrayList<TextureRegion> regionsGo = new ArrayList<TextureRegion>();
	ArrayList<TextureRegion> regionsBattle = new ArrayList<TextureRegion>();
	ArrayList<TextureRegion> regionsBack = new ArrayList<TextureRegion>();
	ArrayList<TextureRegion> regionsDead = new ArrayList<TextureRegion>();
	ArrayList<TextureRegion> regionsBlood = new ArrayList<TextureRegion>();
	ArrayList<BloodObject> bloodObjects = new ArrayList<BloodObject>();
	Position positionBlood = new Position();
	float bodyPosition, hp, initHP,  speed;
	// state: 1 go, 2 battle, 3 back, 4 dead
	int state,type, soundId;
	float mana,gold, score;
	public ArrayList<GraphicsObject> units;
	long time;
	public GraphicsObject(){
		
	}
	public GraphicsObject(int type, int soundId, int price, float x, float y, float hp, float speed,
			int distance, int bodyPosition, ArrayList<Integer> indexBattle, ArrayList<BulletDefaultObject> bulletDefault,
			ArrayList<TextureRegion> regionsGo, ArrayList<TextureRegion> regionsBattle,
			ArrayList<TextureRegion> regionsBack, ArrayList<TextureRegion> regionsDead,
			ArrayList<TextureRegion> regionsBlood){
		this.type = type;
		setPosition((float)(Math.random()*5) + x, (float)(Math.random()*15) + y);
		this.soundId = soundId;
		this.hp = hp;
		initHP = hp;
		this.speed = speed;
		this.regionsGo = regionsGo;
		this.regionsBattle = regionsBattle;
		this.regionsBack = regionsBack;
		this.regionsDead = regionsDead;
		this.indexBattle = indexBattle;
		this.bulletDefault = bulletDefault;
		// The attack distance is cut at random by up to 10 percent: 200 becomes a value from 180
		// to 200.
		this.distance = (int)(distance - distance * Math.random()*0.1f);
		this.bodyPosition = bodyPosition;
		maxGo = getSize(regionsGo);
		maxBattle = getSize(regionsBattle);
		maxBack = getSize(regionsBack);
		maxDead = getSize(regionsDead);
		state = Constants.STATE_GO;
		// Rewards scale with price: a price of 100 gives 30 mana, 20 gold and 15 score.
		mana = price * 0.3f;
		gold = price * 0.2f;
		score = price * 0.15f;
		if(regionsBlood != null){
			// The splash offset is read from the parameter before the field is set. A positive
			// speed places the splash a full splash width behind bodyPosition, otherwise half a
			// width, using integer division.
			if(speed >0 ) positionBlood.setX(bodyPosition- regionsBlood.get(0).getRegionWidth());
			else positionBlood.setX(bodyPosition- regionsBlood.get(0).getRegionWidth()/2);
			positionBlood.setY(regionsBlood.get(0).getRegionHeight()/2);
		}
		time = System.currentTimeMillis();
		if(regionsGo != null && regionsGo.size() > 0 ){
			setSize(regionsGo.get(0).getRegionWidth(), regionsGo.get(0).getRegionHeight());
		}
		this.regionsBlood = regionsBlood;
	}
	
	/**
	 * Replaces animations, speed and bullets while keeping hp, state and position. The frame index
	 * is clamped to the new frame count for the current state so the next draw stays inside the
	 * list. Standing shares the back-frame count.
	 */
	public void refreshData(int soundId, float speed,
			int bodyPosition, int distance, ArrayList<Integer> indexBattle, ArrayList<BulletDefaultObject> bulletDefault,
			ArrayList<TextureRegion> regionsGo, ArrayList<TextureRegion> regionsBattle,
			ArrayList<TextureRegion> regionsBack, ArrayList<TextureRegion> regionsDead){
		this.speed = speed;
		this.bodyPosition = bodyPosition;
		this.indexBattle = indexBattle;
		this.bulletDefault = bulletDefault;
		this.distance = distance;
		this.regionsGo = regionsGo;
		this.regionsBattle = regionsBattle;
		this.regionsBack = regionsBack;
		this.regionsDead = regionsDead;
		this.soundId = soundId;
		maxGo = getSize(regionsGo);
		maxBattle = getSize(regionsBattle);
		maxBack = getSize(regionsBack);
		maxDead = getSize(regionsDead);
		if(type>1000) GdxGame.log("refresh Data enemy");
		else  GdxGame.log("refresh Data unit");
		switch(state){
			case Constants.STATE_GO:
				if(indexFrame >= maxGo) indexFrame = 0;
				break;
			case Constants.STATE_BATTLE:
				if(indexFrame >= maxBattle) indexFrame = 0;
				break;
			case Constants.STATE_BACK:
			case Constants.STATE_STAND:
				if(indexFrame >= maxBack) indexFrame = 0;
				break;
			case Constants.STATE_DEAD:
				if(indexFrame >= maxDead) indexFrame = 0;
				break;
		}

		if(regionsGo != null && regionsGo.size() > 0 ){
			setSize(regionsGo.get(0).getRegionWidth(), regionsGo.get(0).getRegionHeight());
		}
	}
	
	protected int getSize(ArrayList<TextureRegion> region){
		return region != null ? region.size() : 0;
	}

	public float getHP() {
		return hp;
	}

	public void setHP(int hp) {
		this.hp = hp;
	}

	public float getSpeed() {
		return speed;
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}
	
	public int getState(){
		return state;
	}
	
	public float getGold(){
		return gold;
	}

	public int getDistance() {
		return distance;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public float getBodyPosition() {
		return bodyPosition;
	}

	public void setBodyPosition(float bodyPosition) {
		this.bodyPosition = bodyPosition;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
	
	public void setState(int state){
		// Changes are ignored while dead or being knocked back, so a knock-back cannot be cut
		// short through this method; drawBack leaves that state by assigning state directly.
		if(this.state != Constants.STATE_DEAD && this.state != Constants.STATE_BACK && state != this.state){
			if(state == Constants.STATE_BATTLE)
				for(i=0; i< bulletDefault.size();i++){
					bulletDefault.get(i).loadBullet();
				}
			this.state = state;
			if(this.state == Constants.STATE_GO ){
				// Walking restarts at a random frame in the first 30 percent of the cycle: with 10
				// walk frames, that is frame 0, 1 or 2. Other states start at frame 0.
				current = (int)(maxGo*Math.random()*0.3f);
			}else{
				current = 0;
			}
		}
	}
	public float getDamage() {
		return damage;
	}

	public void setDamage(int damage) {
		this.damage = damage;
	}
	
	public boolean isRemove(){
		return remove;
	}
	
	public void setRemove(boolean remove){
		this.remove = remove;
	}

	public int getFps() {
		return fps;
	}

	public void setFps(int fps) {
		this.fps = fps;
	}

	public float getMana() {
		return mana;
	}

	public void setMana(float mana) {
		this.mana = mana;
	}
	
	public void setGold(float gold) {
		this.gold = gold;
	}
	
	public float getScore() {
		return score;
	}
	
	public void setScore(float score) {
		this.score = score;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public float getInitHP() {
		return initHP;
	}

	public void setInitHP(float initHP) {
		this.initHP = initHP;
	}

	protected void drawGo(SpriteBatch batch) {
		translate(speed*delta, 0);
		// At 30 fps and a 1/60 s frame, current gains 0.5 per draw, so each walk frame shows for
		// two draws before the cycle wraps to 0.
		current += fps*delta;
		indexFrame = (int)current; 
		if(indexFrame >= maxGo){
			current = 0;
			indexFrame = 0;
		}
		batch.draw(regionsGo.get(indexFrame), getX(), getY());
	}

	public void drawBattle(SpriteBatch batch) {
		moveX = 0;
		current += fps*delta;
		indexFrame = (int)current; 
		for(i=0;i<indexBattle.size();i++){
			// Each bullet whose trigger frame has been reached is offered a shot on every draw.
			// The sound plays only when generateNewBullet returns true, and unLoadBullet follows
			// each offer.
			if(indexFrame >=indexBattle.get(i) && i <bulletDefault.size() ){
				if(bulletDefault.get(i).generateNewBullet(getX(), getY())){
					GdxGame.soundManager.playSound(soundId);
				}
				bulletDefault.get(i).unLoadBullet();
			}
		}
		// At the end of the cycle, any bullet not yet generated is fired without sound, all
		// bullets are reloaded, and the cycle restarts at frame 0.
		if(indexFrame >= maxBattle){
			for(i = 0; i< bulletDefault.size(); i++){
				if(!bulletDefault.get(i).isGenerate()){
					bulletDefault.get(i).generateNewBullet(getX(), getY());
				}
			}
			for(i=0; i<bulletDefault.size();i++){
				bulletDefault.get(i).loadBullet();
			}
			indexFrame = 0;
			current = 0;
		}
		batch.draw(regionsBattle.get(indexFrame), getX(), getY());
	}

	public void drawBack(SpriteBatch batch) {
		if(speed >0){
			// During the first 9 frame units the fighter is pushed back at 150 px per second
			// against its facing direction.
			if(current < 9) translate(-150*delta, 0);
		}else{
			if(current < 9) translate(150*delta, 0);
		}
		current += fps*delta;
		if((int)current >= maxBack){
			current = 0;
			// The new state is set directly, bypassing setState, and draw runs again so this draw
			// still shows a frame of the new state.
			if(hp <=0){
				state = Constants.STATE_DEAD;
				draw(batch, 1);
			}else{
				state = Constants.STATE_GO;
				draw(batch, 1);
			}
		}else{
			batch.draw(regionsBack.get((int)(current)), getX(), getY());
		}
		
	}

	public void drawDead(SpriteBatch batch) {
		// A dying fighter slides against its facing direction, and further draws keep showing the
		// last frame.
		translate(-speed*delta, 0);
		current += fps*delta;
		indexFrame = (int)current; 
		if(indexFrame >= maxDead){
			current = maxDead - 1;
			remove = true;
			indexFrame = maxDead - 1;
		}
		batch.draw(regionsDead.get(indexFrame), getX(), getY());
	}

	/**
	 * Only positive damage counts. Blood only appears while walking or fighting. Each threshold
	 * triggers one knock-back while alive. With initHP 100, a single hit down to 20 sets both
	 * flags but knocks back once, because the second setState(Constants.STATE_BACK) is ignored.
	 */
	public void minusHealth(int minHealth, float y){
		if(minHealth >0){
			if((state == Constants.STATE_GO || state == Constants.STATE_BATTLE) && regionsBlood != null)
				bloodObjects.add(new BloodObject(getX()+positionBlood.getX(),y-positionBlood.getY(),regionsBlood));
			hp -= minHealth;
		}
		if(hp < 0.65*initHP && !back1 && hp > 0){
			setState(Constants.STATE_BACK);
			back1 = true;
		}
		if(hp < 0.3*initHP && !back2 && hp > 0){
			setState(Constants.STATE_BACK);
			back2 = true;
		}
	}
	
	public void checkDead(){
		// While a knock-back plays, setState ignores this call, and drawBack moves a fighter with
		// no hp to death itself.
		if(hp<=0){
			setState(Constants.STATE_DEAD);
		}
		// Splashes are removed from the end backwards so the remaining indices stay valid.
		for(i=bloodObjects.size()-1;i >= 0; i--){
			if(bloodObjects.get(i).isRemove())
				bloodObjects.remove(i);
		}
	}
	
	public void setPause(){
		initFps = fps;
		fps =0;
		initSpeed = speed;
		speed = 0;
	}
	
	public void setResume(){
		fps = initFps;
		speed = initSpeed;
	}
	
	public float getPercentHealth(){
		// Example: 40 hp of 100 gives 0.4. hp can drop below zero, so the ratio can be negative.
		return hp/initHP;
	}
	public void draw(SpriteBatch batch, float parenAlpha){
		checkDead();
		delta = Gdx.graphics.getDeltaTime();
		if(PanelUnits.pause) delta = 0;
		switch(state){
			case Constants.STATE_GO:
				drawGo(batch);
				break;
			case Constants.STATE_BATTLE:
				drawBattle(batch);
				break;
			case Constants.STATE_BACK:
				drawBack(batch);
				break;
			case Constants.STATE_DEAD:
				drawDead(batch);
				break;
		}
		// Splashes are drawn after the body so they appear on top of it.
		for(i=0;i<bloodObjects.size();i++){
			bloodObjects.get(i).draw(batch, parenAlpha);
		}
	}
}
