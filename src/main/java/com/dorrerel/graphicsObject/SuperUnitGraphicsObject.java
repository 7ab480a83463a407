/*
 * Animates an allied unit that walks forward, fights, and halts in a stand pose either past
 * `length` from its spawn x or when a nearby enemy has at most two back frames. Each draw runs
 * checkDead and checkEnemyType, applies the range check, takes the frame delta (zero while paused)
 * and dispatches to the draw method for the current state, then draws blood effects. setState
 * filters transitions so that dead is final and stand only gives way to dead. A battle-to-go
 * request is deferred through isGo until the attack cycle ends. Spawn position and stats get a
 * small random spread.
 */
package com.dorrerel.graphicsObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.dorrerel.GameScreen;
import com.dorrerel.constants.Constants;
import com.dorrerel.screens.PanelUnits;
import com.dorrerel.utils.BulletDefaultObject;

import java.util.ArrayList;

public class SuperUnitGraphicsObject extends GraphicsObject{
    /**
     * Distance past initPosition after which the unit stands; the constructor replaces this
     * default.
     */
    float length = 100;
    ArrayList<TextureRegion> regionsStand = new ArrayList<TextureRegion>();
    boolean isGo = false;
    /**
     * x after the random spawn offset, used as the origin for the length check.
     */
    float initPosition;
    boolean hasType5 = false;

    public SuperUnitGraphicsObject(int type, int price, float x, float y, float hp, float speed, int distance, int bodyPosition, ArrayList<Integer> indexBattle,
                              ArrayList<BulletDefaultObject> bulletDefault, ArrayList<TextureRegion> regionsGo, ArrayList<TextureRegion> regionsBattle,
                              ArrayList<TextureRegion> regionsStand, ArrayList<TextureRegion> regionsDead, ArrayList<TextureRegion> regionsBlood, int length) {
        super(type, 0, price, x, y, hp, speed, distance, bodyPosition, indexBattle, bulletDefault, regionsGo, regionsBattle, regionsStand, regionsDead, regionsBlood);
        this.type = type;
        // Spawn jitter: up to 5 px right and 15 px up, and hp, speed and distance up to 10% above
        // the given values, e.g. hp 200 becomes 200 to 220.
        setPosition((float) (Math.random() * 5) + x, (float) (Math.random() * 15) + y);
        initPosition = getX();
        this.hp = (float) (Math.random() * hp * 0.1f) + hp;
        initHP = this.hp;
        this.speed = (float) (Math.random() * speed * 0.1f) + speed;
        this.regionsGo = regionsGo;
        this.regionsBattle = regionsBattle;
        this.regionsStand = regionsStand;
        this.regionsDead = regionsDead;
        this.indexBattle = indexBattle;
        this.bulletDefault = bulletDefault;
        this.distance = (int) (Math.random() * distance * 0.1f) + distance;
        this.bodyPosition = bodyPosition;
        maxGo = getSize(regionsGo);
        maxBattle = getSize(regionsBattle);
        maxBack = getSize(regionsBack);
        maxDead = getSize(regionsDead);
        state = Constants.STATE_GO;
        // Rewards derive from price: price 100 gives mana 50, gold 30 and score 70.
        mana = price * 0.5f;
        gold = price * 0.3f;
        score = price * 0.7f;

        if(regionsBlood != null) {
            // The sign of the given speed picks the blood offset: moving right puts it a full
            // blood width left of the body point, otherwise half a width.
            if (speed > 0) {
                positionBlood.setX(bodyPosition - regionsBlood.get(0).getRegionWidth());
            } else {
                positionBlood.setX(bodyPosition - regionsBlood.get(0).getRegionWidth() / 2);
            }
            positionBlood.setY(regionsBlood.get(0).getRegionHeight() / 2);
        }
        time = System.currentTimeMillis();
        if (regionsGo != null && regionsGo.size() > 0)
            setSize(regionsGo.get(0).getRegionWidth(), regionsGo.get(0).getRegionHeight());
        this.length = length;
        this.regionsBlood = regionsBlood;
    }

