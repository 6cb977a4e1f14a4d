/*
 * Draws the bow and flies one arrow along a straight line from a fixed start toward a touch point.
 * activateArrow computes the aim angle and a target on the left or right screen edge. Callers then
 * set arrowActivated, and on each RUNNING frame arrowRenderer moves the arrow toward that target
 * with updateUp. The arrow is reset to its start once it leaves through the top or either side,
 * and boundingRectangle follows its tip for hit tests.
 */
package com.qualafen.bowhuntingchief.objects;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.qualafen.bowhuntingchief.entities.Assets;
import com.qualafen.bowhuntingchief.entities.GameWorld;

import java.util.Random;

public class Arrow {

    Animation animationBow;
    TextureAtlas atlasBow;
    SpriteBatch spriteBatchArrow;
    public TextureRegion txtRgnArrow, textureBow, textureBowOff;
    public double angleDegree, angleRadian;
    public Vector2 positionVectorArrow;
    Random random;
    public float initX, initY, lineX, lineY, x1, y1;
    float elapsedTime;
    public float m;
    public Vector2 positionVectorRect, dir, velocity, movement;
    public Rectangle boundingRectangle;
    public double shiftedRectangleX, shiftedRectangleY;
    private float scrollspeed;
    public boolean isNeedToReset;
    int leftRight;
    public boolean arrowActivated;
    public boolean birdHunted;

    public Arrow(float scrollspeedA, OrthographicCamera camera) {
        random = new Random();
        elapsedTime = 0.0f;
        arrowActivated = false;
        scrollspeed = scrollspeedA;
        atlasBow = new TextureAtlas("packed/bow.pack");
        animationBow = new Animation(0f, atlasBow.getRegions());

        textureBowOff = atlasBow.findRegion("bowAni0010");
        textureBow = atlasBow.findRegion("bowAni0001");

        txtRgnArrow = new TextureRegion(Assets.txtRgnArrow);
        spriteBatchArrow = new SpriteBatch();
        spriteBatchArrow.setProjectionMatrix(camera.combined);

        velocity = new Vector2(scrollspeedA / 2, scrollspeedA);
        movement = new Vector2();
        positionVectorArrow = new Vector2();
        positionVectorRect = new Vector2();
        dir = new Vector2();
        boundingRectangle = new Rectangle();
        boundingRectangle.width = 4.7f;
        boundingRectangle.height = 4f;

        initX = 632.5f;
        x1 = initX;
        lineX = 0;
        lineY = 0;

        angleDegree = 0.0d;
        angleRadian = 0.0d;
        arrowReset();
    }

    public void arrowReset() {
        arrowActivated = false;
        elapsedTime = 0;

        m = 0;
        initY = 0;
        y1 = initY;

        positionVectorArrow.x = initX;
        positionVectorArrow.y = 0;

        // The resting hit box sits at x = 640 minus its width, not at the arrow, until updateUp
        // moves it to the tip.
        positionVectorRect.x = 640.0f - boundingRectangle.width;
        positionVectorRect.y = positionVectorArrow.y;

        boundingRectangle.setPosition(positionVectorRect);
    }


    public void arrowRenderer(float scrollTime, GameWorld.GameState currentState) {

        spriteBatchArrow.begin();
        // The bow is drawn with the frame chosen on the previous call, rotated about its bottom
        // center (89 is half of 178) by the aim angle.
        spriteBatchArrow.draw(textureBow, 551.0f, 0.0f, 89.0f, 0.0f, 178.0f, 108.0f, 1.0f, 1.0f, (float) angleDegree);


        switch (currentState) {
            case RUNNING:
                textureBow = animationBow.getKeyFrame(elapsedTime);

                if (arrowActivated) {
                    // The arrow is reset when it passes the top or either side.
                    if (positionVectorArrow.y > Assets.APPHEIGHT) {
                        arrowReset();
                    } else if (positionVectorArrow.x > Assets.APPWIDTH) {
                        arrowReset();
                    } else if (positionVectorArrow.x < 0) {
                        arrowReset();
                    } else {
                        updateUp(scrollTime);
                        elapsedTime += scrollTime;
                    }
                }
                spriteBatchArrow.draw(txtRgnArrow, positionVectorArrow.x, positionVectorArrow.y, 7.5f, 0.0f, 15.0f, 110.0f, 1.0f, 1.0f, (float) angleDegree);
                break;

            case PAUSED:
                textureBow = animationBow.getKeyFrame(elapsedTime);
                spriteBatchArrow.draw(txtRgnArrow, positionVectorArrow.x, positionVectorArrow.y, 7.5f, 0.0f, 15.0f, 110.0f, 1.0f, 1.0f, (float) angleDegree);
                break;

            default:
                textureBow = textureBowOff;
                break;

        }
        spriteBatchArrow.end();
    }

    void myPrint(Object myToast) {
        System.out.println(myToast);
    }


    public void activateArrow(Vector2 touchedVector) {
        // This is the slope of the line from the start (x1, y1) through the touch; a positive
        // slope aims at the right edge, otherwise at the left edge.
        m = (touchedVector.y - y1) / (touchedVector.x - x1);

        if (m <= 0) {
            lineX = 0;
        }
        if (m > 0) {
            lineX = Assets.APPWIDTH;
        }
        // The target y is where that line meets the chosen edge: from (632.5, 0) through (432.5,
        // 200), m = -1, so lineX = 0 and lineY = 632.5.
        lineY = ((lineX - x1) * (touchedVector.y - y1) / (touchedVector.x - x1)) + y1;

        // The atan2 result is converted to degrees and 90 is subtracted, so a shot straight up
        // gives rotation 0 for the upright 15 by 110 arrow sprite.
        angleDegree = (Math.atan2(touchedVector.y - y1, touchedVector.x - x1)) * 57.2957795 - 90;
        angleRadian = Math.atan2(touchedVector.y - y1, touchedVector.x - x1);


        // This is the offset of the tip, 110 units along the aim, which is the drawn arrow length;
        // its y is made non-negative.
        shiftedRectangleX = 110f * Math.cos(angleRadian);
        shiftedRectangleY = 110f * Math.sin(angleRadian);

        if (shiftedRectangleY < 0) {
            shiftedRectangleY = shiftedRectangleY * -1;

        }

    }

    public void updateUp(float scrollTime) {
        // The direction is re-aimed at the target and normalized every frame, so the arrow moves
        // scrollspeed units per second whatever its distance.
        dir.set(lineX, lineY).sub(positionVectorArrow).nor();
        velocity.set(dir).scl(scrollspeed);
        movement.set(velocity).scl(scrollTime);
        positionVectorArrow.add(movement);
        // The hit box goes at the tip offset plus 7 in x, close to half of the arrow's 15-unit
        // width.
        positionVectorRect.x = (float) (positionVectorArrow.x + shiftedRectangleX) + 7f;
        positionVectorRect.y = (float) (positionVectorArrow.y + shiftedRectangleY);
        boundingRectangle.setPosition(positionVectorRect);

    }

    public void arrowDispose() {
        // Only the batch and the bow atlas belong to this object; the arrow region wraps a texture
        // from Assets and is not released here.
        spriteBatchArrow.dispose();
        atlasBow.dispose();
    }

}
