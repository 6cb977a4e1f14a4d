/*
 * Shows a pause screen: a sky stretched to the full app size, ten animated birds that all share
 * one randomly chosen side, and three stage buttons. The constructor loads the pause atlas and
 * skin, and show() builds the buttons and sets input to the stage. Resume and give up both put the
 * shared world in RUNNING, open a new PlayScreen and set toStartLevelTimer to true; give up also
 * resets ConstantsCore.leveluptimer to 0. Menu sets ConstantsCore.isfromPaueScreen and opens a
 * MenuScreen. Every button removes the banner and disposes this screen after switching.
 */
package com.qualafen.bowhuntingchief.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.qualafen.bowhuntingchief.BowHuntingChief;
import com.qualafen.bowhuntingchief.entities.Assets;
import com.qualafen.bowhuntingchief.entities.ConstantsCore;
import com.qualafen.bowhuntingchief.entities.GameWorld;
import com.qualafen.bowhuntingchief.interfaces.MyBackPressed;
import com.qualafen.bowhuntingchief.objects.BirdDisplay;

import java.util.Random;

public class PauseSreeen implements Screen, MyBackPressed {
	private SpriteBatch sprBatch;
	BowHuntingChief game;
	private Stage stage;
	private Button resumeButton;
	private Button giveUpButton;
	private Actor menuButton;
	TextureAtlas textureAtlas;
	TextureRegion textureRegionSky;
	public BirdDisplay birdDisplay1;
	public BirdDisplay birdDisplay2;
	public BirdDisplay birdDisplay3;
	public BirdDisplay birdDisplay4;
	public BirdDisplay birdDisplay5;
	public BirdDisplay birdDisplay6;
	public BirdDisplay birdDisplay7;
	public BirdDisplay birdDisplay8;
	public BirdDisplay birdDisplay9;
	/**
	 * Feeds both the side choice and every bird.
	 */
	Random random = new Random();
	public BirdDisplay birdDisplay10;



	/**
	 * Unlike the out-of-arrows screen, the atlas and skin are loaded here, once per instance,
	 * instead of in show.
	 */
	public PauseSreeen(BowHuntingChief game) {
		this.game = game;
		this.game.callBackInterface.setBackPressedScreen(this);
		sprBatch = new SpriteBatch();
		sprBatch.setProjectionMatrix(game.camera.combined);
		textureAtlas = new TextureAtlas("packed/pausescreen.pack");

		textureRegionSky=Assets.commonbackgroundsAtlas.findRegion("c");

		stage = new Stage( new StretchViewport(Assets.APPWIDTH, Assets.APPHEIGHT,game.camera));

		skinn = new Skin(textureAtlas);

		// 0 becomes -1 and 1 stays 1; all ten birds take this same side.
		int leftRightSide =  random.nextInt(2);
		if(leftRightSide ==0)
			leftRightSide = -1;
		else
			leftRightSide = 1;
		birdDisplay1 = new BirdDisplay(game.camera, random,leftRightSide,30,.1f);
		birdDisplay2 = new BirdDisplay(game.camera, random,leftRightSide,31,.14f);
		birdDisplay3 = new BirdDisplay(game.camera, random,leftRightSide,28,.12f);
		birdDisplay4 = new BirdDisplay(game.camera, random,leftRightSide,35,.22f);
		birdDisplay5 = new BirdDisplay(game.camera, random,leftRightSide,38,.25f);
		birdDisplay6 = new BirdDisplay(game.camera, random,leftRightSide,25,.1f);
		birdDisplay7 = new BirdDisplay(game.camera, random,leftRightSide,35,.22f);
		birdDisplay8 = new BirdDisplay(game.camera, random,leftRightSide,38,.25f);
		birdDisplay9 = new BirdDisplay(game.camera, random,leftRightSide,25,.1f);
		birdDisplay10 = new BirdDisplay(game.camera, random,leftRightSide,25,.1f);
	}

	@Override
	public void render(float delta) {
		// No clear color is set here, so the screen is cleared with whatever color was last set;
		// the sky then covers the whole area.
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);


		sprBatch.begin();
		// Passing APPWIDTH and APPHEIGHT stretches the region over the full viewport, whatever its
		// own size.
		sprBatch.draw(textureRegionSky, 0, 0, Assets.APPWIDTH, Assets.APPHEIGHT);
		sprBatch.end();

