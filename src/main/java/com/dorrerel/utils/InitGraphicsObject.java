/*
 * Builds and keeps the template for one unit or enemy type, and spawns game objects from it.
 * loadingParameters is the central step, run by the constructor, refreshToNew and resume. It reads
 * stats through JsonLoader and the saved "progress-parameters" preference, loads or reuses the
 * type's texture atlas, and cuts its frames into go, battle, back and dead lists. It then builds
 * bullet templates and pushes the new data to already spawned objects of the same type. Types of
 * 1000 and above are enemies: they start on the right, move with negative speed and use mirrored
 * frames and bullet offsets. Type 7 has no button regions or sound, takes a length from the
 * armour-distance upgrade and spawns a SuperUnitGraphicsObject.
 */
package com.dorrerel.utils;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.dorrerel.GameScreen;
import com.dorrerel.GdxGame;
import com.dorrerel.graphicsObject.GraphicsObject;
import com.dorrerel.graphicsObject.SuperUnitGraphicsObject;

import java.util.ArrayList;
import java.util.Hashtable;

public class InitGraphicsObject {

    //main parameters
    private int i = 0, type = 0;
    private int id, upgrade = 0, bodyPosition, distance = 100;
    private float speed = 40f, health = 100f;
    private int price = 10;
    private float delay = 3f;
    private String nameAnimation = "";
    private String bloodName;
    /**
     * time is only changed through setTime and addTime; width is the pixel width of the first go
     * frame, set in initRegion.
     */
    private float time = 0, width = 0;
    /**
     * These are cumulative end indexes into one numbered frame sequence, not counts. With sizeGo
     * 10, sizeBattle 25, sizeBack 30 and sizeDead 40, frames 2..10 are go, 11..25 battle, 26..30
     * back and 31..40 dead.
     */
    private int sizeGo, sizeBattle, sizeBack, sizeDead;
    private String nameRegionButtonActive;
    private String nameRegionButtonUnactive;
    private TextureRegion regionActive;
    private ArrayList<TextureRegion> regionsGo = new ArrayList<>();
    private ArrayList<TextureRegion> regionsBattle = new ArrayList<>();
    private ArrayList<TextureRegion> regionsBack = new ArrayList<>();
    private ArrayList<TextureRegion> regionsDead = new ArrayList<>();
    private ArrayList<TextureRegion> regionsBlood = new ArrayList<>();
    private Position position;
    private Hashtable<String, Object> parameters;
    int soundId;
    private ArrayList<BulletDefaultObject> bulletDefault = new ArrayList<>();
    /**
     * Default button region; initRegion replaces it for every type except 7.
     */
    private TextureRegion regionUnactive = GdxGame.atlas.findRegion("button-unit-1-unactive");
    /**
     * Holds the animation frame index at which each bullet fires, in the same order as
     * bulletDefault.
     */
    ArrayList<Integer> indexBattle = new ArrayList<>();
    //super unit parameters
    int length;
    //time update
    float coolTime = 1;
    /**
     * Kept alongside a per-type entry in GdxGame.unitAtlas so that a reload with the same
     * animation name can reuse it.
     */
    TextureAtlas atlas;

    public InitGraphicsObject(int type) {
        this.type = type;
        loadingParameters();
    }

    public void clearData() {
        // initBullet appends to indexBattle, so without this clear each reload would add another
        // copy of every fire index.
        bulletDefault.clear();
        indexBattle.clear();
    }

    /**
     * Reads the saved cool-time level and picks that entry from the config's upgrade array, so
     * level 2 selects the third entry. getDelay multiplies by the result for every type except 7.
     */
    public void loadCoolTime() {
        String jsonFile = GdxGame.preferences.getString("progress-parameters");
        JsonParser parser = new JsonParser();
        JsonObject jsonUpgrade = parser.parse(jsonFile).getAsJsonObject();
        int upgrade = jsonUpgrade.get("cool-time").getAsInt();
        JsonArray parametersUpgrade;
        parametersUpgrade = GdxGame.jsonObject.get("cool-time").getAsJsonObject().get("upgrade-parameters").getAsJsonArray();
        coolTime = parametersUpgrade.get(upgrade).getAsJsonObject().get("cool-time").getAsFloat();
    }

