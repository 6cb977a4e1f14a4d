/*
 * Draws one flapping bird that flies horizontally across the camera view at a random height, using
 * its own sprite batch. The constructor builds a ping-pong looping animation from the bird atlas
 * and places the bird with UpdateEndPoints. After that, birdRnederer runs once per frame: it
 * checks the bounds, moves the bird by velocity times delta, advances the animation clock and
 * draws the frame. birdDispose frees the batch. A leftRightSide of 1 sends the bird rightward with
 * a mirrored frame, and any other value sends it leftward.
 */
package com.qualafen.bowhuntingchief.objects;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.qualafen.bowhuntingchief.entities.Assets;

import java.util.Random;

public class BirdDisplay {

	public float randomXRight, randomXLeft;
	public Vector2 velocityHorizontal, position;
	public boolean flip = false;
	public int leftRightSide;
	private float elapsedTime1 = 0;
	public SpriteBatch spriteBatchBird;
	public float scrollspeed, scale, scrollspeedInit;

	Random random;

	public TextureRegion regionBird, textureBirdRight;
	public Animation birdAnimationRight;

	public BirdDisplay(OrthographicCamera cameraA, Random randomA, int leftRightSideA, float scrollspeedA, float scaleA) {
		random = randomA;
		leftRightSide = leftRightSideA;
		scrollspeed = scrollspeedA;
		scale = scaleA;
		regionBird = Assets.txtureAtlasBirdRight.findRegion("birdFly0018");
		textureBirdRight = new TextureRegion();
		velocityHorizontal = new Vector2();
		position = new Vector2();
		spriteBatchBird = new SpriteBatch();
		spriteBatchBird.setProjectionMatrix(cameraA.combined);
		// Frame time shrinks as scale grows: scale 1 gives 1/45 s per frame and scale 2 gives 1/50
		// s.
		birdAnimationRight = new Animation(1f / (40 + 5 * scale), Assets.txtureAtlasBirdRight.getRegions(), Animation.PlayMode.LOOP_PINGPONG);
		velocityHorizontal.y = 0;
		UpdateEndPoints(80);
		// Replaces the off-screen x chosen by UpdateEndPoints, so the first pass starts somewhere
		// between 0 and 1279.
		position.x = randomA.nextInt(1280);
	}

	/**
	 * Pushes the start up to 449 px further off-screen, giving bounds of -230+randomXLeft and
	 * APPWIDTH+randomXRight that isNeedToUpdateEnds also tests. Velocity comes from the
	 * scrollspeed field, and the argument is only kept in scrollspeedInit.
	 */
	public void UpdateEndPoints(float scrollspeedB) {
		scrollspeedInit = scrollspeedB;
		if (leftRightSide == 1) {
			randomXLeft = -random.nextInt(450);
			randomXRight = 0;
			position.x = -230 + randomXLeft;
			velocityHorizontal.x = scrollspeed;
			flip = true;
		} else {
			randomXLeft = 0;
			randomXRight = random.nextInt(450);
			position.x = Assets.APPWIDTH + randomXRight;
			velocityHorizontal.x = -scrollspeed;
			flip = false;
		}
		// nextInt(270) plus 350 puts the bird between y 350 and 619.
		position.y = random.nextInt(270) + 350;
		// Restarts the animation from its first frame.
		elapsedTime1 = 0;
	}

	public void birdRnederer(float delta) {
		if (isNeedToUpdateEnds()) {
			UpdateEndPoints(scrollspeedInit);
		}
		updatLeftRight(delta);
		elapsedTime1 += delta;
		spriteBatchBird.begin();
		// setRegion copies the key frame's texture coordinates every frame, so the flip below
		// applies once to a fresh frame instead of toggling the previous frame's state.
		textureBirdRight.setRegion(birdAnimationRight.getKeyFrame(elapsedTime1, true));
		textureBirdRight.flip(flip, false);
		// Origin 115,71 is the centre of the 230 by 142 frame, so scale grows the bird about its
		// middle.
		spriteBatchBird.draw(textureBirdRight, position.x, position.y, 115f, 71f, 230f, 142f, scale, scale, 0f);
		spriteBatchBird.end();
	}

	void updatLeftRight(float delta) {
		position.add(velocityHorizontal.cpy().scl(delta));
	}

	boolean isNeedToUpdateEnds() {
		boolean reverseNeeds;
		if (position.x >= Assets.APPWIDTH + randomXRight || position.x <= -230 + randomXLeft) {
			reverseNeeds = true;
		} else
			reverseNeeds = false;
		return reverseNeeds;
	}

	public void birdDispose() {
		spriteBatchBird.dispose();
	}
}
