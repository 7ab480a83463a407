/*
 * Drives the enemy side's unit spawning, one step per frame through think(). think() adds enemy
 * mana to the shared static GdxGame.manaEnemy at a rate set by openUnits and difficulty, advances
 * every timer, picks a state, then runs defence(), attack() or collection(). Each behaviour fills
 * generationObject with queued spawns (unit type plus a delay) and drains it through
 * generateEnemy(), which spawns only when mana covers the unit's price and its cooldown has
 * elapsed. updateDefence() forces defence while the unit from findFirstUnit() is past x 1700;
 * otherwise selectState() alternates attack and collection phases. combination must be built, as
 * the constructor and refreshToNew() do, before attack() indexes into it.
 */
package com.dorrerel.utils;

import com.badlogic.gdx.Gdx;
import com.dorrerel.GameScreen;
import com.dorrerel.GdxGame;
import com.dorrerel.constants.Constants;
import com.dorrerel.graphicsObject.GraphicsObject;

import java.util.ArrayList;

public class GenerateEnemy {
    /**
     * Six spawn templates built from ids 1001 to 1006; the list position 0 to 5 is the type number
     * that GenerationObject and generateEnemy() use.
     */
    public ArrayList<InitGraphicsObject> initEnemy = new ArrayList<>();
    /**
     * Sets both the mana rate in think() and which types defence() and collection() may queue;
     * only 1 to 6 queue anything there.
     */
    int openUnits = 0;
    float delayUpdateDefence = 1f, timeUpdateDefence = 0f;
    float delayUpdateState = 1f, timeUpdateState = 0f;
    float timeCollectionUnit = 0;
    float timeCreateUnit = 0;
    /**
     * lastDafence caches the last real defence check, so calls between one-second checks return
     * the same answer.
     */
    boolean lastDafence, lastDefence;

    /**
     * Minimum time the current collection phase must run before selectState() may switch; starts
     * at 15, later randomized.
     */
    float delayCollection = 15;
    // 1 - defence, 2 - attack, 3 - collection
    int state = 3;

    /**
     * timeAttack and delayAttack gate the attack phase the same way; delayAttack is rerolled to 10
     * to 30 seconds on each random attack switch.
     */
    float timeAttack = 0;
    float timeSelectCombination = 0;
    float delayAttack = 15;
    /**
     * Loop counter kept as a field and reused by resume(), attack() and updateTime(), so those
     * loops must not nest.
     */
    int i;

    /**
     * Pending spawns; only element 0 is ever tried, and every element ages together in
     * updateTime().
     */
    ArrayList<GenerationObject> generationObject = new ArrayList<>();
    CombinationEnemy combination;
    float delta;
    GenerateEnemy instance = this;
    float timeCollection;
    /**
     * Counts consecutive collection and attack phases; selectState() forces a switch when either
     * reaches 2.
     */
    int numberCollection = 1;

    int numberAttack;
    float timeMana = 0;

    /**
     * selectState() returns at once here because timeCollection is 0, below delayCollection 15, so
     * a new enemy always starts in collection (state 3) with ten seconds' worth of mana.
     */
    public GenerateEnemy(int openUnits) {
        this.openUnits = openUnits;
        loadingInitEnemy();
        GdxGame.log("loading = " + openUnits);

        GdxGame.manaEnemy = 0;
        combination = new CombinationEnemy(openUnits);
        selectState();
        // Truncating random times size gives an index from 0 to size minus 1, e.g. size 4 and
        // random 0.9 give 3.
        index =(int)( Math.random()*combination.getCombination().size());
        timeSelectCombination = 0;
        GdxGame.manaEnemy += GdxGame.manaPerSecond*10;
    }

    public void resume(){
        for(i=0;i<initEnemy.size();i++){
            initEnemy.get(i).resume();
        }
    }

    /**
     * Counts which of the first six player unit buttons are open, giving 0 to 6.
     */
    public int loadingLevel(){
        int i, unLock = 0;
        for(i = 0; i < 6; i++){
            if(GameScreen.panelUnits.buttonUnit.get(i).isOpenUnit()){
                unLock++;
            }
        }
        return unLock;
    }

