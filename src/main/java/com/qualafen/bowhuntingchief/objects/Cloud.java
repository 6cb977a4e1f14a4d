/*
 * Scrolls one cloud texture horizontally at a fixed speed through its own sprite batch. Once the
 * cloud leaves the screen, it wraps to the opposite edge at a new random height. cloudNo picks the
 * texture from Assets.textureClouds, and the second constructor differs only by creating its own
 * Random.
 */
package com.qualafen.bowhuntingchief.objects;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.qualafen.bowhuntingchief.entities.Assets;

import java.util.Random;

public class Cloud {

	float initPosX, initPosY;

	SpriteBatch sprBCloud;
	private Vector2 velocity;
	private Vector2 position;
	Random random;

	private int scrollspeed, leftRightSide, cloudNo;

	public Cloud(int randomX, int scrollspeedA, int leftRightSideA, int cloudNoA, OrthographicCamera cameraA, Random randomA) {
		leftRightSide = leftRightSideA;
		cloudNo = cloudNoA;
		random = randomA;
		sprBCloud = new SpriteBatch();
		sprBCloud.setProjectionMatrix(cameraA.combined);
		position = new Vector2(randomX, getrRandomY());
		scrollspeed = scrollspeedA;
		// Direction comes from the sign of scrollspeed alone, while leftRightSide only chooses
		// which edge check runs in cloudRnederer. A side of 1 therefore pairs with a positive
		// speed for the wrap to trigger.
		velocity = new Vector2(scrollspeed, 0);
	}

	public Cloud(int randomX, int scrollspeedA, int leftRightSideA, int cloudNoA, OrthographicCamera cameraA) {
		leftRightSide = leftRightSideA;
		cloudNo = cloudNoA;
		random = new Random();
		sprBCloud = new SpriteBatch();
		sprBCloud.setProjectionMatrix(cameraA.combined);
		position = new Vector2(randomX, getrRandomY());
		scrollspeed = scrollspeedA;
		velocity = new Vector2(scrollspeed, 0);
	}

	public void cloudRnederer(float delta) {

		// Wrap the cloud around to the opposite edge once it leaves the screen
		if (leftRightSide == 1) {
			if (position.x > Assets.APPWIDTH) {
				// Placing the cloud one texture width left of 0 lets it slide back in from fully
				// hidden.
				position.x = -Assets.textureClouds[cloudNo].getRegionWidth();
				position.y = getrRandomY();
			}
		} else {
			// Wraps only after the cloud's right edge passes x=0, when it is fully hidden.
			if (position.x < -Assets.textureClouds[cloudNo].getRegionWidth()) {
				position.x = Assets.APPWIDTH;
				position.y = getrRandomY();
			}
		}
		position.add(velocity.cpy().scl(delta));
		sprBCloud.begin();
		sprBCloud.draw(Assets.textureClouds[cloudNo], position.x, position.y);
		sprBCloud.end();
	}

	public int getrRandomY() {
		// nextInt(580) yields 0 to 579, so y spans 140 to 719.
		return random.nextInt(580) + 140;
	}

	public void cloudDispose() {
		sprBCloud.dispose();
	}
}
