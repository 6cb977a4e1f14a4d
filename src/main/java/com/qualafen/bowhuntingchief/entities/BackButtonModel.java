/*
 * Holds a package-private boolean flag and a package-private enum with one constant per game
 * screen.
 */
package com.qualafen.bowhuntingchief.entities;

public class BackButtonModel {
	
	
	boolean isNeedToGoBack;

	enum CurrentScreen{
		CongratulationScreen,
		LevelCompleteScreen,
		LevelFailedScreen,
		LevelScreen,
		MenuScreen,
		NoLifeTimerScreen,
		OutofArrowScreen,
		PauseSreeen,
		PlayScreen,
		PurchaseScreen,
		Splash
	}
}
