/*
 * Central static store for the game's textures, fonts, sounds, music and UI hit areas, plus a
 * wrapper over a libGDX Preferences file that saves high score, level, lives, the life countdown,
 * the music setting and power-up counts. loadPreferences must run before load, because load builds
 * the GameRenderer, whose loadObjects reads the power-up counts from prefs. Every setter writes
 * its key and flushes at once. Every sound helper plays only while musicStatus is true, and
 * dispose releases what load created, including the renderer's objects.
 */
package com.qualafen.bowhuntingchief.entities;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import java.util.Random;

public class Assets 
{

	public static TextureAtlas commonbackgroundsAtlas;
	public static TextureAtlas cloudsPack;
	/**
	 * Filled by load from cloudsPack; its entries are null until then.
	 */
	public static TextureRegion [] textureClouds=new TextureRegion[3];
	public static TextureRegion txtRgnArrow;

	public static TextureAtlas txtureAtlasBirdRight;


	public static BitmapFont levelfont;
	public static BitmapFont redFont;
	public static BitmapFont smallfont;
	public static BitmapFont largeFont;


	public static Sound birddie1,birddie2,birddie3,arrowmove,buttonTap,gameover,grassSound,powerbooster,bowSound;

	public static Music backgroundSound;
	public static Preferences prefs;

	public static final float APPWIDTH = 1280f;                                      
	public static final float APPHEIGHT = 720f;
	public static final float AppAspectRatio = 1f;

	/**
	 * Cached copy of the stored musicstatus flag. It gates the background music and every sound
	 * effect, and loadPreferences, OffMusic and onMusic keep it in step with the preference.
	 */
	public static boolean musicStatus;

	public static GameRenderer gameRenderer;

	/**
	 * load replaces this with a new instance and sets its up drawable; before load it has no
	 * drawables.
	 */
	public static Button.ButtonStyle backButtonStyle=new Button.ButtonStyle();
	private static Skin backgroundSkin;

	/**
	 * Fixed touch areas that load creates as x, y, width, height; they are null until load runs.
	 */
	public static Rectangle pauseBounds,musicBounds,powerArrowBounds,multiArrowBounds;

	/**
	 * Read once when the class is first initialized, so Gdx.graphics must already exist at that
	 * point; later window resizes do not change these values.
	 */
	public static final int SCREEN_WIDTH =  Gdx.graphics.getWidth();
	public static final int SCREEN_HEIGHT = Gdx.graphics.getHeight();
	
	public static Random random=new Random();


	/**
	 * Writes a default only for keys not yet stored, so existing saves are kept; the single flush
	 * at the end commits all the defaults.
	 */
	public static void loadPreferences(){//load preferences
		prefs = Gdx.app.getPreferences("BowHuntingChief");


		if (!prefs.contains("highScore")) {
			prefs.putInteger("highScore", 0);
		}

		if (!prefs.contains("LEVEL")) {
			prefs.putInteger("LEVEL", 1);
		}
		
		if (!prefs.contains("LIFE")) {
			prefs.putInteger("LIFE", 5);
			myPrint("This is First Time lives =  5");
		}else{
			myPrint("This not first Time Currrent Lives = "+getExtraLife());
		}
		
		if (!prefs.contains("countdown")) {
			prefs.putInteger("countdown", 0);
		}
		
		if (!prefs.contains("toStartGetlife")) {
			prefs.putBoolean("toStartGetlife",false);
		}
		
		// On first run the default true is also copied into musicStatus; otherwise the stored
		// value is used.
		if (!prefs.contains("musicstatus")) {
			prefs.putBoolean("musicstatus", true);
			musicStatus=true;
		} else {
			musicStatus =prefs.getBoolean("musicstatus");
			myPrint("Music Is "+musicStatus);
		}
		
		if (!prefs.contains("powerbooster")) {
			prefs.putInteger("powerbooster",3);
		}
		
		if (!prefs.contains("multiarrow")) {
			prefs.putInteger("multiarrow",5);
		}
		
		 prefs.flush();
		 // Copies the stored life count, 5 by default, into the shared ConstantsCore.life.
		 ConstantsCore.life=Assets.getExtraLife();

	}

