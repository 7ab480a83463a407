/*
 * Displays and drives the battle mana counter held in the shared GdxGame.mana. Each draw first
 * calls update, which adds GdxGame.manaPerSecond times the frame delta, clamps the total to
 * 0..maxMana and recolors the mana button. It then renders the floored value, "/maxMana", an
 * underline, the next level's cost (or a max-level badge) and the level number. Clicking the
 * button spends half of maxMana to raise the level, and updateFont rebuilds the cached texts. The
 * constructor loads the font and runs loadParameter before updateFont, because the text widths
 * depend on both.
 */
package com.dorrerel.graphicsObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ColorAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.dorrerel.GdxGame;
import com.dorrerel.button.Button;
import com.dorrerel.screens.PanelUnits;
import com.dorrerel.utils.ClickListenerCustom;
import com.dorrerel.utils.TextHelper;

public class ManaObject extends com.badlogic.gdx.scenes.scene2d.Group{
    private BitmapFont manaFont;
    private BitmapFontCache manaMax;
    private BitmapFontCache levelFont;
    private BitmapFontCache nextLevel;
    private int mana;
    /**
     * Replaced by loadParameter during construction; the level cost shown and charged is maxMana /
     * 2 with integer division.
     */
    private int maxMana = 100;
    private int level = 0;
    private int maxLevel = 102;
    public TextHelper textHelperManaMax = new TextHelper("battle-mana-max");
    public TextHelper textHelperManaLevel = new TextHelper("battle-mana-max-level");
    private float color = 0.6f;
    /**
     * animationMana and refreshColor alternate so the flash and the gray tint each run once per
     * crossing of the maxMana / 2 threshold rather than every frame.
     */
    private boolean animationMana = true;
    private boolean refreshColor = true;

    private TextureRegion line = GdxGame.atlas.findRegion("black-line-mana");
    private float widthLine;
    private TextureRegion regionNextLV = GdxGame.atlas.findRegion("next-lv");
    private TextureRegion regionMaxLevel = GdxGame.atlas.findRegion("max-level");
    private float widthString;
    private Button buttonMana = new Button(54,417,"mana-icon");
    ClickListenerCustom listenerClick = new ClickListenerCustom() {
        @Override
        public void click(com.badlogic.gdx.scenes.scene2d.Actor actor, float x, float y) {
            // With maxMana 100 the cost is 50: a click at mana 60 leaves 10, raises level to 1 and
            // maxMana to 150 (next cost 75); the int cast truncates later steps, e.g. 225 * 1.5
            // becomes 337.
            if(!(GdxGame.mana < (maxMana / 2))){
                if(level < maxLevel) {
                    level++;
                    GdxGame.mana = GdxGame.mana - maxMana / 2;
                    maxMana = (int) (maxMana * 1.5);
                    updateFont();
                }
            }
        }
    };

    public ManaObject() {

        manaFont = new BitmapFont(Gdx.files.internal("data/font/battle-mana.fnt"), Gdx.files.internal("data/font/battle-mana.png"), false);
        manaFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        buttonMana.setClickListener(listenerClick);
        buttonMana.setPaddingTouch(15);
        loadParameter();
        updateFont();

    }

    /**
     * Refetches the three regions from the current GdxGame.atlas and forwards to the button, so
     * drawing uses whatever atlas is loaded when this runs.
     */
    public void resume(){
        line = GdxGame.atlas.findRegion("black-line-mana");
        regionNextLV = GdxGame.atlas.findRegion("next-lv");
        regionMaxLevel = GdxGame.atlas.findRegion("max-level");
        buttonMana.resume();

    }

