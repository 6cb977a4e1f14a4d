/*
 * Global mutable state shared across screens as public static fields. Assets.loadPreferences fills
 * life from storage, and GameRenderer.resetAllObjects reads selected_level and resets leveluptimer
 * and the level score fields.
 */
package com.qualafen.bowhuntingchief.entities;

public class ConstantsCore {
	
	
	 
	 public static boolean isfromPaueScreen=false;
	 public static boolean isInMenuScreen=false;
	 
	 public static boolean isfbshared=false;
	 public static boolean isconnecttofb=false;
	 public static boolean didseenvideo=false;
	 public static boolean isfromshare=false;
	 
	 public static boolean isFriendsLevelsLoaded=false;
	 public static boolean isInPlayScreen=false;
	 
	 public static boolean isNeedToPlay=false;
	 public static boolean isNeedToPlayAgain=false;
	 
	 /**
	  * Marked volatile, so a write from one thread is seen by reads on another; it starts as true.
	  */
	 public static volatile boolean isShowingInterstitial=true;
	    
	    
	    
	    public static int selected_level;
	    public static int leveluptimer;
	    
	    public static String levelScoredString;
	    public static long levelScoredLong,levelScoredLongOld;
	    
	    public static int life;
	    
	    public static String transactionId;
}
