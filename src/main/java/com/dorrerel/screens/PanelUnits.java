/*
 * Builds and draws the battle HUD as a full-screen scene2d Group. The constructor creates seven
 * unit buttons and the pause, shop, fill-mana and fill-tower buttons, and registers every button's
 * touch listener on this group. The buttons are never added as child actors, so `draw` paints each
 * one by hand every frame: first it polls the back key, then it draws the background, unit
 * buttons, mana, both tower health bars, the scroll marker, the gold and gem counters and the
 * remaining buttons. Pausing flips the static `pause` flag and pushes the shared pause screen, and
 * `setResume` reverses that. `towerUnit` and `towerEnemy` are set from outside and must be
 * assigned before the first `draw`.
 */
package com.dorrerel.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ColorAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.dorrerel.GameScreen;
import com.dorrerel.GdxGame;
import com.dorrerel.button.Button;
import com.dorrerel.button.UnitButton;
import com.dorrerel.button.UnitButtonSuper;
import com.dorrerel.graphicsObject.ManaObject;
import com.dorrerel.graphicsObject.TowerGraphicsObject;
import com.dorrerel.utils.ClickListenerCustom;
import com.dorrerel.utils.RegionGroup;

import java.util.ArrayList;

public class PanelUnits extends Group {
    private float widthProgressCyborgs;
    private float widthProgressAliens;
    /**
     * Static, so it is shared by every instance; `setPause` toggles it, while `setResume` and
     * `refreshToNew` clear it.
     */
    public static boolean pause = false;
    Button buttonPause;
    Button buttonShop;
    Button buttonFillMana;
    Button buttonFillTower;

    private RegionGroup regionCyborgIcon = new RegionGroup(284, 418, "cyborg-icon-battle");
    private RegionGroup regionAliensIcon = new RegionGroup(479, 418, "aliens-icon-battle");

    private RegionGroup regionProgressBarCyborg = new RegionGroup(296, 428, "progress-bar-cyborgs");
    private RegionGroup regionProgressBarAliens = new RegionGroup(405, 428, "progress-bar-aliens");

    private RegionGroup regionCyborgString = new RegionGroup(321, 446, "cyborgs");
    private RegionGroup regionAliensString = new RegionGroup(436, 446, "aliens");

    private RegionGroup regionGoldIcon = new RegionGroup(569, 438, "gold-icon-battle");

    private TextureRegion regionFillCyborgs = GdxGame.atlas.findRegion("fill-progress-bar-cyborgs");
    private TextureRegion regionFillCyborgsEnd = GdxGame.atlas.findRegion("fill-progress-bar-cyborgs-right");

    private TextureRegion regionFillAliens = GdxGame.atlas.findRegion("fill-progress-bar-aliens");
    private TextureRegion regionFillAliensStart = GdxGame.atlas.findRegion("fill-progress-bar-aliens-left");

    private TextureRegion regionPositionScroll = GdxGame.atlas.findRegion("position-scroll-battle");
    private TextureRegion regionPositionScrollIcon = GdxGame.atlas.findRegion("icon-position-scroll");

    /**
     * `draw` dereferences both towers every frame. The fill-tower button reads
     * `GameScreen.backgroundScreen.towerUnit`, not this field.
     */
    public TowerGraphicsObject towerUnit;
    public TowerGraphicsObject towerEnemy;

    /**
     * Shared loop counter reused by `resume`, `refreshToNew`, `initButtons` and `draw`; each loop
     * resets it at its start.
     */
    private int i = 0;

    private TextureRegion regionBackground = GdxGame.atlas.findRegion("background-panel");

    /**
     * After `initButtons` it holds seven entries: six `UnitButton`s followed by the super unit
     * button, which `buttonSuperUnit` also references.
     */
    public ArrayList<UnitButton> buttonUnit = new ArrayList<UnitButton>();
    public ManaObject manaObject = new ManaObject();