	/**
	 * Must follow loadPreferences, since the GameRenderer built at the end reads preference values
	 * while it loads its objects.
	 */
	public static void load(OrthographicCamera cam) 
	{

		String atlasdirectory="packed/";
		
		cloudsPack=new TextureAtlas(atlasdirectory+"clouds.pack");
		txtRgnArrow = new TextureRegion (new Texture(Gdx.files.internal("packed/arrow.png")));
		
		
		txtureAtlasBirdRight=new TextureAtlas("packed/birds.pack");

		levelfont=new BitmapFont(Gdx.files.internal("BowHuntingFonts/BerlinSansFBDemiGOSFFFFFF.fnt"));
		redFont=new BitmapFont(Gdx.files.internal("BowHuntingFonts/a_Assuan-hd.fnt"),Gdx.files.internal("BowHuntingFonts/a_Assuan-hd.png"),false);
		largeFont=new BitmapFont(Gdx.files.internal("BowHuntingFonts/BerlinSansFBDemiGOSFFFFFF-hd.fnt"),Gdx.files.internal("BowHuntingFonts/BerlinSansFBDemiGOSFFFFFF-hd.png"),false);
		smallfont=new BitmapFont(Gdx.files.internal("BowHuntingFonts/BerlinSansFBDemiGOSFFFFFF.fnt"),Gdx.files.internal("BowHuntingFonts/BerlinSansFBDemiGOSFFFFFF.png"),false);

		// These lookups work only after cloudsPack is loaded above; findRegion returns null for a
		// missing name.
		textureClouds[0] =cloudsPack.findRegion("cloud1");
		textureClouds[1] =cloudsPack.findRegion("cloud2");
		textureClouds[2] =cloudsPack.findRegion("cloud3");
		

		birddie1=Gdx.audio.newSound(Gdx.files.internal("sounds/geese_die2.mp3"));
		birddie2=Gdx.audio.newSound(Gdx.files.internal("sounds/geese_die1.mp3"));
		birddie3=Gdx.audio.newSound(Gdx.files.internal("sounds/hit_bird_1.mp3"));

		arrowmove=Gdx.audio.newSound(Gdx.files.internal("sounds/bowreleased.mp3"));

		backgroundSound=Gdx.audio.newMusic(Gdx.files.internal("sounds/snd_bg.mp3"));
		buttonTap=Gdx.audio.newSound(Gdx.files.internal("sounds/snd_btn.mp3"));
		gameover=Gdx.audio.newSound(Gdx.files.internal("sounds/snd_game_over.mp3"));
		grassSound=Gdx.audio.newSound(Gdx.files.internal("sounds/snd_grass.mp3"));
		powerbooster=Gdx.audio.newSound(Gdx.files.internal("sounds/powerbooster.mp3"));
		bowSound=Gdx.audio.newSound(Gdx.files.internal("sounds/kit.mp3"));

		commonbackgroundsAtlas=new TextureAtlas(atlasdirectory+"commonbackgrounds.pack");

		backButtonStyle =new Button.ButtonStyle();
		// The atlas is held only through the skin, and Skin.dispose also disposes it, so it is not
		// released on its own.
		TextureAtlas buttonTextureAtlas =new TextureAtlas("packed/back.pack");
		backgroundSkin= new Skin(buttonTextureAtlas);
		backButtonStyle.up=backgroundSkin.getDrawable("back");

		pauseBounds=new Rectangle(1192,94,50,50);
		musicBounds=new Rectangle(1196,24,50,50);

		powerArrowBounds=new Rectangle(946,12,50,146);
		multiArrowBounds=new Rectangle(1086,21,65,134);	

		// Created last; loadObjects builds the birds and arrows and then resets them, which reads
		// the power-up counts from prefs.
		gameRenderer=new GameRenderer(cam);

		gameRenderer.loadObjects();
		
		System.out.println("Assets  Loaded");

	}
	
	  /**
	   * Stores the next-life time as whole seconds since the epoch plus 1500, which is 25 minutes
	   * ahead; for example, a current value of 1,000,000 gives 1,001,500.
	   */
	  public static void setCountdownTime() {
		  
		  Integer valCurrent = (int) (System.currentTimeMillis() / 1000);
		  
		  Integer nextLifeTime=valCurrent+1500;
		  
		  
		  myPrint("Current Life Time "+ valCurrent);
		  
		  myPrint("   Next Life Time "+nextLifeTime);
		  
		  prefs.putInteger("countdown",nextLifeTime);
		  
		  prefs.flush();
	}
	  
	  /**
	   * Stores the caller's next-life time as given, with no offset added.
	   */
	  public static void setCountdownTime(Integer nextLifeTime) {
		  
		  prefs.putInteger("countdown",nextLifeTime);
		  
		  myPrint(" setCountdownTime "+nextLifeTime);  
		  
		  prefs.flush();
	}
	  public static void myPrint(Object myToast){
			System.out.println(myToast);
			}
	  
	  /**
	   * Returns 0 when the key was never written; loadPreferences also stores 0 as the default.
	   */
	  public static Integer getCountdownTime() {
		  return prefs.getInteger("countdown");
	  }
	  
	  
	  public static void setLevel(int levelcleared) {
		  
		  myPrint("levelcleared setLevel "+levelcleared);
		  
		  prefs.putInteger("LEVEL", levelcleared);
		  prefs.flush();
	  }
	  
