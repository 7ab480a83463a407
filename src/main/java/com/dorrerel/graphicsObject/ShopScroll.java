/*
 * Lays shop buttons out in a horizontal strip that the player can drag sideways. addButton places
 * each button 20 px after the previous one, starting at x 103. The public listener, once attached,
 * shifts every button by the raw pointer delta after a drag passes 6 px. It then snaps the row so
 * the first button starts no further right than 103 and the last ends no further left than 697. A
 * release without such a drag is passed to each button as a tap.
 */
package com.dorrerel.graphicsObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dorrerel.button.Button;

import java.util.ArrayList;

public class ShopScroll extends com.badlogic.gdx.scenes.scene2d.Group{

    ArrayList<Button> buttons = new ArrayList<Button>();
    float scrollX = 103;
    float deltaX = 0;
    int i;

    public ShopScroll(){
        setBounds(0, 0, 800, 390);
    }

    public void addButton(Button button){
        button.setPosition(scrollX, 75);
        scrollX += button.getWidth() + 20;
        buttons.add(button);
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        for(Button button : buttons){
            button.draw(batch, parentAlpha);
        }
    }

    public void resume(){
        for(Button button : buttons){
            button.resume();
        }
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        // Claims any point strictly inside its bounds for the group itself, so drags starting on a
        // button still reach the scroll listener.
        return (x > getX() && y > getY() && x < (getX() + getWidth()) && y < (getY() + getHeight())) ? this: null;
    }

    public ClickListener listener = new ClickListener(){
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            if(ShopScroll.this.hit(x, y, true) == null){
                return false;
            }
            else{
                deltaX = 0;
            }
            return true;
        }

        @Override
        public void touchDragged(InputEvent event, float x, float y, int pointer) {
            // Uses the input system's raw horizontal delta, not event coordinates; the running
            // total decides between tap and scroll.
            deltaX = deltaX + Gdx.input.getDeltaX();
            // small movements are treated as a tap, not a scroll
            if (Math.abs(deltaX) < 6)
                return;
            for(Button button : buttons){
                button.translate(Gdx.input.getDeltaX(), 0);
            }
            // Overscrolled to the right: re-lay the row from 103 exactly as addButton does.
            if(buttons.get(0).getX() > 103){
                scrollX = 103;
                for(Button button : buttons){
                    button.setPosition(scrollX, 75);
                    scrollX += button.getWidth() + 20;
                }
            }
            else{
                float lastX = buttons.get(buttons.size() - 1).getX();
                // Last button ends left of 697: re-lay from the right, e.g. a 100 px last button
                // goes to 597 and a 100 px one before it to 477.
                if(buttons.get(buttons.size() - 1).getWidth() + lastX < 697){
                    scrollX = 697;
                    for(i = buttons.size()-1; i >= 0; i--){
                        Button button = buttons.get(i);
                        button.setPosition(scrollX - button.getWidth(), 75);
                        scrollX -= button.getWidth()  + 20;
                    }
                }
            }
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            if(Math.abs(deltaX) >= 6f)
                return;
            for(Button buttonTouch : buttons){
                // Each button's own touch listener tests the point in this group's coordinates,
                // and the click handler runs for every button that accepts it.
                if(buttonTouch.listenerTouch.touchDown(event, x, y, pointer, button)){
                    buttonTouch.getListener().click(buttonTouch, x, y);
                }
            }
        }
    };
}