		birdDisplay1.birdRnederer(delta);
		birdDisplay2.birdRnederer(delta);
		birdDisplay3.birdRnederer(delta);
		birdDisplay4.birdRnederer(delta);
		birdDisplay5.birdRnederer(delta);
		birdDisplay6.birdRnederer(delta);
		birdDisplay7.birdRnederer(delta);
		birdDisplay8.birdRnederer(delta);
		birdDisplay9.birdRnederer(delta);
		birdDisplay10.birdRnederer(delta);

		stage.act();
		stage.draw();

		ConstantsCore.isInPlayScreen = true;
	}

	@Override
	public void resize(int width, int height) {
		// Input is sent back to the stage on every resize as well as in show and resume.
		Gdx.input.setInputProcessor(stage);

	}

	@Override
	public void show() {
		if (stage == null) {
			stage = new Stage();
		}
		// Clearing removes the buttons from an earlier show before new ones are built.
		stage.clear();

		Gdx.input.setInputProcessor(stage);

		ButtonStyle buttonStyle = new ButtonStyle();
		buttonStyle.up = skinn.getDrawable("resume");
		resumeButton = new Button(buttonStyle);
		resumeButton.setX(475);
		resumeButton.setY(430);
		// touchDown returns true so that scene2d delivers touchUp, where each action runs.
		resumeButton.addListener(new InputListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y,int pointer,
									 int button) {
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer,
								int button) {
				Assets.buttonTap();
				System.out.println("resumeButton");
				Assets.gameRenderer.myWorld.setState(GameWorld.GameState.RUNNING);


				game.callBackInterface.destroybanner();
				game.setScreen(new PlayScreen(game));
				game.toStartLevelTimer = true;
				// The outer instance is named because a bare dispose() would resolve to nothing on
				// the anonymous listener; it runs after setScreen because it frees this screen's
				// batch, stage and atlas.
				PauseSreeen.this.dispose();
			}
		});
		stage.addActor(resumeButton);

		ButtonStyle buttonStyle2 = new ButtonStyle();
		buttonStyle2.up = skinn.getDrawable("menu");
		menuButton = new Button(buttonStyle2);
		menuButton.setX(475);
		menuButton.setY(310);
		menuButton.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,int pointer,
									 int button) {
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer,
								int button) {
				Assets.buttonTap();
				System.out.println("menuButton");
				// Set before the MenuScreen is created, so that screen can read it when it starts.
				ConstantsCore.isfromPaueScreen = true;

				game.callBackInterface.destroybanner();
				game.setScreen(new MenuScreen(game));
			 PauseSreeen.this.dispose();
			}
		});



		ButtonStyle buttonStyle3 = new ButtonStyle();
		buttonStyle3.up = skinn.getDrawable("give_up_btn");
		giveUpButton = new Button(buttonStyle3);
		giveUpButton.setX(475);
		giveUpButton.setY(200);
		giveUpButton.addListener(new InputListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y,int pointer,
									 int button) {
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer,
								int button) {
				Assets.buttonTap();
				System.out.println("giveUpButton");
				// The level timer is zeroed before the world goes back to RUNNING and a new
				// PlayScreen opens.
				ConstantsCore.leveluptimer = 0;
				Assets.gameRenderer.myWorld.setState(GameWorld.GameState.RUNNING);
				game.callBackInterface.destroybanner();
				game.setScreen(new PlayScreen(game));
				game.toStartLevelTimer = true;

				PauseSreeen.this.dispose();
			}
		});

		//Add Buttons to Stage
		stage.addActor(giveUpButton);
		stage.addActor(menuButton);

		Assets.playMusic();

		game.callBackInterface.showbanner();
	}




	@Override
	public void hide() {
		Assets.stopMusic();
	}

	@Override
	public void pause() {
		// pause only pauses the music, while hide stops it.
		Assets.pausemusic();
	}

	@Override
	public void resume() {
		Assets.playMusic();
		// Re-adds the button objects that show created, so this relies on show having run first.
		stage.clear();
		Gdx.input.setInputProcessor(stage);

		//Add Buttons to Stage
		stage.addActor(giveUpButton);
		stage.addActor(menuButton);
		stage.addActor(resumeButton);
	}
	void myPrint(String myToast){

		System.out.println(myToast);
	}
	@Override
	public void dispose() {
		game.callBackInterface.destroybanner();
		sprBatch.dispose();
		stage.dispose();
		textureAtlas.dispose();
		skinn.dispose();

	}

	/**
	 * Declared here but assigned in the constructor; show builds the buttons from it and dispose
	 * frees it.
	 */
	private Skin skinn;
	@Override
	public void onMybackPressed() {

	}

}