    /**
     * Swaps stats and animations in place while keeping the current state; a frame index past the
     * new frame count for that state restarts at 0.
     */
    public void refreshData(float speed, int bodyPosition, int distance, ArrayList<Integer> indexBattle,
                            ArrayList<BulletDefaultObject> bulletDefault, ArrayList<TextureRegion> regionsGo, ArrayList<TextureRegion> regionsBattle,
                            ArrayList<TextureRegion> regionsStand, ArrayList<TextureRegion> regionsDead){
        this.speed = speed;
        this.bodyPosition = bodyPosition;
        this.indexBattle = indexBattle;
        this.bulletDefault = bulletDefault;
        this.distance = distance;
        this.regionsGo = regionsGo;
        this.regionsBattle = regionsBattle;
        this.regionsStand = regionsStand;
        this.regionsDead = regionsDead;

        maxGo = getSize(regionsGo);
        maxBattle = getSize(regionsBattle);
        // Stand frames are counted by maxBack (see drawStand).
        maxBack = getSize(regionsStand);
        maxDead = getSize(regionsDead);
        // states: 1 go, 2 battle, 3 back, 4 dead, 5 stand
        switch (state){
            case Constants.STATE_GO:
                if(indexFrame >= maxGo) {
                    indexFrame = 0;
                }
                break;
            case Constants.STATE_BATTLE:
                if(indexFrame >= maxBattle) {
                    indexFrame = 0;
                }
                break;
            case Constants.STATE_BACK:
            case Constants.STATE_STAND:
                if(indexFrame >= maxBack) {
                    indexFrame = 0;
                }
                break;
            case Constants.STATE_DEAD:
                if(indexFrame >= maxDead) {
                    indexFrame = 0;
                }
                break;
        }

        if (regionsGo != null && regionsGo.size() > 0)
            setSize(regionsGo.get(0).getRegionWidth(), regionsGo.get(0).getRegionHeight());
    }

    /**
     * Guards apply in order: dead is final, back requests are dropped, stand only gives way to
     * dead, and battle-to-go only sets isGo for drawBattle to apply.
     */
    @Override
    public void setState(int state) {
        if(this.state == Constants.STATE_DEAD)
            return;
        if(state == Constants.STATE_BACK)
            return;
        if (this.state == Constants.STATE_STAND)
            if(state != Constants.STATE_DEAD)
                return;
        if(this.state == Constants.STATE_BATTLE && state == Constants.STATE_GO && this.state != Constants.STATE_DEAD){
            isGo = true;
        }
        else{
            if(state != this.state){
                if(state == Constants.STATE_BATTLE){
                    // Entering battle reloads every bullet before the first attack cycle.
                    for(i = 0; i< bulletDefault.size(); i++){
                        bulletDefault.get(i).loadBullet();
                    }
                }
                this.state = state;
                current = 0;
                // Stand begins on its last frame, which drawStand holds; minusHealth resets
                // current to 0 to replay the stand animation.
                if(state == Constants.STATE_STAND){
                    current = maxBack - 1;
                }
            }

        }
    }

    @Override
    protected void drawGo(SpriteBatch batch) {
        // Walk speed follows the frame position: 0.8x before frame 9, normal through 30, 1.25x
        // after.
        if(current < 9){
            translate(speed * delta * 0.8f, 0);
        }
        else if(current <= 30){
            translate(speed * delta, 0);
        }
        else{
            translate(speed * delta  * 1.25f, 0);
        }
        // current is a fractional frame advanced by fps times delta; it wraps to 0 after the last
        // go frame.
        current = current  + fps * delta;
        indexFrame = (int) current;
        if (indexFrame >= maxGo) {
            current = 0;
            indexFrame = 0;
        }
        batch.draw(regionsGo.get(indexFrame), getX(), getY());
    }

