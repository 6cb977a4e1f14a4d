/*
 * Sends one wide booster image straight up from below the screen while activated, with a rectangle
 * over part of it for hit tests. activateArrow resets the position and rectangle, sets the flag
 * and plays the sound. arrowRenderer moves the image only in RUNNING, clears the flag once its
 * bottom passes APPHEIGHT, and draws it while the flag is set. Each instance owns both its batch
 * and its texture, and arrowDispose frees them together.
 */
package com.qualafen.bowhuntingchief.objects;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.qualafen.bowhuntingchief.entities.Assets;
import com.qualafen.bowhuntingchief.entities.GameWorld;

public class PowerBoosterArrow {
	public Texture pBooster;
	TextureRegion regionPower;
	public Vector2 positionVectorArrowCloud, velocity;

	public boolean birdHunted;
	public boolean isNeedToReset;
	public boolean arrowActivated = false;

	SpriteBatch spriteBatchArrow;

	public Rectangle boundingRectangle;

	private float scrollspeed;

	public PowerBoosterArrow(float scrollspeedA, OrthographicCamera cameraA) {
		scrollspeed = scrollspeedA;
		spriteBatchArrow = new SpriteBatch();
		pBooster = new Texture("packed/booster_arrow_power_merged.png");
		regionPower = new TextureRegion(pBooster);
		spriteBatchArrow.setProjectionMatrix(cameraA.combined);
		velocity = new Vector2(0, scrollspeed);
		positionVectorArrowCloud = new Vector2();
		arrowReset();
	}

	public void arrowReset() {
		// The image starts 310 px below the screen, and the rectangle's y of 0 matches that
		// offset, because updateUp keeps the rectangle 310 px above the image's bottom.
		boundingRectangle = new Rectangle(125, 0, 1022, 225);
		positionVectorArrowCloud.set(4, -310);
	}

	public void arrowRenderer(float delta, GameWorld.GameState currentState) {
		if (arrowActivated) {
			if (currentState.equals(GameWorld.GameState.RUNNING)) {
				// In other states the image stays frozen but is still drawn, since drawing sits
				// outside the RUNNING check.
				if (positionVectorArrowCloud.y > Assets.APPHEIGHT)
					arrowActivated = false;
				else
					updateUp(delta);
			}
			spriteBatchArrow.begin();
			spriteBatchArrow.draw(regionPower, positionVectorArrowCloud.x, positionVectorArrowCloud.y);
			spriteBatchArrow.end();
		}
	}

	public void activateArrow() {
		// Resetting first means a repeated activation restarts the climb from below the screen.
		arrowReset();
		arrowActivated = true;
		Assets.powerArrowSound();
	}

	public void updateUp(float delta) {
		positionVectorArrowCloud.add(velocity.cpy().scl(delta));
		// Offsets 125 and 310 keep the 1022 by 225 rectangle on the same part of the image as it
		// moves.
		boundingRectangle.setX(positionVectorArrowCloud.x + 125);
		boundingRectangle.setY(positionVectorArrowCloud.y + 310);
	}

	void myPrint(Object myToast) {
		System.out.println(myToast);
	}

	public void arrowDispose() {
		spriteBatchArrow.dispose();
		pBooster.dispose();
	}
}