    /**
     * Unlike the constructor, adds ten seconds of mana on top of what remains and keeps timers,
     * counters and state; the queue is dropped because it may name types the new combination does
     * not use.
     */
    public void refreshToNew(int openUnits){
        this.openUnits = openUnits;
        GdxGame.manaEnemy += GdxGame.manaPerSecond*10;
        combination = new CombinationEnemy(openUnits);
        selectState();
        index =(int)( Math.random()*combination.getCombination().size());
        timeSelectCombination = 0;
        generationObject.clear();
    }

    /**
     * Resets every template and reloads its cooldown, so spawning restarts under fresh delays.
     */
    public void refreshInitEnemy(){
        for(int i = 0; i < initEnemy.size(); i++){
            initEnemy.get(i).refreshToNew();
            initEnemy.get(i).loadCoolTime();
        }
    }

    public void loadingInitEnemy(){
        initEnemy.clear();
        for(int i = 1001; i<=1006; i++){
            initEnemy.add(new InitGraphicsObject(i));
        }
    }



    /**
     * Mana per frame is delta × manaPerSecond × (open-unit factor + difficulty offset), e.g.
     * openUnits 3 on hard gives 0.9 + 0.6 = 1.5×, openUnits 1 on easy gives 0.7 − 0.3 = 0.4×;
     * defence adds another 0.3×.
     */
    public void think(){
        delta = Gdx.graphics.getDeltaTime();
        switch (openUnits){
            case 1:
                GdxGame.manaEnemy += delta*GdxGame.manaPerSecond*0.7;
                break;
            case 2:
                GdxGame.manaEnemy += delta*GdxGame.manaPerSecond*0.8;
                break;
            case 3:
                GdxGame.manaEnemy += delta*GdxGame.manaPerSecond*0.9;
                break;
            case 4:
                GdxGame.manaEnemy += delta*GdxGame.manaPerSecond*1;
                break;
            case 5:
                GdxGame.manaEnemy += delta*GdxGame.manaPerSecond*1.2;
                break;
            case 6:
                GdxGame.manaEnemy += delta*GdxGame.manaPerSecond*1.3;
                break;
            default:
                GdxGame.manaEnemy += delta*GdxGame.manaPerSecond*1.1;
        }

        switch (GdxGame.difficultyOptions){
            case Constants.SELECTER_ID_EASY:
                GdxGame.manaEnemy -= delta*GdxGame.manaPerSecond*0.3;
                break;
            case Constants.SELECTER_ID_HARD:
                GdxGame.manaEnemy += delta*GdxGame.manaPerSecond*0.6;
                break;
        }
        // Timers advance before the state check, so this frame's delta counts toward every delay
        // tested below.
        updateTime();
        updateState();

        timeMana += delta;
        if(timeMana >= 1){
            GdxGame.log("mana emeny = " + GdxGame.manaEnemy);
            timeMana = 0;
        }

        switch (state){
            case Constants.STATE_DEFENCE:
                GdxGame.manaEnemy += delta*GdxGame.manaPerSecond*0.3f;
                defence();
                break;
            case Constants.STATE_ATTACK:
                attack();
                break;
            case 3:
                collection();
                break;
        }
    }

