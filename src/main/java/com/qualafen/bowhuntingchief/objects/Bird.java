/*
 * Moves and draws one bird that crosses the screen from a random side at a random height and
 * speed. When hunted, it rises a little, tumbles and falls to the ground before it respawns.
 * birdRnederer runs each frame. Unless the game is paused, it respawns the bird through
 * UpdateEndPoints once the bird passes its limits. It then either flies the bird sideways or, when
 * birdHunted is set by other code, runs the rise-then-fall path; it draws the bird in every state.
 * Hunt state is cleared on each respawn, and the Random instance comes from the caller.
 */
package com.qualafen.bowhuntingchief.objects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.qualafen.bowhuntingchief.entities.Assets;
import com.qualafen.bowhuntingchief.entities.GameWorld;

import java.util.Random;

public class Bird {
    public float scrollspeed, scrollspeedInit, ractengle_adjust_y, ractengle_adjust_x, scrollspeedUp, scrollspeedDown;
    public Vector2 velocityHorizontal, velocityVertical, position, velocityDiagonal;
    public Rectangle boundingRectangle;
    public TextureRegion textureBirdRight, textureBirdWithArrowRgnRight1, textureBirdWithArrowRgnRight2, regionBirdWithArrow, regionBird;
    Random random;
    public SpriteBatch spriteBatchBird;
    public Animation birdAnimationRight;
    public float randomXLeft, randomXRight, fallDownLimitY, shiftLimitX;
    public boolean birdHunted = false;
    public boolean ishuntedByPowerbooster = false;


    public int leftRightSide;
    public boolean isNeedToUdateUp = true;
    public boolean isNeedToRotate = false;
    public boolean flip = false;
    private float elapsedTime1 = 0.0f;
    private float rotationAngle = 2.3f;

    public Bird(OrthographicCamera camera, Random random) {
        this.random = random;
        // The speed set here uses a scrollspeedInit of 0; UpdateEndPoints(80f) at the end of the
        // constructor replaces it.
        setRandomSpeeed();
        scrollspeedUp = 70;
        scrollspeedDown = 200;

        textureBirdWithArrowRgnRight1 = new TextureRegion(
                new Texture(Gdx.files.internal("packed/bird_with_arrow.png")));
        textureBirdWithArrowRgnRight2 = new TextureRegion(
                new Texture(Gdx.files.internal("packed/bird_with_arrow_2.png")));

        regionBirdWithArrow = new TextureRegion();

        regionBird = Assets.txtureAtlasBirdRight.findRegion("birdFly0018");

        textureBirdRight = new TextureRegion();
        boundingRectangle = new Rectangle();
        boundingRectangle.width = 54;
        boundingRectangle.height = 25;

        ractengle_adjust_y = 51;

        velocityHorizontal = new Vector2();
        velocityVertical = new Vector2(0, -scrollspeedDown);
        velocityDiagonal = new Vector2(scrollspeedUp, scrollspeedUp);
        position = new Vector2();

        spriteBatchBird = new SpriteBatch();
        spriteBatchBird.setProjectionMatrix(camera.combined);

        birdAnimationRight = new Animation(1f / 60f, Assets.txtureAtlasBirdRight.getRegions(), Animation.PlayMode.LOOP_PINGPONG);

        velocityHorizontal.y = 0f;
        fallDownLimitY = 10;

        UpdateEndPoints(80f);
    }


    /**
     * Speed is the base plus 0 to 14, so with a base of 80 a bird moves at 80 to 94 units per
     * second.
     */
    private void setRandomSpeeed() {
       /* So that all birds don't move at same speed */
        scrollspeed = random.nextInt(15) + scrollspeedInit;
    }


    /**
     * Respawns the bird: clears the hunt and fall state, picks a side and places the bird
     * off-screen on that side.
     */
    public void UpdateEndPoints(float speed) {
        scrollspeedInit = speed;
        setRandomSpeeed();
        ishuntedByPowerbooster = false;
        birdHunted = false;
        isNeedToUdateUp = true;
        isNeedToRotate = false;
        rotationAngle = 0.5f;

        setRandomSide();

        if (leftRightSide == 1) // left to right flying
        {
            // Left-side spawns start between x = -679 and -230; isNeedToUpdateEnds uses this same
            // spawn line as its limit.
            randomXLeft = -random.nextInt(450);
            randomXRight = 0;
            position.x = -230 + randomXLeft;
            velocityHorizontal.x = scrollspeed;
            ractengle_adjust_x = 87;
            flip = true;
        } else {
            randomXLeft = 0;
            randomXRight = random.nextInt(450);
            position.x = Assets.APPWIDTH + randomXRight;
            velocityHorizontal.x = -scrollspeed;
            ractengle_adjust_x = 90;
            flip = false;
        }


        // The spawn height is 210 to 519.
        position.y = random.nextInt(310) + 210;

        boundingRectangle.y = position.y + ractengle_adjust_y;

        // The sideways part of the rise takes the sign of the flight direction, so a hunted bird
        // keeps drifting the way it was flying.
        velocityDiagonal.x = scrollspeedUp * leftRightSide;

        elapsedTime1 = 0.0f;
    }

