/*
 * Reads unit definitions from the global config GdxGame.jsonObject. Each lookup selects the
 * upgrade-parameters entry that matches the player's level in the saved "progress-parameters"
 * preference. getParameters flattens that entry, plus a few type-wide keys, into a string-keyed
 * table; getBulletsDefault builds the bullet templates of the same entry. An enemy type looks up
 * its level under its type minus 1000 but reads its config under the full type, so it follows the
 * level of the matching unit.
 */
package com.dorrerel.utils;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.dorrerel.GdxGame;

import java.util.ArrayList;
import java.util.Hashtable;

public class JsonLoader {

    private Hashtable<String, Object> parameters = new Hashtable<>();
    /**
     * These names are both the keys in the config JSON and the keys of the returned table.
     */
    private static final String ID = "id";
    private static final String NAME_ANIMATION = "name-animation";
    private static final String BUTTON_REGION_ACTIVE = "button-region-active";
    private static final String BUTTON_REGION_UNACTIVE = "button-region-unactive";
    private static final String SOUNDS_ID = "sounds-id";
    private static final String ANIMATION_SIZE_GO = "animation-size-go";
    private static final String ANIMATION_SIZE_BATTLE = "animation-size-battle";
    private static final String ANIMATION_SIZE_BACK = "animation-size-back";
    private static final String ANIMATION_SIZE_DEAD = "animation-size-dead";
    private static final String HEALTH = "health";
    private static final String SPEED = "speed";
    private static final String DISTANCE = "distance";
    private static final String BODY_POSITION = "body-position";
    private static final String PRICE = "price";
    private static final String BLOOD_NAME = "blood-name";
    private static final String DELAY = "delay";
    private static final String UPGRADE = "upgrade";
    private static final String UPGRADE_PARAMETERS = "upgrade-parameters";

    public static Hashtable<String, Object> getParameters(int type){
        JsonObject jsonObject = GdxGame.jsonObject;
        Hashtable<String, Object> parameters = new Hashtable<>();
        String jsonFile = GdxGame.preferences.getString("progress-parameters");
        JsonParser parser = new JsonParser();
        JsonObject jsonUpgrade = parser.parse(jsonFile).getAsJsonObject();
        int upgrade;
        // For type 1003, the level is read under "3", while the config object below is still read
        // under "1003".
        if (type >= 1000)
            upgrade = jsonUpgrade.get("" + (type - 1000)).getAsInt();
        else
            upgrade = jsonUpgrade.get(type + "").getAsInt();
        // A level of -1 selects the first entry for the lookups, but the raw value is returned
        // under UPGRADE, so callers still see -1.
        int upgredeReturn = upgrade;
        if (upgrade == -1)
            upgrade = 0;
        JsonObject units = jsonObject.get(type + "").getAsJsonObject();
        // Delay, price and blood name come from the type object itself and stay the same at every
        // level.
        parameters.put(DELAY, units.get(DELAY).getAsFloat());
        parameters.put(PRICE, units.get(PRICE).getAsInt());
        parameters.put(BLOOD_NAME, units.get(BLOOD_NAME).getAsString());
        JsonArray parametersUpgrade = units.get(UPGRADE_PARAMETERS).getAsJsonArray();
        JsonObject parametersObject = parametersUpgrade.get(upgrade).getAsJsonObject();
        parameters.put(ID, parametersObject.get(ID).getAsInt());
        parameters.put(NAME_ANIMATION, parametersObject.get(NAME_ANIMATION).getAsString());
        // Button region names are built from the level's animation name for ids below 1000; all
        // other ids get one fixed pair.
        if ((int) parameters.get(ID) < 1000) {
            parameters.put(BUTTON_REGION_ACTIVE, "button-unit-" + parametersObject.get(NAME_ANIMATION).getAsString() + "active");
            parameters.put(BUTTON_REGION_UNACTIVE, "button-unit-" + parametersObject.get(NAME_ANIMATION).getAsString() + "unactive");
        } else {
            parameters.put(BUTTON_REGION_ACTIVE, "button-unit-1-0-active");
            parameters.put(BUTTON_REGION_UNACTIVE, "button-unit-1-0-unactive");
        }
        parameters.put(HEALTH, parametersObject.get(HEALTH).getAsInt());
        // sounds-id is optional; when the entry lacks it, the table gets no such key.
        if (parametersObject.has(SOUNDS_ID)) {
            parameters.put(SOUNDS_ID, parametersObject.get(SOUNDS_ID).getAsInt());
        }
        parameters.put(SPEED, parametersObject.get(SPEED).getAsInt());
        parameters.put(DISTANCE, parametersObject.get(DISTANCE).getAsInt());
        parameters.put(BODY_POSITION, parametersObject.get(BODY_POSITION).getAsInt());
        parameters.put(ANIMATION_SIZE_GO, parametersObject.get(ANIMATION_SIZE_GO).getAsInt());
        parameters.put(ANIMATION_SIZE_BATTLE, parametersObject.get(ANIMATION_SIZE_BATTLE).getAsInt());
        parameters.put(ANIMATION_SIZE_BACK, parametersObject.get(ANIMATION_SIZE_BACK).getAsInt());
        parameters.put(ANIMATION_SIZE_DEAD, parametersObject.get(ANIMATION_SIZE_DEAD).getAsInt());
        parameters.put(UPGRADE, upgredeReturn);
        return parameters;
    }