    public void refreshToNew() {
        loadingParameters();
        // Besides reloading this type, it recomputes the open units of the level generator,
        // because saved progress may have changed.
        GameScreen.backgroundScreen.generate.openUnits = GameScreen.backgroundScreen.generate.loadingLevel();
    }

    public void loadingParameters() {
        clearData();
        parameters = JsonLoader.getParameters(type);
        id = (int) parameters.get("id");
        String nameAnimationNew = (String) parameters.get("name-animation");
        // The atlas is only reloaded when the animation name changes, so a stat-only reload keeps
        // the current textures and frame lists.
        if (!nameAnimation.equals(nameAnimationNew)) {
            if (atlas != null) {
                atlas.dispose();
                GdxGame.log("dispose texture atlas");
            }
            long time = System.currentTimeMillis();
            // The result is dereferenced without a check, so GdxGame.unitAtlas must already hold
            // an entry for this type.
            EmptyAtlas empty = GdxGame.unitAtlas.get(type);
            // The path is the animation name followed directly by "atlas", with no separator
            // added. A cached entry whose path matches is reused; otherwise a new atlas is loaded
            // and replaces the cache entry for this type.
            if (empty.getName().equals("data/texture/" + nameAnimationNew + "atlas")) {
                atlas = empty.getAtlas();
            } else {
                atlas = new TextureAtlas("data/texture/" + nameAnimationNew + "atlas");
                EmptyAtlas emptyNew = new EmptyAtlas("data/texture/" + nameAnimationNew + "atlas", atlas);
                GdxGame.unitAtlas.put(type, emptyNew);
            }
            GdxGame.log("delay init " + nameAnimationNew + " = " + (System.currentTimeMillis() - time));
        }
        // Type 7 has no sound or button keys, so reading and casting them is skipped.
        if (type != 7) {
            nameRegionButtonActive = (String) parameters.get("button-region-active");
            nameRegionButtonUnactive = (String) parameters.get("button-region-unactive");
            soundId = (int) parameters.get("sounds-id");
        }
        price = (int) parameters.get("price");
        // The table holds Integers for these keys; the cast unboxes them and they widen to float
        // for health and speed.
        health = (int) parameters.get("health");
        speed = (int) parameters.get("speed");
        distance = (int) parameters.get("distance");
        bodyPosition = (int) parameters.get("body-position");
        bloodName = (String) parameters.get("blood-name");

        //upgrade parameters

        String jsonFile = GdxGame.preferences.getString("progress-parameters");
        JsonParser parser = new JsonParser();
        JsonObject jsonUpgrade = parser.parse(jsonFile).getAsJsonObject();

        JsonObject jsonObject = GdxGame.jsonObject;

        loadCoolTime();
        delay = (float) parameters.get("delay");


        sizeGo = (int) parameters.get("animation-size-go");
        sizeBattle = (int) parameters.get("animation-size-battle");
        sizeBack = (int) parameters.get("animation-size-back");
        sizeDead = (int) parameters.get("animation-size-dead");

        // JsonLoader returns the raw saved level here, so this can be -1 even though level 0's
        // data was loaded.
        upgrade = (int) parameters.get("upgrade");

        // The same lookup as refreshDistance: the armour-distance level picks the distance used as
        // length for the super unit.
        if (type == 7) {
            int upgradeDistance = jsonUpgrade.get("armour-distance").getAsInt();
            JsonArray parametersUpgradeDistance = jsonObject.get("armour-distance").getAsJsonObject().get("upgrade-parameters").getAsJsonArray();
            length = parametersUpgradeDistance.get(upgradeDistance).getAsJsonObject().get("distance").getAsInt();
        }


        // Must run after the frame sizes and bloodName are set above, because initRegion reads
        // them.
        if (!nameAnimation.equals(nameAnimationNew)) {
            nameAnimation = nameAnimationNew;
            initRegion();
        }

        nameAnimation = nameAnimationNew;
        // Runs after the sizes are read, because bullet damage is scaled by sizeBattle - sizeGo.
        initBullet();

        // Mirroring does not compound across reloads: bodyPosition is re-read from the table and
        // initBullet builds fresh bullets each time. For a 120 px wide frame, bodyPosition 30
        // becomes 90, and a bullet at x 10 with width 8 moves to 102. Enemies need at least one go
        // frame here.
        if (type < 1000) {
            position = new Position(180, 155);
        } else {
            GdxGame.log("distance = " + distance);
            position = new Position(2200, 155);
            speed = -speed;
            bodyPosition = regionsGo.get(0).getRegionWidth() - bodyPosition;
            for (i = 0; i < bulletDefault.size(); i++) {
                BulletDefaultObject bulletDefaultObject = bulletDefault.get(i);
                bulletDefaultObject.setX(regionsGo.get(0).getRegionWidth() - bulletDefaultObject.getX() - bulletDefaultObject.getWidth());
                bulletDefaultObject.setSpeed(-bulletDefaultObject.getSpeed());
            }
        }
        refreshUnits();
    }


