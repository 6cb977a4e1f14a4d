/*
 * Shows the out-of-lives screen: a background with drifting clouds and birds, a countdown to the
 * next life, and buttons to ask friends, buy lives, go back or toggle music. The constructor loads
 * the atlases, reads the countdown target from Assets and starts a background timer thread that
 * rewrites the minute and second fields once a second. render reads those fields and draws them.
 * show builds the stage buttons. When lives reach five, the timer posts a rebuild of the stage to
 * the render thread, and dispose stops the timer.
 */
package com.qualafen.bowhuntingchief.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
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
import com.qualafen.bowhuntingchief.interfaces.MyBackPressed;
import com.qualafen.bowhuntingchief.objects.BirdDisplay;
import com.qualafen.bowhuntingchief.objects.Cloud;

import java.util.Random;

/**
 * Implements MyBackPressed so the game's callback interface can route the back key here; the
 * actual screen switch is deferred to render.
 */
public class NoLifeTimerScreen implements Screen, MyBackPressed{

	private SpriteBatch sprBatch;
	TextureAtlas atlas, musicAtlas;
	private Skin skinn,skinMusic;
	private Button askfriendsbutton,morelivesbutton;
	BowHuntingChief game;
	private TextureRegion txtRgnBackGround,  nomorelives;
	private Button back;
	private Stage stage2;
	int cloudSide;
	private Button soundButtonON, soundButtonOff;
	int randomX;
	int scrollspeed;
	Cloud cloud1, cloud2, cloud3;
	String milisecondsDiff;
	/**
	 * Target moment of the next life in seconds, compared against System.currentTimeMillis()/1000
	 * and against milliseconds after multiplying by 1000.
	 */
	private long oldTime;
	public Thread timerThread;
	/**
	 * timeMin, secDiff and timeSec are written by the timer thread and read by render.
	 */
	public long timeMin=0;
	long secDiff=0;
	String timeSec="0";
	Random random = new Random();
	boolean gotoLevelScreen = false; 
	public BirdDisplay birdDisplay1 ,birdDisplay2,birdDisplay3,birdDisplay4,birdDisplay5 ,birdDisplay6,birdDisplay7,birdDisplay8,birdDisplay9,birdDisplay10;

	public NoLifeTimerScreen(BowHuntingChief game) {
		this.myPrint("NoLifeScreen");
		this.game = game;
		// Registers this screen so later back presses call onMybackPressed.
		this.game.callBackInterface.setBackPressedScreen(this);
		sprBatch = new SpriteBatch();
		sprBatch.setProjectionMatrix(game.camera.combined);
		// oldTime has to be set before HMTimer starts the thread, because its first loop pass
		// reads it at once.
		oldTime = Assets.getCountdownTime();
		HMTimer();
		atlas = new TextureAtlas("packed/nolifescreen.pack");
		skinn = new Skin(atlas);
		txtRgnBackGround = Assets.commonbackgroundsAtlas.findRegion("3");
		nomorelives = atlas.findRegion("no more lives_xhdpi");
		musicAtlas = new TextureAtlas("packed/musiconoff.pack");
		stage2 = new Stage(new StretchViewport(Assets.APPWIDTH, Assets.APPHEIGHT, game.camera));
		// setRandomSide must run before getScrollSpeed, which multiplies by cloudSide; for
		// example, side -1 and nextInt 7 give a speed of -27.
		setRandomSide();
		randomX=getrRandomX();
		scrollspeed=getScrollSpeed();
		// The three clouds are spread around one random x (offsets +66, +600, -150) and share the
		// same side and speed.
		cloud1 = new Cloud(randomX+66,scrollspeed,cloudSide,getRandomCloudNo(),game.camera);
		cloud2 = new Cloud(randomX+600,scrollspeed,cloudSide,getRandomCloudNo(),game.camera);
		cloud3 = new Cloud(randomX-150,scrollspeed,cloudSide,getRandomCloudNo(),game.camera);
		// Reloads the life count so that render and the timer thread test the stored value.
		ConstantsCore.life = Assets.getExtraLife();
		int leftRightSide;
		// Maps 0 or 1 to -1 or +1; all ten birds share this one direction.
		leftRightSide = random.nextInt(2);
		if(leftRightSide == 0){
			leftRightSide = -1;
		}
		else{
			leftRightSide = 1;
		}
		
		birdDisplay1 = new BirdDisplay(game.camera,random,leftRightSide,30,0.1f);
		birdDisplay2 = new BirdDisplay(game.camera,random,leftRightSide,31,0.14f);
		birdDisplay3 = new BirdDisplay(game.camera,random,leftRightSide,28,0.12f);
		birdDisplay4 = new BirdDisplay(game.camera,random,leftRightSide,35,0.22f);
		birdDisplay5 = new BirdDisplay(game.camera,random,leftRightSide,38,0.25f);
		
		birdDisplay6 = new BirdDisplay(game.camera,random,leftRightSide,25,0.1f);
		birdDisplay7 = new BirdDisplay(game.camera,random,leftRightSide,35,0.22f);
		birdDisplay8 = new BirdDisplay(game.camera,random,leftRightSide,38,0.25f);
		birdDisplay9 = new BirdDisplay(game.camera,random,leftRightSide,25,0.1f);
		birdDisplay10 = new BirdDisplay(game.camera,random,leftRightSide,25,0.1f);
		
	}