	  public static int getLevel() {
		  return prefs.getInteger("LEVEL");
	  }
	  
	  
	  public static void setExtraLife(int life) {
		  prefs.putInteger("LIFE", life);
		  prefs.flush();
	  }
	  
	  
	  public static int getPowerBooster() {
		  return prefs.getInteger("powerbooster");
	  }
	  
	  
	  public static void setPowerBooster(int powerbooster) {
		  prefs.putInteger("powerbooster", powerbooster);
		  prefs.flush();
		  
		  System.out.println(" setExtraLife "+powerbooster);
	  }
	  
	  
	  public static int getMultiArrow() {
		  return prefs.getInteger("multiarrow");
	  }
	  
	  
	  public static void setMultiArrow(int multiarrow) {
		  prefs.putInteger("multiarrow", multiarrow);
		  prefs.flush();
		  
		  System.out.println(" multiarrow "+multiarrow);
	  }
	  
	  
	  public static int getExtraLife() {
		  return prefs.getInteger("LIFE");
	  }
	  
	    public static void setHighScore(int val) {
		prefs.putInteger("highScore", val);
		prefs.flush();
	}
	    
	    
	    
	    public static void setBooleantoStartLife(Boolean val) {
	    	
	    	myPrint("setBooleantoStartLife "+val);
	    	
	     prefs.putBoolean("toStartGetlife", val);
		 prefs.flush();
		 
		
		}
	    
	    public static Boolean getBooleantoStartLife() {
	    	
	    	myPrint("getBooleantoStartLife "+prefs.getBoolean("toStartGetlife"));
	    	
	    	return prefs.getBoolean("toStartGetlife");
	    	
		}

	

	/**
	 * Does nothing while musicStatus is false; once started, the track loops.
	 */
	public static void playMusic(){
		if(musicStatus) {
			backgroundSound.play();	
			backgroundSound.setLooping(true);
		}
	}

	/**
	 * Pauses whatever the value of musicStatus, unlike playMusic.
	 */
	public static void pausemusic(){
		backgroundSound.pause();
	}

	/**
	 * Stops the track only if it is playing.
	 */
	public static void stopMusic(){
		if(backgroundSound.isPlaying()){
			backgroundSound.stop();
		}
	}


	/**
	 * Saves the off setting before stopping, so the choice lasts across restarts.
	 */
	public static void OffMusic(){
		prefs.putBoolean("musicstatus", false);
		prefs.flush();
		musicStatus=false;

		stopMusic();
	}

	/**
	 * Mirrors OffMusic: saves true, updates the cache, then starts the loop through playMusic.
	 */
	public static void onMusic(){
		prefs.putBoolean("musicstatus", true);
		prefs.flush();
		musicStatus=true;
		playMusic();
	}


	public static void musicGameOver()
	{
		if(musicStatus) {

			gameover.play();	
		}
	}

	public static void buttonTap()
	{
		if(musicStatus)	{
			buttonTap.play();
		}
	}

	public static void arrowSound()
	{
		if(musicStatus)	{
			arrowmove.play();
		}
	}

	public static void powerArrowSound()
	{
		if(musicStatus)	{
			powerbooster.play();
		}
	}

	public static void bowSound()
	{
		if(musicStatus)	{
			bowSound.play();
		}
	}


	public static void birdDieSound()
	{
		if(musicStatus)	
		{
			// nextInt(3) yields 0 to 2, so luckyNumber is 1 to 3 and each case plays one of the
			// three death sounds; for example, 0 becomes 1 and plays birddie1.
			int luckyNumber=random.nextInt(3)+1;
			switch(luckyNumber){
			case 1:
				birddie1.play();
				break;

			case 2:
				birddie2.play();
				break;

			case 3:
				birddie3.play();
				break;	
			}

		}
	}

	public static void grassSound()
	{
		if(musicStatus) {

			grassSound.play();	
		}
	}

	/**
	 * Valid only after load, since load creates every field released here; the renderer's objects
	 * are released through disposeAll.
	 */
	public static void dispose() 
	{

		levelfont.dispose();
		largeFont.dispose();
		redFont.dispose();
		smallfont.dispose();
		commonbackgroundsAtlas.dispose();
		cloudsPack.dispose();
		gameRenderer.disposeAll();
		txtureAtlasBirdRight.dispose();
		// load made the arrow texture directly rather than from an atlas, so it is released
		// through its region.
		txtRgnArrow.getTexture().dispose();
		backgroundSkin.dispose();
		backgroundSound.dispose();
		birddie1.dispose(); birddie2.dispose(); birddie3.dispose(); arrowmove.dispose(); buttonTap.dispose();
		gameover.dispose(); grassSound.dispose(); powerbooster.dispose(); bowSound.dispose();
	}

}