    /**
     * Queues nothing until timeCollectionUnit, the time since the last successful collection
     * spawn, reaches 7 to 9 seconds by openUnits.
     */
    public void collection(){
        if(generationObject.size() == 0){
            // The ifs below are not chained, so a low roll queues several entries, but only the
            // head is spawned before the whole queue is cleared. The head is the lowest threshold
            // passed: with openUnits 4 and roll 0.5 it queues types 1, 2 and 3 and spawns type 1,
            // giving type 0 20%, type 1 45%, type 2 15%, type 3 20%.
            double random =  Math.random();
            switch (openUnits){
                case 1:
                    if(timeCollectionUnit < 8){
                        break;
                    }
                    generationObject.add(new GenerationObject(0, 5));
                    break;
                case 2:
                    if(timeCollectionUnit < 9){
                        break;
                    }
                    if(random < 0.65){
                        generationObject.add(new GenerationObject(0, 2));
                    }else {
                        generationObject.add(new GenerationObject(1, 3));
                    }
                    break;
                case 3:
                    if(timeCollectionUnit < 8){
                        break;
                    }
                    if(random < 0.40){
                        generationObject.add(new GenerationObject(0, 2));
                    }
                    if(random < 0.8){
                        generationObject.add(new GenerationObject(1, 3));
                    }
                    if(random < 1){
                        generationObject.add(new GenerationObject(2, 4.5f));
                    }
                    break;
                case 4:
                    if(timeCollectionUnit < 8)
                        break;
                    GdxGame.log("random = " + random);
                    if(random < 0.20){
                        generationObject.add(new GenerationObject(0, 3));
                    }
                    if(random < 0.65){
                        generationObject.add(new GenerationObject(1, 3));
                    }
                    if(random < 0.8){
                        generationObject.add(new GenerationObject(2, 4));
                    }
                    if(random < 1){
                        generationObject.add(new GenerationObject(3, 5));
                    }
                    break;
                case 5:
                    if(timeCollectionUnit < 8)
                        break;
                    if(random < 0.2){
                        generationObject.add(new GenerationObject(0, 1));
                    }
                    if(random < 0.4){
                        generationObject.add(new GenerationObject(1, 2));
                    }
                    if(random < 0.65){
                        generationObject.add(new GenerationObject(2, 3));
                    }
                    if(random < 0.85){
                        generationObject.add(new GenerationObject(3, 4.5f));
                    }
                    if(random < 1){
                        generationObject.add(new GenerationObject(4, 5));
                    }
                    break;
                case 6:
                    if(timeCollectionUnit < 7)
                        break;
                    if(random < 0.1){
                        generationObject.add(new GenerationObject(0, 1));
                    }
                    if(random < 0.25){
                        generationObject.add(new GenerationObject(1, 2));
                    }
                    if(random < 0.5){
                        generationObject.add(new GenerationObject(2, 3));
                    }
                    if(random < 0.75){
                        generationObject.add(new GenerationObject(3, 4.5f));
                    }
                    if(random < 0.85){
                        generationObject.add(new GenerationObject(4, 5));
                    }
                    if(random < 1){
                        generationObject.add(new GenerationObject(5, 6));
                    }
            }
        }else if(generationObject.get(0).getTime() < generationObject.get(0).getDelay()){
            if(generateEnemy(generationObject.get(0).getType())){
                generationObject.clear();
                timeCollectionUnit = 0;
            }
        }else {
            if(generateEnemy(generationObject.get(0).getType())){
                timeCollectionUnit = 0;
            }
            generationObject.clear();
        }
    }

