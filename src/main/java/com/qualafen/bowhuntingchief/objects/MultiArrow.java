/*
 * Flies one arrow from the bottom centre of the screen along a fixed launch angle set by arrowNum,
 * and keeps a small bounding rectangle on its tip for hit tests. activateArrow computes the aim
 * line, rotation and tip offset once. arrowRenderer then moves the arrow through updateUp each
 * RUNNING frame until it leaves the screen, where arrowReset parks it inactive back at the start.
 * While PAUSED the arrow is drawn in place. Each instance owns a sprite batch, released by
 * arrowDispose.
 */
package com.qualafen.bowhuntingchief.objects;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.qualafen.bowhuntingchief.entities.Assets;
import com.qualafen.bowhuntingchief.entities.GameWorld;

import java.util.Random;

public class MultiArrow {

	int leftRight;
	Random random = new Random();

	public Vector2 positionVectorArrow, positionVectorRect, dir, velocity, movement;

	public boolean birdHunted;
	public boolean isNeedToReset;
	public boolean arrowActivated = false;

	public TextureRegion txtRgnArrow;
	SpriteBatch spriteBatchArrow;

	public Rectangle boundingRectangle;

	private float scrollspeed;
	public float initX, initY, y1, x1, m, lineX, lineY;
	private float initAngle;
	float targetX, targetY;
	public double shiftedRectangleX, shiftedRectangleY, angleDegree, angleRadian;

	public MultiArrow(float scrollspeedA, int arrowNum, OrthographicCamera cameraA) {
		scrollspeed = scrollspeedA;
		txtRgnArrow = Assets.txtRgnArrow;
		spriteBatchArrow = new SpriteBatch();
		spriteBatchArrow.setProjectionMatrix(cameraA.combined);
		// This is only a starting value, because updateUp overwrites velocity on every move.
		velocity = new Vector2(scrollspeed / 2, scrollspeed);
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
		// arrowNum 0 gives 35 degrees, 5 gives 85 and 6 gives 95; an integer arrowNum never lands
		// on 90, where tan is unbounded.
		initAngle = 35 + arrowNum * 10;
		if (initAngle < 90) {
			targetX = Assets.APPWIDTH;
			// With the start at height 0, tan(angle) times initX gives the target height; 35
			// degrees gives about 0.700 * 632.5 = 442.9.
			targetY = (float) Math.tan(Math.toRadians(initAngle)) * initX;
		} else {
			targetX = 0;
			// Past 90 degrees tan is negative, so negating it keeps targetY above the start; 95
			// degrees gives about 11.43 * 632.5 = 7230 at x=0.
			targetY = -(float) Math.tan(Math.toRadians(initAngle)) * initX;
		}
		arrowReset();
	}

	public void arrowReset() {
		arrowActivated = false;
		m = 0;
		angleDegree = 0;
		angleRadian = 0;
		initY = 0;
		y1 = initY;
		positionVectorArrow.x = initX;
		positionVectorArrow.y = 0;
		// The rectangle starts just right of the arrow centre, at 640 - 4.7 = 635.3.
		positionVectorRect.x = 640 - boundingRectangle.width;
		positionVectorRect.y = positionVectorArrow.y;
		boundingRectangle.setPosition(positionVectorRect);
	}

	public void arrowRenderer(float delta, GameWorld.GameState currentState) {
		spriteBatchArrow.begin();
		if (currentState.equals(GameWorld.GameState.RUNNING)) {

			if (arrowActivated) {
				if (positionVectorArrow.y > Assets.APPHEIGHT || positionVectorArrow.x > Assets.APPWIDTH || positionVectorArrow.x < 0) {
					arrowReset();
				} else {
					updateUp(delta);
				}
				// Origin 7.5,0 is the middle of the arrow's base, so the upright 15 by 110 sprite
				// pivots there by angleDegree.
				spriteBatchArrow.draw(txtRgnArrow, positionVectorArrow.x, positionVectorArrow.y, 7.5f, 0f, 15f, 110f, 1f, 1f, (float) angleDegree);
			}
		}
		// While paused, the arrow is drawn without moving, whether or not it is activated.
		if (currentState.equals(GameWorld.GameState.PAUSED))
			spriteBatchArrow.draw(txtRgnArrow, positionVectorArrow.x, positionVectorArrow.y, 7.5f, 0f, 15f, 110f, 1f, 1f, (float) angleDegree);
		spriteBatchArrow.end();
	}

	public void activateArrow() {
		arrowActivated = true;
		// Slope from the start (x1, y1) to the target; its sign decides which screen edge lineX
		// sits on.
		m = ((targetY - y1) / (targetX - x1));
		if (m <= 0)
			lineX = 0;
		if (m > 0)
			lineX = Assets.APPWIDTH;

		// lineY is where the aim line crosses x=lineX, so updateUp always steers toward a point on
		// that line.
		lineY = (((lineX - x1) * (targetY - y1)) / (targetX - x1) + y1);
		// The sprite points up at rotation 0, so 90 is subtracted from the aim angle, and
		// 57.2957795 converts radians to degrees; a 35 degree aim gives a rotation of -55.
		angleDegree = (Math.atan2((targetY - y1), (targetX - x1)) * 57.2957795 - 90);
		angleRadian = Math.atan2((targetY - y1), (targetX - x1));
		// Offset of the arrow tip, 110 px along the aim direction, used to place the bounding
		// rectangle.
		shiftedRectangleX = 110 * Math.cos(angleRadian);
		shiftedRectangleY = 110 * Math.sin(angleRadian);
		if (shiftedRectangleY < 0) {
			shiftedRectangleY = -shiftedRectangleY;
		}
		Assets.arrowSound();
	}

	public void updateUp(float delta) {
		// The direction is recomputed from the current position each frame and normalised, so the
		// arrow moves scrollspeed px per second toward (lineX, lineY).
		dir.set(lineX, lineY).sub(positionVectorArrow).nor();
		velocity.set(dir).scl(scrollspeed);
		movement.set(velocity).scl(delta);
		positionVectorArrow.add(movement);
		positionVectorRect.x = (float) (positionVectorArrow.x + shiftedRectangleX) + 7;
		positionVectorRect.y = (float) (positionVectorArrow.y + shiftedRectangleY);
		boundingRectangle.setPosition(positionVectorRect);
	}

	void myPrint(Object myToast) {
		System.out.println(myToast);
	}

	public void arrowDispose() {
		spriteBatchArrow.dispose();
	}
}
