package com.qualafen.bowhuntingchief.interfaces;

import com.qualafen.bowhuntingchief.Screens.PurchaseScreen;

/**
 * Actions the game asks its host to perform: login, ads, purchases, sharing, score dialogs and
 * toasts.
 */
public interface CallBackInterface {
    public void facebookLogin();
    public void displayInterstitial();
    public void minimizeApplication();
    public void loadChartBoostVideo();
    public void sendScreenShot(String path,int Points);
    /**
     * The outcome is reported through confirmableInterface, not through a return value.
     */
    public void purchaseProduct(ConfirmInterface confirmableInterface, PurchaseScreen.PurchaseProduct productName);
    public void storeDataOffline(int level, int point);
    public void saveProductDetailsToParse(String productId,String levelId,int category,int point);
    public void setTopThreeScoresAtThisLevel(int maxUnlockedLevel);
    public void setTopThreeScoreDialogue(int totalScore, int level, int category);
    public void setAsklifeDialogue();
    public void logout();
    /**
     * Registers the handler whose onMybackPressed answers the back key.
     */
    public void setBackPressedScreen(MyBackPressed backPressed);
    public void loadAdmobInterStitial();
    public void showfriendsCurrentLevelStatus();
    public void shareForRefillArrows();
    public void showToast(String text);
    public void showbanner();
    public void destroybanner();
	public void showVideo();
    
	
}