    public void refreshDistance() {
        if (type == 7) {
            String jsonFile = GdxGame.preferences.getString("progress-parameters");
            JsonParser parser = new JsonParser();
            JsonObject jsonUpgrade = parser.parse(jsonFile).getAsJsonObject();
            int upgrade = jsonUpgrade.get("armour-distance").getAsInt();
            JsonArray parametersUpgradeDistance = GdxGame.jsonObject.get("armour-distance").getAsJsonObject().get("upgrade-parameters").getAsJsonArray();
            length = parametersUpgradeDistance.get(upgrade).getAsJsonObject().get("distance").getAsInt();
        }
    }

    /**
     * Skipped when type is -1 or no game screen exists; otherwise every live unit or enemy whose
     * type matches gets the reloaded data.
     */
    public void refreshUnits() {
        if (type != -1 && GameScreen.backgroundScreen != null) {
            if (type < 1000) {
                ArrayList<GraphicsObject> units = GameScreen.backgroundScreen.units;
                for (int i = 0; i < units.size(); i++) {
                    GraphicsObject unit = units.get(i);
                    if (unit.getType() == type) {
                        unit.refreshData(soundId, speed, bodyPosition, distance, indexBattle, bulletDefault, regionsGo, regionsBattle, regionsBack, regionsDead);
                    }
                }
            } else {
                ArrayList<GraphicsObject> enemys = GameScreen.backgroundScreen.enemy;
                for (int i = 0; i < enemys.size(); i++) {
                    GraphicsObject enemy = enemys.get(i);
                    if (enemy.getType() == type) {
                        enemy.refreshData(soundId, speed, bodyPosition, distance, indexBattle, bulletDefault, regionsGo, regionsBattle, regionsBack, regionsDead);
                    }
                }
            }
        }
    }

    /**
     * Damage is scaled by the battle frame count over 30 and truncated. With sizeGo 10 and
     * sizeBattle 25 the factor is 0.5, so damage 40 becomes 20.
     */
    private void initBullet() {
        bulletDefault = JsonLoader.getBulletsDefault(type);
        for (i = 0; i < bulletDefault.size(); i++) {
            indexBattle.add(bulletDefault.get(i).getIndexFire());
            bulletDefault.get(i).setDamage((int) (bulletDefault.get(i).getDamage() * ((sizeBattle - sizeGo) / 30f)));
        }
    }

