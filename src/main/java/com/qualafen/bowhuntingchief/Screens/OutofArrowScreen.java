/*
 * Shows the out-of-arrows screen: a background, six animated birds, two images, some text and a
 * stage holding five buttons. The constructor builds the batch, stage and birds, and show() loads
 * the store atlas and skin and wires the buttons. The buttons offer a Facebook share, a video, a
 * purchase and giving up. Each frame, render() picks which of the two Facebook buttons is visible
 * from ConstantsCore.isconnecttofb. It also polls ConstantsCore.isNeedToPlay, which a successful
 * purchase sets, and then returns to a new PlayScreen with 38 arrows. Giving up returns to a new
 * PlayScreen with the shared world set to GAMEOVER. Both exits dispose this screen after
 * switching.
 */
package com.qualafen.bowhuntingchief.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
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
import com.qualafen.bowhuntingchief.interfaces.ConfirmInterface;
import com.qualafen.bowhuntingchief.interfaces.MyBackPressed;
import com.qualafen.bowhuntingchief.objects.BirdDisplay;

import java.util.Random;

public class OutofArrowScreen implements Screen,MyBackPressed {
	private BowHuntingChief game;
	private Stage stage;
	OrthographicCamera camera;
	private BitmapFont font;
	private BitmapFont font2;
	private Skin skin;
	private TextureAtlas atlas;
	private SpriteBatch batch;
	Button give_button;
	public static Boolean screen_status = true;
	TextureRegion regionBackground;
	TextureRegion regionOutOfArrows;
	TextureRegion regiongetmorearrow;

	Button fbbutton;
	Button fbbuttonDisconnected;
	/**
	 * Shared by the side choice below and passed to every BirdDisplay, so all the birds draw from
	 * one generator.
	 */
	Random random = new Random();

	Button watchVideobutton;
	Button purchase_button;

	/**
	 * Created in the constructor and advanced each frame in render, after the background and
	 * before the overlay images.
	 */
	public BirdDisplay birdDisplay1;
	public BirdDisplay birdDisplay2;
	public BirdDisplay birdDisplay3;
	public BirdDisplay birdDisplay4;
	public BirdDisplay birdDisplay5;
	public BirdDisplay birdDisplay6;




	/**
	 * Registers this screen to receive back presses; the atlas, skin and buttons are built later,
	 * in show.
	 */
	public OutofArrowScreen(BowHuntingChief game) {
		this.game = game;
		camera =game.camera;
		this.game.callBackInterface.setBackPressedScreen(this);

		batch = new SpriteBatch();
		// The batch and the stage both use the game's shared camera, so overlay coordinates such
		// as (480, 560) and button positions share the APPWIDTH by APPHEIGHT space.
		batch.setProjectionMatrix(camera.combined);
		stage = new Stage( new StretchViewport(Assets.APPWIDTH, Assets.APPHEIGHT,game.camera));

		font = new BitmapFont();
		font.setColor(Color.valueOf("717070"));
		font2 = new BitmapFont();
		font2.setColor(Color.WHITE);
		font2.setScale(2);
		// nextInt(2) yields 0 or 1, which is mapped to -1 or 1; for example, 0 becomes -1. Every
		// bird gets the same value, so all six share one side.
		int leftRightSide =  random.nextInt(2);
		if(leftRightSide ==0)
			leftRightSide = -1;
		else
			leftRightSide = 1;
		// Only the last two arguments differ between the six birds.
		birdDisplay1 = new BirdDisplay(game.camera, random,leftRightSide,30,.1f);
		birdDisplay2 = new BirdDisplay(game.camera, random,leftRightSide,31,.14f);
		birdDisplay3 = new BirdDisplay(game.camera, random,leftRightSide,28,.12f);
		birdDisplay4 = new BirdDisplay(game.camera, random,leftRightSide,35,.22f);
		birdDisplay5 = new BirdDisplay(game.camera, random,leftRightSide,38,.25f);
		birdDisplay6 = new BirdDisplay(game.camera, random,leftRightSide,25,.1f);

	}
	@Override
	public void render(float delta) {

		// The batch is closed before the bird calls and opened again after them, so the birds are
		// layered above the background and below the overlay images.
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		batch.begin();
		batch.draw(regionBackground,0,0);
		batch.end();


		birdDisplay1.birdRnederer(delta);
		birdDisplay2.birdRnederer(delta);
		birdDisplay3.birdRnederer(delta);
		birdDisplay4.birdRnederer(delta);
		birdDisplay5.birdRnederer(delta);
		birdDisplay6.birdRnederer(delta);

		batch.begin();

		batch.draw(regionOutOfArrows, 480, 560);

		batch.draw(regiongetmorearrow, 300, 500);

		// This is checked every frame, so a connection made while the screen is open swaps the
		// buttons without rebuilding them. Both buttons sit at (500, 410), and exactly one is
		// shown.
		if(ConstantsCore.isconnecttofb){
			fbbutton.setVisible(true);
			fbbuttonDisconnected.setVisible(false);
		}
		else{
			fbbutton.setVisible(false);
			fbbuttonDisconnected.setVisible(true);
			font.draw(batch, "Connect to Facebook before playing.", 610, 415);
		}
		font2.draw(batch, "(0:30sec)", 854, 355);

		batch.end();
		stage.act();
		stage.draw();

		// The flag is set by confirmInterface.purchased() and cleared before addLifeWithArrow
		// runs, so the switch happens once, here in the render loop.
		if(ConstantsCore.isNeedToPlay){
			ConstantsCore.isNeedToPlay = false;
			addLifeWithArrow();
		}

		ConstantsCore.isInPlayScreen = true;
	}

	@Override
	public void resize(int width, int height) {

	}

