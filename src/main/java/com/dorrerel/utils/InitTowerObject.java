/*
 * Prepares the template for one of the two towers and builds TowerGraphicsObject instances from
 * it. loadingParameters sets the side's position, the tower region, the blood prefix, and health
 * taken from the saved tower upgrade level. Both sides read the same "tower" level, so both towers
 * get equal health. resume fetches the regions again from GdxGame.atlas and passes them to the
 * live tower held by GameScreen.panelUnits.
 */
package com.dorrerel.utils;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.dorrerel.GameScreen;
import com.dorrerel.GdxGame;
import com.dorrerel.constants.Constants;
import com.dorrerel.graphicsObject.TowerGraphicsObject;

import java.util.ArrayList;

public class InitTowerObject {
    float x, y;
    int index, hp;
    TextureRegion region, regionTower;
    String bloodName;
    private ArrayList<TextureRegion> regionsBlood = new ArrayList<>();
    int type;

    public InitTowerObject(int type) {
        this.type = type;
        loadingParameters(type);
    }

    /**
     * The blood list is cleared first so that fetching again does not append a second set of
     * frames.
     */
    public void resume() {
        regionsBlood.clear();
        index = 1;
        while (GdxGame.atlas.findRegion(bloodName + getNumber(index)) != null) {
            region = GdxGame.atlas.findRegion(bloodName + getNumber(index));
            regionsBlood.add(region);
            index++;
        }
        // The live tower is updated only when it exists; otherwise only this template's regions
        // change.
        if (type == Constants.TOWER_UNIT) {
            regionTower = GdxGame.atlas.findRegion("tower-unit");
            if (GameScreen.panelUnits.towerUnit != null)
                GameScreen.panelUnits.towerUnit.resumeRefresh(regionTower, regionsBlood);
        }
        if (type == Constants.TOWER_ENEMY) {
            regionTower = GdxGame.atlas.findRegion("tower-enemy");
            if (GameScreen.panelUnits.towerEnemy != null)
                GameScreen.panelUnits.towerEnemy.resumeRefresh(regionTower, regionsBlood);
        }
    }

    /**
     * Any type other than the two tower constants leaves position, health, region and blood prefix
     * unset.
     */
    public void loadingParameters(int type) {
        if (type == Constants.TOWER_UNIT) {
            x = -100;
            y = 150;
            hp = 100;

            String jsonFile = GdxGame.preferences.getString("progress-parameters");
            JsonParser parser = new JsonParser();
            JsonObject jsonUpgrade = parser.parse(jsonFile).getAsJsonObject();
            int upgrade = jsonUpgrade.get("tower").getAsInt();

            JsonArray parametersUpgrade = GdxGame.jsonObject.get("tower").getAsJsonObject().get("upgrade-parameters").getAsJsonArray();
            hp = parametersUpgrade.get(upgrade).getAsJsonObject().get("health").getAsInt();
            regionTower = GdxGame.atlas.findRegion("tower-unit");
            bloodName = "blood-2-";
        } else    //enemy
            if (type == Constants.TOWER_ENEMY) {
                x = 2200;
                y = 130;

                String jsonFile = GdxGame.preferences.getString("progress-parameters");
                JsonParser parser = new JsonParser();
                JsonObject jsonUpgrade = parser.parse(jsonFile).getAsJsonObject();
                int upgrade = jsonUpgrade.get("tower").getAsInt();

                JsonArray parametersUpgrade = GdxGame.jsonObject.get("tower").getAsJsonObject().get("upgrade-parameters").getAsJsonArray();
                hp = parametersUpgrade.get(upgrade).getAsJsonObject().get("health").getAsInt();
                regionTower = GdxGame.atlas.findRegion("tower-enemy");
                bloodName = "blood-1-";

            }

        // Collects numbered blood frames from 0001 upward until a lookup in GdxGame.atlas returns
        // null.
        index = 1;
        while (GdxGame.atlas.findRegion(bloodName + getNumber(index)) != null) {
            region = GdxGame.atlas.findRegion(bloodName + getNumber(index));
            regionsBlood.add(region);
            index++;
        }
    }

    public String getNumber(int i) {
        return i < 10 ? "000" + i : (i < 100 ? "00" + i : (i < 1000 ? "0" + i : ""));
    }

    /**
     * Each call builds a new tower from the current fields, passing the same blood list.
     */
    public TowerGraphicsObject generateTower() {
        return new TowerGraphicsObject(type, x, y, hp, regionTower, regionsBlood);
    }

}