    @Override
    public void drawBattle(SpriteBatch batch) {
        moveX = 0;
        // Creeps forward at 0.8x during the first 15 frames of each attack.
        if(current < 15){
            translate(speed * delta * 0.8f, 0);
        }
        current = current  + fps * delta;

        indexFrame = (int) current;
        for(i = 0; i < indexBattle.size(); i++){
            // Bullet i fires once the animation reaches its trigger frame indexBattle[i]; triggers
            // without a matching bullet are skipped, and nothing spawns while paused.
            if(indexFrame >= indexBattle.get(i) && i < bulletDefault.size() && !PanelUnits.pause){
                bulletDefault.get(i).generateNewBullet(getX(), getY());
                bulletDefault.get(i).unLoadBullet();
            }
        }
        // At cycle end, bullets not yet generated fire now, all are reloaded for the next cycle,
        // and a deferred go request is applied if the unit is alive.
        if (indexFrame  >= maxBattle) {
            for (i = 0; i < bulletDefault.size(); i++) {
                if (!bulletDefault.get(i).isGenerate() && !PanelUnits.pause)
                    bulletDefault.get(i).generateNewBullet(getX(), getY());
            }

            for (i = 0; i < bulletDefault.size(); i++) {
                bulletDefault.get(i).loadBullet();
            }
            indexFrame = 0;
            current = 0;
            if(isGo) {
                if (hp > 0) {
                    state = Constants.STATE_GO;
                }
                isGo = false;
            }
        }
        batch.draw(regionsBattle.get(indexFrame), getX(), getY());
    }

    /**
     * Scans the shared enemy list; the first enemy with at most two back frames whose body point
     * is left of this unit's right edge makes it stand.
     */
    public void checkEnemyType(){
        hasType5 = false;
        for(i = 0; i < GameScreen.backgroundScreen.enemy.size(); i++){
            GraphicsObject enemy = GameScreen.backgroundScreen.enemy.get(i);
            if(enemy.regionsBack != null && enemy.regionsBack.size() <= 2) {
                if(enemy.getX() + enemy.getBodyPosition() < getX() + getWidth()) {
                    setState(Constants.STATE_STAND);
                    hasType5 = true;
                    break;
                }
            }
        }
        if(!hasType5){
            // With no such enemy, a live unit within length and not fighting is set to go by
            // direct assignment, which bypasses setState's guards and so can leave stand.
            if((getX() - initPosition) < length && state != Constants.STATE_BATTLE) {
                if (hp > 0)
                    state = Constants.STATE_GO;
            }
        }
    }

    @Override
    public void drawDead(SpriteBatch batch) {
        // Slides back against the walk direction while dying; on the last frame it holds and flags
        // itself for removal.
        translate(-speed * delta, 0);
        current = current  + fps * delta;
        indexFrame = (int) current;
        if (indexFrame >= maxDead) {
            current = maxDead-1;
            remove = true;
            indexFrame = maxDead -1;
        }
        batch.draw(regionsDead.get(indexFrame), getX(), getY());
    }

    @Override
    public void minusHealth(int minHealth, float y) {
        // Non-positive damage is ignored, and blood only appears while the unit is alive.
        if(minHealth > 0) {
            if (state == Constants.STATE_GO || state == Constants.STATE_BATTLE || state == Constants.STATE_STAND) {
                bloodObjects.add(new BloodObject(getX() + positionBlood.getX(), y - positionBlood.getY(), regionsBlood));
            }
            hp -= minHealth;
        }
        // Any hit while standing, even for zero damage, restarts the stand animation.
        if(state == Constants.STATE_STAND){
            current = 0;
        }
    }

    public void drawStand(SpriteBatch batch) {
        current = current  + fps * delta;
        indexFrame = (int) current;
        if (indexFrame >= maxBack) {
            current = maxBack -1;
            indexFrame = maxBack - 1;
        }
        batch.draw(regionsStand.get(indexFrame), getX(), getY());
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        // checkEnemyType runs before the length check, so a unit past length ends up standing even
        // with no enemy near.
        checkDead();
        checkEnemyType();
        if(getX() - initPosition > length)
            setState(Constants.STATE_STAND);
        delta = Gdx.graphics.getDeltaTime();
        // Zero delta freezes movement and animation while paused, but drawing continues.
        if(PanelUnits.pause)
            delta = 0;
        switch (state){
            case Constants.STATE_GO:
                drawGo(batch);
                break;
            case Constants.STATE_BATTLE:
                drawBattle(batch);
                break;
            case Constants.STATE_DEAD:
                drawDead(batch);
                break;
            case Constants.STATE_STAND:
                drawStand(batch);
                break;
        }
        for(i = 0; i< bloodObjects.size(); i++){
            bloodObjects.get(i).draw(batch, parentAlpha);
        }
    }
}
