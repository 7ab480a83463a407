/*
 * Shows one upgradeable element on the upgrade screen: its icon, its current and top level, and
 * the price of the next step. Saved progress is JSON stored in GdxGame.preferences under
 * PROGRESS_PARAMETERS, and the fixed per-element data lives in GdxGame.jsonObject. loadData reads
 * both and builds the icon and level texts, and the constructor calls it, so preferences, the
 * static JSON and the atlas must already be loaded. upgrade spends gold, writes the new level
 * back, reloads, reports an analytics event, and then refreshes the open GameScreen.panelUnits
 * parts that depend on the element.
 */
package com.dorrerel.button;

import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.dorrerel.GameScreen;
import com.dorrerel.GdxGame;
import com.dorrerel.constants.ConstantsGA;
import com.dorrerel.constants.ConstantsJson;
import com.dorrerel.utils.RegionGroup;
import com.dorrerel.utils.TextHelper;

public class UpgradeButton extends Button {

    /**
     * Stays -1 unless set; any other value is used as a 1-based index into
     * GameScreen.panelUnits.buttonUnit when upgrading.
     */
    int type = -1;
    String name;
    String nameIcon;
    String text;

    /**
     * Key shared by the saved progress object and GdxGame.jsonObject, such as "1", "1001" or
     * "cool-time".
     */
    String nameElementUpgrade;
    int price;
    int level;
    int maxLevel;
    RegionGroup regionIcon;
    BitmapFontCache levelFont;
    BitmapFontCache maxLevelFont;

    TextHelper textHelper;
    TextHelper textHelperMax;

    public UpgradeButton(float x, float y, String nameElementUpgrade, TextHelper textHelper, TextHelper textHelperMax) {
        super(x, y, "upgrade-button");
        this.nameElementUpgrade = nameElementUpgrade;
        this.textHelper = textHelper;
        this.textHelperMax = textHelperMax;

        loadData();
    }

    /**
     * Rebuilds every derived field from the stored data, so it is safe to call again after the
     * stored level changes.
     */
    public void loadData(){
        String jsonFile = GdxGame.preferences.getString(ConstantsJson.PROGRESS_PARAMETERS);
        JsonParser parser = new JsonParser();
        JsonObject jsonObject = parser.parse(jsonFile).getAsJsonObject();
        // Level is a 0-based index into the upgrade-parameters array; the draw code dims the icon
        // at -1.
        level = jsonObject.get(nameElementUpgrade).getAsInt();
        JsonObject paramsJson = GdxGame.jsonObject.get(nameElementUpgrade).getAsJsonObject();
        JsonArray paramsUpgrade = paramsJson.get(ConstantsJson.UPGRADE_PARAMETERS).getAsJsonArray();
        // The top level is maxLevel - 1; with 5 entries, levels run 0 to 4 and the texts read from
        // 1/5 to 5/5.
        maxLevel = paramsUpgrade.size();
        JsonObject object;
        // A level of -1 reads entry 0 (level + 1), which keeps the index from going negative.
        if (level < 0) {
            object = paramsUpgrade.get(level + 1).getAsJsonObject();
        } else {
            object = paramsUpgrade.get(level).getAsJsonObject();
        }
        name = paramsJson.get(ConstantsJson.UPGRADE_NAME).getAsString();
        text = paramsJson.get(ConstantsJson.UPGRADE_TEXT).getAsString();
        if(nameElementUpgrade.equals("mana-increase")){
            nameIcon = "upgrade-icon-mana";
        } else if(nameElementUpgrade.equals("mana-max")) {
            nameIcon = "upgrade-icon-max-mana";
        } else if(nameElementUpgrade.equals("tower")) {
            nameIcon = "upgrade-icon-tower";
        } else if(nameElementUpgrade.equals("cool-time")) {
            // The cool-time icon follows the displayed level: level 2 gives
            // "upgrade-icon-cool-time-3".
            nameIcon = "upgrade-icon-cool-time-" + (level + 1);
        } else if(nameElementUpgrade.equals("armour-distance")) {
            nameIcon = getArmourLevel();
        } else {
            // The default icon is the current entry's animation name with its last character cut,
            // so "abc1" becomes "upgrade-icon-abc".
            nameIcon = object.get(ConstantsJson.NAME_ANIMATION).getAsString();
            nameIcon = "upgrade-icon-" + nameIcon.substring(0, nameIcon.length() - 1);
        }
        regionIcon = new RegionGroup(nameIcon);
        // Centres the icon on the button by offsetting half the size difference on each axis.
        regionIcon.setPosition(getX() + getWidth() / 2 - regionIcon.getWidth() / 2, getY() + getHeight() / 2 - regionIcon.getHeight() / 2);
        // Both texts are 1-based: the current level (level + 1) sits above the entry count at the
        // same x.
        levelFont = textHelper.getBitmapFontCache("" + (level + 1), getX() + 59, getY() + 21, true);
        maxLevelFont = textHelperMax.getBitmapFontCache("" + maxLevel, getX() + 59, getY() + 8, true);
        // Price always comes from the next entry; at the top level the price field keeps its old
        // value and only the button art changes.
        if (level < maxLevel - 1) {
            price = paramsUpgrade.get(level + 1).getAsJsonObject().get(ConstantsJson.UPGRADE_PRICE).getAsInt();
        } else {
            region = GdxGame.atlas.findRegion("upgrade-button-max");
        }
    }

