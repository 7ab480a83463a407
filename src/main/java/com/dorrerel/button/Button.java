/*
 * A scene2d Group drawn as one of two atlas regions, picked by state. Its listenerTouch shows the
 * selected region while the button is pressed and calls the ClickListenerCustom when the touch is
 * released inside the bounds. The caller must register listenerTouch, which is available through
 * getListenerTouch. The bounds come from the unselected region's size, and hit widens them by
 * paddingTouch. resume looks both regions up again by name in the current GdxGame.atlas.
 */
package com.dorrerel.button;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dorrerel.GdxGame;
import com.dorrerel.constants.Constants;
import com.dorrerel.utils.ClickListenerCustom;

public class Button extends Group {

    boolean touch=false;
    public TextureRegion region;
    public TextureRegion regionSelect;
    private ClickListenerCustom listener;
    /**
     * The state saved at touchDown and restored when the finger leaves the button or is released
     * outside it.
     */
    private int tempState=0;
    private Button instance = this;
    /**
     * A margin added on every side of the bounds in hit.
     */
    private float  paddingTouch=0;
    public int state=Constants.BUTTON_STATE_UNSELECT;  // 1 Seleccionada o 2 no seleccionada
    /**
     * When true, every release returns the button to unselected. When false, a release inside the
     * button leaves it selected. The one-region and two-region constructors set it to true.
     */
    private boolean squeeze=false;
    /**
     * Kept so that resume can look both regions up again.
     */
    String nameUnselect, nameSelect;

    /**
     * Leaves the regions, names and bounds unset, and does not use x or y.
     */
    public Button(float x, float y) {

    }

    /**
     * Uses the same region for both states, so pressing the button does not change how it looks.
     */
    public Button(float x, float y, String region){
        this.region=GdxGame.atlas.findRegion(region);
        this.regionSelect=GdxGame.atlas.findRegion(region);
        squeeze=true;
        nameUnselect=region;
        nameSelect = region;

        setBounds(x,y, this.region.getRegionWidth(),this.region.getRegionHeight() );

    }
    public Button(float x, float y, String region, String regionSelect) {
        nameUnselect=region;
        nameSelect=regionSelect;

        this.region=GdxGame.atlas.findRegion(region);
        this.regionSelect = GdxGame.atlas.findRegion(regionSelect);
        squeeze=true;

        setBounds(x,y, this.region.getRegionWidth(),this.region.getRegionHeight() );

    }

    public Button(float x, float y, String region, String regionSelect, boolean squeeze) {
        this.region=GdxGame.atlas.findRegion(region);

        nameUnselect=region;
        nameSelect=regionSelect;
        this.regionSelect=GdxGame.atlas.findRegion(regionSelect);
        this.squeeze = squeeze;
        setBounds(x,y, this.region.getRegionWidth(),this.region.getRegionHeight() );



    }

    public void setClickListener(ClickListenerCustom listener){
        this.listener=listener;
    }

    @Override
    public void draw (SpriteBatch batch, float parentAlpha) {
        // Advances the button's own actions by the frame delta before drawing. parentAlpha is
        // ignored.
        act(Gdx.graphics.getDeltaTime());
        if(state==Constants.BUTTON_STATE_UNSELECT)
            batch.draw(region, getX(), getY());
        else
            batch.draw(regionSelect, getX(), getY());
    }

    public void drawWithColor(SpriteBatch batch, float parentAlpha){
        act(Gdx.graphics.getDeltaTime());
        batch.setColor(getColor());
        if(state==Constants.BUTTON_STATE_UNSELECT)
            batch.draw(region, getX(), getY());
        else
            batch.draw(regionSelect, getX(), getY());

        // Resets the batch to opaque white so that later draws are not tinted with this button's
        // colour.
        batch.setColor(1f,1f,1f,1f);
    }

    public void setState(int state){
        this.state=state;
    }

    /**
     * Compares against getX and getY with strict bounds and ignores the touchable flag. For
     * example, with x at 100, a width of 50 and padding of 10, only points with 90 < x < 160 hit.
     */
    public Actor hit (float x, float y, boolean touchable) {
        if(x>getX()-paddingTouch && x<getX()+getWidth()+paddingTouch)
            if(y>getY()-paddingTouch && y<getY()+getHeight()+paddingTouch)
                return this;
        return null;
    }

    public ClickListener listenerTouch = new ClickListener() {
        public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
            // Returning false when the touch is outside or no custom listener is set means this
            // listener does not follow the touch. The state is left as it was.
            if (Button.this.hit(x, y, true)==null || listener==null) return false;
            tempState=state; setState(Constants.BUTTON_STATE_SELECT);
            return true;
        }

        public void touchDragged (InputEvent event, float x, float y, int pointer) {
            // Leaving the area restores the saved state, and coming back inside selects the button
            // again.
            if(Button.this.hit(x, y, true)==null){ setState(tempState); }
            else{ setState(Constants.BUTTON_STATE_SELECT); }
        }

        public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
            // The squeeze reset runs before the hit check, so a release outside the button still
            // ends in tempState.
            if(squeeze)setState(Constants.BUTTON_STATE_UNSELECT);
            if(Button.this.hit(x, y, true)==null){ setState(tempState); }
            else{ if(listener!=null) listener.click(instance, x, y); }
        }
    };

    public ClickListener getListenerTouch() {
        return listenerTouch;
    }

    public float getPaddingTouch() {
        return paddingTouch;
    }

    public void setPaddingTouch(float paddingTouch) {
        this.paddingTouch = paddingTouch;
    }

    public void resume() {
        // Resolves both names again against GdxGame.atlas, replacing any earlier regions.
        region=GdxGame.atlas.findRegion(nameUnselect);
        regionSelect = GdxGame.atlas.findRegion(nameSelect);
    }

    public ClickListenerCustom getListener() {
        return listener;
    }

    public void setListener(ClickListenerCustom listener) {
        this.listener = listener;
    }
}