    UnitButtonSuper buttonSuperUnit;

    private BitmapFont goldFont;
    private BitmapFont gemsFont;

    public PanelUnits() {
        super();
        setBounds(0, 0, GdxGame.widthView, GdxGame.heightView);

        initButtons();

        goldFont = new BitmapFont(Gdx.files.internal("data/font/gold-battle.fnt"),
                Gdx.files.internal("data/font/gold-battle.png"), false);
        gemsFont = new BitmapFont(Gdx.files.internal("data/font/gold-battle.fnt"),
                Gdx.files.internal("data/font/gold-battle.png"), false);
        goldFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // Because the group covers the whole view, a listener added here sees touches anywhere on
        // the panel, including those for the mana button.
        addListener(manaObject.getButtonMana().getListenerTouch());
    }

    public void updateFont() {
    }

    /**
     * Re-reads every atlas region from whatever `GdxGame.atlas` currently holds and forwards
     * `resume` to every region group, button and the mana object.
     */
    public void resume() {
        regionCyborgIcon.resume();
        regionAliensIcon.resume();

        regionProgressBarCyborg.resume();
        regionProgressBarAliens.resume();

        regionCyborgString.resume();
        regionAliensString.resume();

        regionGoldIcon.resume();

        regionFillCyborgs = GdxGame.atlas.findRegion("fill-progress-bar-cyborgs");
        regionFillCyborgsEnd = GdxGame.atlas.findRegion("fill-progress-bar-cyborgs-right");

        regionFillAliens = GdxGame.atlas.findRegion("fill-progress-bar-aliens");
        regionFillAliensStart = GdxGame.atlas.findRegion("fill-progress-bar-aliens-left");

        regionPositionScroll = GdxGame.atlas.findRegion("position-scroll-battle");
        regionPositionScrollIcon = GdxGame.atlas.findRegion("icon-position-scroll");

        regionBackground = GdxGame.atlas.findRegion("background-panel");

        for (i = 0; i < buttonUnit.size(); i++) {
            buttonUnit.get(i).resume();
        }
        buttonSuperUnit.resume();
        manaObject.resume();
        buttonPause.resume();
        buttonShop.resume();

        buttonFillMana.resume();
        buttonFillTower.resume();
    }

    /**
     * Zeroes each unit button's graphics timer, clears the pause flag and pushes a fresh
     * `TutorialScreen` onto the screen panel.
     */
    public void refreshToNew() {
        for (i = 0; i < buttonUnit.size(); i++) {
            buttonUnit.get(i).initGraphicsObject.setTime(0);
        }

        pause = false;
        GameScreen.addScreenPanel(new TutorialScreen());
    }