    /**
     * Requires 0.15 seconds since the last successful spawn of any kind, since generateEnemy()
     * resets timeCreateUnit.
     */
    public void defence() {
        if (timeCreateUnit < 0.15) {
            return;
        }
        if(generationObject.size() == 0){
            // Entries here are removed one at a time, so every queued type is spawned in order.
            // With openUnits 4 and roll 0.3, types 1, 2 and 3 are all sent; openUnits outside 1 to
            // 6 queue nothing.
            double type = Math.random();
            GdxGame.log("enemy type = " + type);
            switch (openUnits){
                case 1:
                    generationObject.add(new GenerationObject(0, 5));
                    break;
                case 2:
                    if ( type < 0.45) {
                        generationObject.add(new GenerationObject(0, 2));
                    } else {
                        generationObject.add(new GenerationObject(1, 3));
                    }
                    break;
                case 3:
                    if(type < 0.3){
                        generationObject.add(new GenerationObject(0, 2));
                    }
                    if(type < 0.7){
                        generationObject.add(new GenerationObject(1, 3));
                    }
                    if(type < 1){
                        generationObject.add(new GenerationObject(2, 4.5f));
                    }
                    break;
                case 4:
                    if(type < 0.15){
                        generationObject.add(new GenerationObject(0, 2));
                    }
                    if(type < 0.4){
                        generationObject.add(new GenerationObject(1, 3));
                    }
                    if(type < 0.7){
                        generationObject.add(new GenerationObject(2, 4.5f));
                    }
                    if(type < 1){
                        generationObject.add(new GenerationObject(3, 5));
                    }
                    break;
                case 5:
                    if(type < 0.1){
                        generationObject.add(new GenerationObject(0, 1));
                    }
                    if(type < 0.25){
                        generationObject.add(new GenerationObject(1, 2));
                    }
                    if(type < 0.5){
                        generationObject.add(new GenerationObject(2, 3));
                    }
                    if(type < 0.8){
                        generationObject.add(new GenerationObject(3, 4.5f));
                    }
                    if(type < 1){
                        generationObject.add(new GenerationObject(4, 5));
                    }
                    break;
                case 6:
                    if(type < 0.1){
                        generationObject.add(new GenerationObject(0, 1));
                    }
                    if(type < 0.2){
                        generationObject.add(new GenerationObject(1, 2));
                    }
                    if(type < 0.3){
                        generationObject.add(new GenerationObject(2, 3));
                    }
                    if(type < 0.55){
                        generationObject.add(new GenerationObject(3, 4.5f));
                    }
                    if(type < 0.8){
                        generationObject.add(new GenerationObject(4, 5));
                    }
                    if(type < 1){
                        generationObject.add(new GenerationObject(5, 6));
                    }
                    break;
            }
        }else if(generationObject.get(0).getTime() < generationObject.get(0).getDelay()){
            if(generateEnemy(generationObject.get(0).getType())){
                generationObject.remove(0);
            }
        }else{
            generateEnemy(generationObject.get(0).getType());
            generationObject.remove(0);
        }
    }


    /**
     * While the queue is empty, an unaffordable combination is swapped for a random one every 5
     * seconds instead of waiting on it.
     */
    public void attack() {
        if(generationObject.size() == 0){
            if(timeSelectCombination > 5){
                index =(int)( Math.random()*combination.getCombination().size());
                timeSelectCombination = 0;
            }
            // The price is checked against the whole combination, but each queued unit is still
            // checked alone in generateEnemy(), each with a 4 second retry window.
            if(combination.getCombination().get(index).getPrice() <= GdxGame.manaEnemy){
                for(i = 0; i < combination.getCombination().get(index).getTypes().size(); i++){
                    generationObject.add(new GenerationObject(combination.getCombination().get(index).getTypes().get(i), 4));
                }
                index =(int)( Math.random()*(combination.getCombination().size()));
                timeSelectCombination = 0;
            }
        }else{
            if(generationObject.get(0).getTime() < generationObject.get(0).getDelay()){
                if(generateEnemy(generationObject.get(0).getType())){
                    generationObject.remove(0);
                }
            }else{
                generateEnemy(generationObject.get(0).getType());
                generationObject.remove(0);
            }
            // Once a combination has been fully sent, the next one is picked at random and its 5
            // second swap timer restarts.
            if(generationObject.size() == 0){
                index =(int)( Math.random()*(combination.getCombination().size()));
                timeSelectCombination = 0;
            }
        }
    }

    /**
     * Advances every template's cooldown and every queued entry's age by the same frame delta.
     */
    public void updateTime(){
        for(i=0;i<initEnemy.size();i++){
            initEnemy.get(i).addTime(delta);
        }
        timeCreateUnit += delta;
        timeCollectionUnit += delta;
        timeCollection += delta;
        timeAttack += delta;
        timeSelectCombination += delta;
        for(i = 0;i<generationObject.size();i++){
            generationObject.get(i).addTime(delta);
        }
    }


    /**
     * The defence check takes priority; selectState() runs only while it reports no threat, and
     * since state is not reset when the threat passes, defence continues until selectState() finds
     * its phase timers elapsed.
     */
    public void updateState(){
        if(!updateDefence()){
            selectState();
        }
    }