    public void birdRnederer(float scrollTime, GameWorld.GameState currentState) {
        if (!currentState.equals(GameWorld.GameState.PAUSED)) {
            if (isNeedToUpdateEnds()) {
                UpdateEndPoints(scrollspeedInit);
            }

            if (birdHunted) {
                // A hunted bird only falls while x is between -120 and APPWIDTH; off-screen it
                // keeps flying sideways until it respawns.
                if (position.x < Assets.APPWIDTH && position.x > -120) {
                    updateFalling(scrollTime);
                } else {
                    updatLeftRight(scrollTime);
                }
            } else {
                updatLeftRight(scrollTime);
            }
            elapsedTime1 += scrollTime;
        }
        spriteBatchBird.begin();
        if (isNeedToRotate) {
            spriteBatchBird.draw(regionBirdWithArrow, position.x, position.y,
                    regionBirdWithArrow.getRegionWidth() / 2, regionBirdWithArrow.getRegionHeight() / 2,
                    regionBirdWithArrow.getRegionWidth(), regionBirdWithArrow.getRegionHeight(), 1f, 1f, rotationAngle);
        } else {
            // The frame is copied into textureBirdRight before flipping, so the atlas regions
            // themselves are not flipped here.
            textureBirdRight.setRegion(birdAnimationRight.getKeyFrame(elapsedTime1, true));
            textureBirdRight.flip(flip, false);
            spriteBatchBird.draw(textureBirdRight, position.x, position.y);
        }
        spriteBatchBird.end();
    }

    void updatLeftRight(float scrollTime) {
        position.add(velocityHorizontal.cpy().scl(scrollTime));
        boundingRectangle.x = position.x + ractengle_adjust_x;
        boundingRectangle.y = position.y + ractengle_adjust_y;
        // The last horizontal x is kept so that a hunted bird's rise can be measured from where it
        // was hit.
        shiftLimitX = position.x;
    }

    boolean isNeedToUpdateEnds() {
        boolean reverseNeeds = false;

        if (position.x < (Assets.APPWIDTH + randomXRight)
                && position.x > (-230 + randomXLeft)) {
            reverseNeeds = false;
        } else {
            reverseNeeds = true;
        }
        return reverseNeeds;
    }

    void setRandomSide() {
        leftRightSide = random.nextInt(2);
        if (leftRightSide == 0) {
            flip = false;
            leftRightSide = -1;
        } else {
            flip = true;
            leftRightSide = 1;
        }
    }

    public void updateFalling(float scrollTime) {
        if (ishuntedByPowerbooster) {
            // A power-booster kill swaps in the plain bird frame, flipped to face the flight
            // direction.
            regionBirdWithArrow.setRegion(regionBird);
            regionBirdWithArrow.flip(flip, false);
        }
        if (isNeedToUdateUp) {
            if (leftRightSide == 1) {
                // Rotation changes per frame, not per second: by 0.2 while rising and by 0.5 in
                // the other direction while falling.
                rotationAngle += 0.2f;
            } else {
                rotationAngle -= 0.2f;
            }
            updateUp(scrollTime);
        } else {
            if (leftRightSide == 1) {
                rotationAngle -= 0.5;
            } else {
                rotationAngle += 0.5;
            }
            updateDown(scrollTime);
        }
    }

    public void updateUp(float scrollTime) {
        if (leftRightSide == 1) {
            // Rising stops after 30 units of horizontal travel from shiftLimitX, moving at 70
            // units per second both up and across.
            if (position.x < shiftLimitX + 30) {
                position.add(velocityDiagonal.cpy().scl(scrollTime));
            } else {
                isNeedToUdateUp = false;
            }
        } else {
            if (position.x > shiftLimitX - 30) {
                position.add(velocityDiagonal.cpy().scl(scrollTime));
            } else {
                isNeedToUdateUp = false;
            }
        }

    }

    public void updateDown(float scrollTime) {
        // The bird falls at 200 units per second until y drops to 10, then the grass sound plays
        // and the bird respawns.
        if (fallDownLimitY < position.y) {
            position.add(velocityVertical.cpy().scl(scrollTime));
        } else {
            Assets.grassSound();
            // The current speed becomes the new base, so a bird moving at 85 respawns at 85 to 99.
            UpdateEndPoints(scrollspeed);
        }
    }

    public void birdDispose() {
        spriteBatchBird.dispose();
        // Only the batch and the two textures made in the constructor are released; the atlas
        // regions come from Assets.
        textureBirdWithArrowRgnRight1.getTexture().dispose();
        textureBirdWithArrowRgnRight2.getTexture().dispose();

    }
}
