/*
 * Runs the game's main menu: a white-cleared background, drifting clouds, ten flying birds, an
 * animated bird sprite, an animated letter-by-letter title and a column of buttons for play,
 * store, music toggle and social login or logout. The constructor loads atlases and builds the
 * clouds, birds and two stages that share the game camera. show() then turns the atlases into
 * skins, and resize() rebuilds every button and title actor from those skins, so show must run
 * before resize and resize before render. dispose() releases everything, and the back key uses a
 * two-press exit guarded by a timed flag.
 */
package com.qualafen.bowhuntingchief.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.qualafen.bowhuntingchief.BowHuntingChief;
import com.qualafen.bowhuntingchief.entities.Assets;
import com.qualafen.bowhuntingchief.entities.ConstantsCore;
import com.qualafen.bowhuntingchief.interfaces.MyBackPressed;
import com.qualafen.bowhuntingchief.objects.BirdDisplay;
import com.qualafen.bowhuntingchief.objects.Cloud;

import java.util.Random;

public class MenuScreen implements Screen, MyBackPressed {

	private Skin skinn, skinMusic;
	private TextureRegion[] words;
	public Button facebookbuttonLogOut, facebookbuttonlogIn, helpbutton,
	storebutton, playButton2, settingbutton, soundButtonON,
	soundButtonOff;

	public TextureRegion facebook, background, bg, play, button;
	Cloud cloud1, cloud2, cloud3;

	private Stage stgButtons, stgTitle;

	TextureAtlas menuScreenAtlas, musicAtlas;

	private SpriteBatch sprBatch;

	int cloudSide, randomX, scrollspeed;

	BowHuntingChief game;

	public BirdDisplay birdDisplay1, birdDisplay2, birdDisplay3, birdDisplay4,
	birdDisplay5, birdDisplay6, birdDisplay7, birdDisplay8, birdDisplay9,
	birdDisplay10;

	private float elapsedTime1 = 0;



	private Animation animation1;

	public boolean gameExitNeeded = false;

	public MenuScreen(BowHuntingChief bowHuntingChief) {
		System.out.println("MenuScreen MenuScreen");
		words = new TextureRegion[10];
		sprBatch = new SpriteBatch();
		// The projection is taken once from the shared camera, so later camera changes do not
		// reach this batch.
		sprBatch.setProjectionMatrix(bowHuntingChief.camera.combined);
		// Each bird region is shown for 0.02 seconds; render asks for the frame in looping mode,
		// so the sequence wraps.
		animation1 = new Animation(0.02f, Assets.txtureAtlasBirdRight.getRegions());
		game = bowHuntingChief;
		// Registers this screen as the receiver of back presses, which arrive in onMybackPressed.
		game.callBackInterface.setBackPressedScreen(this);

		// Order matters: getScrollSpeed multiplies by cloudSide, so the side must be chosen first.
		// Example: side -1 and a draw of 7 give speed -(7 + 15) = -22.
		setRandomSide();
		randomX = getrRandomX();
		scrollspeed = getScrollSpeed();

		// All three clouds share one speed and direction and are offset from randomX. Example:
		// randomX 1000 places them at 1066, 1600 and 850.
		cloud1 = new Cloud((randomX + 66),
				scrollspeed, cloudSide, getRandomCloudNo(),
				bowHuntingChief.camera);
		cloud2 = new Cloud((randomX + 600),
				scrollspeed, cloudSide, getRandomCloudNo(),
				bowHuntingChief.camera);
		cloud3 = new Cloud((randomX - 150),
				scrollspeed, cloudSide, getRandomCloudNo(),
				bowHuntingChief.camera);

		menuScreenAtlas = new TextureAtlas("packed/menuscreen.pack");
		musicAtlas = new TextureAtlas("packed/musiconoff.pack");

		// Index i here is the letter animated by gameTitle(x, i).
		words[0] = new TextureRegion(menuScreenAtlas.findRegion("char0001"));
		words[1] = new TextureRegion(menuScreenAtlas.findRegion("char0002"));
		words[2] = new TextureRegion(menuScreenAtlas.findRegion("char0003"));
		words[3] = new TextureRegion(menuScreenAtlas.findRegion("char0004"));
		words[4] = new TextureRegion(menuScreenAtlas.findRegion("char0005"));
		words[5] = new TextureRegion(menuScreenAtlas.findRegion("char0006"));
		words[6] = new TextureRegion(menuScreenAtlas.findRegion("char0007"));
		words[7] = new TextureRegion(menuScreenAtlas.findRegion("char0008"));
		words[8] = new TextureRegion(menuScreenAtlas.findRegion("char0009"));
		words[9] = new TextureRegion(menuScreenAtlas.findRegion("char0010"));

		// Both stages stretch to Assets.APPWIDTH by Assets.APPHEIGHT and reuse the game camera, so
		// their coordinates match the sprite batch.
		stgButtons = new Stage(new StretchViewport(Assets.APPWIDTH, Assets.APPHEIGHT,
				bowHuntingChief.camera));
		stgTitle = new Stage(new StretchViewport(Assets.APPWIDTH, Assets.APPHEIGHT,
				bowHuntingChief.camera));

		// Only the button stage receives input; the title images never see touches.
		Gdx.input.setInputProcessor(stgButtons);

		background = Assets.commonbackgroundsAtlas.findRegion("3");
		// Cleared again in dispose.
		ConstantsCore.isInMenuScreen = true;

		// One direction serves all ten birds: a draw of 0 becomes -1, a draw of 1 stays 1.
		int leftRightSide = random.nextInt(2);
		if (leftRightSide == 0) {
			leftRightSide = -1;
		} else {
			leftRightSide = 1;
		}

		// Every bird shares this screen's Random, so all their draws come from one sequence.
		birdDisplay1 = new BirdDisplay(bowHuntingChief.camera, random,
				leftRightSide, 30f, 0.1f);
		birdDisplay2 = new BirdDisplay(bowHuntingChief.camera, random,
				leftRightSide, 31f, 0.14f);
		birdDisplay3 = new BirdDisplay(bowHuntingChief.camera, random,
				leftRightSide, 28f, 0.12f);
		birdDisplay4 = new BirdDisplay(bowHuntingChief.camera, random,
				leftRightSide, 35f, 0.22f);
		birdDisplay5 = new BirdDisplay(bowHuntingChief.camera, random,
				leftRightSide, 38f, 0.25f);
		birdDisplay6 = new BirdDisplay(bowHuntingChief.camera, random,
				leftRightSide, 25f, 0.1f);
		birdDisplay7 = new BirdDisplay(bowHuntingChief.camera, random,
				leftRightSide, 35f, 0.22f);
		birdDisplay8 = new BirdDisplay(bowHuntingChief.camera, random,
				leftRightSide, 38f, 0.25f);
		birdDisplay9 = new BirdDisplay(bowHuntingChief.camera, random,
				leftRightSide, 25f, 0.1f);
		birdDisplay10 = new BirdDisplay(bowHuntingChief.camera, random,
				leftRightSide, 25f, 0.1f);

	}