    /**
     * The threat test runs once per second of accumulated delta.
     */
    public boolean updateDefence(){
        timeUpdateDefence += delta;
        if(timeUpdateDefence < delayUpdateDefence){
            return lastDafence;
        }else{
            timeUpdateDefence = 0;
            GraphicsObject fistUnitX = GameScreen.backgroundScreen.findFirstUnit();
            if(fistUnitX.getX() > 1700){
                state = Constants.STATE_DEFENCE;
                GdxGame.log("set state DEFENCE");
                lastDafence = true;
                return true;
            }else{
                lastDafence = false;
                return false;
            }
        }
    }

    public int getOpenUnits() {
        return openUnits;
    }

    public void setOpenUnits(int openUnits) {
        this.openUnits = openUnits;
    }

    int index = 0;

    /**
     * Both phase timers must be past their delays. Each switch resets only its own phase's timer,
     * so the other keeps running from earlier.
     */
    public void selectState(){
        if(timeCollection < delayCollection){
            return;
        }
        if(timeAttack < delayAttack){
            return;
        }
        // Enemy mana at or above the player's maximum mana forces an attack, ahead of the
        // alternation below.
        if(GdxGame.manaEnemy >= GameScreen.panelUnits.manaObject.getMaxMana()){
            state = Constants.STATE_ATTACK;
            timeAttack = 0;
            timeCollection = 0;
            generationObject.clear();
            index =(int)( Math.random()*combination.getCombination().size());
            timeSelectCombination = 0;
            GdxGame.log("set state ATTACK");
            return;
        }

        // Two attacks in a row force collection for 15 to 25 seconds with its spawn countdown
        // restarted.
        if(numberAttack >= 2){
            numberCollection ++;
            numberAttack = 0;
            if(state != 3){
                timeCollectionUnit = 0;
            }
            state = 3;
            generationObject.clear();
            delayCollection = (float) (10*Math.random()+15);
            timeCollectionUnit = 0;
            timeCollection = 0;
            GdxGame.log("set state COLLECTION 3");
            return;
        }

        // Two collections in a row force an attack; numberCollection starts at 1, so the first
        // random collection already triggers this on the next switch.
        if(numberCollection >= 2){
            numberAttack ++;
            numberCollection = 0;
            generationObject.clear();
            state = Constants.STATE_ATTACK;
            index =(int)( Math.random()*combination.getCombination().size());
            timeSelectCombination = 0;
            GdxGame.log("set state ATTACK 3");
            timeAttack = 0;
            delayAttack = (float) (10+Math.random()*20);
            return;
        }

        // Otherwise a coin flip; staying in collection keeps timeCollectionUnit running so the
        // spawn countdown is not restarted, and a collection chosen here lasts 20 to 40 seconds.
        if(Math.random() < 0.5){
            numberCollection ++;
            numberAttack = 0;
            if(state != 3){
                timeCollectionUnit = 0;
            }
            state = 3;
            generationObject.clear();
            delayCollection = (float) (20+Math.random()*20);
            timeCollection = 0;
            GdxGame.log("set state COLLECTION 2");
        }else{
            numberAttack ++;
            numberCollection = 0;
            generationObject.clear();
            state = Constants.STATE_ATTACK;
            index =(int)( Math.random()*combination.getCombination().size());
            timeSelectCombination = 0;
            GdxGame.log("set state ATTACK 2");
            timeAttack = 0;
            delayAttack = (float) (10+Math.random()*20);
        }
    }

    /**
     * type must be 0 to 5. Returns true only after spawning, which takes the price from shared
     * mana, restarts this template's cooldown and restarts timeCreateUnit for the defence
     * throttle.
     */
    public boolean generateEnemy(int type){
        boolean result = false;
        InitGraphicsObject temp = initEnemy.get(type);
        if((GdxGame.manaEnemy >= temp.getPrice())&&(temp.getTime() >= temp.getDelay())){
            timeCreateUnit = 0;
            GdxGame.manaEnemy -= temp.getPrice();
            temp.generate();
            temp.setTime(0);
            result = true;
        }
        return result;
    }
}