    /**
     * Builds the armour-distance icon from element "7"'s saved level, not from armour-distance's
     * own level, using the same name rule as the default branch of loadData. It also writes the
     * result into nameIcon.
     */
    public String getArmourLevel(){
        String jsonFile = GdxGame.preferences.getString(ConstantsJson.PROGRESS_PARAMETERS);
        JsonParser parser = new JsonParser();
        int levelArmour = parser.parse(jsonFile).getAsJsonObject().get("7").getAsInt();

        JsonArray paramsUpgrade = GdxGame.jsonObject.get("7").getAsJsonObject().get(ConstantsJson.UPGRADE_PARAMETERS).getAsJsonArray();
        // An unowned unit 7 (-1) reads entry 0, as loadData does.
        nameIcon = paramsUpgrade.get(Math.max(levelArmour, 0)).getAsJsonObject().get(ConstantsJson.NAME_ANIMATION).getAsString();
        nameIcon = "upgrade-icon-" + nameIcon.substring(0, nameIcon.length() - 1);
        return nameIcon;
    }

    /**
     * Draws the background, then the icon at half alpha when the level is -1. The batch colour is
     * reset to opaque white before the texts so the fade doesn't reach them or anything drawn
     * later with this batch.
     */
    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        batch.draw(region, getX(), getY());
        if(level == -1){
            batch.setColor(1, 1, 1, .5f);
        }
        regionIcon.draw(batch, parentAlpha);
        batch.setColor(1, 1, 1, 1);
        levelFont.draw(batch, parentAlpha);
        maxLevelFont.draw(batch, parentAlpha);
    }

    /**
     * Returns the upgrade name read from UPGRADE_NAME; a value given to setName lasts only until
     * the next loadData.
     */
    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getMaxLevel() {
        return maxLevel;
    }

    public void setMaxLevel(int maxLevel) {
        this.maxLevel = maxLevel;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getNameElementUpgrade() {
        return nameElementUpgrade;
    }

    public void setNameElementUpgrade(String nameElementUpgrade) {
        this.nameElementUpgrade = nameElementUpgrade;
    }

    /**
     * Sends one upgrade-category analytics event whose label carries the current level; a key not
     * listed sends nothing, and only "1" also writes a log line. Because upgrade calls this after
     * incrementing, the event reports the new level.
     */
    public void sendEvent(){
        if (nameElementUpgrade.equals("1")){
            GdxGame.gaTrackerHelper.sendEvent(ConstantsGA.CATEGORY_UPGRADE, "Upgrade unit 1", "Level unit 1 = " + level, 0L);
            GdxGame.log("Upgrade unit 1");
        } else if (nameElementUpgrade.equals("2")) {
            GdxGame.gaTrackerHelper.sendEvent(ConstantsGA.CATEGORY_UPGRADE, "Upgrade unit 2", "Level unit 2 = " + level,  0L);
        } else if (nameElementUpgrade.equals("3")){
            GdxGame.gaTrackerHelper.sendEvent(ConstantsGA.CATEGORY_UPGRADE, "Upgrade unit 3", "Level unit 3 = " + level,  0L);
        } else if (nameElementUpgrade.equals("4")){
            GdxGame.gaTrackerHelper.sendEvent(ConstantsGA.CATEGORY_UPGRADE, "Upgrade unit 4", "Level unit 4 = " + level,  0L);
        } else if(nameElementUpgrade.equals("5")){
            GdxGame.gaTrackerHelper.sendEvent(ConstantsGA.CATEGORY_UPGRADE, "Upgrade unit 5", "Level unit 5 = " + level,  0L);
        } else if(nameElementUpgrade.equals("6")){
            GdxGame.gaTrackerHelper.sendEvent(ConstantsGA.CATEGORY_UPGRADE, "Upgrade unit 6", "Level unit 6 = " + level,  0L);
        } else if(nameElementUpgrade.equals("7")){
            GdxGame.gaTrackerHelper.sendEvent(ConstantsGA.CATEGORY_UPGRADE, "Upgrade unit 7", "Level unit 7 = " + level,  0L);
        } else if(nameElementUpgrade.equals("1001")){
            GdxGame.gaTrackerHelper.sendEvent(ConstantsGA.CATEGORY_UPGRADE, "Upgrade enemy 1", "Level enemy 1 = " + level,  0L);
        } else if(nameElementUpgrade.equals("1002")){
            GdxGame.gaTrackerHelper.sendEvent(ConstantsGA.CATEGORY_UPGRADE, "Upgrade enemy 2", "Level enemy 2 = " + level,  0L);
        } else if(nameElementUpgrade.equals("1003")){
            GdxGame.gaTrackerHelper.sendEvent(ConstantsGA.CATEGORY_UPGRADE, "Upgrade enemy 3", "Level enemy 3 = " + level,  0L);
        } else if(nameElementUpgrade.equals("1004")){
            GdxGame.gaTrackerHelper.sendEvent(ConstantsGA.CATEGORY_UPGRADE, "Upgrade enemy 4", "Level enemy 4 = " + level,  0L);
        } else if(nameElementUpgrade.equals("1005")){
            GdxGame.gaTrackerHelper.sendEvent(ConstantsGA.CATEGORY_UPGRADE, "Upgrade enemy 5", "Level enemy 5 = " + level,  0L);
        } else if(nameElementUpgrade.equals("1006")){
            GdxGame.gaTrackerHelper.sendEvent(ConstantsGA.CATEGORY_UPGRADE, "Upgrade enemy 6", "Level enemy 6 = " + level,  0L);
        } else if(nameElementUpgrade.equals("mana-increase")){
            GdxGame.gaTrackerHelper.sendEvent(ConstantsGA.CATEGORY_UPGRADE, "Upgrade mana increase", "Level mana increase = " + level,  0L);
        } else if(nameElementUpgrade.equals("mana-max")){
            GdxGame.gaTrackerHelper.sendEvent(ConstantsGA.CATEGORY_UPGRADE, "Upgrade mana max", "Level mana max = " + level,  0L);
        } else if(nameElementUpgrade.equals("cool-time")){
            GdxGame.gaTrackerHelper.sendEvent(ConstantsGA.CATEGORY_UPGRADE, "Upgrade cool time", "Level cool time = " + level,  0L);
        } else if(nameElementUpgrade.equals("tower")){
            GdxGame.gaTrackerHelper.sendEvent(ConstantsGA.CATEGORY_UPGRADE, "Upgrade tower", "Level tower = " + level,  0L);
        }  else if(nameElementUpgrade.equals("armour-distance")){
            GdxGame.gaTrackerHelper.sendEvent(ConstantsGA.CATEGORY_UPGRADE, "Upgrade super unit distance", "Level super unit distance = " + level,  0L);
        }
    }

    /**
     * Does nothing at the top level. It spends price gold, then stores level + 1 and the new gold
     * total in the saved progress object.
     */
    public void upgrade(){
        if (level < maxLevel - 1) {
            GdxGame.gold -= price;
            String jsonFile = GdxGame.preferences.getString(ConstantsJson.PROGRESS_PARAMETERS);
            JsonParser parser = new JsonParser();
            JsonObject jsonObject = parser.parse(jsonFile).getAsJsonObject();
            jsonObject.addProperty(nameElementUpgrade, level + 1);
            jsonObject.addProperty(ConstantsJson.GOLD, GdxGame.gold);
            // The in-memory level is moved along with the stored one so sendEvent reports the new
            // value.
            level += 1;
            sendEvent();
            // The progress must be written before loadData runs, since loadData reads the level
            // back from preferences; otherwise it would restore the old level.
            GdxGame.preferences.putString(ConstantsJson.PROGRESS_PARAMETERS, jsonObject.toString());
            GdxGame.preferences.flush();
            loadData();
            if (level >= maxLevel - 1) {
                region = GdxGame.atlas.findRegion("upgrade-button-max");
            }
            // type is 1-based, so type 3 refreshes buttonUnit index 2.
            if (GameScreen.panelUnits != null && type != -1) {
                GameScreen.panelUnits.buttonUnit.get(type - 1).refreshInitGraphObject();
            }
            if (GameScreen.panelUnits != null && nameElementUpgrade.equals("armour-distance")) {
                // Armour distance always refreshes buttonUnit index 6, the seventh unit button.
                GameScreen.panelUnits.buttonUnit.get(6).refreshDistance();
            }
            if (GameScreen.panelUnits != null && (nameElementUpgrade.equals("mana-max") || nameElementUpgrade.equals("mana-increase"))) {
                GameScreen.panelUnits.manaObject.loadParameter();
                GameScreen.panelUnits.manaObject.updateFont();
            }
            // Every unit button reloads its cool time, since this upgrade is not tied to a single
            // unit.
            if (GameScreen.panelUnits != null && nameElementUpgrade.equals("cool-time")) {
                for (int i = 0; i < GameScreen.panelUnits.buttonUnit.size(); i++){
                    GameScreen.panelUnits.buttonUnit.get(i).initGraphicsObject.loadCoolTime();
                }
            }
        }
    }

    /**
     * Re-applies the top-level art after the base resume, and resumes the icon too.
     */
    @Override
    public void resume(){
        super.resume();
        if (level >= maxLevel - 1) {
            region = GdxGame.atlas.findRegion("upgrade-button-max");
        }
        regionIcon.resume();
    }
}