	/**
	 * Draws back to front: background, clouds, birds, buttons, the looping bird sprite at (525,
	 * 420), then the title on top. It relies on resize having created the login buttons, whose
	 * visibility it sets again on every frame.
	 */
	@Override
	public void render(float delta) {

		Gdx.gl.glClearColor(1, 1, 1, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		sprBatch.begin();
		sprBatch.draw(background, 0, 0);
		sprBatch.end();

		cloud1.cloudRnederer(delta);
		cloud2.cloudRnederer(delta);
		cloud3.cloudRnederer(delta);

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

		stgButtons.act();
		stgButtons.draw();

		// Elapsed time only grows; looping key-frame lookup wraps it. Example: at 0.05 seconds the
		// frame index is 2 (0.05 / 0.02 = 2.5, truncated), taken modulo the region count.
		elapsedTime1 += delta;
		sprBatch.begin();
		sprBatch.draw(animation1.getKeyFrame(elapsedTime1, true), 525, 420);
		sprBatch.end();

		stgTitle.act();
		stgTitle.draw();
		// Coming from the pause screen hides both login buttons; otherwise the connection flag
		// chooses which one shows, so a login change made elsewhere appears on the next frame.
		if(ConstantsCore.isfromPaueScreen){
			facebookbuttonlogIn.setVisible(false);
			facebookbuttonLogOut.setVisible(false);
		}else if(ConstantsCore.isconnecttofb == true)
		{
			facebookbuttonlogIn.setVisible(false);
			facebookbuttonLogOut.setVisible(true);
		}else{
			facebookbuttonlogIn.setVisible(true);
			facebookbuttonLogOut.setVisible(false);
		}  
	}

	/**
	 * The letter starts below the screen at (x, -130), waits i * 0.23 seconds, rises to
	 * tilteHeight in one second, pauses 0.03 seconds, then drops 45 units to rest. Example: i = 3
	 * waits 0.69 seconds, rises to 620 and settles at 575.
	 */
	public void gameTitle(float x, int i) {

		Image word = new Image(words[i]);
		word.addAction(Actions.sequence(Actions.delay(i * 0.23f),
				Actions.moveTo(x, tilteHeight, 1f),
				Actions.delay(0.03f), Actions.moveTo(x, tilteHeight - 45,
						.8f)));
		word.setPosition(x, -130);
		// The origin only affects rotation and scaling about the image, not where it moves.
		word.setOrigin(65, 65);
		stgTitle.addActor(word);

	}

	/**
	 * Both stages are cleared first so each resize replaces the actors instead of stacking
	 * duplicates; the title animation therefore restarts on every resize. Needs the skins built in
	 * show.
	 */
	@Override
	public void resize(int width, int height) {
		System.out.println("resize MenuScreen");

		stgTitle.clear();
		stgButtons.clear();

		// ** CONNECT TO FB LOG IN **//
		ButtonStyle fbConnectStyle = new ButtonStyle();
		fbConnectStyle.up = skinn.getDrawable("FB-connect_xhdpi");
		facebookbuttonlogIn = new Button(fbConnectStyle);
		facebookbuttonlogIn.setX(445);
		facebookbuttonlogIn.setY(120);
		facebookbuttonlogIn.addListener(new InputListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Returning true claims the touch so the stage later delivers touchUp to this
				// listener.
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				System.out.println("facebook Log In");
				game.callBackInterface.facebookLogin();
				game.callBackInterface.sendScreenShot("Log In to faceBook", 0);
				Assets.buttonTap();
			}
		});
		// ** CONNECT TO FB LOG OUT **//
		ButtonStyle fbConnectStyleLogOut = new ButtonStyle();
		fbConnectStyleLogOut.up = skinn.getDrawable("FB-logout_xhdpi2x");
		facebookbuttonLogOut = new Button(fbConnectStyleLogOut);
		facebookbuttonLogOut.setX(445);
		facebookbuttonLogOut.setY(120);
		facebookbuttonLogOut.addListener(new InputListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				System.out.println("facebook LogOut");
				game.callBackInterface.logout();
				Assets.buttonTap();
			}
		});

		// ** STORE **//
		ButtonStyle storeStyle = new ButtonStyle();
		storeStyle.up = skinn.getDrawable("store");
		storebutton = new Button(storeStyle);
		storebutton.setX(445);
		storebutton.setY(220);
		storebutton.addListener(new InputListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				Assets.buttonTap();
				System.out.println("store");
				// The next screen is set before this one is disposed; the back state tells the
				// store to return to the menu.
				game.setScreen(new PurchaseScreen(game, PurchaseScreen.BackState.MENUSCREEN));
				dispose();

			}
		});

		// ** PLAY **//
		ButtonStyle playStyle = new ButtonStyle();
		playStyle.up = skinn.getDrawable("btn_play");
		playButton2 = new Button(playStyle);
		playButton2.setX(445);
		playButton2.setY(320);
		playButton2.addListener(new InputListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				return true;
			}
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				System.out.println("play");
				Assets.buttonTap();
				// After a pause, play clears the flag and returns to the pause screen instead of
				// opening level selection.
				if(ConstantsCore.isfromPaueScreen){
					ConstantsCore.isfromPaueScreen = false;
					game.setScreen(new PauseSreeen(game));
					dispose();
				}else{
					// Friends' level status is requested only when not yet loaded and the next
					// level is not 51. Example: getLevel() of 50 gives 51, so the request is
					// skipped.
					if(!ConstantsCore.isFriendsLevelsLoaded && Assets.getLevel() + 1 != 51){
						game.callBackInterface.showfriendsCurrentLevelStatus();
					}
					game.setScreen(new LevelScreen(game));
					dispose();
				}

			}
		});

		// SOUND BUTTONS

		ButtonStyle soundButtonStyle = new ButtonStyle();
		soundButtonStyle.up = skinMusic.getDrawable("musicOn2");
		soundButtonON = new Button(soundButtonStyle);
		// The on and off buttons share one spot; only one is visible at a time, and each listener
		// swaps them.
		soundButtonON.setX(1180);
		soundButtonON.setY(100);
		soundButtonON.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				Assets.OffMusic();
				soundButtonON.setVisible(false);
				soundButtonOff.setVisible(true);

			}
		});
		stgButtons.addActor(soundButtonON);

		ButtonStyle soundButtonStyleOff = new ButtonStyle();
		soundButtonStyleOff.up = skinMusic.getDrawable("musicOff2");
		soundButtonOff = new Button(soundButtonStyleOff);
		soundButtonOff.setX(1180);
		soundButtonOff.setY(100);
		soundButtonOff.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				Assets.onMusic();
				soundButtonON.setVisible(true);
				soundButtonOff.setVisible(false);
			}
		});
		stgButtons.addActor(soundButtonOff);



		stgButtons.addActor(playButton2);

		stgButtons.addActor(facebookbuttonlogIn);
		stgButtons.addActor(facebookbuttonLogOut);
		stgButtons.addActor(storebutton);

		//title
		gameTitle(200, 0);
		gameTitle(285, 1);
		gameTitle(370, 2);
		gameTitle(550, 3);
		gameTitle(635, 4);
		gameTitle(720, 5);
		gameTitle(805, 6);
		gameTitle(890, 7);
		gameTitle(975, 8);
		gameTitle(1060, 9);



		//***** SOUND BUTTONS *****
		if (Assets.musicStatus) {
			soundButtonON.setVisible(true);
			soundButtonOff.setVisible(false);
		} else {
			soundButtonON.setVisible(false);
			soundButtonOff.setVisible(true);
		}
		
		// Hides login at once after a pause; render applies the same rule on every frame.
		if(ConstantsCore.isfromPaueScreen){
			facebookbuttonlogIn.setVisible(false);
			facebookbuttonLogOut.setVisible(false);
		}

	}

	/**
	 * Skins are built from the atlases loaded in the constructor, and resize needs them.
	 */
	@Override
	public void show() {
		System.out.println("show MenuScreen");
		skinn = new Skin();
		skinn.addRegions(menuScreenAtlas);

		skinMusic = new Skin();
		skinMusic.addRegions(musicAtlas);
		//** MUSIC **/
		Assets.playMusic();

		game.callBackInterface.showbanner();
		game.callBackInterface.loadAdmobInterStitial();
	}

	@Override
	public void hide() {
		//** MUSIC **/
		System.out.println("hide MenuScreen");
		Assets.stopMusic();

	}

	@Override
	public void pause() {
		System.out.println("pause MenuScreen");
		//******* PAUSE MUSIC *******
		Assets.pausemusic();
	}

	@Override
	public void resume() {
		System.out.println("resume MenuScreen");
		Assets.playMusic();
	}

	/**
	 * Skins are disposed before the atlases they were built from, and the menu flag set in the
	 * constructor is cleared.
	 */
	@Override
	public void dispose() {
		System.out.println("dispose MenuScreen");
		game.callBackInterface.destroybanner();
		cloud1.cloudDispose();
		cloud2.cloudDispose();
		cloud3.cloudDispose();
		sprBatch.dispose();
		skinn.dispose();
		skinMusic.dispose();
		stgButtons.dispose();
		stgTitle.dispose();
		menuScreenAtlas.dispose();
		musicAtlas.dispose();

		myPrint("dispose MenuScreen");
		ConstantsCore.isInMenuScreen = false;
	}

	// ** RANDOM **//
	Random random = new Random();

	void setRandomSide() {
		// A draw of 0 becomes -1 and a draw of 1 becomes 1, giving the direction factor used by
		// getScrollSpeed.
		cloudSide = random.nextInt(2);
		if (cloudSide == 0) {
			cloudSide = -1;
		} else {
			cloudSide = 1;
		}
	}

	int getRandomCloudNo() {
		return random.nextInt(3);
	}

	int getScrollSpeed() {
		// nextInt(15) yields 0 to 14, so the magnitude is 15 to 29 and the sign comes from
		// cloudSide.
		scrollspeed = random.nextInt(15) + 15;
		scrollspeed = scrollspeed * cloudSide;
		return scrollspeed;
	}

	void myPrint(String myToast) {
		System.out.println(myToast);
	}

	/**
	 * Field initializers run before the constructor body, so this height is set before any title
	 * actor uses it.
	 */
	private float tilteHeight = 620;

	public int getrRandomX() {
		// Returns 0 to 1279.
		return random.nextInt(1280);
	}

	/**
	 * The first press arms the flag and shows a toast; a second press while it is armed minimizes
	 * the application.
	 */
	@Override
	public void onMybackPressed() {

		if (gameExitNeeded) {
			game.callBackInterface.minimizeApplication();
		} else {
			gameExitNeeded = true;
			game.callBackInterface.showToast("Press again to Exit");

			// A second back press within 2.5 seconds exits
			Thread thread = new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						Thread.sleep(2500);
					} catch (InterruptedException e) {
						// The flag is still reset after an interrupt, since the assignment follows
						// the catch.
						e.printStackTrace();
					}
					gameExitNeeded = false;
				}

			});

			thread.start();

		}
	}


}
