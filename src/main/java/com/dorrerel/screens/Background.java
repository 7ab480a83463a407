/*
 * Runs one battle on a 2400-wide scrolling map, holding the player's and the enemy's object lists
 * (each side's tower is put into its own list), their bullets and the stage camera. Each draw call
 * first runs update, which does four things: it sorts the lists, lets the enemy generator act
 * unless paused, removes finished objects while crediting gold, score and mana, and sets each
 * fighter to walk or fight by comparing its reach with the opposing front line. A fallen tower
 * ends the battle through setWin or setLose, which compute a level-scaled gold reward, save
 * progress to preferences and show the result screen. Dragging pans the camera, which is damped
 * and sprung back near the map edges, while the background layers scroll at different rates for
 * parallax.
 */
package com.dorrerel.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.dorrerel.GameScreen;
import com.dorrerel.GdxGame;
import com.dorrerel.constants.Constants;
import com.dorrerel.graphicsObject.BulletGraphicsObject;
import com.dorrerel.graphicsObject.GraphicsObject;
import com.dorrerel.graphicsObject.TowerGraphicsObject;
import com.dorrerel.utils.GenerateEnemy;
import com.dorrerel.utils.InitTowerObject;
import com.dorrerel.utils.Sorter;

import java.util.ArrayList;

public class Background extends Group {
    /**
     * The stage camera taken from GdxGame.stageMap, so panning here moves the whole map stage.
     */
    private OrthographicCamera camera;
    int index;
    InitTowerObject initTower;
    InitTowerObject initTowerEnemy;
    public TowerGraphicsObject towerEnemy;
    public TowerGraphicsObject towerUnit;
    /**
     * Atlas regions are looked up here and looked up again in resume.
     */
    TextureRegion regionBackground1 = GdxGame.atlas.findRegion("background-1");
    TextureRegion regionBackground2 = GdxGame.atlas.findRegion("background-2");
    TextureRegion regionBackground3 = GdxGame.atlas.findRegion("background-3");

    TextureRegion regionBackgroundForeground1 = GdxGame.atlas.findRegion("background-2-1");
    TextureRegion regionBackgroundForeground2 = GdxGame.atlas.findRegion("background-2-2");
    TextureRegion regionBackgroundForeground3 = GdxGame.atlas.findRegion("background-2-3");

    TextureRegion regionBackgroundForeground2_1 = GdxGame.atlas.findRegion("background-3-1");
    TextureRegion regionBackgroundForeground2_2 = GdxGame.atlas.findRegion("background-3-2");