    public void initButtons() {
        // Unit i is built with (i, i * 100, 5); for example, i = 3 gives (3, 300, 5). Listeners go
        // on the group because the buttons are not children of it.
        for (i = 1; i <= 6; i++) {
            UnitButton unit = new UnitButton(i, i * 100, 5);
            addListener(unit.listenerTouch);
            buttonUnit.add(unit);
        }
        buttonSuperUnit = new UnitButtonSuper(7, 11, 17);
        addListener(buttonSuperUnit.listenerTouch);
        buttonUnit.add(buttonSuperUnit);

        buttonPause = new Button(741, 419, "button-pause-unselect", "button-pause-select");
        buttonPause.setPaddingTouch(15);
        addListener(buttonPause.listenerTouch);
        buttonPause.setClickListener(new ClickListenerCustom() {
            @Override
            public void click(Actor actor, float x, float y) {
                setPause();
                GdxGame.gaTrackerHelper.sendView("Pause menu");
            }
        });

        buttonShop = new Button(572, 405, "shop-gems", "shop-gems");
        buttonShop.setPaddingTouch(30);
        addListener(buttonShop.listenerTouch);
        buttonShop.setClickListener(new ClickListenerCustom() {
            @Override
            public void click(Actor actor, float x, float y) {
                setPause();
                GdxGame.isShowShop = true;
                GameScreen.shopScreen.refreshToNew("Shop screen");
                GdxGame.gaTrackerHelper.sendView("Shop screen");
                GameScreen.addScreenPanel(GameScreen.shopScreen);
            }
        });

        buttonFillMana = new Button(10, 120, "fill-mana-gems", "fill-mana-gems");
        buttonFillMana.setPaddingTouch(15);
        addListener(buttonFillMana.listenerTouch);
        buttonFillMana.setClickListener(new ClickListenerCustom() {
            @Override
            public void click(Actor actor, float x, float y) {
                // With no gems, the shop button flashes instead. `clearActions` first stops any
                // earlier flash, so repeated taps restart it rather than stacking. Each cycle
                // darkens for 0.3 s and then lightens for 0.3 s, and runs twice, for 1.2 s in
                // total.
                if (GdxGame.gems < 1) {
                    buttonShop.clearActions();

                    ColorAction colorActionDark = Actions.color(new Color(0.5f, 0.5f, 0.5f, 1f), 0.3f);
                    ColorAction colorActionLight = Actions.color(new Color(1f, 1f, 1f, 1f), 0.3f);
                    RepeatAction repeatAction = Actions.repeat(2, Actions.sequence(colorActionDark, colorActionLight));
                    buttonShop.addAction(repeatAction);
                } else {
                    // When mana is already within 2 of the maximum, the tap does nothing and no
                    // gem is spent. With a maximum of 100, mana 98 is skipped, while mana 97 costs
                    // one gem and becomes 100.
                    if (GdxGame.mana >= GameScreen.panelUnits.manaObject.getMaxMana() - 2) {
                    } else {
                        GdxGame.gems--;
                        // Times `saveGems` only to log how long the save took.
                        long time = System.currentTimeMillis();
                        GdxGame.fileOption.saveGems();
                        GdxGame.log("delay save gems = " + (System.currentTimeMillis() - time));
                        GdxGame.mana = GameScreen.panelUnits.manaObject.getMaxMana();
                    }
                }
            }
        });

        buttonFillTower = new Button(90, 120, "fill-health-gems", "fill-health-gems");
        buttonFillTower.setPaddingTouch(15);
        addListener(buttonFillTower.listenerTouch);
        buttonFillTower.setClickListener(new ClickListenerCustom() {
            @Override
            public void click(Actor actor, float x, float y) {
                // Refilling the tower costs two gems, so fewer than 2 triggers the same shop flash
                // as the mana button.
                if (GdxGame.gems < 2) {
                    buttonShop.clearActions();

                    ColorAction colorActionDark = Actions.color(new Color(0.5f, 0.5f, 0.5f, 1f), 0.3f);
                    ColorAction colorActionLight = Actions.color(new Color(1f, 1f, 1f, 1f), 0.3f);
                    RepeatAction repeatAction = Actions.repeat(2, Actions.sequence(colorActionDark, colorActionLight));
                    buttonShop.addAction(repeatAction);
                } else {
                    // Skipped at 98% health or more; otherwise two gems are spent and saved, and
                    // HP is restored to the tower's initial HP.
                    if (GameScreen.backgroundScreen.towerUnit.getPercentHealth() >= 0.98f) {
                    } else {
                        GdxGame.gems -= 2;
                        GdxGame.fileOption.saveGems();
                        GameScreen.backgroundScreen.towerUnit.setHP((int) GameScreen.backgroundScreen.towerUnit.getInitHP());
                    }
                }
            }
        });
    }

    /**
     * Despite the toggle, it always sets `battle` false and `isShowPause` true and pushes the
     * pause screen. The pause button, the shop button and the back key all call it.
     */
    public void setPause() {
        pause = !pause;
        GdxGame.musicManager.pause();
        GdxGame.soundManager.setPause();
        GameScreen.pauseScreen.refreshToNew();
        GameScreen.addScreenPanel(GameScreen.pauseScreen);
        GdxGame.battle = false;
        GdxGame.isShowPause = true;
    }

