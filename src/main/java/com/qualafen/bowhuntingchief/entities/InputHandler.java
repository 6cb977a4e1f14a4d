/*
 * Turns libGDX touch and key events into game-space coordinates and flags that other code reads
 * from the public fields. Each touch is scaled by APPWIDTH/SCREEN_WIDTH and
 * APPHEIGHT/SCREEN_HEIGHT. The y value is flipped with SCREEN_HEIGHT - y, so the origin moves from
 * the top-left to the bottom-left. touchDown and touchDragged update touchedDraggedVector in
 * place, while touchUp stores the release point and sets touchedUp.
 */
package com.qualafen.bowhuntingchief.entities;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.Vector2;

public class InputHandler implements InputProcessor {
    public Vector2 touchedVector;
    public float inputX;
    public float inputY;
    public boolean touchedBack = false;
    public boolean touchedUp = false;
    public boolean touchedDown = false;
    public Vector2 touchedDraggedVector = new Vector2();

    @Override
    public boolean keyDown(int keycode) {
        // Back also sets touchedUp, so code polling touchedUp reacts to it the same way as a
        // release.
        if (keycode == Input.Keys.BACK) {
            touchedBack = true;
            touchedUp = true;
            System.out.println("touchedBack ");
        }
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        touchedDraggedVector.set((Assets.APPWIDTH / Assets.SCREEN_WIDTH) * x,
                (Assets.APPHEIGHT / Assets.SCREEN_HEIGHT) * (Assets.SCREEN_HEIGHT - y));
        touchedDown = true;
        // Only touchDown returns true and consumes the event; the other handlers let it pass on.
        return true;
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        inputX = (Assets.APPWIDTH / Assets.SCREEN_WIDTH) * x;
        inputY = (Assets.APPHEIGHT / Assets.SCREEN_HEIGHT) * (Assets.SCREEN_HEIGHT - y);
        // A new Vector2 is made on each release, so a vector a caller kept from an earlier release
        // is not changed.
        touchedVector = new Vector2(inputX, inputY);
        touchedUp = true;
        touchedDown = false;
        return false;
    }

    @Override
    public boolean touchDragged(int x, int y, int pointer) {
        touchedDraggedVector.set((Assets.APPWIDTH / Assets.SCREEN_WIDTH) * x, (Assets.APPHEIGHT / Assets.SCREEN_HEIGHT) * (Assets.SCREEN_HEIGHT - y));
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(int amount) {
        return false;
    }

    public boolean touchMoved(int x, int y) {
        return false;
    }
}