	/**
	 * Loads the atlas and skin each time it runs, while dispose releases them.
	 */
	@Override
	public void show() {
		atlas = new TextureAtlas("packed/storescreen DONE.pack");
		skin = new Skin(atlas);
		regiongetmorearrow = atlas.findRegion("get_more_life");
		regionOutOfArrows = atlas.findRegion("outof@2x");
		regionBackground = Assets.commonbackgroundsAtlas.findRegion("out_of_Arrow_bg");

		// Clearing first keeps a repeated show from stacking a second set of buttons, and routing
		// input to the stage lets their listeners receive touches.
		stage.clear();
		Gdx.input.setInputProcessor(stage);

		//Create Buttons
		ButtonStyle buttonStyleback = new ButtonStyle();
		buttonStyleback.up = skin.getDrawable("invite@2x");
		fbbutton = new Button(buttonStyleback);
		fbbutton.setX(500);
		fbbutton.setY(410);
		// A scene2d InputListener only receives touchUp if touchDown returned true, so each button
		// returns true here and acts on release.
		fbbutton.addListener(new InputListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y,int pointer,
									 int button) {
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer,
								int button) {
				System.out.println("fbbutton");
				Assets.buttonTap();

				game.callBackInterface.shareForRefillArrows();
			}
		});


		ButtonStyle buttonStylefbDisConnected = new ButtonStyle();
		buttonStylefbDisConnected.up = skin.getDrawable("refillarrownotconnected" );
		fbbuttonDisconnected = new Button(buttonStylefbDisConnected);

		fbbuttonDisconnected.setX(500);
		fbbuttonDisconnected.setY(410);
		fbbuttonDisconnected.addListener(new InputListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y,int pointer,
									 int button) {
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer,
								int button) {
				System.out.println("  fbbuttonDisconnected");

				game.callBackInterface.showToast("Connect to Facebook before playing.");

			}
		});

		ButtonStyle bs1 = new ButtonStyle();
		bs1.up = skin.getDrawable("watch_video");
		watchVideobutton = new Button(bs1);
		watchVideobutton.setX(490);
		watchVideobutton.setY(295);
		watchVideobutton.addListener(new InputListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y,int pointer,
									 int button) {
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer,
								int button) {
				Assets.buttonTap();
				System.out.println("tweet");
				game.callBackInterface.showVideo();
			}
		});


		ButtonStyle bs3 = new ButtonStyle();
		bs3.up = skin.getDrawable("purchase");
		purchase_button = new Button(bs3);
		purchase_button.setX(490);
		purchase_button.setY(190);
		purchase_button.addListener(new InputListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y,int pointer,
									 int button) {
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer,
								int button) {
				Assets.buttonTap();
				System.out.println("purchase");
				// The result comes back through confirmInterface; only purchased() acts, by
				// setting the flag that render polls.
				game.callBackInterface.purchaseProduct(confirmInterface, PurchaseScreen.PurchaseProduct.Arrows);

			}
		});



		ButtonStyle bs4 = new ButtonStyle();
		bs4.up = skin.getDrawable("give_up");
		give_button = new Button(bs4);
		give_button.setX(490);
		give_button.setY(105);
		give_button.addListener(new InputListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y,int pointer,
									 int button) {
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer,
								int button) {
				Assets.buttonTap();

				System.out.println("give");
				// This leaves the shared world in Assets.gameRenderer in GAMEOVER for the new
				// PlayScreen. dispose runs last because it frees this screen's batch, stage and
				// textures.
				Assets.gameRenderer.myWorld.setState(GameWorld.GameState.GAMEOVER);
				game.setScreen(new PlayScreen(game));
				game.toStartLevelTimer = false;

				dispose();
			}
		});


		stage.addActor(fbbutton);
		stage.addActor(fbbuttonDisconnected);
		stage.addActor(watchVideobutton);
		stage.addActor(purchase_button);
		stage.addActor(give_button);

		//Music
		Assets.playMusic();

		game.callBackInterface.showbanner();
		game.callBackInterface.displayInterstitial();

		// These are the values before the first frame; render overrides them from isconnecttofb.
		fbbutton.setVisible(false);
		fbbuttonDisconnected.setVisible(true);//By default Facebook disconnected
	}

	@Override
	public void hide() {
		Assets.stopMusic();

	}

	@Override
	public void pause() {

		Assets.stopMusic();
	}

	@Override
	public void resume() {
		Assets.playMusic();
	}

	@Override
	public void dispose() {

		game.callBackInterface.destroybanner();
		batch.dispose();
		atlas.dispose();
		skin.dispose();
		stage.dispose();
		font.dispose();
		font2.dispose();

	}

	/**
	 * Puts the shared world back to RUNNING, sets the arrow count to 38 and, unlike give up, sets
	 * toStartLevelTimer to true before disposing this screen.
	 */
	void addLifeWithArrow(){
		Assets.gameRenderer.myWorld.setState(GameWorld.GameState.RUNNING);
		Assets.gameRenderer.arrows_num = 38;
		game.setScreen(new PlayScreen(game));
		game.toStartLevelTimer = true;

		dispose();
	}





	/**
	 * Passed to purchaseProduct. A failed purchase does nothing, so the screen stays as it is.
	 */
	public ConfirmInterface confirmInterface = new ConfirmInterface() {

		@Override
		public void purchasedFailed()
		{
		}

		@Override
		public void purchased()
		{
			ConstantsCore.isNeedToPlay = true;
			// The 38 here matches the arrow count that addLifeWithArrow sets.
			game.callBackInterface.saveProductDetailsToParse("arrows", ConstantsCore.transactionId,0,38);
		}

	};

	/**
	 * Left empty, so a back press does nothing while this screen is registered.
	 */
	@Override
	public void onMybackPressed() {

	}

}