    /**
     * Frame numbering starts at 2, and each later loop continues from where the previous one
     * stopped, so the four lists split one contiguous sequence.
     */
    private void initRegion() {
        regionsGo.clear();
        regionsBattle.clear();
        regionsBack.clear();
        regionsDead.clear();
        regionsBlood.clear();

        int index;
        for (index = 2; index <= sizeGo; index++) {
            TextureRegion region = atlas.findRegion(nameAnimation + getNumber(index));
            // The isFlipX check stops a reload from flipping a cached, shared region back. Only
            // enemies, types from 1000, are flipped.
            if (type >= 1000 && !region.isFlipX())
                region.flip(true, false);
            regionsGo.add(region);
        }

        for (; index <= sizeBattle; index++) {
            TextureRegion region = atlas.findRegion(nameAnimation + getNumber(index));
            if (type >= 1000 && !region.isFlipX())
                region.flip(true, false);
            regionsBattle.add(region);
        }

        for (; index <= sizeBack; index++) {
            TextureRegion region = atlas.findRegion(nameAnimation + getNumber(index));
            if (type >= 1000 && !region.isFlipX())
                region.flip(true, false);
            regionsBack.add(region);
        }

        for (; index <= sizeDead; index++) {
            TextureRegion region = atlas.findRegion(nameAnimation + getNumber(index));
            if (type >= 1000 && !region.isFlipX())
                region.flip(true, false);
            regionsDead.add(region);
        }

        // Blood frames come from the shared GdxGame.atlas, numbered from 0001 upward until a
        // lookup returns null.
        index = 1;
        while (GdxGame.atlas.findRegion(bloodName + getNumber(index)) != null) {
            TextureRegion region = GdxGame.atlas.findRegion(bloodName + getNumber(index));
            regionsBlood.add(region);
            index++;
        }

        width = regionsGo.get(0).getRegionWidth();

        if (type != 7) {
            regionActive = GdxGame.atlas.findRegion(nameRegionButtonActive);
            regionUnactive = GdxGame.atlas.findRegion(nameRegionButtonUnactive);
        }
    }

    /**
     * Zero-pads to four digits, so 7 becomes "0007" and 42 becomes "0042"; 1000 or more yields an
     * empty string.
     */
    public String getNumber(int i) {
        return i < 10 ? "000" + i : (i < 100 ? "00" + i : (i < 1000 ? "0" + i : ""));
    }

    public void generate() {
        generate(position.getX(), position.getY());
    }

    /**
     * Units go into the player's list and enemies into the enemy list, chosen by the type
     * threshold of 1000.
     */
    public void generate(float x, float y) {
        if (type < 1000)
            GameScreen.backgroundScreen.addNewUnits(generateUnit(x, y));
        else
            GameScreen.backgroundScreen.addNewEnemy(generateUnit(x, y));
    }

    /**
     * The same list instances held by this template are passed to every object it spawns.
     */
    private GraphicsObject generateUnit(float x, float y) {
        return (type != 7) ? new GraphicsObject(type, soundId, price, x, y, health, speed, distance, bodyPosition, indexBattle, bulletDefault,
                regionsGo, regionsBattle, regionsBack, regionsDead, regionsBlood) :
                new SuperUnitGraphicsObject(type, price, x, y, health, speed, distance, bodyPosition, indexBattle, bulletDefault,
                        regionsGo, regionsBattle, regionsBack, regionsDead, regionsBlood, length);
    }

    public float getWidth() {
        return width;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    /**
     * With delay 3 and coolTime 0.8, the spawn delay is 2.4; type 7 ignores the cool-time upgrade.
     */
    public float getDelay() {
        return type != 7 ? delay * coolTime : delay;
    }

    public void setDelay(float delay) {
        this.delay = delay;
    }

    public float getTime() {
        return time;
    }

    public void setTime(float time) {
        this.time = time;
    }

    public void addTime(float time) {
        this.time += time;
    }

    public int getUpgrade() {
        return upgrade;
    }

    public void setUpgrade(int upgrade) {
        this.upgrade = upgrade;
    }

    public TextureRegion getRegionActive() {
        return regionActive;
    }

    public TextureRegion getRegionUnactive() {
        return regionUnactive;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Takes the cached atlas first, then reloads. initRegion is called again because
     * loadingParameters skips it when the animation name is unchanged, and the regions must be
     * fetched anew.
     */
    public void resume() {
        EmptyAtlas empty = GdxGame.unitAtlas.get(type);
        atlas = empty.getAtlas();
        loadingParameters();
        initRegion();
    }
}