    TextureRegion regionBackgroundSky = GdxGame.atlas.findRegion("background-sky");
    Sorter sort = new Sorter();
    /**
     * Scratch values reused by checkDead, setWin and setLose; they carry no meaning between calls.
     */
    int tempGold;
    int tempScore;
    private int gold = 0;
    /**
     * Per-battle totals reported to the result screen, reset in the constructor and in
     * refreshToNew, separate from the running GdxGame totals.
     */
    private int score = 0;
    private int kill = 0;
    /**
     * Holds the player's tower as well as its units, so code that loops over units also reaches
     * the tower unless it filters by type.
     */
    public ArrayList<GraphicsObject> units = new ArrayList<GraphicsObject>();
    public ArrayList<GraphicsObject> enemy = new ArrayList<GraphicsObject>();
    public ArrayList<BulletGraphicsObject> bulletUnits = new ArrayList<BulletGraphicsObject>();
    public ArrayList<BulletGraphicsObject> bulletEnemy = new ArrayList<BulletGraphicsObject>();
    /**
     * Field loop counter shared by draw, checkDead, checkColision and checkColisionBullet.
     */
    private int i = 0, j = 0;
    /**
     * Map width in world units; the camera centre is kept between half a view width and widthMap
     * minus half a view width.
     */
    int widthMap = 2400;
    /**
     * True between touchDown and touchUp; while set, correctPosition leaves the camera where the
     * finger put it.
     */
    private boolean touch = false;
    int skip = 0;
    ClickListener listener = new ClickListener() {
        // Returning true claims the touch, which scene2d needs before it sends touchDragged and
        // touchUp to this listener.
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            touch = true;
            return true;
        }
        public void touchDragged (InputEvent event, float x, float y, int pointer) {
            // Uses the raw screen delta from Gdx.input, not the local x, so the pan follows the
            // finger movement since the last event.
            translateCamera(Gdx.input.getDeltaX());
        }
        public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
            touch = false;
        }
    };

    public GenerateEnemy generate;

    /**
     * Order matters: the camera and towers must exist before the towers are handed to
     * GameScreen.panelUnits, and loadingLevel needs panelUnits with at least six unit buttons.
     */
    public Background(){
        setBounds(0, 0, widthMap, GdxGame.heightView);
        initCamera();
        initTowers();
        GameScreen.panelUnits.towerUnit = towerUnit;
        GameScreen.panelUnits.towerEnemy = towerEnemy;
        GdxGame.mana = 0;
        generate = new GenerateEnemy(loadingLevel());
        gold = 0;
        score = 0;
        kill = 0;
        timeBattle = 0;
    }

    /**
     * Fetches every region from GdxGame.atlas again and passes resume on to the generator and the
     * tower builders that exist.
     */
    public void resume(){
        regionBackground1 = GdxGame.atlas.findRegion("background-1");
        regionBackground2 = GdxGame.atlas.findRegion("background-2");
        regionBackground3 = GdxGame.atlas.findRegion("background-3");

        regionBackgroundForeground1 = GdxGame.atlas.findRegion("background-2-1");
        regionBackgroundForeground2 = GdxGame.atlas.findRegion("background-2-2");
        regionBackgroundForeground3 = GdxGame.atlas.findRegion("background-2-3");

        regionBackgroundForeground2_1 = GdxGame.atlas.findRegion("background-3-1");
        regionBackgroundForeground2_2 = GdxGame.atlas.findRegion("background-3-2");

        regionBackgroundSky = GdxGame.atlas.findRegion("background-sky");
        generate.resume();
        if(initTower != null)
        initTower.resume();
        if(initTowerEnemy != null)
        initTowerEnemy.resume();
    }
    /**
     * Starts a new battle on the same object: the camera goes back to the left edge, all lists are
     * emptied and fresh towers are built by the InitTowerObject instances from initTowers, so the
     * constructor must have run first.
     */
    public void refreshToNew(){
        camera.zoom = 1;
        camera.position.x = GdxGame.widthView / 2f;
        camera.position.y = GdxGame.heightView / 2f;
        units.clear();
        enemy.clear();
        bulletUnits.clear();
        bulletEnemy.clear();
        gold = 0;
        score = 0;
        kill = 0;
        GdxGame.mana = 0;
        towerUnit = initTower.generateTower();
        units.add(towerUnit);
        towerEnemy = initTowerEnemy.generateTower();
        enemy.add(towerEnemy);
        GameScreen.panelUnits.towerUnit = towerUnit;
        GameScreen.panelUnits.towerEnemy = towerEnemy;
        generate.refreshToNew(loadingLevel());
        timeBattle = 0;
    }

    /**
     * Battle length in seconds; it grows only while not paused and is sent in milliseconds when
     * the battle ends.
     */
    float timeBattle;

    /**
     * Counts the open units among the first six panel buttons, giving 0 to 6; with three open
     * buttons the generator gets 3.
     */
    public int loadingLevel(){
        int n = 0;
        for(int i = 0; i < 6; i++){
            if(GameScreen.panelUnits.buttonUnit.get(i).isOpenUnit()) n++;
        }
        return n;
    }

    private void initTowers(){
        initTower = new InitTowerObject(Constants.TOWER_UNIT);
        // Each tower is also added to its side's list, so the checks and find methods treat it
        // like any other fighter.
        towerUnit = initTower.generateTower();
        units.add(towerUnit);
        initTowerEnemy = new InitTowerObject(Constants.TOWER_ENEMY);
        towerEnemy = initTowerEnemy.generateTower();
        enemy.add(towerEnemy);
    }

    private void initCamera(){
        camera = (OrthographicCamera) GdxGame.stageMap.getCamera();
        camera.zoom = 1;
        camera.position.x = GdxGame.widthView / 2f;
        camera.position.y = GdxGame.heightView / 2f;
        this.addListener(listener);
    }

    /**
     * Gives 0 when the camera sits at the left limit and 1 at the right limit; with a view 800
     * wide and the camera at 1200 it gives (1200 - 400) / 1600 = 0.5.
     */
    public float getPositionPercent(){
        return ((camera.position.x - GdxGame.widthView / 2f) / (widthMap - GdxGame.widthView));
    }

    public void addNewUnits(GraphicsObject unit){
        units.add(unit);
    }

    public ArrayList<GraphicsObject> getUnits(){
        return units;
    }

    public void addNewEnemy(GraphicsObject enemy){
        this.enemy.add(enemy);
    }

    public ArrayList<GraphicsObject> getEnemy(){
        return this.enemy;
    }

    /**
     * Springs the camera back out of the 50-unit band at either edge once the finger is up. The
     * step is deltaTime * 150 capped at 5, about 2.5 per frame at 60 fps, and the camera comes to
     * rest half a view plus 50 from either edge.
     */
    private void correctPosition(){
        if(camera.position.x < GdxGame.widthView / 2f + 50 && !touch){
            float temp = -Gdx.graphics.getDeltaTime() * 150;
            if(temp < -5){
                temp = -5;
            }
            translateCamera(temp);
        }
        if(camera.position.x > widthMap - GdxGame.widthView / 2f - 50 && !touch){
            float temp = Gdx.graphics.getDeltaTime() * 150;
            if(temp > 5){
                temp = 5;
            }
            translateCamera(temp);
        }
    }
    /**
     * Parallax: a layer drawn at camera.x * f moves on screen by (1 - f) of the camera's movement.
     * For a 100-unit pan the sky moves 0, the 0.75 layer 25, the 0.5 layer 50, and the fixed
     * ground at 0, 1000 and 2000 moves 100.
     */
    private void drawBackground(SpriteBatch batch, float parentAlpha){
        batch.draw(regionBackgroundSky, camera.position.x - GdxGame.widthView / 2f, 201);
        batch.draw(regionBackgroundForeground2_1, camera.position.x * 0.75f - GdxGame.widthView / 2f, 210);
        batch.draw(regionBackgroundForeground2_2, camera.position.x * 0.75f - GdxGame.widthView / 2f + 1020, 210);
        batch.draw(regionBackgroundForeground1, camera.position.x * 0.5f - GdxGame.widthView / 2f, 150);
        batch.draw(regionBackgroundForeground2, camera.position.x * 0.5f - GdxGame.widthView / 2f + 1000, 150);
        batch.draw(regionBackgroundForeground3, camera.position.x * 0.5f - GdxGame.widthView / 2f + 2000, 150);
        batch.draw(regionBackground1, 0, 100);
        batch.draw(regionBackground2, 1000, 100);
        batch.draw(regionBackground3, 2000, 100);
        // The edge correction runs here during drawing, so it is applied once per frame.
        correctPosition();
    }
    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        // Game logic runs inside draw, so a frame's state changes happen before anything is drawn.
        update();
        drawBackground(batch, parentAlpha);
        // Towers are drawn first so every unit appears in front of them; the loops below skip the
        // tower types so they are not drawn twice.
        towerUnit.draw(batch, parentAlpha);
        towerEnemy.draw(batch, parentAlpha);
        for(i = 0; i < units.size(); i++){
            if(units.get(i).getType() != Constants.TOWER_UNIT)
                units.get(i).draw(batch, parentAlpha);
        }
        for(i = 0; i < enemy.size(); i++){
            if(enemy.get(i).getType() != Constants.TOWER_ENEMY)
                enemy.get(i).draw(batch, parentAlpha);
        }
        for(i = 0; i < bulletUnits.size(); i++){
            bulletUnits.get(i).draw(batch, parentAlpha);
        }
        for(i = 0; i < bulletEnemy.size(); i++){
            bulletEnemy.get(i).draw(batch, parentAlpha);
        }
    }

    public void update(){
        // This sort runs before the checks, so findFirstEnemy and findFirstUnit see its order. The
        // Y sort at the end then sets the order the draw loops use.
        sort.shellSort(units);
        sort.shellSortEnemy(enemy);
        // Pause stops enemy generation and the battle clock, but deaths, state changes and bullets
        // are still processed.
        if(!PanelUnits.pause){
            generate.think();
            timeBattle += Gdx.graphics.getDeltaTime();
        }
        checkDead();
        checkColision();
        checkColisionBullet();
        sort.shellSortPositionY(units);
        sort.shellSortPositionY(enemy);
    }

    public void checkDead(){
        // Each list is walked from the end so that removing an element does not shift the ones
        // still to be visited.
        for(i = bulletUnits.size() - 1; i >= 0; i--){
            if(bulletUnits.get(i).isRemove()) {
                bulletUnits.remove(i);
            }
        }
        for(i = bulletEnemy.size() - 1; i >= 0; i--){
            if(bulletEnemy.get(i).isRemove()) {
                bulletEnemy.remove(i);
            }
        }
        for(i = units.size() - 1; i >= 0; i--){
            if(units.get(i).isRemove()) {
                // A lost player unit feeds the enemy's mana pool.
                GdxGame.manaEnemy +=  units.get(i).getMana();
                units.remove(i);
            }
        }
        for(i = enemy.size() - 1; i >= 0; i--){
            if(enemy.get(i).isRemove()){
                // A killed enemy credits gold and score both to this battle and to the game
                // totals, and its mana goes to the player.
                tempGold = (int) enemy.get(i).getGold();
                tempScore = (int) enemy.get(i).getScore();
                gold += tempGold;
                score += tempScore;
                kill++;
                GdxGame.gold +=  tempGold;
                GdxGame.mana += enemy.get(i).getMana();
                GdxGame.score += tempScore;
                enemy.remove(i);
            }
        }
        // Towers are checked after the lists are cleaned. Lose is tested first and is the only
        // result when both towers fall in one frame.
        if(towerUnit.getHP() <= 0 || towerUnit.isRemove()) setLose();
        else if(towerEnemy.getHP() <= 0 || towerEnemy.isRemove()) setWin();
    }


    /**
     * The level is raised before the reward is computed, so getMoney uses the new level, and the
     * events report level - 1 as the stage cleared. At new level 2 with the tower at half health:
     * 0.5 * 67.14 + 55.95 + 111.9 = 201.42, giving 201 gold.
     */
    public void setWin() {
        GameScreen.clearScreen();
        GdxGame.battle = false;
        GdxGame.level++;
        GdxGame.gaTrackerHelper.sendTime("Battle", (long)(timeBattle * 1000), "Win time", null);
        // getPercentHealth is used as a fraction of 1, as the 1.0f minus it in setLose shows.
        float towerGold = towerUnit.getPercentHealth() * getMoney(GdxGame.level, 60);
        float liveEnemy = getMoney(GdxGame.level, 50) + getMoney(GdxGame.level, 100);
        tempGold = (int)(towerGold + liveEnemy);
        gold += tempGold;
        GdxGame.gold += tempGold;
        GdxGame.gaTrackerHelper.sendEvent("Stage clear", "Stage clear level " + (GdxGame.level - 1), "Gold", gold);
        GdxGame.gaTrackerHelper.sendEvent("Stage clear", "Stage clear level " + (GdxGame.level - 1), "Kill", kill);
        GdxGame.gaTrackerHelper.sendEvent("Stage clear", "Stage clear level " + (GdxGame.level - 1), "Score", score);
        // The stored progress-parameters value must be a JSON object; only level, gold and score
        // are overwritten and any other keys are kept.
        String json = GdxGame.preferences.getString("progress-parameters");
        JsonParser parser = new JsonParser();

        JsonObject progress = parser.parse(json).getAsJsonObject();
        progress.addProperty("level", GdxGame.level);
        progress.addProperty("gold", GdxGame.gold);
        progress.addProperty("score", GdxGame.score);

        String modifiedJsonString = progress.toString();
        GdxGame.preferences.putString("progress-parameters", modifiedJsonString);
        GdxGame.preferences.flush();
        GdxGame.gaTrackerHelper.sendView("Win screen");
        GameScreen.winScreen.refreshToNew(true, kill, gold, score);
        GameScreen.setScreenPanel(GameScreen.winScreen);
    }

    /**
     * The level stays the same. The reward grows with the damage done to the enemy tower: at level
     * 3 with that tower at 60% health it is 0.4 * 62.55 = 25.02, giving 25 gold.
     */
    public void setLose(){
        GameScreen.clearScreen();
        GdxGame.battle = false;
        float liveEnemy = (1.0f - towerEnemy.getPercentHealth()) * getMoney(GdxGame.level, 50);
        GdxGame.gaTrackerHelper.sendTime("Battle", (long)(timeBattle * 1000), "Lose time", null);
        tempGold = (int) liveEnemy;
        gold += tempGold;
        GdxGame.gold +=  tempGold;
        GdxGame.gaTrackerHelper.sendEvent("Lose level", "Lose level level " + GdxGame.level, "Gold", gold);
        GdxGame.gaTrackerHelper.sendEvent("Lose level", "Lose level level " + GdxGame.level, "Kill", kill);
        GdxGame.gaTrackerHelper.sendEvent("Lose level", "Lose level level " + GdxGame.level, "Score", score);
        String json = GdxGame.preferences.getString("progress-parameters");
        JsonParser parser = new JsonParser();
        GdxGame.gaTrackerHelper.sendView("Lose screen");
        JsonObject progress = parser.parse(json).getAsJsonObject();
        progress.addProperty("level",GdxGame.level);
        progress.addProperty("gold",GdxGame.gold);
        progress.addProperty("score",GdxGame.score);

        String modifiedJsonString = progress.toString();
        GdxGame.preferences.putString("progress-parameters", modifiedJsonString);
        GdxGame.preferences.flush();
        GameScreen.winScreen.refreshToNew(false, kill, gold, score);
        GameScreen.setScreenPanel(GameScreen.winScreen);
    }

    // Grows the base amount level by level with a rate that shrinks each level; past level 100 the last step is 2%.
    public float getMoney(int level, float tempGold){
        // Level 1 or lower returns the base unchanged. Level 2 applies one step of 11.9%, so 60
        // becomes 67.14.
        if(level > 1){
            if(level == 2){
                tempGold += (0.12f - (level - 1) * 0.001f) * tempGold;
            }else{
                float temp = tempGold;
                // Step i grows by 0.12 - 0.001 * i; the break limits the loop to steps 1 through
                // 100, the last of them at 2%. For level 3 and base 50 the loop gives 55.95 and
                // the final 11.8% step gives 62.55.
                for(int i = 1; i < level - 1; i++){
                    if(i > 100) break;
                    temp += (0.12f - i * 0.001f) * temp;
                }
                // From level 101 on, the final step uses 2%, the same rate as step 100. As the
                // loop stops after step 100, every level from 102 upward yields the same amount.
                if(level <= 100) tempGold = temp + (0.12f - (level - 1) * 0.001f) * temp;
                else{
                    tempGold = temp +
                            0.02f * temp;
                }
            }
        }
        return tempGold;
    }


    /**
     * The first living enemy in list order is the enemy front line. It also sets the shared index
     * field.
     */
    public GraphicsObject findFirstEnemy(){
        for(index = 0; index < enemy.size(); index++){
            if(enemy.get(index).getState() != Constants.STATE_DEAD && enemy.get(index).getHP() > 0) {
                return enemy.get(index);
            }
        }
        return null;
    }

    /**
     * Returns the number-th living enemy counting from 1; any number of 1 or less gives the first,
     * and null comes back when fewer are alive.
     */
    public GraphicsObject findEnemy(int number){
        skip = 0;
        for(index = 0; index < enemy.size(); index++){
            if(enemy.get(index).getState() != Constants.STATE_DEAD && enemy.get(index).getHP() > 0) {
                skip++;
                if(skip >= number) return enemy.get(index);
            }
        }
        return null;
    }

    /**
     * Scans from the end of the list, so the player's front line is the last living unit in the
     * sorted order.
     */
    public GraphicsObject findFirstUnit(){
        for(index = units.size() - 1; index >= 0; index--){
            if(units.get(index).getState() != Constants.STATE_DEAD && units.get(index).getHP() > 0) {
                return units.get(index);
            }
        }
        return null;
    }

    public GraphicsObject findUnit(int number){
        skip = 0;
        for(int i = units.size() - 1; i >= 0; i--){
            if(units.get(i).getState() != Constants.STATE_DEAD && units.get(i).getHP() > 0) {
                skip++;
                if(skip >= number) return units.get(i);
            }
        }
        return null;
    }

    /**
     * Only the front objects of each side are compared: each fighter's reach is compared with the
     * opposing front line, not with the enemy nearest to it.
     */
    public void checkColision(){
        GraphicsObject enemyFirst = findFirstEnemy();
        GraphicsObject unitFirst = findFirstUnit();
        // With no living enemy every player unit walks and enemy states are left as they are; the
        // last branch does the same for enemies when no player unit lives.
        if(enemyFirst == null){
            for(i = units.size() - 1; i >= 0; i--){
                units.get(i).setState(Constants.STATE_GO);
            }
            return;
        }else if(unitFirst != null) {
            for (i = units.size() - 1; i >= 0; i--) {
                GraphicsObject temp = units.get(i);
                // Objects whose distance is 1000 keep whatever state they have.
                if(temp.distance != 1000)
                if (temp.getX() + temp.getBodyPosition() + temp.distance > enemyFirst.getX() + enemyFirst.getBodyPosition()) {
                    temp.setState(Constants.STATE_BATTLE);
                } else {
                    temp.setState(Constants.STATE_GO);
                }
            }
            for (i = 0; i < enemy.size(); i++) {
                GraphicsObject temp = enemy.get(i);
                if(temp.distance != 1000)
                    if (temp.getX() + temp.getBodyPosition() - temp.distance < unitFirst.getX() + unitFirst.getBodyPosition()) {
                        temp.setState(Constants.STATE_BATTLE);
                    } else {
                        temp.setState(Constants.STATE_GO);
                    }
            }
        }else{
            for (i = 0; i < enemy.size(); i++) {
                enemy.get(i).setState(Constants.STATE_GO);
            }
            return;
        }
    }

    public void checkColisionBullet(){
        // Bullets are left alone while either list is empty, dead objects included.
        if(units.size() == 0 || enemy.size() == 0) return;
        for(i = 0; i < bulletUnits.size(); i++){
            bulletUnits.get(i).getHealthBattle();
        }

        for(i = 0; i < bulletEnemy.size(); i++){
            bulletEnemy.get(i).getHealthBattle();
        }
    }


    /**
     * True when the bullet's right edge lies in [object.x, object.x + width) and the bullet's full
     * height fits inside the object. A 10x4 bullet at (95, 20) against an object at (100, 10)
     * sized 40x30 has its right edge at 105, bottom at 20 and top at 24, so it hits.
     */
    public boolean checkInsight(Group bullet, Group object){
        if(bullet.getX() + bullet.getWidth() >= object.getX()
                && bullet.getX() + bullet.getWidth() < object.getX() + object.getWidth()
                && bullet.getY() >= object.getY()
                && (bullet.getY() + bullet.getHeight() < object.getY() + object.getHeight())){
            return true;
        }
        return false;
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        // While paused nothing on the map can be touched, so the camera cannot be dragged; the
        // edge spring in correctPosition still runs.
        if(PanelUnits.pause) return null;
        return super.hit(x, y, touchable);
    }

    // Damps the movement more and more as the camera gets close to either edge of the map.
    public void translateCamera(float x){
        if(camera != null) {
            // Positive x moves the camera left. Within 50 of the left limit the step is capped at
            // 5 and cut to a fifth, at most 1, and within 30 it is cut by four again, to at most
            // 0.25.
            if(x > 0 && camera.position.x < GdxGame.widthView / 2f + 50){ if(x > 5) x = 5; x = x / 5f; }
            if(x > 0 && camera.position.x < GdxGame.widthView / 2f + 30){ x = x / 4f; }
            // Mirror of the left side for negative x at the right limit; the extra quarter is
            // applied through translate.
            if(x < 0 && camera.position.x > widthMap - GdxGame.widthView / 2f - 50){ if(x < -5) x = -5; x = x / 5f; }
            float translate = x;
            if(x < 0 && camera.position.x > widthMap - GdxGame.widthView / 2f - 30){ translate = x / 4f; }
            // The camera moves opposite to x, so dragging the finger right shows more of the left
            // side of the map.
            camera.translate(-translate, 0, 0);
            // The final clamps keep the view inside the map whatever the damped step was.
            if (camera.position.x < GdxGame.widthView / 2f) {
                camera.position.x = GdxGame.widthView / 2f;
            }
            if (camera.position.x > widthMap - GdxGame.widthView / 2f) {
                camera.position.x = widthMap - GdxGame.widthView / 2f;
            }
        }
    }

}
