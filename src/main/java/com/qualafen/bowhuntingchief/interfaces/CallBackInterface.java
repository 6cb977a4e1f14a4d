/*
 * Declares the hooks the game calls on its host platform: login and logout, ads and video,
 * screenshots, purchases, offline score storage, leaderboard and life-request dialogs, sharing and
 * toasts. The result of a purchase comes back through the ConfirmInterface passed in.
 * setBackPressedScreen registers the MyBackPressed handler for the back key.
 */
package com.qualafen.bowhuntingchief.interfaces;

import com.qualafen.bowhuntingchief.Screens.PurchaseScreen;

public interface CallBackInterface {
    public void facebookLogin();
    public void displayInterstitial();
    public void minimizeApplication();
    public void loadChartBoostVideo();
    public void sendScreenShot(String screenName,int delayMillis);
    public void purchaseProduct(ConfirmInterface confirmableInterface, PurchaseScreen.PurchaseProduct productName);
    public void storeDataOffline(int score, int level);
    public void saveProductDetailsToParse(String itemType,String transactionId,int item_count_before,int item_count_after);
    public void setTopThreeScoresAtThisLevel(int numberlevel);
    public void setTopThreeScoreDialogue(int numberlevel, int newScore, int oldScore);
    public void setAsklifeDialogue();
    public void logout();
    public void setBackPressedScreen(MyBackPressed backPressed);
    public void loadAdmobInterStitial();
    public void showfriendsCurrentLevelStatus();
    public void shareForRefillArrows();
    public void showToast(String text);
    public void showbanner();
    public void destroybanner();
	public void showVideo();
    
	
}
