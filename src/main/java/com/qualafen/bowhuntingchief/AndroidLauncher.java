/*
 * Embeds the libGDX game in an Android activity and serves as the game's platform bridge through
 * CallBackInterface. The bridge covers Facebook login, friend lists, feed posts and Open Graph
 * stories, Parse score storage and push, Google Play billing, AdMob and Chartboost ads, analytics
 * and a life-refill alarm. onCreate builds a layout with the game view and a bottom banner, then
 * either restores the Facebook connection or falls back to cached or placeholder identity, and
 * prepares ads, billing and progress dialogs. Scores enter through storeDataOffline into the
 * LocalDataBase, are mirrored to the Parse GameScore class, and are reconciled by SyncData after
 * login. Most entry points are called from the game thread and hop to the main thread with
 * runOnUiThread or the shared Handler. Shared state in myFacebookData, ConstantAndroid's friend
 * collections and ConstantsCore flags links the asynchronous callbacks, so leaderboard and tagging
 * dialogs depend on login having filled them first.
 */
package com.qualafen.bowhuntingchief;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.appnext.appnextsdk.AppnextTrack;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Libraries.CBLogging;
import com.facebook.FacebookException;
import com.facebook.FacebookRequestError;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.RequestBatch;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.model.GraphObject;
import com.facebook.model.GraphUser;
import com.facebook.model.OpenGraphAction;
import com.facebook.model.OpenGraphObject;
import com.facebook.widget.FacebookDialog;
import com.facebook.widget.WebDialog;
import com.flurry.android.FlurryAgent;
import com.qualafen.bowhuntingchief.Screens.PurchaseScreen;
import com.qualafen.bowhuntingchief.entities.Assets;
import com.qualafen.bowhuntingchief.entities.ConstantsCore;
import com.qualafen.bowhuntingchief.graphstory.ConnectionDetector;
import com.qualafen.bowhuntingchief.graphstory.ConstantAndroid;
import com.qualafen.bowhuntingchief.interfaces.CallBackInterface;
import com.qualafen.bowhuntingchief.interfaces.ConfirmInterface;
import com.qualafen.bowhuntingchief.interfaces.MyBackPressed;
import com.qualafen.database.CAdapterAllFriendsAskLife;
import com.qualafen.database.CAdapterFriendsCurrentLevel;
import com.qualafen.database.CAdapterFriendsScore;
import com.qualafen.database.LocalDataBase;
import com.qualafen.database.ModelFacebookFriend;
import com.qualafen.database.ModelUserDatas;
import com.qualafen.inappbilling.util.IabHelper;
import com.qualafen.inappbilling.util.IabResult;
import com.qualafen.inappbilling.util.Inventory;
import com.qualafen.inappbilling.util.Purchase;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.parse.FindCallback;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseInstallation;
import com.parse.ParseObject;
import com.parse.ParsePush;
import com.parse.ParseQuery;
import com.parse.SaveCallback;
import com.parse.SendCallback;
import com.supersonic.mediationsdk.sdk.Supersonic;
import com.supersonic.mediationsdk.sdk.SupersonicFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AndroidLauncher extends AndroidApplication implements CallBackInterface {

    TextView ranklevelname, levelname;
    protected boolean hasSeenVideo = false;
    String expected_msg = "sending life request";
    String expected_lifebackmsg = "sending extra life";
    /**
     * Broadcast to AddedLifeCustomReceiver, rebuilt in each onResume and then armed by setalaram
     * from onPause; setalaram needs onResume to have run first because it also needs alarmManagers
     * from there.
     */
    private PendingIntent pendingIntent;
    //FOR ADMOB
    InterstitialAd interstitial;
    ProgressDialog progressbar_graphstory;
    //FOR TAGGING FRIENDS
    public static SparseBooleanArray mSparseBooleanArray;
    GridView friendlistGridView;
    public static TextView livesCounter;
    public static TextView SelectedFriendsTextView;
    /**
     * Compared against 5 in setAsklifeDialogue, and askLifePost grants counter / 5 lives with
     * integer division, so 12 gives 2 lives and 4 gives none.
     */
    public static int counter = 0;
    Dialog allFriendsListDialog;
    ListView highscoreStausListView;
    ProgressDialog progressDialog;
    ImageView imageViewFriendsLevelsScores;
    ProgressDialog progressBarLevel;
    ProgressDialog progressDialogEmpty;
    int highscore_value;
    /**
     * Written by purchaseProduct just before launching the purchase flow; because it is static and
     * the switch has a default that changes nothing, an unmatched product reuses the previously
     * chosen SKU.
     */
    static String ITEM_SKU_PRODUCT;
    /**
     * The four product ids below are also the order in which mReceivedInventoryListener looks for
     * an owned item to consume: life, multi arrows, normal arrows, then booster.
     */
    static final String ITEM_SKU_POWER_BOOSTER = "com.bowhunting.booster";
    static final String ITEM_SKU_LIFE = "com.bowhunting.life";
    static final String ITEM_SKU_MULTI_ARROWS = "com.bowhunting.multiarrow";
    static final String ITEM_SKU_NORMAL_ARROWS = "com.bowhunting.arrow";
    IabHelper mHelper;
    /**
     * Stored by purchaseProduct and told of success only in mConsumeFinishedListener, after the
     * item has been both bought and consumed.
     */
    ConfirmInterface confirmInterface;
    AlarmManager alarmManagers;
    ProgressBar waiting;
    Dialog statusDialog;
    LocalDataBase localData;
    //GRAPH STORY
    UiLifecycleHelper uiHelper;
    /**
     * Permission sets checked with isSubsetOf; facebookLogin requests TOTAL_PERMISSIONS when any
     * is missing, and the story and feed methods ask for PUBLISH_PERMISSIONS through
     * askPublishPermissions.
     */
    static final List<String> USERFRIENDS_PERMISSIONS = Arrays.asList("user_friends");
    static final List<String> PUBLISH_PERMISSIONS = Arrays.asList("publish_actions");
    static final List<String> TOTAL_PERMISSIONS = Arrays.asList("publish_actions", "user_friends");
    SharedPreferences.Editor editor;
    MyBackPressed myBackPressed;
    SharedPreferences preferences;
    //ADMOB
    AdView adView;
    AdRequest adRequest;
    ConnectionDetector connectionDetector;
    /**
     * Result code of the most recent onActivityResult, whatever activity produced it.
     */
    int shareRespCode = 0;
    /**
     * Built together with the activity, so posted Runnables run on the main thread; myToast,
     * showfriendsCurrentLevelStatus and setCompletelevelStory use it to leave the game thread.
     */
    Handler handler = new Handler();
    //SHARE
    String IMAGEURL = "https://i.imgur.com/c5I7fi0.png";
    String DESC = "A unique game rejuvenated with integrated features which addict you with marvelous UI and functionality. Specially designed with cocos2d and having 50 levels to play, it will immerse you into thrilling entertainment right from the start. A special theme awaits you in the game along with a new Facebook graph story integration which lets you connect, play and compare scores with your pals and family. You can see a friend’s level and score. Watch ads to gain arrows in game and share on facebook to get a refill of arrows and fresh lives. Continue the saga and feel the thrill on and on.";
    String PLAYSTOREURL = "https://play.google.com/store/apps/details?id=com.qualafen.bowhuntingchief";
    ListView levelsStatusListview;
    RelativeLayout.LayoutParams gameViewParams;
    /**
     * The player's own id, name, level, score and picture; it holds "NEW_USER_ID" placeholders
     * when no Facebook identity is cached, and that id is the key for local database rows and
     * Parse queries.
     */
    ModelFacebookFriend myFacebookData = new ModelFacebookFriend();
    ArrayList<ModelFacebookFriend> friendsCurrentLevels = new ArrayList<ModelFacebookFriend>();
    ArrayList<ModelFacebookFriend> friendsLevelCompletesScore = new ArrayList<ModelFacebookFriend>();
    ArrayList<String> beatfriendsScoreListIds = new ArrayList<String>();
    ArrayList<String> beatfriendsScoreListName = new ArrayList<String>();

    /**
     * Friend id to highest level, used in loadfriendsCurrentLevelStatus to keep only the first row
     * met per friend.
     */
    HashMap<String, Integer> friendsCurrentLevelsHmap = new HashMap<String, Integer>();
    /**
     * Local score rows for the current identity, one entry per level, refilled by SyncData.
     */
    ArrayList<ModelUserDatas> local_data_list_of_User = new ArrayList<ModelUserDatas>();

    private Supersonic mMediationAgent;

    /**
     * Rewarded-video handling: didCompleteRewardedVideo marks the reward as earned and
     * didCloseRewardedVideo grants it only if that mark is set, so closing a video before it
     * completes refills nothing.
     */
    public ChartboostDelegate chartboostDelegate = new ChartboostDelegate() {
        @Override
        public void didCloseRewardedVideo(String location) {
            super.didCloseRewardedVideo(location);
            if (hasSeenVideo) {
                hasSeenVideo = false;
                myToast("Arrows Refilled !");
                // The play flag is raised on the main thread 100 ms after the close rather than at
                // once; the game core polls ConstantsCore.isNeedToPlay to resume.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ConstantsCore.isNeedToPlay = true;
                    }
                }, 100L);
                // Caches the next video for the same location right after one is consumed, so the
                // next showVideo call can usually play at once.
                if (Chartboost.hasRewardedVideo("Achievements")) {
                    myPrint("No need To Load ");
                } else {
                    myPrint(" Loading it..");
                    Chartboost.cacheRewardedVideo("Achievements");
                }
            }
        }

        @Override
        public void didCompleteRewardedVideo(String location, int reward) {
            super.didCompleteRewardedVideo(location, reward);
            hasSeenVideo = true;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before any content is added, hence before
        // setContentView later in this method.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //Mediation AndroidSdk

        AppnextTrack.track(this);
        // The mediation agent is only paused and resumed with the activity in onPause and
        // onResume.
        mMediationAgent = SupersonicFactory.getInstance();
        // log the signing key hash used for the Facebook app setup
        try {
            // Computes a SHA digest of each signing certificate of this package and logs it
            // Base64-encoded, the format Facebook app settings use for key hashes; failures are
            // only logged.
            PackageInfo info = getPackageManager().getPackageInfo(
                    "com.qualafen.bowhuntingchief",
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String keyHash = Base64.encodeToString(md.digest(), Base64.DEFAULT);
                Log.d("KeyHash:", keyHash);
                System.out.println("+++ KEY_HASHHHHHHH<" + keyHash + ">HHHHHHHHHHHHH");
            }
        } catch (PackageManager.NameNotFoundException e) {
            myPrint("NameNotFoundException " + e);

        } catch (NoSuchAlgorithmException e) {
            myPrint("NoSuchAlgorithmException " + e);
        }

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();

        RelativeLayout layout = new RelativeLayout(this);
        // The game view sits first in a RelativeLayout so the banner added afterwards draws on top
        // of it at the bottom edge.
        gameViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        gameViewParams.bottomMargin = 1;
        // Passing this activity gives the game core its CallBackInterface implementation; every
        // call back lands in the methods below.
        View gameView = initializeForView(new BowHuntingChief(AndroidLauncher.this), config);
        layout.addView(gameView, gameViewParams);

        // Smart banner centred at the bottom; it stays empty until showbanner loads a request.
        adView = new AdView(this);
        adView.setAdUnitId(getResources().getString(R.string.admob_banner_ad_unit_id));
        adView.setAdSize(AdSize.SMART_BANNER);
        RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layout.addView(adView, adParams);
        setContentView(layout);


        connectionDetector = new ConnectionDetector(getApplicationContext());
        // Ensures the local score table exists before any getUserData or addLevelScore call made
        // later.
        localData = new LocalDataBase(getApplicationContext());
        localData.createTable();
        // The "facebook" preferences hold fbstatus, fbuserid and fbusername, written by
        // loadMyFaceBookData and logout.
        preferences = getApplicationContext().getSharedPreferences("facebook", 0);

        // A previous login marked by fbstatus is resumed only when online; otherwise the cached id
        // and name are used, so offline scores still belong to the last known player.
        boolean tmpFbConnection = preferences.getBoolean("fbstatus", false);
        if (tmpFbConnection && connectionDetector.isConnectedToInternet()) {
            myPrint("preferences.getBoolean(fbstatus) tmpFbConnection ===== " + tmpFbConnection);
            facebookLogin();
        } else {
            myPrint(" tmpFbConnection fbstatus ===== " + tmpFbConnection);

            myFacebookData.setFbFriendsId(preferences.getString("fbuserid", null));
            myFacebookData.setFbFriendsName(preferences.getString("fbusername", null));
            // With no cached id, scores are saved under "NEW_USER_ID"; SyncData later uploads
            // those rows and rekeys them to the real id once the player logs in.
            if (myFacebookData.getFbFriendsId() == null) {
                myPrint("myFacebookData.getFbFriendsId() == null ===== ");
                myFacebookData.setFbFriendsId("NEW_USER_ID");
                myFacebookData.setFbFriendsName("NEW_USER_NAME");
            }
        }

        // Saves the Parse installation at start; loadMyFaceBookData saves it again with
        // PlayerFacebookId once the player is known.
        ParseInstallation.getCurrentInstallation().saveInBackground(new SaveCallback() {
            @Override
            public void done(ParseException e) {
                if (e == null) {
                    myPrint("Done Current parseInstallation " + myFacebookData.getFbFriendsId());
                } else {
                    myPrint(myFacebookData.getFbFriendsId() + " Id Failed to parseIntallation Installation = " + e);
                }
            }
        });

        //facebook
        uiHelper = new UiLifecycleHelper(AndroidLauncher.this, callback);
        // uiHelper forwards session state to the callback field; field initializers run before
        // onCreate, so that field is already set here.
        uiHelper.onCreate(savedInstanceState);

        // admob interstitial
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getResources().getString(R.string.admob_interstitial_ad_unit_id));

        // Closing an interstitial clears the showing flag, reloads the banner and preloads the
        // next interstitial; a failed load only reloads the banner.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                myPrint("interstitialAd Loded");
            }

            @Override
            public void onAdClosed() {
                ConstantsCore.isShowingInterstitial = false;
                showbanner();
                myPrint("interstitialAd onAdClosed");
                loadAdmobInterStitial();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                myPrint("interstitialAd onAdFailedToLoad");
                showbanner();
            }
        });

        // IN APP BILLING

        mHelper = new IabHelper(this,
                ConstantAndroid.base64EncodedPublicKey);
        // Billing setup completes asynchronously, and only its outcome is logged; purchaseProduct
        // relies on mHelper having finished setup by the time the user buys.
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                if (result.isSuccess()) {
                    System.out.println("IAB sucessfull");
                } else {
                    Log.d("Error", "Problem setting up In-app Billing: "
                            + result);
                }
            }
        });

        // Runs after a successful purchase via consumeItem: the first owned product found among
        // the four is consumed, so a single query consumes at most one item, and if none is owned
        // no consume starts.
        mReceivedInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
            @Override
            public void onQueryInventoryFinished(IabResult result, Inventory inv) {
                if (result.isFailure()) {
                    Log.d("Failure",
                            "mReceivedInventoryListener onQueryInventoryFinished: "
                                    + result);
                    myToast("Sorry process Failed " + result);
                    progressDialogEmpty.cancel();
                } else {
                    Purchase gasPurchase = inv
                            .getPurchase(ITEM_SKU_LIFE);
                    if (gasPurchase != null) {
                        mHelper.consumeAsync(
                                inv.getPurchase(ITEM_SKU_LIFE),
                                mConsumeFinishedListener);
                    } else {
                        Purchase gasPurchase1 = inv
                                .getPurchase(ITEM_SKU_MULTI_ARROWS);
                        if (gasPurchase1 != null) {
                            mHelper.consumeAsync(
                                    inv.getPurchase(ITEM_SKU_MULTI_ARROWS),
                                    mConsumeFinishedListener);

                        } else {
                            Purchase gasPurchase2 = inv
                                    .getPurchase(ITEM_SKU_NORMAL_ARROWS);
                            if (gasPurchase2 != null) {
                                mHelper.consumeAsync(
                                        inv.getPurchase(ITEM_SKU_NORMAL_ARROWS),
                                        mConsumeFinishedListener);
                            } else {
                                Purchase gasPurchase4 = inv
                                        .getPurchase(ITEM_SKU_POWER_BOOSTER);
                                if (gasPurchase4 != null) {
                                    mHelper.consumeAsync(
                                            inv.getPurchase(ITEM_SKU_POWER_BOOSTER),
                                            mConsumeFinishedListener);
                                }
                            }
                        }
                    }
                }
            }

        };

        // Chartboost is started, given the rewarded-video delegate above and tied into the
        // lifecycle calls made in onStart, onResume, onPause, onStop and onDestroy.
        Chartboost.startWithAppId(this, getResources().getString(R.string.chartboost_ap_id), getResources().getString(R.string.chartboost_ap_signature));
        Chartboost.setLoggingLevel(CBLogging.Level.ALL);
        Chartboost.setDelegate(chartboostDelegate);
        Chartboost.onCreate(this);


        // Non-cancellable dialog shown by purchaseProduct and cancelled by the billing listeners
        // on failure or after consumption.
        progressDialogEmpty = new ProgressDialog(this);
        progressDialogEmpty.setCancelable(false);
        progressDialogEmpty.setMessage("Processing..");

        // Non-cancellable dialog shown during login from the menu screen, closed by loadSetLevels
        // or by the error branches of SyncData.
        progressBarLevel = new ProgressDialog(AndroidLauncher.this);
        progressBarLevel.setCancelable(false);
        progressBarLevel.setMessage("Loading Levels..");
    }

    //PUSH POPUP WORKING
    private void PushPopupSetup(String jsonDataString) {
        // Parses the payload kept by ConstantAndroid for a tapped notification; both "general" and
        // "contest" types open the same popup, other types are only logged.
        JSONObject jsonData = null;
        try {
            jsonData = new JSONObject(jsonDataString);
            myPrint(" ******* PushPopupSetup jsonData " + jsonData + " ******* PushPopupSetup jsonData ");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            String msgType = jsonData.getString("type");
            System.out.println("Message Type " + msgType);
            switch (msgType) {
                case "general":
                    showPushPopup(jsonData);
                    break;
                case "contest":
                    showPushPopup(jsonData);
                    break;
                default:
                    myPrint("Another type");
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Shows the popup once, one second after the call; the Timer thread cancels itself and then
     * hops to the main thread through runOnUiThread and the Handler before touching views.
     */
    private void showPushPopup(final JSONObject jsonData) {
        final Timer pushTimer = new Timer();
        pushTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                pushTimer.cancel();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                myPrint("********* showPushPopup JSONObject " + jsonData);
                                // The dialog is kept in the pushDialog field so the click
                                // listeners can dismiss it; a payload without "message" throws
                                // before show, so nothing is displayed.
                                pushDialog = new Dialog(AndroidLauncher.this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                                pushDialog.setContentView(R.layout.game_notification_layout);
                                ImageView imgClose = (ImageView) pushDialog.findViewById(R.id.imageView2close);
                                Button continueButton = (Button) pushDialog.findViewById(R.id.buttonContinue);
                                TextView textViewmessage = (TextView) pushDialog.findViewById(R.id.textView1pushDiscription);
                                TextView textViewUrl = (TextView) pushDialog.findViewById(R.id.textView1url);
                                imgClose.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        pushDialog.dismiss();
                                    }
                                });
                                String messageDicription;
                                try {
                                    messageDicription = jsonData.getString("message");
                                    // Without a "url" key Continue only closes the popup; with one
                                    // the URL is shown and Continue opens it with ACTION_VIEW
                                    // before closing.
                                    if (!jsonData.has("url")) {
                                        continueButton.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                pushDialog.dismiss();
                                            }
                                        });
                                    } else {
                                        final String url = jsonData.getString("url");
                                        textViewUrl.setText(url);
                                        continueButton.setOnClickListener(new View.OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                                intent.setData(Uri.parse(url));
                                                startActivity(intent);
                                                pushDialog.dismiss();
                                            }
                                        });
                                    }
                                    textViewmessage.setText(messageDicription);
                                    pushDialog.getWindow().setBackgroundDrawable(
                                            new ColorDrawable(Color.TRANSPARENT));

                                    pushDialog.show();
                                } catch (JSONException e) {
                                    System.out.println("Error In json = " + e);
                                }

                            }
                        });
                    }
                });
            }
        }, 1000);

    }

    /**
     * Currently shown notification popup, replaced on each showPushPopup.
     */
    Dialog pushDialog;

    /**
     * Session callback handed to uiHelper; it only forwards state changes to onSessionStateChange.
     */
    private Session.StatusCallback callback = new Session.StatusCallback() {
        @Override
        public void call(Session session, SessionState state, Exception exception) {
            onSessionStateChange(session, state, exception);
        }
    };

    /**
     * Logs whether the session opened or closed; login work itself happens in the callback passed
     * by facebookLogin.
     */
    private void onSessionStateChange(Session session, SessionState state,
                                      Exception exception) {
        if (state.isOpened()) {
            Log.i("message", "LoggedIn...");
        } else if (state.isClosed()) {
            Log.i("message", "Logged out...");
        }
    }

    /**
     * Chartboost gets first chance so a showing ad closes on Back; otherwise the handler
     * registered through setBackPressedScreen decides, so the game must register one before Back
     * is pressed.
     */
    @Override
    public void onBackPressed() {
        if (!Chartboost.onBackPressed())
            myBackPressed.onMybackPressed();

    }

    /**
     * Starts a Facebook login. All cached player and friend data is cleared first so a different
     * account does not inherit the previous player's lists, then the session is opened with the
     * login UI allowed.
     */
    @Override
    public void facebookLogin() {
        {
            if (connectionDetector.isConnectedToInternet()) {
                //reset everything a new user login needs
                ConstantsCore.isFriendsLevelsLoaded = false;
                // Clearing here also resets isFriendsLevelsLoaded so the friends-level dialog
                // reloads for the new account.
                local_data_list_of_User.clear();
                ConstantAndroid.myAppFriendsData.clear();
                ConstantAndroid.myAllFriendsData.clear();
                ConstantAndroid.myAppFriendsIds.clear();
                ConstantAndroid.myAllFriendsIds.clear();
                friendsCurrentLevels.clear();
                friendsLevelCompletesScore.clear();
                System.out.println("i am in facebook connect");
                // On an opened session this loads the player's profile, asks for missing
                // permissions and fetches both friend lists; the three Graph requests run
                // independently, so none waits for another.
                Session.openActiveSession(AndroidLauncher.this, true, new Session.StatusCallback() {
                    @Override
                    public void call(Session session, SessionState state, Exception exception) {
                        System.out.println("Session.openActiveSession Exception = " + exception + "\n session = " + session.getAccessToken() + "\n state = " + state);
                        if (exception == null) {

                            if (session.isOpened()) {
                                loadMyFaceBookData(session);
                                //Get My Facebook Data and Request for permissions
                                System.out.println("i am in open session");
                                List<String> permissions = session.getPermissions();
                                System.out.println("Permission " + permissions);
                                // The permission request only starts here; the friend fetches
                                // below go out without waiting for the user's answer.
                                if (!isSubsetOf(TOTAL_PERMISSIONS, permissions)) {
                                    Session.NewPermissionsRequest newPermissionsRequest = new Session.NewPermissionsRequest(
                                            AndroidLauncher.this, TOTAL_PERMISSIONS);
                                    session.requestNewPublishPermissions(newPermissionsRequest);

                                }

                                fetchAndAddAppFriendList();
                                fetchAndAddAllFriendList();


                                // The level dialog is only shown from the menu screen;
                                // loadMyFaceBookData leads through SyncData to loadSetLevels,
                                // which closes it.
                                if (ConstantsCore.isInMenuScreen) {
                                    progressBarLevel.show();
                                }


                            } else {
                                myPrint("Session Not Opened ");
                            }
                        } else {
                            myPrint("Log In Exception Came " + exception);

                        }
                    }

                });
            } else {
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(getApplicationContext(), "No Internet !!!", Toast.LENGTH_LONG).show();
                    }
                });

            }
        }
    }

    /**
     * Fetches the player's own Graph profile. Success is detected by the response text containing
     * "responseCode: 200"; then id and name are cached in preferences with fbstatus true, the
     * installation is tagged, scores are synced and the profile picture is downloaded.
     */
    protected void loadMyFaceBookData(Session session) {
        Request.newMeRequest(session,
                new Request.GraphUserCallback() {

                    @Override
                    public void onCompleted(GraphUser user, Response response) {
                        myPrint(" ***** response " + response.toString());
                        if (response.toString().contains("responseCode: 200")) {
                            myFacebookData.setFbFriendsId(user.getId());
                            myFacebookData.setFbFriendsName(user.getName());
                            myPrint("loadMyFaceBookData = " + myFacebookData.toString());
                            editor = preferences.edit();
                            editor.putString("fbuserid", myFacebookData.getFbFriendsId());
                            editor.putString("fbusername", myFacebookData.getFbFriendsName());
                            // fbstatus true makes the next onCreate log in again automatically
                            // when online.
                            editor.putBoolean("fbstatus", true);
                            editor.commit();
                            ConstantsCore.isconnecttofb = true;
                            // This installation key is what sendBeatFreindsPush queries to reach a
                            // beaten friend's devices.
                            ParseInstallation.getCurrentInstallation().put("PlayerFacebookId", myFacebookData.getFbFriendsId());
                            ParseInstallation.getCurrentInstallation().saveInBackground(new SaveCallback() {
                                @Override
                                public void done(ParseException e) {
                                    if (e == null) {
                                        myPrint("Done Current parseInstallation " + myFacebookData.getFbFriendsId());
                                    } else {
                                        myPrint(myFacebookData.getFbFriendsId() + "Id Failed to parseIntallation Installation = " + e);
                                    }
                                }


                            });
                            // SyncData must follow the assignment of myFacebookData above because
                            // it queries local and Parse rows by that id.
                            SyncData();
                            new downloadMyProfilePic().execute();
                            myToast("\"" + myFacebookData.getFbFriendsName() + "\"  - Connected");
                        } else {

                            myToast("Connecting process Failed!");
                        }
                    }
                }
        ).executeAsync();


    }

    /**
     * Scales to 50 by 50 pixels without filtering, ignoring the aspect ratio.
     */
    private Bitmap resizeMyImage(Bitmap profilePic) {
        return Bitmap.createScaledBitmap(profilePic, 50, 50, false);
    }

    /**
     * Fills ConstantAndroid.myAppFriendsData and myAppFriendsIds from the /me/friends edge; those
     * ids scope every friends leaderboard query, and the leaderboards look friends up in this map
     * by id.
     */
    protected void fetchAndAddAppFriendList() {

        Request request = new Request(Session.getActiveSession(), "/me/friends", null, HttpMethod.GET, new Request.Callback() {


            @Override
            public void onCompleted(Response response) {

                // Cleared inside the callback rather than before the request, so the old list
                // stays usable until the new response arrives.
                ConstantAndroid.myAppFriendsData.clear();
                ConstantAndroid.myAppFriendsIds.clear();

                System.out.println(" friendlist " + response.toString());
                GraphObject graphObject = response.getGraphObject();
                if (graphObject != null) {
                    JSONObject innerJSONObject = graphObject.getInnerJSONObject();
                    try {
                        JSONArray friendsJsonArray = innerJSONObject.getJSONArray("data");

                        // A JSONException stops the loop, keeping entries parsed so far; a null
                        // graph object leaves both collections empty.
                        for (int i = 0; i < friendsJsonArray.length(); i++) {
                            ModelFacebookFriend modelFacebookFriend = new ModelFacebookFriend();
                            JSONObject fbUserDataJson = (JSONObject) friendsJsonArray.get(i);
                            System.out.println("friend id of  " + fbUserDataJson.getString("id"));
                            modelFacebookFriend.setFbFriendsId(fbUserDataJson.getString("id"));
                            modelFacebookFriend.setFbFriendsName(fbUserDataJson.getString("name"));
                            ConstantAndroid.myAppFriendsData.put(modelFacebookFriend.getFbFriendsId(), modelFacebookFriend);
                            ConstantAndroid.myAppFriendsIds.add(modelFacebookFriend.getFbFriendsId());
                            myPrint(" Model  " + modelFacebookFriend.toString());
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    System.out.println("Size of updated friend lsit :: " + ConstantAndroid.myAppFriendsData.size());
                }


            }

        });
        request.executeAsync();

    }

    /**
     * Fills ConstantAndroid.myAllFriendsData and myAllFriendsIds from /me/taggable_friends; these
     * ids feed the ask-life grid and the tags in askLifePost.
     */
    protected void fetchAndAddAllFriendList() {

        Request request = new Request(Session.getActiveSession(), "/me/taggable_friends", null, HttpMethod.GET, new Request.Callback() {
            public void onCompleted(Response response) {
                ConstantAndroid.myAllFriendsData.clear();
                ConstantAndroid.myAllFriendsIds.clear();

                GraphObject graphObject = response.getGraphObject();

                if (graphObject != null) {
                    JSONObject innerJSONObject = graphObject.getInnerJSONObject();
                    try {

                        JSONArray friendsJsonArray = innerJSONObject.getJSONArray("data");

                        for (int i = 0; i < friendsJsonArray.length(); i++) {
                            JSONObject fbUserDataJson = (JSONObject) friendsJsonArray.get(i);
                            ConstantAndroid.myAllFriendsIds.add(fbUserDataJson.getString("id"));
                            ModelFacebookFriend modelFacebookFriend = new ModelFacebookFriend();
                            modelFacebookFriend.setFbFriendsName(fbUserDataJson.getString("name"));
                            modelFacebookFriend.setFbFriendsId(fbUserDataJson.getString("id"));

                            ConstantAndroid.myAllFriendsData.put(fbUserDataJson.getString("id"), modelFacebookFriend);
                            myPrint(modelFacebookFriend.toString() + ConstantAndroid.myAllFriendsIds.size() + "th");
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                } else {
                    myPrint("Errors " + response.getError());
                }
            }
        });
        request.executeAsync();
    }

    /**
     * Reconciles local and Parse scores after login and sets the next playable level. No Parse
     * rows: local placeholder rows are uploaded and rekeyed, or the level resets to 1. Otherwise
     * the side with more rows wins: local 4 rows against Parse 3 pushes all 4 and sets level 5,
     * while local 2 against Parse 3 copies 3 rows down and sets level 4.
     */
    private void SyncData() {
        System.out.println("inside synchdata myFacebookData " + myFacebookData);
        // Read synchronously before the query; the callback compares its size with the Parse row
        // count.
        local_data_list_of_User = localData.getUserData(myFacebookData.getFbFriendsId());

        ParseQuery<ParseObject> query = ParseQuery.getQuery("GameScore");
        query.whereEqualTo("PlayerFacebookID", myFacebookData.getFbFriendsId());

        query.findInBackground(new FindCallback<ParseObject>() {
            @Override
            public void done(final List<ParseObject> list, ParseException e) {
                System.out.println("ParseException parseException  inside synchdata myFacebookData " + e);
                if (e == null) {
                    myPrint("scoreList.size() == " + list.size());
                    System.out.println("parseException == null inside synchdata myFacebookData " + myFacebookData);
                    // An empty Parse result means this Facebook account has never saved a score;
                    // the only local scores to carry over then are those recorded under the
                    // placeholder id.
                    if (list.size() == 0) {
                        myPrint("Fresh in Parse");
                        local_data_list_of_User = localData.getUserData("NEW_USER_ID");
                        if (local_data_list_of_User.size() > 0) {
                            System.out.println("give him gift all level he is is fresh user  with fresh dvice");
                            for (int i = 0; i < local_data_list_of_User.size(); i++) {
                                int localscore = local_data_list_of_User.get(i).getScore();
                                int locallevel = local_data_list_of_User.get(i).getLevel();
                                storeLocalToParseForSync(localscore, locallevel);
                            }
                            // The row count stands in for the number of cleared levels, which
                            // holds while each level has exactly one row and levels are cleared in
                            // order.
                            loadSetLevels(local_data_list_of_User.size());

                        } else {
                            System.out.println("Both of fuckers are empty");
                            // Neither side has data, so play starts at level 1.
                            loadSetLevels(0);
                            if (ConstantsCore.isInMenuScreen) {
                                progressBarLevel.cancel();
                            }
                        }
                    } else {
                        // On equal counts this branch is taken and Parse rows are copied down,
                        // with storeDataInLocal keeping the higher score per level.
                        if (local_data_list_of_User.size() > list.size()) {
                            System.out.println("local_data_list_of_User.size() > scoreList.size() storeLocalToParse");
                            //Database has older data
                            for (int i = 0; i < local_data_list_of_User.size(); i++) {
                                int localscore = local_data_list_of_User.get(i).getScore();
                                int locallevel = local_data_list_of_User.get(i).getLevel();
                                storeLocalToParse(localscore, locallevel);
                            }
                            loadSetLevels(local_data_list_of_User.size());
                        } else {
                            System.out.println("local_data_list_of_User.size() < scoreList.size() storeDataInLocal");

                            for (int i = 0; i < list.size(); i++) {
                                ModelUserDatas temp = new ModelUserDatas();
                                temp.setScore(list.get(i).getInt("Score"));
                                temp.setLevel(list.get(i).getInt("level"));
                                temp.setUserid(String.valueOf(myFacebookData.getFbFriendsId()));
                                temp.setUsername(String.valueOf(myFacebookData.getFbFriendsName()));
                                storeDataInLocal(temp);
                            }
                            loadSetLevels(list.size());
                        }
                    }
                } else {
                    myPrint("Error in SyncData from parse" + e);
                    if (ConstantsCore.isInMenuScreen) {
                        progressBarLevel.cancel();
                    }
                }

            }


        });

    }

    /**
     * Turns a count of cleared levels into the level to play next: 0 gives 1, 7 gives 8, and 50
     * stays 50 because the game has 50 levels.
     */
    void loadSetLevels(int size) {
        myPrint("No Exception ");

        if (size > 0) {//user data available on parse
            myPrint("levls Status ");
            if ((size + 1) == 51)
                Assets.setLevel(size);
            else
                Assets.setLevel(size + 1);
        } else {
            Assets.setLevel(1);
        }
        if (ConstantsCore.isInMenuScreen) {
            progressBarLevel.cancel();
        }
    }

    /**
     * Upserts one level for the current player: if a row exists it is refetched by object id and
     * its Score raised only when the local score is higher; if none exists a new row is created.
     */
    public void storeLocalToParse(final int score, final int level) {
        System.out.println("inside store local data to parse " + score + "------ " + level);
        System.out.println("myFacebookData  " + myFacebookData);
        ParseQuery<ParseObject> query = ParseQuery.getQuery("GameScore");
        query.whereEqualTo("PlayerFacebookID", myFacebookData.getFbFriendsId());
        query.whereEqualTo("level", level);
        query.findInBackground(new FindCallback<ParseObject>() {

            public void done(final List<ParseObject> list, ParseException e) {
                System.out.println("inside done method");
                if (e == null) {

                    if (list.size() > 0) {
                        int parseScore = list.get(0).getInt("Score");

                        // A lower or equal local score leaves the Parse row untouched, so the
                        // stored best never goes down.
                        if (parseScore < score) {
                            ParseQuery<ParseObject> parseQuery = ParseQuery.getQuery("GameScore");
                            parseQuery.getInBackground(list.get(0).getObjectId(), new GetCallback<ParseObject>() {

                                @Override
                                public void done(ParseObject object, ParseException e) {
                                    if (e == null) {
                                        object.put("Score", score);
                                        object.saveInBackground(new SaveCallback() {

                                            @Override
                                            public void done(ParseException e) {
                                                if (e == null) {
                                                    myPrint("Score Updated");
                                                } else {
                                                    System.out.println("Error in updating score in data base " + e);
                                                }
                                            }
                                        });
                                    }
                                }
                            });
                        }
                    } else {
                        myPrint("New Entry For this Level " + level);
                        ParseObject parse = new ParseObject("GameScore");
                        parse.put("PlayerFacebookID", myFacebookData.getFbFriendsId());
                        parse.put("Name", myFacebookData.getFbFriendsName());
                        parse.put("Score", score);
                        parse.put("level", level);
                        parse.saveInBackground(new SaveCallback() {

                            @Override
                            public void done(ParseException e) {
                                if (e == null) {

                                    System.out.println("level uploaded " + level);


                                } else {
                                    myPrint("Exception in adding new Row Score = " + e);
                                }
                            }
                        });
                    }
                } else {
                    myPrint("parse Exception saving local to parse " + e);

                }
            }
        });


    }

    /**
     * Inserts without a lookup because SyncData calls this only when Parse holds no rows for the
     * player; the local row is rekeyed from "NEW_USER_ID" to the real id only after the save
     * succeeds, so a failed upload keeps the placeholder row for another sync.
     */
    public void storeLocalToParseForSync(final int score, final int level) {
        System.out.println("storeLocalToParseForSync inside store local data to parse " + score + "------ " + level);
        System.out.println("myFacebookData  " + myFacebookData);
        myPrint("New Entry For this Level " + level);
        ParseObject parse = new ParseObject("GameScore");
        parse.put("PlayerFacebookID", myFacebookData.getFbFriendsId());
        parse.put("Name", myFacebookData.getFbFriendsName());
        parse.put("Score", score);
        parse.put("level", level);
        parse.saveInBackground(new SaveCallback() {

            @Override
            public void done(ParseException e) {
                if (e == null) {
                    System.out.println("level uploaded " + level);
                    localData.updateExchangeSModel("NEW_USER_ID", new ModelUserDatas
                            (String.valueOf(myFacebookData.getFbFriendsId()), String.valueOf(myFacebookData.getFbFriendsName())
                                    , level, score));
                } else {
                    myPrint("Exception in adding new Row Score = " + e);
                }
            }
        });


    }

    /**
     * Keeps the higher score per user and level: an existing row is updated only when the new
     * score beats it, and a missing one is added.
     */
    public void storeDataInLocal(ModelUserDatas model) {
        ModelUserDatas temp = localData.getUserData(model.getUserid(), model.getLevel());
        if (temp != null) {
            if (temp.getScore() < model.getScore()) {
                localData.updateUserLevelScore(model);
            }
        } else {
            localData.addLevelScore(model);
        }

    }

    /**
     * Forwards the result to the Facebook session for login and permission dialogs, to uiHelper
     * for share dialogs and to the billing helper for the purchase flow.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Session.getActiveSession().onActivityResult(this, requestCode,
                resultCode, data);
        shareRespCode = resultCode;
        myPrint("**************** onActivityResult resultCode == " + resultCode);
        uiHelper.onActivityResult(requestCode, resultCode, data,
                new FacebookDialog.Callback() {
                    @Override
                    public void onError(FacebookDialog.PendingCall pendingCall,
                                        Exception error, Bundle data) {
                        Log.e("Activity",
                                String.format("Error: %s", error.toString()));
                    }

                    @Override
                    public void onComplete(
                            FacebookDialog.PendingCall pendingCall, Bundle data) {
                        Log.i("Activity", "Success!");
                    }
                });

        // IN-APP BILLING
        if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
            // Only results the billing helper did not claim reach the superclass handler here.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * Mirrors one level score to Parse with the same keep-the-higher rule as storeLocalToParse.
     * Offline or not connected to Facebook nothing is sent, and SyncData uploads local rows only
     * when the local row count exceeds the Parse count.
     */
    public void storeDataInParse(final ModelUserDatas model) {
        System.out.println("storeDataInParse level " + model.getLevel());
        System.out.println("inside store data on parse ");
        if (connectionDetector.isConnectedToInternet()) {
            if (ConstantsCore.isconnecttofb) {
                myPrint("logged In As " + myFacebookData.getFbFriendsName());

                ParseQuery<ParseObject> query = ParseQuery.getQuery("GameScore");
                query.whereEqualTo("PlayerFacebookID", myFacebookData.getFbFriendsId());
                query.whereEqualTo("level", model.getLevel());
                query.findInBackground(new FindCallback<ParseObject>() {

                    @Override
                    public void done(List<ParseObject> list, ParseException e) {
                        System.out.println("inside done method");
                        if (e == null) {

                            if (list.size() > 0) {
                                int parseScore = list.get(0).getInt("Score");
                                myPrint(" THIS IS MY HIGH SCORE IN THIS LEVEL \n Preveous  " + parseScore + "\n new " + model.getScore());
                                ParseQuery<ParseObject> parseQuery = ParseQuery.getQuery("GameScore");
                                parseQuery.getInBackground(list.get(0).getObjectId(), new GetCallback<ParseObject>() {

                                    @Override
                                    public void done(ParseObject object, ParseException e) {
                                        // The comparison is made in the second callback; equal
                                        // scores are not written.
                                        if (e == null && parseScore < model.getScore()) {
                                            object.put("Score", model.getScore());
                                            object.saveInBackground(new SaveCallback() {

                                                @Override
                                                public void done(ParseException e) {
                                                    if (e == null) {
                                                        myPrint("Score updated !");
                                                    } else {
                                                        System.out.println("Error in updating score in data base " + e);
                                                    }
                                                }
                                            });


                                        }
                                    }
                                });
                            } else {
                                System.out.println("New Entry For This Level");
                                ParseObject parse = new ParseObject("GameScore");
                                parse.put("PlayerFacebookID", myFacebookData.getFbFriendsId());
                                parse.put("Name", myFacebookData.getFbFriendsName());
                                parse.put("Score", model.getScore());
                                parse.put("level", model.getLevel());
                                parse.saveInBackground(new SaveCallback() {

                                    @Override
                                    public void done(ParseException e) {
                                        if (e == null) {
                                            myPrint(model.getLevel() + " level " + model.getScore() + " Score Stored");
                                        } else {
                                            myPrint("parseException " + e);

                                        }
                                    }
                                });

                            }
                        }
                    }
                });
            } else {
                System.out.println("facebook not loged in ('_') ");
            }
        } else {
            System.out.println(" no internet ('_') ");
        }
    }

    /**
     * Entry point after a level ends. The local best is updated, and only a first or improved
     * score goes to Parse and posts a high score story; the completion story is requested every
     * time. With 120 stored and 100 scored, nothing is saved but the completion story still goes
     * out.
     */
    @Override
    public void storeDataOffline(int score, int level) {

        System.out.println("inside store offline");
        ModelUserDatas modelArg = new ModelUserDatas();
        modelArg.setLevel(level);
        modelArg.setScore(score);
        modelArg.setUserid(myFacebookData.getFbFriendsId());
        modelArg.setUsername(myFacebookData.getFbFriendsName());
        System.out.println("fbusername " + myFacebookData.getFbFriendsName()
                + "   fbuserid    " + myFacebookData.getFbFriendsId());
        myPrint(modelArg.toString());
        // Looked up under the current identity, which may be the "NEW_USER_ID" placeholder when no
        // login is cached.
        ModelUserDatas modelUserDatasTmp = localData.getUserData(modelArg.getUserid(), modelArg.getLevel());
        if (modelUserDatasTmp != null) {
            if (modelUserDatasTmp.getScore() < modelArg.getScore()) {
                myPrint("storeDataOffline localData.UPDATEUserLevelScore(modelArg)");
                localData.updateUserLevelScore(modelArg);
                myPrint("Also Store In parse");
                storeDataInParse(modelArg);
                setHighScoreStory(score, level);
            } else {
                myPrint("Do Nothing Previous was greater");
            }

        } else {
            myPrint("Add this New Users Score");
            localData.addLevelScore(modelArg);
            storeDataInParse(modelArg);
            setHighScoreStory(score, level);
        }
        // setCompletelevelStory posts nothing unless online and connected to Facebook.
        setCompletelevelStory(level);
    }

    /**
     * Opens the friends' progress dialog. The identity is refreshed from preferences first, then
     * the dialog is built on the main thread and filled by loadfriendsCurrentLevelStatus, which
     * must run after the views below are assigned.
     */
    @Override
    public void showfriendsCurrentLevelStatus() {

        myPrint("I am in showfrriendsCurrentLevelStatus() myFacebookData " + myFacebookData);
        boolean tmpFbConnection = preferences.getBoolean("fbstatus", false);
        if (tmpFbConnection) {
            myPrint("preferences.getBoolean(fbstatus) tmpFbConnection ===== " + tmpFbConnection);
            myFacebookData.setFbFriendsId(preferences.getString("fbuserid", null));
            myFacebookData.setFbFriendsName(preferences.getString("fbusername", null));
        }

        handler.post(new Runnable() {
            public void run() {
                statusDialog = new Dialog(AndroidLauncher.this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                statusDialog.setContentView(R.layout.friends_current_level_status);
                Button btnPlay = (Button) statusDialog.findViewById(R.id.imgPlay);
                ImageView btnClose = (ImageView) statusDialog.findViewById(R.id.imgClose);
                levelsStatusListview = (ListView) statusDialog.findViewById(R.id.listViewFriends);
                TextView levelsTextView = (TextView) statusDialog.findViewById(R.id.mystatus);
                imageViewFriendsLevelsScores = (ImageView) statusDialog.findViewById(R.id.imglevelsStatus);
                waiting = (ProgressBar) statusDialog.findViewById(R.id.progressBar1);
                levelsStatusListview.setVisibility(View.VISIBLE);
                waiting.setVisibility(View.VISIBLE);

                btnPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        statusDialog.dismiss();
                    }
                });
                btnClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        statusDialog.dismiss();
                    }
                });
                statusDialog.getWindow().setBackgroundDrawable(
                        new ColorDrawable(Color.TRANSPARENT));
                statusDialog.setCancelable(true);
                //setDialogue Texts
                myPrint("I am in ShowStatus");
                Typeface custom_font = Typeface.createFromAsset(getAssets(), "BowHuntingFonts/AGCCR.TTF");
                levelsTextView.setTypeface(custom_font);
                levelsTextView.setText(getlevelIntruction());
                // Shown before loading so the spinner is visible while Parse answers.
                statusDialog.show();

                //DATA LOADED HERE
                loadfriendsCurrentLevelStatus();
            }

        });
    }

    /**
     * Builds the instruction text from the next level to play held by Assets: 1 gives "Start Play
     * ... Clear 1st Level", 2 gives "Cleared 1st level ... Clear 2nd  Level", 5 gives "Cleared 4
     * Levels ... Clear 5th  Level".
     */
    protected String getlevelIntruction() {
        String levelInstruction;
        int clearedLevel = Assets.getLevel();
        String endSuffix = "th";
        // Only 2 and 3 get their own suffix; 1 has its own sentence below and every other number
        // uses "th".
        switch (clearedLevel) {
            case 2:
                endSuffix = "nd";
                break;
            case 3:
                endSuffix = "rd";
                break;
            default:
                break;
        }
        if (clearedLevel == 1) {
            levelInstruction = "Start Play\n\nand Clear 1st Level";
        } else {
            if (clearedLevel == 2)
                levelInstruction = "Cleared 1st level\n\nClear " + clearedLevel + endSuffix + "  Level";
            else
                levelInstruction = "Cleared " + (clearedLevel - 1) + " Levels \n\nClear " + clearedLevel + endSuffix + "  Level";
        }
        myPrint(levelInstruction);

        return levelInstruction;
    }

    /**
     * Lists app friends by their highest level with the player inserted among them. Each friend's
     * GameScore rows arrive sorted by level descending, so the first row met per friend is that
     * friend's best level.
     */
    public void loadfriendsCurrentLevelStatus() {
        friendsCurrentLevels.clear();
        friendsCurrentLevelsHmap.clear();
        myPrint("I am in load friendsCurrentLevelStatus " + myFacebookData);
        // Without network or a Facebook connection the list and image are hidden and nothing is
        // queried.
        if (connectionDetector.isConnectedToInternet() && ConstantsCore.isconnecttofb) {
            ParseQuery<ParseObject> levlesQuery = ParseQuery.getQuery("GameScore");
            levlesQuery.whereContainedIn("PlayerFacebookID", ConstantAndroid.myAppFriendsIds);
            myPrint("ConstantAndroid.myAppFriendsIds " + ConstantAndroid.myAppFriendsIds);
            levlesQuery.addDescendingOrder("level");
            levlesQuery.findInBackground(new FindCallback<ParseObject>() {

                @Override
                public void done(
                        final List<ParseObject> levlesStatusList,
                        ParseException e) {

                    myPrint("++++++++++++++++++ levlesStatusList +++++++++++++++" + levlesStatusList);
                    // The player's level is the number of cleared levels, raised to 1 so a new
                    // player still gets a sensible rank.
                    int myLevel = Assets.getLevel() - 1;
                    int myScoreIndex = 0;

                    if (myLevel == 0)
                        myLevel = 1;

                    waiting.setVisibility(View.INVISIBLE);
                    levelsStatusListview.setVisibility(View.VISIBLE);
                    if (e == null) {
                        if (levlesStatusList.size() > 0) {
                            myPrint("I am in ParseQuery done");

                            for (int i = 0; i < levlesStatusList.size(); i++) {
                                // Later rows of a friend already added carry lower levels and are
                                // skipped.
                                if (friendsCurrentLevelsHmap.containsKey(levlesStatusList.get(i).getString("PlayerFacebookID"))) {
                                    //ITEM HAS ALREADY BEEN ADDED TO "friendsCurrentLevels"
                                } else {
                                    //FIRST TIME THIS FRIEND IS ADDED (highest level, list is sorted)
                                    friendsCurrentLevelsHmap.put(levlesStatusList.get(i).getString("PlayerFacebookID"), levlesStatusList.get(i).getInt("level"));
                                    // The friend object from ConstantAndroid.myAppFriendsData is
                                    // changed in place, so the level stays on the cached friend
                                    // model.
                                    ModelFacebookFriend modelFacebookFriend = ConstantAndroid.myAppFriendsData.get(levlesStatusList.get(i).getString("PlayerFacebookID"));
                                    modelFacebookFriend.setLevel(levlesStatusList.get(i).getInt("level"));
                                    friendsCurrentLevels.add(modelFacebookFriend);
                                    // myScoreIndex ends just after the last friend at or above the
                                    // player's level. With friend levels 10, 7, 3 and player level
                                    // 7, it ends at 2, giving the order 10, 7, player, 3.
                                    if (modelFacebookFriend.getLevel() >= myLevel) {
                                        myScoreIndex = friendsCurrentLevels.size();
                                    }
                                }
                                myPrint("loop friendsCurrentLevels " + friendsCurrentLevels);
                            }

                        } else {
                            myPrint("+++++++++++++++++++++++++++++++No body is there++++++++++++++++++++++");
                        }
                    }

                    // A fresh copy of the player's data is inserted; String.valueOf turns a
                    // missing id or name into the text "null" rather than failing.
                    ModelFacebookFriend mydata = new ModelFacebookFriend(String.valueOf(myFacebookData.getFbFriendsId()),
                            String.valueOf(myFacebookData.getFbFriendsName()), myFacebookData.getFbfriendsBitmap());
                    myPrint("****** ModelFacebookFriend mydata " + mydata);
                    mydata.setLevel(myLevel);
                    myPrint("****** ModelFacebookFriend mydata " + mydata);
                    // On a query error myScoreIndex is still 0 and the list holds only the player.
                    friendsCurrentLevels.add(myScoreIndex, mydata);

                    myPrint("My index is added At " + myScoreIndex + " position");
                    System.out.println("currentLevelsList " + friendsCurrentLevels);
                    levelsStatusListview.setAdapter(new CAdapterFriendsCurrentLevel(friendsCurrentLevels, AndroidLauncher.this));


                }


            });

        } else {
            myPrint("No Data To show");
            levelsStatusListview.setVisibility(View.INVISIBLE);
            imageViewFriendsLevelsScores.setVisibility(View.GONE);
            waiting.setVisibility(View.INVISIBLE);

        }
        // Set as soon as the query is issued, not when its results arrive.
        ConstantsCore.isFriendsLevelsLoaded = true;

    }

    /**
     * Shows the level-complete leaderboard after a finished level and announces beaten friends.
     * Level and score are stored on myFacebookData first because sendBeatFreindsPush reads them
     * from there.
     */
    @Override
    public void setTopThreeScoreDialogue(final int numberlevel, final int newScore, final int oldScore) {

        friendsLevelCompletesScore.clear();
        myFacebookData.setLevel(numberlevel);
        myFacebookData.setScore(newScore);
        // Without network or a Facebook connection no dialog appears at all.
        if (connectionDetector.isConnectedToInternet() && ConstantsCore.isconnecttofb) {

            runOnUiThread(new Runnable() {
                public void run() {
                    statusDialog = new Dialog(AndroidLauncher.this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                    statusDialog.setContentView(R.layout.levelcomplete);
                    ImageView btnPlay = (ImageView) statusDialog.findViewById(R.id.imgPlay);
                    ImageView btnClose = (ImageView) statusDialog.findViewById(R.id.imgClose);
                    ImageView btnShare = (ImageView) statusDialog.findViewById(R.id.shareButton);
                    TextView levelsTextView = (TextView) statusDialog.findViewById(R.id.mystatus);
                    highscoreStausListView = (ListView) statusDialog.findViewById(R.id.listViewFriends);
                    waiting = (ProgressBar) statusDialog.findViewById(R.id.progressBar1);
                    highscoreStausListView.setVisibility(View.VISIBLE);
                    waiting.setVisibility(View.VISIBLE);

                    btnPlay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            statusDialog.dismiss();
                            // Tells the game to replay; on an improved score the new score becomes
                            // the baseline for the next comparison.
                            ConstantsCore.isNeedToPlayAgain = true;
                            if (newScore > oldScore)
                                ConstantsCore.levelScoredLongOld = newScore;//to know when u again want to know where you stand from friends
                        }
                    });
                    btnClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            statusDialog.dismiss();
                        }
                    });
                    btnShare.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            sharecompleteLevelFeedPost(numberlevel + "", newScore);
                        }
                    });
                    statusDialog.getWindow().setBackgroundDrawable(
                            new ColorDrawable(Color.TRANSPARENT));
                    statusDialog.setCancelable(true);
                    //setDialogue Texts
                    myPrint("I am in setTopThreeScoreDialogue(final int numberlevel, final int score) ");
                    Typeface custom_font = Typeface.createFromAsset(getAssets(), "BowHuntingFonts/AGCCR.TTF");
                    levelsTextView.setTypeface(custom_font);
                    levelsTextView.setText("Level - " + numberlevel + "\n\n Score - " + newScore);
                    statusDialog.show();

                    //DATA LOADED HERE

                    ParseQuery<ParseObject> query = ParseQuery.getQuery("GameScore");
                    // Friends' scores on this level, highest first; the player's own row is not
                    // among them because the ids are friends only.
                    query.whereEqualTo("level", numberlevel);
                    query.whereContainedIn("PlayerFacebookID", ConstantAndroid.myAppFriendsIds);
                    query.addDescendingOrder("Score");
                    query.findInBackground(new FindCallback<ParseObject>() {
                        public void done(List<ParseObject> scoreList, ParseException e) {
                            int myScoreIndex = 0;
                            if (e == null) {
                                Log.d("score", "Retrieved " + scoreList.size() + " scores");
                                waiting.setVisibility(View.INVISIBLE);
                                // The player starts at the bottom and moves up to the first friend
                                // with a lower score. Friends 300, 200, 100 and player 250 give
                                // index 1: 300, player, 200, 100.
                                myScoreIndex = scoreList.size();

                                beatfriendsScoreListIds.clear();
                                beatfriendsScoreListName.clear();
                                if (scoreList.size() > 0) {

                                    for (int i = 0; i < scoreList.size(); i++) {
                                        ModelFacebookFriend modelFacebookFriend = ConstantAndroid.myAppFriendsData.get(scoreList.get(i).getString("PlayerFacebookID"));
                                        modelFacebookFriend.setScore(scoreList.get(i).getInt("Score"));
                                        modelFacebookFriend.setLevel(numberlevel);
                                        // A tie counts as not beaten, so the player is placed
                                        // below a friend with the same score.
                                        if (myFacebookData.getScore() > modelFacebookFriend.getScore()) {
                                            if (myScoreIndex > i) {
                                                myScoreIndex = i;
                                            }

                                            friendsLevelCompletesScore.add(modelFacebookFriend);

                                            // Friends are recorded as beaten only when this run
                                            // improved on the player's previous score, so
                                            // replaying a level without improvement announces
                                            // nobody.
                                            if (oldScore < newScore) {//only print i beat "friend" if u have actually get top of him
                                                beatfriendsScoreListIds.add(modelFacebookFriend.getFbFriendsId());
                                                beatfriendsScoreListName.add(modelFacebookFriend.getFbFriendsName());
                                                myPrint("oldScore < newScore for " + modelFacebookFriend);

                                            }
                                        } else {
                                            friendsLevelCompletesScore.add(modelFacebookFriend);
                                        }
                                    }
                                    // One story per beaten friend, but a single feed post
                                    // addressed to the first one in score order.
                                    if (beatfriendsScoreListName.size() > 0) {

                                        for (int i = 0; i < beatfriendsScoreListName.size(); i++) {
                                            setBeatafriendStory(numberlevel + "", newScore, beatfriendsScoreListName.get(i));
                                        }

                                        setBeatafriendFeedPost(newScore, numberlevel, beatfriendsScoreListIds.get(0));
                                    }

                                    //send push notification to all beaten friends
                                    sendBeatFreindsPush();
                                }
                            }

                            // Unlike loadfriendsCurrentLevelStatus, this inserts myFacebookData
                            // itself rather than a copy.
                            friendsLevelCompletesScore.add(myScoreIndex, myFacebookData);
                            highscoreStausListView.setAdapter(new CAdapterFriendsScore(friendsLevelCompletesScore, getApplicationContext()));
                        }
                    });
                }
            });

        }

    }

    /**
     * Shows the pre-level leaderboard for a chosen level, using the player's best from the local
     * database, or 0 if none. That best is saved in levelScoredLongOld as the baseline.
     */
    @Override
    public void setTopThreeScoresAtThisLevel(final int numberlevel) {

        friendsLevelCompletesScore.clear();
        myFacebookData.setLevel(numberlevel);
        ModelUserDatas myModelUserDatas = localData.getUserData(myFacebookData.getFbFriendsId(), numberlevel);
        if (myModelUserDatas != null) {
            myFacebookData.setScore(myModelUserDatas.getScore());
        } else {
            myFacebookData.setScore(0);
        }
        ConstantsCore.levelScoredLongOld = myFacebookData.getScore();

        // The query below is started outside the Runnable, and its callback uses waiting and
        // highscoreStausListView, which the Runnable assigns when it builds the dialog.
        if (connectionDetector.isConnectedToInternet() && ConstantsCore.isconnecttofb) {

            runOnUiThread(new Runnable() {
                public void run() {
                    statusDialog = new Dialog(AndroidLauncher.this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                    statusDialog.setContentView(R.layout.status_of_selected_level);
                    Button btnPlay = (Button) statusDialog.findViewById(R.id.imgPlay);
                    ImageView btnClose = (ImageView) statusDialog.findViewById(R.id.imgClose);
                    highscoreStausListView = (ListView) statusDialog.findViewById(R.id.listViewFriends);
                    TextView levelsTextView = (TextView) statusDialog.findViewById(R.id.mystatus);
                    waiting = (ProgressBar) statusDialog.findViewById(R.id.progressBar1);
                    highscoreStausListView.setVisibility(View.VISIBLE);
                    waiting.setVisibility(View.VISIBLE);

                    btnPlay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            statusDialog.dismiss();
                            // Play is signalled through the shared flag the game core polls.
                            ConstantsCore.isNeedToPlay = true;
                        }
                    });
                    btnClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            statusDialog.dismiss();
                        }
                    });
                    statusDialog.getWindow().setBackgroundDrawable(
                            new ColorDrawable(Color.TRANSPARENT));
                    statusDialog.setCancelable(true);
                    //setDialogue Texts
                    myPrint("I am in loadfriendsCurrentLevelStatus ");
                    Typeface custom_font = Typeface.createFromAsset(getAssets(), "BowHuntingFonts/AGCCR.TTF");
                    levelsTextView.setTypeface(custom_font);
                    levelsTextView.setText("Level - " + numberlevel + "\n\nScore - " + myFacebookData.getScore());
                    statusDialog.show();
                    statusDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                        @Override
                        public void onDismiss(DialogInterface dialog) {
                        }
                    });

                    statusDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                        @Override
                        public void onCancel(DialogInterface dialog) {
                        }
                    });
                }
            });

            //DATA LOADED HERE

            ParseQuery<ParseObject> query = ParseQuery.getQuery("GameScore");
            query.whereEqualTo("level", numberlevel);
            query.whereContainedIn("PlayerFacebookID", ConstantAndroid.myAppFriendsIds);
            query.addDescendingOrder("Score");
            query.findInBackground(new FindCallback<ParseObject>() {
                public void done(List<ParseObject> scoreList, ParseException e) {
                    int myScoreIndex = 0;
                    if (e == null) {
                        Log.d("score", "Retrieved " + scoreList.size() + " scores");
                        waiting.setVisibility(View.INVISIBLE);
                        myScoreIndex = scoreList.size();
                        if (scoreList.size() > 0) {

                            for (int i = 0; i < scoreList.size(); i++) {
                                ModelFacebookFriend modelFacebookFriend = ConstantAndroid.myAppFriendsData.get(scoreList.get(i).getString("PlayerFacebookID"));
                                modelFacebookFriend.setScore(scoreList.get(i).getInt("Score"));
                                modelFacebookFriend.setLevel(numberlevel);
                                // Same placement rule as in setTopThreeScoreDialogue: index of the
                                // first friend with a strictly lower score, or the end if none.
                                if (myFacebookData.getScore() > modelFacebookFriend.getScore()) {
                                    friendsLevelCompletesScore.add(modelFacebookFriend);
                                    if (myScoreIndex > i) {
                                        myScoreIndex = i;
                                    }
                                } else {
                                    friendsLevelCompletesScore.add(modelFacebookFriend);
                                }
                            }


                        }
                    }

                    // On a query error the list shows only the player.
                    friendsLevelCompletesScore.add(myScoreIndex, myFacebookData);
                    highscoreStausListView.setAdapter(new CAdapterFriendsScore(friendsLevelCompletesScore, getApplicationContext()));
                }


            });

        } else {
            myPrint("Not Connnected To Fb or Net");
            // With no leaderboard to show, the game is told to start the level directly.
            ConstantsCore.isNeedToPlay = true;
        }
    }

    /**
     * Lets the player post a feed story to refill arrows, only when online and connected to
     * Facebook. The refill counts only if the dialog returns no error and a bundle whose text
     * contains "post"; cancelling shows the failure toast.
     */
    @Override
    public void shareForRefillArrows() {
        if (connectionDetector.isConnectedToInternet() && ConstantsCore.isconnecttofb) {
            runOnUiThread(new Runnable() {
                public void run() {
                    Bundle params = new Bundle();
                    params.putString("name", "Bow hunting Chief");
                    params.putString("description",
                            ConstantAndroid.Game_Desc);
                    params.putString("picture", PLAYSTOREURL);

                    WebDialog feedDialog = (new WebDialog.FeedDialogBuilder(
                            AndroidLauncher.this, Session.getActiveSession(),
                            params)).setOnCompleteListener(
                            new WebDialog.OnCompleteListener() {

                                @Override
                                public void onComplete(Bundle values,
                                                       FacebookException error) {
                                    myPrint("WebDialog bundle" + values);
                                    // The game is resumed through isNeedToPlay only on success; on
                                    // failure it keeps waiting.
                                    if (error == null && values.toString().contains("post")) {
                                        runOnUiThread(new Runnable() {
                                            public void run() {
                                                Toast.makeText(getApplicationContext(),
                                                        "Your Arrows Refilled!",
                                                        Toast.LENGTH_LONG).show();
                                                ConstantsCore.isNeedToPlay = true;

                                            }
                                        });
                                    } else {

                                        runOnUiThread(new Runnable() {
                                            public void run() {
                                                Toast.makeText(getApplicationContext(),
                                                        "Unable to Refill arrows!!",
                                                        Toast.LENGTH_LONG).show();

                                            }
                                        });

                                    }
                                }

                            }).build();
                    feedDialog.show();
                }

            });
        }
    }

    /**
     * Opens a feed dialog with the cleared level and score in the caption; the outcome is ignored.
     */
    private void sharecompleteLevelFeedPost(final String level, final int score) {
        if (connectionDetector.isConnectedToInternet() && ConstantsCore.isconnecttofb) {
            runOnUiThread(new Runnable() {
                public void run() {
                    Bundle params = new Bundle();
                    params.putString("name", "Bow hunting Chief");
                    params.putString("caption", "I cleared level " + level + " and scored " + score);
                    params.putString("description",
                            ConstantAndroid.story_completeLevel);
                    params.putString("picture", PLAYSTOREURL);
                    WebDialog feedDialog = (new WebDialog.FeedDialogBuilder(
                            AndroidLauncher.this, Session.getActiveSession(),
                            params)).setOnCompleteListener(
                            new WebDialog.OnCompleteListener() {

                                @Override
                                public void onComplete(Bundle values,
                                                       FacebookException error) {
                                }

                            }).build();
                    feedDialog.show();
                }

            });
        }

    }

    /**
     * Posts a high score Open Graph story when online and connected to Facebook.
     * askPublishPermissions only starts a permission request, so the post goes out whether or not
     * the user grants it.
     */
    public void setHighScoreStory(final int highscore, final int level) {

        myPrint("******************************** setHighScoreStory High Score Story  ");
        runOnUiThread(new Runnable() {
            public void run() {

                if (connectionDetector.isConnectedToInternet() && ConstantsCore.isconnecttofb) {
                    askPublishPermissions();
                    RequestBatch requestBatch = new RequestBatch();
                    OpenGraphObject book =
                            OpenGraphObject.Factory.createForPost("bowhuntingchief:highscore");
                    book.setProperty("type", "bowhuntingchief:highscore");
                    book.setTitle("New HighScore");
                    book.setProperty("image",
                            IMAGEURL);
                    book.setProperty("description", "Set new highscore of " + highscore + " in level  " + level + ".  " + ConstantAndroid.story_desc);

                    OpenGraphAction ogAction = GraphObject.Factory.create(OpenGraphAction.class);
                    ogAction.setProperty("highscore", book);
                    ogAction.setType("bowhuntingchief:get");
                    // Marks the action as explicitly shared by the user.
                    ogAction.setExplicitlyShared(true);
                    Request.Callback actionCallback = new Request.Callback() {
                        @Override
                        public void onCompleted(Response response) {
                            FacebookRequestError error = response.getError();
                            if (error == null) {
                                Log.i("Tag", " High score Story posted ");
                            }
                        }
                    };
                    Request actionRequest = Request.newPostOpenGraphActionRequest(
                            Session.getActiveSession(), ogAction, actionCallback);

                    requestBatch.add(actionRequest);
                    requestBatch.executeAsync();
                }
            }
        });
    }

    /**
     * Posts a story naming one beaten friend; setTopThreeScoreDialogue calls it once per friend,
     * so several friends mean several posts.
     */
    public void setBeatafriendStory(final String level, final int score, final String BeatFriendName) {
        runOnUiThread(new Runnable() {
            public void run() {

                if (connectionDetector.isConnectedToInternet() && ConstantsCore.isconnecttofb) {
                    askPublishPermissions();
                    myPrint("setBeatafriendStory(final String level, final int score,final String BeatFriendName)" + BeatFriendName);
                    // graph story
                    RequestBatch requestBatch = new RequestBatch();
                    OpenGraphObject book =
                            OpenGraphObject.Factory.createForPost("bowhuntingchief:friend");
                    book.setProperty("type", "bowhuntingchief:friend");
                    book.setProperty("title", "Beat  " + BeatFriendName);
                    book.setProperty("image",
                            IMAGEURL);
                    book.setProperty("description", "Beat  " + BeatFriendName + " at level " + level + " and made score " + score + " !!!  " + ConstantAndroid.story_desc);
                    OpenGraphAction ogAction = GraphObject.Factory.create(OpenGraphAction.class);
                    ogAction.setProperty("friend", book);
                    ogAction.setType("bowhuntingchief:beat");
                    ogAction.setExplicitlyShared(true);
                    Request.Callback actionCallback = new Request.Callback() {
                        @Override
                        public void onCompleted(Response response) {
                            FacebookRequestError error = response.getError();
                            if (error != null) {
                                myPrint("friendStory FacebookRequestError  " + error);
                            } else {
                                myPrint(BeatFriendName + " setBeatafriendStory Posted  " + error);
                            }
                        }
                    };
                    Request actionRequest = Request.newPostOpenGraphActionRequest(
                            Session.getActiveSession(), ogAction, actionCallback);

                    requestBatch.add(actionRequest);
                    requestBatch.executeAsync();
                }

            }
        });
    }

    /**
     * Posts a level-completed Open Graph story on the main thread through the Handler, if online
     * and connected to Facebook; errors are only logged.
     */
    public void setCompletelevelStory(final int level) {

        if (connectionDetector.isConnectedToInternet() && ConstantsCore.isconnecttofb) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    myPrint("setCompletelevelStory level " + level);
                    askPublishPermissions();
                    RequestBatch requestBatch = new RequestBatch();
                    OpenGraphObject book =
                            OpenGraphObject.Factory.createForPost("bowhuntingchief:level");
                    book.setProperty("type", "bowhuntingchief:level");
                    book.setTitle("Competed the Level");
                    book.setProperty("image",
                            IMAGEURL);
                    book.setProperty("description", "Hi friends, I completed level - " + level);
                    OpenGraphAction ogAction = GraphObject.Factory.create(OpenGraphAction.class);
                    ogAction.setProperty("level", book);
                    ogAction.setType("bowhuntingchief:complete");
                    ogAction.setExplicitlyShared(true);
                    Request.Callback actionCallback = new Request.Callback() {
                        @Override
                        public void onCompleted(Response response) {
                            FacebookRequestError error = response.getError();
                            myPrint("response == " + response);
                            if (error != null) {
                                myPrint("Exception setCompletelevelStory  == " + error);
                            } else {
                                myPrint("Successfull setCompletelevelStory  ");
                            }
                        }
                    };
                    Request actionRequest = Request.newPostOpenGraphActionRequest(
                            Session.getActiveSession(), ogAction, actionCallback);

                    requestBatch.add(actionRequest);
                    requestBatch.executeAsync();

                }
            });


        }
    }

    /**
     * Feed dialog addressed through "to" to one beaten friend, linking the store page; the result
     * is only logged.
     */
    public void setBeatafriendFeedPost(final int score, final int level, final String BeatfriendId) {
        if (connectionDetector.isConnectedToInternet() && ConstantsCore.isconnecttofb) {

            myPrint("setBeatafriendFeedPost(final int score, final int level final String BeatfriendId)");
            askPublishPermissions();
            runOnUiThread(new Runnable() {
                public void run() {
                    Bundle params = new Bundle();
                    params.putString("name", "Bow Hunting Chief");
                    params.putString("caption", "I beat you on level " + level + " and scored " + score);
                    params.putString("description",
                            ConstantAndroid.Game_Desc);
                    params.putString("link", PLAYSTOREURL);
                    params.putString("picture", IMAGEURL);
                    params.putString("to", BeatfriendId);
                    WebDialog beat_feedDialog = (new WebDialog.FeedDialogBuilder(
                            AndroidLauncher.this, Session.getActiveSession(),
                            params)).setOnCompleteListener(
                            new WebDialog.OnCompleteListener() {

                                @Override
                                public void onComplete(Bundle values,
                                                       FacebookException facebookException) {
                                    myPrint(" feed post facebookException " + facebookException);
                                }
                            }).build();
                    beat_feedDialog.show();

                }
            });
        }
    }

    /**
     * Opens the ask-for-life grid of taggable friends, or shows "Facebook not connected". Sending
     * needs at least five selections because one life is earned per five friends.
     */
    @Override
    public void setAsklifeDialogue() {
        runOnUiThread(new Runnable() {
            public void run() {

                if (connectionDetector.isConnectedToInternet() && ConstantsCore.isconnecttofb) {
                    allFriendsListDialog = new Dialog(AndroidLauncher.this);
                    allFriendsListDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    allFriendsListDialog.setContentView(R.layout.tag_friends_list);
                    WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                    Window window = allFriendsListDialog.getWindow();
                    lp.copyFrom(window.getAttributes());
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    window.setAttributes(lp);

                    ImageView sendBtn = (ImageView) allFriendsListDialog.findViewById(R.id.imageViewSend);
                    ImageView cancelBtn = (ImageView) allFriendsListDialog.findViewById(R.id.imageViewCancel);
                    TextView noteTextView = (TextView) allFriendsListDialog.findViewById(R.id.noteTextView);
                    livesCounter = (TextView) allFriendsListDialog.findViewById(R.id.livesText);
                    SelectedFriendsTextView = (TextView) allFriendsListDialog.findViewById(R.id.selctedFriends);
                    friendlistGridView = (GridView) allFriendsListDialog.findViewById(R.id.gridViewFriends);
                    // A marquee scrolls only while its view is selected, hence setSelected(true)
                    // with a single line.
                    noteTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    noteTextView.setSelected(true);
                    noteTextView.setSingleLine(true);
                    noteTextView.setText("         Note : For Every 5 Friends One life will be awarded                                                                                                                            ");

                    // Each opening shows friends in a new random order; the selection flags refer
                    // to this shuffled order.
                    Collections.shuffle(ConstantAndroid.myAllFriendsIds);

                    myPrint("Size for Selected list " + ConstantAndroid.myAllFriendsIds.size());

                    CAdapterAllFriendsAskLife cAdapterAllFriendsAskLife = new CAdapterAllFriendsAskLife(AndroidLauncher.this);

                    sendBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            System.out.println("sendBtn refill_lives");


                            // Integer division: 5 to 9 selections pass, 4 or fewer show the
                            // reminder instead.
                            if (counter / 5 > 0) {
                                askLifePost();

                            } else {
                                AlertDialog alertDialog = new AlertDialog.Builder(
                                        AndroidLauncher.this).create();
                                alertDialog.setIcon(R.drawable.ic_launcher);
                                alertDialog.setMessage("Please tag at least 5 friendS to refill lives.");
                                alertDialog.show();
                            }
                        }
                    });

                    cancelBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            allFriendsListDialog.dismiss();
                        }
                    });
                    allFriendsListDialog.getWindow().setBackgroundDrawable(
                            new ColorDrawable(Color.TRANSPARENT));
                    allFriendsListDialog.setCancelable(true);
                    //setDialogue Texts
                    myPrint("I am in allFriendsListDialog ");

                    friendlistGridView.setAdapter(cAdapterAllFriendsAskLife);
                    allFriendsListDialog.show();

                } else {
                    Toast.makeText(getApplicationContext(), "Facebook not connected", Toast.LENGTH_LONG).show();

                }
            }
        });
    }

    /**
     * Posts a life-request Open Graph action tagging each selected friend, then on success adds
     * counter / 5 lives. With 1 extra life and 10 selected friends the total becomes 3, shown as
     * "3Lives Added".
     */
    public void askLifePost() {
        progressbar_graphstory = ProgressDialog.show(AndroidLauncher.this, "", "Sharing....", true, false);
        askPublishPermissions();
        RequestBatch requestBatch = new RequestBatch();
        OpenGraphObject book = OpenGraphObject.Factory.createForPost("bowhuntingchief:life");
        book.setProperty("type", "bowhuntingchief:life");
        book.setTitle("Request for a Life");
        book.setProperty("image", IMAGEURL);
        book.setProperty("description", "Hi friends, Please help me to clear this game with a life. Join it and give me a life please.");

        OpenGraphAction ogAction = GraphObject.Factory.create(OpenGraphAction.class);
        ogAction.setProperty("life", book);
        ogAction.setType("bowhuntingchief:request");

        // Unset positions in a SparseBooleanArray read as false, so only selected positions are
        // tagged.
        List<GraphUser> taggedFriends = new ArrayList<GraphUser>();
        for (int i = 0; i < ConstantAndroid.myAllFriendsIds.size(); i++) {
            if (mSparseBooleanArray.get(i)) {
                GraphUser user = GraphObject.Factory.create(GraphUser.class);
                user.setId(ConstantAndroid.myAllFriendsIds.get(i));
                taggedFriends.add(user);
                myPrint(ConstantAndroid.myAllFriendsData.get(ConstantAndroid.myAllFriendsIds.get(i)).getFbFriendsName());

            }

        }
        // and add it to the action
        ogAction.setTags(taggedFriends);
        // Runs when Facebook answers; on error the dialog stays open so the user can try again.
        Request.Callback actionCallback = new Request.Callback() {
            @Override
            public void onCompleted(Response response) {
                FacebookRequestError error = response.getError();
                myPrint("response == " + response);
                if (error != null) {
                    myPrint("Exception == " + error);
                    progressbar_graphstory.hide();
                    Toast.makeText(getApplicationContext(), " Please try again !!", Toast.LENGTH_SHORT).show();

                } else {
                    progressbar_graphstory.hide();
                    allFriendsListDialog.dismiss();


                    // Clearing this flag makes the next setalaram compute a fresh countdown from
                    // the new life count.
                    Assets.setBooleantoStartLife(false);
                    int lives = Assets.getExtraLife() + counter / 5;
                    Assets.setExtraLife(lives);
                    ConstantsCore.life = Assets.getExtraLife();
                    AlertDialog alertDialog = new AlertDialog.Builder(
                            AndroidLauncher.this).create();
                    alertDialog.setIcon(R.drawable.ic_launcher);
                    String livesStr = "Lives";
                    // The singular form is used only for exactly one life.
                    if (ConstantsCore.life == 1) {
                        livesStr = "Live";
                    }
                    alertDialog.setTitle(ConstantsCore.life + livesStr + " Added");
                    alertDialog
                            .setMessage("Now You have enough lives to continue the game");
                    alertDialog.show();

                }
            }
        };
        Request actionRequest = Request.newPostOpenGraphActionRequest(
                Session.getActiveSession(), ogAction, actionCallback);

        requestBatch.add(actionRequest);
        requestBatch.executeAsync();
    }

    /**
     * Sends a Parse push with type "beat", the player's name, level and score to the devices of
     * friends beaten in setTopThreeScoreDialogue; with no beaten friend nothing is sent.
     */
    public void sendBeatFreindsPush() {
        JSONObject jobObject = new JSONObject();
        myPrint("Beat Friends Ids " + beatfriendsScoreListIds.toString());
        try {
            jobObject.put("action", "com.qualafen.bowhuntingchief.android.UPDATE_STATUS");
            jobObject.put("type", "beat");
            jobObject.put("friendName", myFacebookData.getFbFriendsName());
            jobObject.put("level", myFacebookData.getLevel());
            jobObject.put("score", myFacebookData.getScore());
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        if (beatfriendsScoreListIds.size() == 0) {
            myPrint("No Ids Available to send push");
        } else {
            ParseQuery<ParseInstallation> pushQuery = ParseInstallation.getQuery();
            // Matches the PlayerFacebookId key that loadMyFaceBookData writes on each
            // installation.
            pushQuery.whereContainedIn("PlayerFacebookId", beatfriendsScoreListIds);
            ParsePush androidpush = new ParsePush();
            androidpush.setQuery(pushQuery); // Set our Installation query
            androidpush.setData(jobObject);
            androidpush.sendInBackground(new SendCallback() {
                @Override
                public void done(ParseException e) {
                    if (e == null) {
                        myPrint("beatfriends push Sent Sucessfull");
                    } else {
                        myPrint("Error in sending Push parseException = " + e);
                    }

                }
            });
        }
    }

    /**
     * Downloads a friend's small profile picture on a background thread and stores it, scaled by
     * resizeMyImage, on that friend's entry in ConstantAndroid.myAppFriendsData; the id is the
     * first argument.
     */
    private class downloadFriendsProfilePic extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... paramsFbId) {
            String friendsfbId = paramsFbId[0];
            String strURL = "https://graph.facebook.com/" + friendsfbId + "/picture?type=small";
            URL url = null;
            try {
                url = new URL(strURL);
            } catch (MalformedURLException e1) {
                e1.printStackTrace();
            }
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) url.openConnection();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            // Earlier failures are only printed; any later failure while reading or storing falls
            // into the broad catch below.
            connection.setDoInput(true);
            try {
                connection.connect();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            try {
                //getting bitmap
                InputStream in = connection.getInputStream();
                Bitmap friendsImageBitmap = BitmapFactory.decodeStream(in);
                in.close();
                connection.disconnect();
                ConstantAndroid.myAppFriendsData.get(friendsfbId).setFbfriendsBitmap((resizeMyImage(friendsImageBitmap)));
                myPrint("Friends pics Downloaded = " + friendsfbId);
            } catch (Exception e) {
                myPrint("Friends Pic NOT Downloaded");
                e.printStackTrace();
            }
            return null;
        }
    }


    /**
     * Downloads the player's small profile picture in the background;
     * loadfriendsCurrentLevelStatus copies the stored bitmap into the player's row.
     */
    private class downloadMyProfilePic extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            // Own FB Image Download

            String picture = "https://graph.facebook.com/" + myFacebookData.getFbFriendsId() + "/picture?type=small";

            URL url = null;
            try {
                url = new URL(picture);
            } catch (MalformedURLException e1) {
                e1.printStackTrace();
            }
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) url.openConnection();

            } catch (IOException e1) {
                e1.printStackTrace();
            }
            connection.setDoInput(true);
            try {
                connection.connect();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            try {
                //getting bitmap
                InputStream in = connection.getInputStream();
                Bitmap myImageBitmap = BitmapFactory.decodeStream(in);
                in.close();
                connection.disconnect();
                // Only IOException is caught here, unlike the friend download above.
                myFacebookData.setFbfriendsBitmap(resizeMyImage(myImageBitmap));
                myPrint("My profilePic Downloaded");
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }
    }


    /**
     * Requests a new interstitial on the main thread when online; the listener from onCreate calls
     * this again after each close.
     */
    @Override
    public void loadAdmobInterStitial() {
        runOnUiThread(new Runnable() {
            public void run() {
                if (connectionDetector.isConnectedToInternet()) {
                    System.out.println("admob loading....");
                    adRequest = new AdRequest.Builder()
                            .build();
                    interstitial.loadAd(adRequest);
                }
            }
        });
    }

    /**
     * Shows the interstitial if ready. Otherwise isShowingInterstitial is cleared so the game does
     * not wait on an ad, the banner is refreshed and a new interstitial is requested.
     */
    @Override
    public void displayInterstitial() {
        runOnUiThread(new Runnable() {
            public void run() {
                if (connectionDetector.isConnectedToInternet()) {

                    if (interstitial.isLoaded()) {
                        System.out.println("interstitial admob loaded");
                        interstitial.show();
                    } else {
                        ConstantsCore.isShowingInterstitial = false;
                        System.out.println("interstitial admob not loaded");
                        showbanner();
                        loadAdmobInterStitial();
                    }
                    myPrint("displayInterstitial isShowingInterstitial " + ConstantsCore.isShowingInterstitial);

                } else {
                    // Offline there is nothing to show, so the flag is cleared at once.
                    ConstantsCore.isShowingInterstitial = false;
                }
            }
        });
    }

    /**
     * Each call builds a fresh request and reloads the banner, when online.
     */
    @Override
    public void showbanner() {
        runOnUiThread(new Runnable() {
            public void run() {
                if (connectionDetector.isConnectedToInternet()) {
                    adRequest = new AdRequest.Builder()
                            .build();
                    adView.loadAd(adRequest);
                }
            }
        });
    }

    /**
     * Destroys the banner only when online; offline the call does nothing.
     */
    @Override
    public void destroybanner() {
        runOnUiThread(new Runnable() {
            public void run() {

                if (connectionDetector.isConnectedToInternet()) {
                    adView.destroy();
                }
            }
        });

    }


    /**
     * Closes the session and clears its token, and sets fbstatus false so the next onCreate does
     * not log in again; the cached id and name stay in preferences. Offline nothing changes and a
     * toast is shown.
     */
    @Override
    public void logout() {

        if (connectionDetector.isConnectedToInternet()) {

            Session session = Session.getActiveSession();
            if (session != null) {
                session.closeAndClearTokenInformation();
                ConstantsCore.isconnecttofb = false;
                editor = preferences.edit();
                editor.putBoolean("fbstatus", false);
                editor.commit();
                ConstantsCore.isconnecttofb = false;
            }
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), "Please Connect to Internet.", Toast.LENGTH_SHORT).show();
                }
            });
        }

    }

    /**
     * Starts a purchase. The chain runs purchase flow, then mPurchaseFinishedListener,
     * consumeItem, the inventory query, consumption, and finally confirmInterface.purchased.
     */
    @Override
    public void purchaseProduct(ConfirmInterface confirmInterface, final PurchaseScreen.PurchaseProduct purchaseProduct) {
        this.confirmInterface = confirmInterface;
        runOnUiThread(new Runnable() {
            public void run() {
                switch (purchaseProduct) {
                    case Lives:
                        ITEM_SKU_PRODUCT = ITEM_SKU_LIFE;
                        break;
                    case MultiArrow:
                        ITEM_SKU_PRODUCT = ITEM_SKU_MULTI_ARROWS;
                        break;
                    case PowerArrow:
                        ITEM_SKU_PRODUCT = ITEM_SKU_POWER_BOOSTER;
                        break;
                    case Arrows:
                        ITEM_SKU_PRODUCT = ITEM_SKU_NORMAL_ARROWS;
                        break;
                    default:
                        break;
                }
                myPrint("ITEM_SKU_PRODUCT " + ITEM_SKU_PRODUCT);


                // The blocking dialog is cancelled by whichever listener ends the chain, or below
                // if launching throws.
                progressDialogEmpty.show();
                try {
                    mHelper.launchPurchaseFlow(AndroidLauncher.this,
                            ITEM_SKU_PRODUCT, 10001,
                            mPurchaseFinishedListener, "mypurchasetoken");

                } catch (Exception e) {
                    progressDialogEmpty.cancel();
                    myToast("Sorry unable to initiate.\nPhone Google a/c Not working!");

                }

            }
        });


    }

    /**
     * A failed purchase or a helper already disposed by onDestroy only closes the dialog;
     * otherwise the bought item is looked up and consumed.
     */
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result,
                                          Purchase purchase) {
            if (result.isFailure()) {
                progressDialogEmpty.cancel();
            } else {
                if (mHelper == null) {
                    progressDialogEmpty.cancel();
                } else {
                    consumeItem();
                }

            }

        }
    };
    /**
     * Runs when consumption ends; on success the order id is kept in ConstantsCore.transactionId
     * and the game is told the purchase completed.
     */
    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            if (result.isSuccess()) {
                System.out.println("item Consumed after Purchase "
                        + result.getResponse());
                System.out.println("item Purchse Details " + purchase);
                ConstantsCore.transactionId = purchase.getOrderId();

                confirmInterface.purchased();
                progressDialogEmpty.cancel();

            } else {
                Toast.makeText(getApplicationContext(),
                        "Process of purchase failed", Toast.LENGTH_LONG).show();
                myPrint("Process of purchase failed  = " + result);

                progressDialogEmpty.cancel();
            }
        }
    };

    /**
     * Starts the inventory query handled by mReceivedInventoryListener, which is assigned in
     * onCreate.
     */
    public void consumeItem() {
        mHelper.queryInventoryAsync(mReceivedInventoryListener);

    }

    IabHelper.QueryInventoryFinishedListener mReceivedInventoryListener;

    /**
     * Saves a purchase record with item counts, the transaction id and the device's ANDROID_ID to
     * the Parse "Purchase" class; the outcome is only logged.
     */
    @Override
    public void saveProductDetailsToParse(String itemType, String transactionId, int item_count_before, int item_count_after) {
        final String android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        ParseObject object = new ParseObject("Purchase");
        object.put("itemType", itemType);
        object.put("beforePurchase", item_count_before);
        object.put("afterPurchase", item_count_after);
        object.put("transactionId", transactionId);
        object.put("deviceType", "android");
        object.put("deviceUniqueId", android_id);

        object.saveInBackground(new SaveCallback() {
            @Override
            public void done(ParseException e) {
                if (e == null) {
                    myPrint("Product Purchase Detalis Saved to parse");
                } else {
                    myPrint("Product Purchase Details Not Saved In parse  = " + e);
                }
            }
        });

    }


    /**
     * Writes to standard output, which Android sends to logcat.
     */
    void myPrint(String myToast) {
        System.out.println(myToast);
    }

    /**
     * Posts to the Handler, so it may be called from the game thread or a network callback.
     */
    void myToast(final String toastMsg) {
        handler.post(new Runnable() {
            public void run() {
                Toast.makeText(getApplicationContext(), toastMsg,
                        Toast.LENGTH_LONG).show();
            }
        });

    }


    /**
     * Asks for the user_friends permission when the active session lacks it; without a session
     * nothing happens.
     */
    public void askUserfriendsPermissions() {
        Session session = Session.getActiveSession();
        if (session != null) {
            List<String> permissions = session.getPermissions();
            System.out.println("permissions" + permissions);
            if (!isSubsetOf(USERFRIENDS_PERMISSIONS, permissions)) {
                Session.NewPermissionsRequest newPermissionsRequest = new Session.NewPermissionsRequest(
                        this, USERFRIENDS_PERMISSIONS);
                session.requestNewPublishPermissions(newPermissionsRequest);
            }
        }
    }


    /**
     * Asks for publish_actions when missing. The request is asynchronous, so callers go on without
     * waiting for the answer.
     */
    public void askPublishPermissions() {
        Session session = Session.getActiveSession();
        if (session != null) {
            List<String> permissions = session.getPermissions();
            System.out.println("permissions" + permissions);
            if (!isSubsetOf(PUBLISH_PERMISSIONS, permissions)) {
                Session.NewPermissionsRequest newPermissionsRequest = new Session.NewPermissionsRequest(
                        this, PUBLISH_PERMISSIONS);
                session.requestNewPublishPermissions(newPermissionsRequest);
            } else {
                myPrint("Already asked ");
            }
        }
    }

    /**
     * True when every element of subset is in superset; an empty subset gives true, and
     * ["publish_actions"] against ["user_friends"] gives false.
     */
    public static boolean isSubsetOf(Collection<String> subset,
                                     Collection<String> superset) {
        for (String string : subset) {
            if (!superset.contains(string)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Starts the Chartboost and Flurry sessions; onStop ends both.
     */
    @Override
    protected void onStart() {
        super.onStart();
        myPrint("onStart + + + + + + + + + + + + + +  + + + + + + + + + + + + + + + + + + + + + + + + +");
        Chartboost.onStart(this);
        FlurryAgent.onStartSession(this);
    }

    /**
     * Leaving the foreground arms the life-refill alarm through setalaram.
     */
    @Override
    public void onPause() {
        super.onPause();
        myPrint("onPause + + + + + + + + + + + + + +  + + + + + + + + + + + + + + + + + + + + + + + + +");
        Chartboost.onPause(this);
        if (mMediationAgent != null) {
            mMediationAgent.onPause(this);
        }
        uiHelper.onPause();
        setalaram();

    }


    /**
     * Disposing the billing helper and clearing the field makes mPurchaseFinishedListener see null
     * and only close its dialog.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        myPrint("onDestroy + + + + + + + + + + + + + +  + + + + + + + + + + + + + + + + + + + + + + + + +");
        Chartboost.onDestroy(this);
        uiHelper.onDestroy();
        if (mHelper != null) mHelper.dispose();
        mHelper = null;

    }

    /**
     * Handles app-request links, pending notification popups and cancels the life alarm while the
     * app is visible.
     */
    @Override
    protected void onResume() {

        super.onResume();
        myPrint("onResume  + + + + + + + + + + + + + +  + + + + + + + + + + + + + + + + + + + + + + + + +");

        Chartboost.onResume(this);
        if (mMediationAgent != null) {
            mMediationAgent.onResume(this);
        }
        uiHelper.onResume();
        Intent intent = getIntent();
        Uri intentUri = intent.getData();
        if (intentUri != null) {
            // For a link carrying request_ids only the first id is checked, and the session is
            // opened with the login UI allowed.
            String requestIdParam = intentUri.getQueryParameter("request_ids");
            if (requestIdParam != null) {
                String array[] = requestIdParam.split(",");
                String requestId = array[0];
                if (requestId != null) {
                    Session.openActiveSession(AndroidLauncher.this, true, new Session.StatusCallback() {
                        @Override
                        public void call(Session session, SessionState sessionState, Exception e) {
                            session.isOpened();
                        }
                    });
                }
            }
        }
        // The stored notification payload is shown once and then cleared, so later resumes do not
        // show it again.
        if (ConstantAndroid.notificationActionNeeded) {
            String jsonData = ConstantAndroid.notificationsonData;
            System.out.println("+++++++++ jsondata " + jsonData + " +++++++++");
            PushPopupSetup(jsonData);
            ConstantAndroid.notificationActionNeeded = false;
            ConstantAndroid.notificationsonData = null;
        } else {
            myPrint("No notification ");
        }

        // Request code 0 and the same target class give the same PendingIntent that setalaram
        // arms, so cancel removes that alarm.
        Intent myIntent = new Intent(AndroidLauncher.this, AddedLifeCustomReceiver.class);
        pendingIntent = PendingIntent.getBroadcast(AndroidLauncher.this, 0, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManagers = (AlarmManager) getSystemService(ALARM_SERVICE);
        alarmManagers.cancel(pendingIntent);

    }


    /**
     * Ends the Chartboost and Flurry sessions started in onStart.
     */
    @Override
    protected void onStop() {
        super.onStop();
        System.out.println("onstop + + + + + + + + + + + + + +  + + + + + + + + + + + + + + + + + + + + + + + + +");
        Chartboost.onStop(this);
        FlurryAgent.onEndSession(this);
    }

    /**
     * After delayMillis sends an analytics event labelled with the screen name through the app's
     * Application subclass tracker.
     */
    @Override
    public void sendScreenShot(final String screenName, final int delayMillis) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Get tracker.
                Tracker t = ((Application) getApplication()).getTracker(Application.TrackerName.APP_TRACKER);
                t.send(new HitBuilders.EventBuilder().setLabel(screenName).build());

            }
        }, delayMillis);


    }


    @Override
    public void showToast(String msgToast) {
        myToast(msgToast);
    }

    /**
     * Plays a cached rewarded video when online; when none is cached the user is told so and
     * caching starts for the next attempt.
     */
    @Override
    public void showVideo() {
        if (connectionDetector.isConnectedToInternet()) {
            /*chartboost */
            if (Chartboost.hasRewardedVideo("Achievements")) {
                myPrint("hasRewardedVideo ");
                Chartboost.showRewardedVideo("Achievements");
            } else {
                myToast("Sorry No video available !!");
                loadChartBoostVideo();
            }
        } else {
            myToast("Please Check your Network connection");
        }

    }


    /**
     * Caches a rewarded video for the "Achievements" location unless one is already cached.
     */
    @Override
    public void loadChartBoostVideo() {
        if (Chartboost.hasRewardedVideo("Achievements")) {
            myPrint("No need To Load ");
        } else {
            myPrint(" Loading it..");
            Chartboost.cacheRewardedVideo("Achievements");
        }
    }

    /**
     * Registers the screen that handles Back in onBackPressed.
     */
    @Override
    public void setBackPressedScreen(MyBackPressed backPressed) {
        myBackPressed = backPressed;

    }

    /**
     * Sends the user to the home screen without finishing this activity.
     */
    @Override
    public void minimizeApplication() {

        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(startMain);
    }

    //alarm manager

    void setalaram() {

        // Schedules the wake-up for refilled lives when fewer than 5. The countdown is fixed once,
        // at 5 minutes per missing life, and reused until the Assets flag is cleared. With 2 lives
        // at T seconds, 3 are missing, so the alarm fires at (T + 900) * 1000 ms.
        Long alaramtime;
        Integer valCurrent;
        Integer setManualtime = 0;
        int lives = Assets.getExtraLife();
        // While a level is being played one more life is counted.
        if (ConstantsCore.isInPlayScreen) {
            lives++;
        }
        if (lives < 5) {
            // The countdown is computed only once per refill cycle; askLifePost clears the flag so
            // a new count restarts it.
            if (!Assets.getBooleantoStartLife()) {

                int livesCountNeeded = 5 - lives;

                myPrint("livesCountNeeded " + livesCountNeeded);

                myPrint("Setting manual time to get lives");
                Assets.setBooleantoStartLife(true);
                // Time is kept in whole seconds to match the countdown stored in Assets.
                valCurrent = (int) (System.currentTimeMillis() / 1000);
                myPrint("valCurrent " + valCurrent);
                // five minutes per missing life
                Integer nextLifeTime = livesCountNeeded * 5 * 60;
                myPrint("nextLifeTime " + nextLifeTime);
                setManualtime = valCurrent + nextLifeTime;
                myPrint("setManualtime " + setManualtime);
                myPrint("setManualtime(valCurrent + nextLifeTime) " + (valCurrent + nextLifeTime));
                Assets.setCountdownTime(setManualtime);
                setManualtime = Assets.getCountdownTime();
            }

            // The stored seconds are turned into milliseconds of wall-clock time, as RTC_WAKEUP
            // expects.
            alaramtime = Long.valueOf(Assets.getCountdownTime());
            System.out.println("   alaramtime " + alaramtime);
            alaramtime = alaramtime * 1000;
            System.out.println("   alaramtime " + alaramtime);
            System.out.println("ALARM SET From " + System.currentTimeMillis());
            System.out.println(" to alaramtime " + alaramtime);
            // A previous alarm with the same PendingIntent is replaced by this one.
            alarmManagers.set(AlarmManager.RTC_WAKEUP, alaramtime, pendingIntent);
        } else {
            myPrint("lives " + lives);
        }
    }
}