    /**
     * Upgrade indices stored in the "progress-parameters" preference select entries in the
     * matching "upgrade-parameters" arrays of GdxGame.jsonObject; a missing key or an index past
     * an array's end throws.
     */
    public void loadParameter(){
        String jsonFile = GdxGame.preferences.getString("progress-parameters");
        JsonParser parser = new JsonParser();

        JsonObject jsonUpgrade = parser.parse(jsonFile).getAsJsonObject();

        int upgradeIncrease = jsonUpgrade.get("mana-increase").getAsInt();
        JsonObject jsonObject = GdxGame.jsonObject;
        JsonArray parametersUpgrade = jsonObject.get("mana-increase").getAsJsonObject().get("upgrade-parameters").getAsJsonArray();

        GdxGame.manaPerSecond = parametersUpgrade.get(upgradeIncrease).getAsJsonObject().get("increase").getAsFloat();

        int upgradeManaMax = jsonUpgrade.get("mana-max").getAsInt();
        maxMana = jsonObject.get("mana-max").getAsJsonObject().get("upgrade-parameters").getAsJsonArray().get(upgradeManaMax).getAsJsonObject().get("mana-max").getAsInt();
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        update();
        // Floors so a partly regenerated point is not shown, e.g. 49.97 displays as 49.
        mana = (int) Math.floor(GdxGame.mana);
        widthString = manaFont.getBounds(mana + "").width;
        manaFont.draw(batch, mana + "", 110, manaFont.getCapHeight() + 435);
        // Places "/max" right after the current value, whose width grows with its digit count.
        manaMax.setPosition(widthString + 110, 435);

        manaMax.draw(batch, parentAlpha);
        batch.draw(line, 110, 431, widthLine, line.getRegionHeight());
        if(level < maxLevel){
            batch.draw(regionNextLV, 110, 415);
            manaMax.setPosition(widthString + 110, 435);
            nextLevel.setPosition(regionNextLV.getRegionWidth() + 110 + 5, 414);
            nextLevel.draw(batch, parentAlpha);
        }
        else{
            batch.draw(regionMaxLevel, 110, 415);
        }
        buttonMana.drawWithColor(batch, parentAlpha);
        levelFont.draw(batch, parentAlpha);
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        // Returning null while paused keeps the mana button from receiving touches.
        return PanelUnits.pause ? null : super.hit(x, y, touchable);
    }

    public void update(){
        if (!PanelUnits.pause) {
            // Gain scales with frame time: at 2 mana per second and a 0.016 s frame, mana grows by
            // 0.032.
            GdxGame.mana += GdxGame.manaPerSecond * Gdx.graphics.getDeltaTime();
            // After dropping below the cost, stop any running flash once; below maxLevel gray the
            // button and re-arm the flash, at maxLevel keep it white since nothing can be bought.
            if (GdxGame.mana < maxMana / 2 && refreshColor) {
                buttonMana.clearActions();
                if (level < maxLevel) {
                    animationMana = true;
                    buttonMana.setColor(color, color, color, 1);
                } else {
                    buttonMana.setColor(1, 1, 1, 1);
                }
                refreshColor = false;
            }

            // On first reaching the cost, queue one 0.4 s white-then-gray pulse that ends on
            // white, and arm the gray reset for the next drop.
            if (GdxGame.mana >= maxMana / 2 && animationMana) {
                float time = 0.4f;
                com.badlogic.gdx.graphics.Color color = new Color(1, 1, 1, 1);
                com.badlogic.gdx.graphics.Color colorGray = new Color(this.color, this.color, this.color, 1);
                ColorAction colorAction = Actions.color(color, time);
                ColorAction colorActionGray = Actions.color(colorGray, time);
                SequenceAction sequenceAction = Actions.sequence(colorAction, colorActionGray);
                RepeatAction repeat = Actions.repeat(1, sequenceAction);
                ColorAction colorActionDone = Actions.color(color, time);
                SequenceAction sequenceActionDone = Actions.sequence(repeat, colorActionDone);
                buttonMana.addAction(sequenceActionDone);
                animationMana = false;
                refreshColor = true;
            }
            // Clamping after regeneration keeps GdxGame.mana within 0..maxMana for both draw and
            // the click check.
            if (GdxGame.mana > maxMana) {
                GdxGame.mana = maxMana;
            }
            if (GdxGame.mana < 0) {
                GdxGame.mana = 0;
            }
        }
    }


    public void updateFont(){
        levelFont = textHelperManaLevel.getBitmapFontCache(level + "", 35, 420, true);
        manaMax = textHelperManaMax.getBitmapFontCache("/" + maxMana, 0, 0);
        nextLevel = textHelperManaMax.getBitmapFontCache( maxMana / 2 + "", 0, 0);
        // Sized for the widest pair of texts: each digit of maxMana counted once in the small font
        // and once in the mana font, plus the slash; maxMana 150 gives three small zeros, three
        // large zeros and "/".
        widthLine = textHelperManaMax.getBitmapFontCache("0", 0, 0).getBounds().width * (maxMana + "").length() +
                manaFont.getBounds("0").width * (maxMana + "").length() + textHelperManaMax.getBitmapFontCache("/", 0, 0).getBounds().width;
    }

    public int getMaxMana() {
        return maxMana;
    }

    public void setMaxMana(int maxMana) {
        this.maxMana = maxMana;
    }

    public int getMana() {
        return mana;
    }

    /**
     * draw overwrites this field from GdxGame.mana on the next frame, so setting it does not
     * change the stored mana.
     */
    public void setMana(int mana) {
        this.mana = mana;
    }

    public Button getButtonMana() {
        return buttonMana;
    }
}