	@Override
	public void render(float delta) {
		// Layering: background in its own batch, then clouds and birds draw themselves with the
		// camera, then a second batch for text, then the stage on top.
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		sprBatch.begin();
		sprBatch.draw(txtRgnBackGround, 0f, 0f, Assets.APPWIDTH, Assets.APPHEIGHT);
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
		
		
		
		
		sprBatch.begin();
		sprBatch.draw(nomorelives, 440, 600);
		// The countdown is only drawn while fewer than five lives remain; otherwise a fixed
		// message replaces it.
		if(ConstantsCore.life<5){
			
			// oldTime is in seconds: the milliseconds of the time left, padded by the 2000 to three
			// digits, are shown as the fraction after the seconds.
			milisecondsDiff = (2000 + (oldTime*1000-System.currentTimeMillis()) % 1000)+"";
			// Keeps the last three characters. For example, 83,045 ms left gives 2045 and "045";
			// if the target has passed, -300 % 1000 is -300, giving 1700 and "700".
			milisecondsDiff = milisecondsDiff.substring(milisecondsDiff.length()-3,milisecondsDiff.length());
			
		    Assets.smallfont.draw(sprBatch,"Time to next Life ",500,570);
			// The leading "0" pads minutes taken from getLeftMin, giving text such as "04 :
			// 07.123".
			Assets.largeFont.draw(sprBatch,"0"+timeMin+" : "+timeSec+"."+milisecondsDiff,475,510);
		
		}
		else{
			 Assets.largeFont.draw(sprBatch,"5 Lives Added !",450,480);
		}
		 Assets.smallfont.draw(sprBatch,"Current Lives : "+ConstantsCore.life,980,680);
		 
		 
		sprBatch.end();
		stage2.act();
		stage2.draw();
		// Consumes the flag set by onMybackPressed only after the frame is drawn, and resets it
		// before switching so the switch happens once.
		if(gotoLevelScreen){
			gotoLevelScreen = false;
			System.out.println("back");
			game.setScreen(new LevelScreen(game));
			// Called after setScreen and at the end of render, so nothing later in this frame
			// touches the freed batch or stage.
			dispose();	
			}
	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void show() {
				
		// The music skin is built here from the atlas loaded in the constructor, so dispose relies
		// on show having run.
		skinMusic = new Skin();
		skinMusic.addRegions(musicAtlas);
		Assets.playMusic();
		// The stage takes input, so all four button listeners below receive touches.
		Gdx.input.setInputProcessor(stage2);
		ButtonStyle buttonStyle2 = new ButtonStyle();
		buttonStyle2.up = skinn.getDrawable("refill_lives");
		this.askfriendsbutton = new Button(buttonStyle2);
		askfriendsbutton.setX(440);
		askfriendsbutton.setY(300);
		askfriendsbutton.addListener(new InputListener() {
			// Returning true from touchDown makes the stage send the matching touchUp, where the
			// action happens on release.
			public boolean touchDown(InputEvent event, float x, float y,int pointer, int button) {
				return true;
			}

			public void touchUp(InputEvent event, float x, float y,int pointer, int button) {
				game.callBackInterface.setAsklifeDialogue();
				
				
			}
		});
		stage2.addActor(askfriendsbutton);

		ButtonStyle bs3 = new ButtonStyle();
		bs3.up = skinn.getDrawable("more_lives_now");
		this.morelivesbutton = new Button(bs3);
		morelivesbutton.setX(440);
		morelivesbutton.setY(150);
		morelivesbutton.addListener(new InputListener() {
			public boolean touchDown(InputEvent event, float x, float y,int pointer, int button) {
				return true;
			}

			public void touchUp(InputEvent event, float x, float y,int pointer, int button) {
				System.out.println("more");
				// Opens the purchase screen with a state telling it to return here, then frees
				// this screen.
				game.setScreen(new PurchaseScreen(game,PurchaseScreen.BackState.NOLIFESCREEEN));
				dispose();
				
			}
		});
		stage2.addActor(morelivesbutton);
		
		back = new Button(Assets.backButtonStyle); 
		back.setWidth(back.getWidth());
		back.setHeight(back.getHeight());
		back.setX(40);
		back.setY(650);
		back.addListener(new InputListener() {

			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				return true;
			}

			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				
				System.out.println("back");
				game.setScreen(new LevelScreen(game));
				dispose();
			}
		});
		stage2.addActor(back);
		