    /**
     * Uses the same level lookup and -1 mapping as getParameters. Each element of the entry's
     * "bullet" array becomes one template, returned in array order.
     */
    public static ArrayList<BulletDefaultObject> getBulletsDefault (int type){
        ArrayList<BulletDefaultObject> bulletDefault = new ArrayList<>();
        JsonObject jsonObject = GdxGame.jsonObject;
        JsonObject units = jsonObject.get(type + "").getAsJsonObject();
        JsonArray parametersUpgrade = units.get(UPGRADE_PARAMETERS).getAsJsonArray();
        String jsonFile = GdxGame.preferences.getString("progress-parameters");
        JsonParser parser = new JsonParser();
        JsonObject jsonUpgrade = parser.parse(jsonFile).getAsJsonObject();
        int upgrade;
        if (type >= 1000)
            upgrade = jsonUpgrade.get("" + (type - 1000)).getAsInt();
        else
            upgrade = jsonUpgrade.get(type + "").getAsInt();
        if (upgrade == -1)
            upgrade = 0;
        JsonObject parametersObject = parametersUpgrade.get(upgrade).getAsJsonObject();
        JsonArray parametersBullet = parametersObject.get("bullet").getAsJsonArray();
        for (int i = 0; i < parametersBullet.size(); i++) {
            JsonObject jsonBullet = parametersBullet.get(i).getAsJsonObject();
            int id = jsonBullet.get("bullet-id").getAsInt();
            float x = jsonBullet.get("bullet-x").getAsInt();
            float y = jsonBullet.get("bullet-y").getAsInt();
            int damage = jsonBullet.get("bullet-damage").getAsInt();
            float speed = jsonBullet.get("bullet-speed").getAsInt();
            float length = jsonBullet.get("bullet-length").getAsInt();
            int indexFire = jsonBullet.get("index-animation").getAsInt();
            int damageNumber = jsonBullet.get("bullet-damage-number").getAsInt();
            // Bullet regions come from the shared GdxGame.atlas, not from the unit's own atlas.
            TextureRegion region = GdxGame.atlas.findRegion(jsonBullet.get("bullet-region").getAsString());
            BulletDefaultObject bulletDefaultObject = new BulletDefaultObject(id, x, y, damage, damageNumber, speed, length, region);
            // The fire frame index is set separately, and InitGraphicsObject.initBullet copies it
            // into indexBattle.
            bulletDefaultObject.setIndexFire(indexFire);
            bulletDefault.add(bulletDefaultObject);
        }
        return bulletDefault;
    }

}