    /**
     * The null check allows a resume before any pause screen exists.
     */
    public void setResume() {
        pause = false;
        GdxGame.battle = true;
        GdxGame.musicManager.resume();
        if (GameScreen.pauseScreen != null)
            GameScreen.rootPanel.removeActor(GameScreen.pauseScreen);
        GdxGame.soundManager.setResume();
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        return super.hit(x, y, touchable);
    }

    /**
     * Order matters here: later draws land on top. `updatekeyDown` runs first so the back key is
     * polled once per frame.
     */
    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        updatekeyDown();

        batch.draw(regionBackground, 0, 0);

        for (i = 0; i < buttonUnit.size(); i++) {
            buttonUnit.get(i).draw(batch, parentAlpha);
        }

        manaObject.draw(batch, parentAlpha);

        regionProgressBarCyborg.draw(batch, parentAlpha);

        // The cyborg bar fills left to right over 78 px. At 50% health the fill is 39 px wide and
        // the end cap sits at x = 351.
        widthProgressCyborgs = 78f * towerUnit.getPercentHealth();
        batch.draw(regionFillCyborgs, 312, 431, widthProgressCyborgs, 9);
        batch.draw(regionFillCyborgsEnd,  312  +widthProgressCyborgs, 431);

        regionCyborgIcon.draw(batch, parentAlpha);

        regionCyborgString.draw(batch, parentAlpha);

        regionProgressBarAliens.draw(batch, parentAlpha);

        // The alien bar is anchored on the right. At 25% health the empty part is 58.5 px, so the
        // 19.5 px fill runs from x = 469.5 to 489 (411 + 78). The start cap is drawn 3 px left of
        // the fill, at 466.5.
        widthProgressAliens = (78f - (78f * towerEnemy.getPercentHealth()));
        batch.draw(regionFillAliens, 411 + widthProgressAliens, 431, 78f * towerEnemy.getPercentHealth(), 9);
        batch.draw(regionFillAliensStart, 408 + widthProgressAliens, 431);

        regionAliensIcon.draw(batch, parentAlpha);

        regionAliensString.draw(batch, parentAlpha);

        batch.draw(regionPositionScroll, 322, 411);
        // The marker moves over 130 px: position 0 puts it at x = 323, and position 1 at x = 453.
        batch.draw(regionPositionScrollIcon, 323 + GameScreen.backgroundScreen.getPositionPercent() * 130f, 405);

        regionGoldIcon.draw(batch, parentAlpha);

        goldFont.draw(batch, "" + GdxGame.gold, 605, 462);
        gemsFont.draw(batch, "" + GdxGame.gems, 605, 430);

        buttonPause.draw(batch, parentAlpha);
        // `drawWithColor` is used for the shop button so that the grey flash colour actions from
        // the fill buttons are visible.
        buttonShop.drawWithColor(batch, parentAlpha);

        buttonFillMana.draw(batch, parentAlpha);
        buttonFillTower.draw(batch, parentAlpha);
    }

    /**
     * `isTouch` acts as a latch. It is set true only on a frame with no key held; back or
     * backspace then pauses and clears it, so holding the key pauses once until it is released.
     * Nothing is polled while the pause screen is showing.
     */
    public void updatekeyDown() {
        if (!GdxGame.isShowPause) {
            if (!Gdx.input.isKeyPressed(Input.Keys.ANY_KEY)) {
                GdxGame.isTouch = true;
            }
            if (GdxGame.isTouch && (Gdx.input.isKeyPressed(Input.Keys.BACKSPACE) || Gdx.input.isKeyPressed(Input.Keys.BACK))) {
                setPause();
                GdxGame.gaTrackerHelper.sendView("Pause app");
                GdxGame.isTouch = false;
            }
        }
    }
}