		//sound button on
		Button.ButtonStyle soundButtonStyle = new Button.ButtonStyle();
		// Both sound buttons sit at the same spot; each touchUp hides itself and shows the other,
		// so only one is visible.
		soundButtonStyle.up = skinMusic.getDrawable("musicOn2"); 
		   soundButtonON = new Button(soundButtonStyle);
		   soundButtonON.setX(1180);
		   soundButtonON.setY(100);
		   soundButtonON.addListener(new InputListener(){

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
		   stage2.addActor(soundButtonON);
		   
	///sound button off
			   Button.ButtonStyle soundButtonStyleOff = new Button.ButtonStyle();
				soundButtonStyleOff.up = skinMusic.getDrawable("musicOff2"); 
				   soundButtonOff = new Button(soundButtonStyleOff);
				   soundButtonOff.setX(1180);
				   soundButtonOff.setY(100);
				   soundButtonOff.addListener(new InputListener(){

						@Override
						public boolean touchDown(InputEvent event, float x,
								float y, int pointer, int button) {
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
				   
				   stage2.addActor(soundButtonOff);
				   
				   	// Initial visibility follows Assets.musicStatus, matching the current music
				   	// state.
				   	if(Assets.musicStatus == true){
						soundButtonON.setVisible(true);
						soundButtonOff.setVisible(false);
					}
					else{
						soundButtonON.setVisible(false);
						soundButtonOff.setVisible(true);
					}
			// The banner shown here is removed in dispose.
			game.callBackInterface.showbanner();
	}

	@Override
	public void hide() {
		Assets.stopMusic();

	}

	@Override
	public void pause() {
		Assets.pausemusic();
	}

	@Override
	public void resume() {
		Assets.playMusic();
	}

	@Override
	public void dispose() {
		// Stops the timer thread along with freeing the clouds, batch, skins, atlas and stage;
		// skinMusic exists only once show has run.
		game.callBackInterface.destroybanner();
		cloud1.cloudDispose();
		cloud2.cloudDispose();
		cloud3.cloudDispose();
		// Ends the timer loop, either through the isInterrupted check or through sleep throwing
		// InterruptedException, which breaks out.
		timerThread.interrupt();
		sprBatch.dispose();
		skinn.dispose();
		musicAtlas.dispose();
		skinMusic.dispose();
		stage2.dispose();
		
	}

	void myPrint(String myToast,String value ){
		System.out.println(myToast + "  " + value);
	}

	void myPrint(String myToast){
		System.out.println(myToast);
	}

	
	// Background thread that refreshes the countdown once a second until interrupted
	public void HMTimer(){

		timerThread = new Thread(new Runnable() {

			@Override
			public void run() {
				// Each pass recomputes minutes first, because getSeconds reads the secDiff that
				// getLeftMin stores.
				while(!timerThread.isInterrupted()){
					timeMin =  getLeftMin();
					timeSec = getSeconds();
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						System.out.println(e);
						break;
					}
					if(ConstantsCore.life>=5){
						// Once lives are full, the ask and buy buttons are removed and only the
						// back and sound toggles are put back on the stage, on the render thread.
						timerThread.interrupt();
						Gdx.app.postRunnable(new Runnable() {
							@Override
							public void run() {
								stage2.clear();
								stage2.addActor(soundButtonOff);
								stage2.addActor(soundButtonON);
								stage2.addActor(back);
								if(Assets.musicStatus == true){
											soundButtonON.setVisible(true);
											soundButtonOff.setVisible(false);
										}
										else{
											soundButtonON.setVisible(false);
											soundButtonOff.setVisible(true);
										}
							}
						});
							// Clears the game's flag once lives are full.
							game.toStartGetlifeTimer =false;
						
					}

				}
			}
		});
		// The priority is set before start so the thread runs with it from the first pass.
		timerThread.setPriority(Thread.MAX_PRIORITY);
		timerThread.start();
	}
	
	
	int getRandomCloudNo(){
		// Returns 0, 1 or 2, passed to each Cloud as its cloud number.
		return random.nextInt(3);
		
	}
	
	void setRandomSide(){
		// Like the bird direction, maps 0 or 1 to -1 or +1 for the cloud side.
		cloudSide=random.nextInt(2);
		if(cloudSide==0){
			cloudSide = -1;
		}
		else{
			cloudSide = 1;
		}
	}
	
	int getScrollSpeed(){
		// Magnitude 20 to 39, then signed by cloudSide; it also overwrites the field, which the
		// constructor reassigns anyway.
		scrollspeed=random.nextInt(20)+20;
		scrollspeed*=cloudSide;
		return scrollspeed;
	}
	
	
	// Stores the seconds left within the current five-minute slot in secDiff and returns whole minutes
	protected long getLeftMin(){
		 long currentSecs = System.currentTimeMillis()/1000;
		 long diffSecTotal = oldTime - currentSecs;
		 
		 // Example: 1050 s left is above 900, so secDiff = 150, which returns 2 minutes and lets
		 // getSeconds give "30". Exactly 900 s falls to the 600 band, giving 300 s, or "5 : 00".
		 if(diffSecTotal>20*60){
			 secDiff = diffSecTotal-20*60;
		 }
		 else if(diffSecTotal>15*60){
			 secDiff = diffSecTotal-15*60;
		 }
		 else if(diffSecTotal>10*60){
			 secDiff = diffSecTotal-10*60;
		 }
		 else if(diffSecTotal>5*60){
			 secDiff = diffSecTotal-5*60;
		 }
		 else{
			 secDiff = diffSecTotal;
		 }
		 return secDiff / 60;
	}
  public int getrRandomX(){
	  // Random x between 0 and 1279, the base position the three clouds are offset from.
	  return random.nextInt(1280);
  }
	
	String getSeconds(){
		 String secLeft;
		 // Pads to two digits; secDiff 125 gives 5 and "05", while 139 gives "19".
		 if(secDiff%60<10){
			 secLeft = "0"+secDiff%60;
		 }
		 else{
			 secLeft = secDiff%60+"";
		 }
		return secLeft;
	}

	@Override
	public void onMybackPressed() {
		// Only sets the flag; render performs the switch to LevelScreen and the dispose.
		gotoLevelScreen = true;
		
	}
	

}
