/*
 * Shows a tutorial overlay in steps, one page at a time. Each touch-down anywhere on the group
 * increases a step counter, and draw uses that counter to choose a page. Pages 1 to 5 each draw
 * one tutorial image, cover the rest of the view with gray strips and draw a caption, while page 6
 * grays the whole view and shows a centered caption. A single grayColor instance is shared by
 * every page, and its bounds are reset before each drawModif call. The constructor calls
 * initRegion, so every region exists before the first draw.
 */
package com.dorrerel.screens;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dorrerel.GameScreen;
import com.dorrerel.GdxGame;
import com.dorrerel.utils.RegionGroup;

public class TutorialScreen extends Group {

    /**
     * grayColor is reused for every gray strip; region1 to region5 are the images shown on pages 1
     * to 5, and string1 to string6 are the captions for pages 1 to 6.
     */
    RegionGroup grayColor, region1, region2, region3, region4, region5;
    RegionGroup string1, string2, string3, string4, string5, string6;

    /**
     * Starts at 0 and is only ever incremented; values 0 to 5 select a page and any larger value
     * makes draw remove the overlay.
     */
    int step = 0;

    /**
     * Advances on every touch-down, whatever the pointer or button; returning true makes this
     * listener the target for the rest of that touch, as scene2d does for any true return.
     */
    ClickListener listener = new ClickListener() {
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

            step ++;

            return true;
        }
    };

    public TutorialScreen() {

        // Sizing the group to the full view makes touches anywhere on it hit the group and reach
        // the listener.
        setSize(GdxGame.widthView,GdxGame.heightView);
        initRegion();

        addListener(listener);
    }

    /**
     * All positions are fixed view coordinates except string6, which is centered: on an 800-wide
     * view a 300-wide caption gets x = 400 − 150 = 250.
     */
    public void initRegion(){
        grayColor = new RegionGroup(0,0,"gray-color");
        region1 = new RegionGroup(91,0,"tutorial-1");
        region2 = new RegionGroup(0,0,"tutorial-2");
        region3 = new RegionGroup(0,352,"tutorial-3");
        region4 = new RegionGroup(259,359,"tutorial-4");
        region5 = new RegionGroup(548,280,"tutorial-5");

        string1 = new RegionGroup(340,167,"tutorial-string-1");
        string2 = new RegionGroup(15,225,"tutorial-string-2");
        string3 = new RegionGroup(20,295,"tutorial-string-3");
        string4 = new RegionGroup(285,303,"tutorial-string-4");
        string5 = new RegionGroup(516,257,"tutorial-string-5");
        string6 = new RegionGroup(0,0,"tutorial-string-6");
        string6.setPosition(GdxGame.widthView/2.0F - string6.getWidth()/2.0F, GdxGame.heightView/2.0F - string6.getHeight()/2.0F);
    }

    /**
     * Masks around region1 with three strips: the left strip up to x=91, the strip above region1
     * from x=91, and the strip to the right of region1 at its height; for a region w wide, that
     * last strip starts at x = 91 + w.
     */
    public void drawTutorial1(SpriteBatch batch, float parentAlpha){
        region1.draw(batch,parentAlpha);

        grayColor.setBounds(0,0,91,GdxGame.heightView);
        grayColor.drawModif(batch,parentAlpha);

        grayColor.setBounds(91,region1.getHeight(),GdxGame.widthView-91,GdxGame.heightView-region1.getHeight());
        grayColor.drawModif(batch,parentAlpha);

        grayColor.setBounds(region1.getX() + region1.getWidth(),0,
                GdxGame.widthView - region1.getX() - region1.getWidth(),region1.getHeight());
        grayColor.drawModif(batch,parentAlpha);

        string1.draw(batch,parentAlpha);
    }

    /**
     * region2 sits at the origin, so two strips are enough: one above it at its width, then
     * everything to its right at full height.
     */
    public void drawTutorial2(SpriteBatch batch, float parentAlpha){
        region2.draw(batch,parentAlpha);

        grayColor.setBounds(0,region2.getHeight(),
                region2.getWidth(),GdxGame.heightView-region2.getHeight());
        grayColor.drawModif(batch,parentAlpha);

        grayColor.setBounds(region2.getWidth(),0,
                GdxGame.widthView-region2.getWidth(),GdxGame.heightView);
        grayColor.drawModif(batch,parentAlpha);

        string2.draw(batch,parentAlpha);
    }

    /**
     * Grays the full width below y=352 and the area to the right of region3 at its height; the
     * view above region3 is left uncovered.
     */
    public void drawTutorial3(SpriteBatch batch, float parentAlpha){
        region3.draw(batch,parentAlpha);

        grayColor.setBounds(0,0,
                GdxGame.widthView,region3.getY());
        grayColor.drawModif(batch,parentAlpha);

        grayColor.setBounds(region3.getWidth(),region3.getY(),
                GdxGame.widthView - region3.getWidth(),region3.getHeight());
        grayColor.drawModif(batch,parentAlpha);

        string3.draw(batch,parentAlpha);
    }

    /**
     * Covers the full width below region4, then the strips to its left and right at its height;
     * drawTutorial5 does the same for region5.
     */
    public void drawTutorial4(SpriteBatch batch, float parentAlpha){
        region4.draw(batch,parentAlpha);

        grayColor.setBounds(0,0,
                GdxGame.widthView,region4.getY());
        grayColor.drawModif(batch,parentAlpha);

        grayColor.setBounds(0,region4.getY(),
                region4.getX(),region4.getHeight());
        grayColor.drawModif(batch,parentAlpha);

        grayColor.setBounds(region4.getX() + region4.getWidth(),region4.getY(),
                GdxGame.widthView - region4.getX() - region4.getWidth(),region4.getHeight());
        grayColor.drawModif(batch,parentAlpha);

        string4.draw(batch,parentAlpha);
    }

    public void drawTutorial5(SpriteBatch batch, float parentAlpha){
        region5.draw(batch,parentAlpha);

        grayColor.setBounds(0,0,
                GdxGame.widthView,region5.getY());
        grayColor.drawModif(batch,parentAlpha);

        grayColor.setBounds(0,region5.getY(),
                region5.getX(),region5.getHeight());
        grayColor.drawModif(batch,parentAlpha);

        grayColor.setBounds(region5.getX() + region5.getWidth(),region5.getY(),
                GdxGame.widthView - region5.getX() - region5.getWidth(),region5.getHeight());
        grayColor.drawModif(batch,parentAlpha);

        string5.draw(batch,parentAlpha);
    }

    public void drawTutorial6(SpriteBatch batch, float parentAlpha){

        grayColor.setBounds(0,0,GdxGame.widthView,GdxGame.heightView);
        grayColor.drawModif(batch,parentAlpha);

        string6.draw(batch,parentAlpha);
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {

        // step 0 maps to drawTutorial1 and so on up to step 5; after that the overlay removes
        // itself from GameScreen.rootPanel.
        switch (step) {
            case 0: {
                drawTutorial1(batch, parentAlpha);
            };break;case 1:{
                drawTutorial2(batch, parentAlpha);
            };break;case 2:{
                drawTutorial3(batch, parentAlpha);
            };break;case 3:{
                drawTutorial4(batch, parentAlpha);
            };break;case 4:{
                drawTutorial5(batch, parentAlpha);
            };break;case 5:{
                drawTutorial6(batch, parentAlpha);
            };break;default:{
                // tutorial finished: remove the overlay
                GameScreen.rootPanel.removeActor(this);
            }
        }
    }
}
