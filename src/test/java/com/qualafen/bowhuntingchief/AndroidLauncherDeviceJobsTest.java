/*
 * Drives AndroidLauncher's device-side jobs as the game calls them, and checks their effects on
 * the shared ConstantsCore flags, the Robolectric shadows and the main looper. Each test starts
 * with launch() from LauncherTestBase. It then alternates launcher calls with idle() or idleFor()
 * so that posted work runs, and offline() sends later calls down the no-network branch. The tests
 * cover interstitials, rewarded video, purchases and their server record, the life-refill alarm
 * and its notification, the back key, and delayed analytics events.
 */
package com.qualafen.bowhuntingchief;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.ads.InterstitialAd;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.qualafen.bowhuntingchief.Screens.PurchaseScreen.PurchaseProduct;
import com.qualafen.bowhuntingchief.entities.Assets;
import com.qualafen.bowhuntingchief.entities.ConstantsCore;
import com.qualafen.bowhuntingchief.interfaces.ConfirmInterface;
import com.qualafen.inappbilling.util.PaidIabHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** AndroidLauncher's device jobs, called as the game calls them. */
public class AndroidLauncherDeviceJobsTest extends LauncherTestBase {

    /**
     * Moves the paused main looper forward by the given time so delayed runnables fire; idle()
     * alone runs only work that is already due, as the 500 ms analytics event shows.
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void interstitialIsShownAndClosedOrSkippedAndTheGameGoesOn() {
        launch();
        InterstitialAd ad = launcher.interstitial;

        launcher.displayInterstitial();           // none loaded yet: skipped, and one is requested
        assertFalse(ConstantsCore.isShowingInterstitial);
        idle();
        assertTrue(ad.isLoaded());

        // The flag is set before each call so the test can see displayInterstitial clear it on all
        // three paths checked here: skipped, shown and offline.
        ConstantsCore.isShowingInterstitial = true;
        launcher.displayInterstitial();           // the loaded one is shown and closed
        assertFalse(ConstantsCore.isShowingInterstitial);
        assertFalse(ad.isLoaded());
        idle();
        assertTrue(ad.isLoaded());                // the next one is requested on close

        // Offline, the loaded ad stays unshown, but the flag is still cleared so play can go on.
        offline();
        ConstantsCore.isShowingInterstitial = true;
        launcher.displayInterstitial();
        assertFalse(ConstantsCore.isShowingInterstitial);
        assertTrue(ad.isLoaded());                // not shown
    }

    @Test
    public void rewardedVideoRefillsArrowsWhenWatchedAndExplainsWhenItCannotPlay() {
        launch();
        launcher.showVideo();
        idle();
        assertEquals("Sorry No video available !!", ShadowToast.getTextOfLatestToast());

        launcher.showVideo();                     // the video cached on that request plays
        idle();
        assertEquals("Arrows Refilled !", ShadowToast.getTextOfLatestToast());
        // The refill sets isNeedToPlay only after a delay: it is still false right after the toast
        // and turns true once 100 ms have passed.
        assertFalse(ConstantsCore.isNeedToPlay);
        idleFor(100);
        assertTrue(ConstantsCore.isNeedToPlay);

        // Reset so the offline branch can be seen to leave the flag false.
        ConstantsCore.isNeedToPlay = false;
        offline();
        launcher.showVideo();
        idle();
        assertEquals("Please Check your Network connection", ShadowToast.getTextOfLatestToast());
        assertFalse(ConstantsCore.isNeedToPlay);
    }

    @Test
    public void purchaseFailsQuietlyUnpaidAndWhenPaidIsConsumedConfirmedAndRecordedOnTheServer() {
        launch();
        final List<String> heard = new ArrayList<String>();
        ConfirmInterface confirm = new ConfirmInterface() {
            public void purchased() { heard.add("purchased " + ConstantsCore.transactionId); }
            public void purchasedFailed() { heard.add("failed"); }
        };
        // With the default helper every product fails without a word: the progress dialog opens on
        // the call, closes once the looper idles, and the callback hears nothing.
        for (PurchaseProduct product : PurchaseProduct.values()) {
            launcher.purchaseProduct(confirm, product);
            assertTrue(launcher.progressDialogEmpty.isShowing());
            idle();
            assertFalse(launcher.progressDialogEmpty.isShowing());
        }
        assertTrue(heard.isEmpty());

        // With PaidIabHelper in place each purchase succeeds, and each sku is consumed in product
        // order. The callback then sees ConstantsCore.transactionId as GPA. followed by that sku.
        PaidIabHelper paid = new PaidIabHelper(launcher);
        launcher.mHelper = paid;
        for (PurchaseProduct product : PurchaseProduct.values()) {
            launcher.purchaseProduct(confirm, product);
            idle();
            assertFalse(launcher.progressDialogEmpty.isShowing());
        }
        String[] skus = {"com.bowhunting.life", "com.bowhunting.multiarrow", "com.bowhunting.booster", "com.bowhunting.arrow"};
        assertEquals(List.of(skus), paid.consumedSkus);
        assertEquals(List.of("purchased GPA." + skus[0], "purchased GPA." + skus[1],
                "purchased GPA." + skus[2], "purchased GPA." + skus[3]), heard);

        // Writes one Purchase row with the item type, the transaction id and the life counts
        // before and after; the launcher fills deviceType with android itself.
        launcher.saveProductDetailsToParse("Lives", "GPA.com.bowhunting.life", 2, 7);
        final List<ParseObject> saved = new ArrayList<ParseObject>();
        ParseQuery.getQuery("Purchase").findInBackground(new FindCallback<ParseObject>() {
            public void done(List<ParseObject> list, ParseException e) { saved.addAll(list); }
        });
        idle();
        assertEquals(1, saved.size());
        ParseObject purchase = saved.get(0);
        assertEquals("Lives", purchase.getString("itemType"));
        assertEquals("GPA.com.bowhunting.life", purchase.getString("transactionId"));
        assertEquals(2, purchase.getInt("beforePurchase"));
        assertEquals(7, purchase.getInt("afterPurchase"));
        assertEquals("android", purchase.getString("deviceType"));
    }

    @Test
    public void leavingWithMissingLivesSetsTheRefillAlarmComingBackCancelsItAndItNotifies() {
        launch();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) launcher.getSystemService(Context.ALARM_SERVICE));
        controller.pause();                       // all 5 lives: no alarm
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        controller.resume();

        // With 3 of 5 lives, two lives are missing at 300 seconds each, so the countdown is set
        // 600 seconds ahead, and the alarm fires at that time in milliseconds.
        Assets.setExtraLife(3);
        long before = System.currentTimeMillis() / 1000;
        controller.pause();                       // no countdown running: one starts for 2 lives
        long after = System.currentTimeMillis() / 1000;
        assertTrue(Assets.getBooleantoStartLife());
        long countdown = Assets.getCountdownTime();
        assertTrue(countdown >= before + 600 && countdown <= after + 600);
        assertEquals(countdown * 1000, alarms.peekNextScheduledAlarm().triggerAtTime);
        // Coming back to the game cancels the pending alarm.
        controller.resume();
        assertTrue(alarms.getScheduledAlarms().isEmpty());

        Assets.setCountdownTime((int) before + 120);  // a running countdown is kept
        controller.pause();
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals((before + 120) * 1000, alarm.triggerAtTime);

        // Firing the alarm delivers the broadcast to AddedLifeCustomReceiver. Its single
        // notification must carry the refill text and open AndroidLauncher when tapped.
        alarms.fireAlarm(alarm);
        idle();
        NotificationManager nm = (NotificationManager) launcher.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).size());
        Notification refilled = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Your lives are refilled. Come back and hunt!", shadowOf(refilled).getContentText());
        Intent tap = shadowOf(refilled.contentIntent).getSavedIntent();
        assertEquals(AndroidLauncher.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void backKeyGoesToTheScreenUnlessAVideoIsShowingAndMinimizeGoesHome() {
        launch();
        final int[] backs = {0};
        // Counts each back press that the launcher passes on to the current screen.
        launcher.setBackPressedScreen(() -> backs[0]++);
        launcher.loadChartBoostVideo();
        launcher.showVideo();
        launcher.onBackPressed();                 // closes the video, unwatched
        idle();
        idleFor(100);
        assertEquals(0, backs[0]);
        assertFalse(ConstantsCore.isNeedToPlay);

        // With no video showing, the press reaches the screen.
        launcher.onBackPressed();
        assertEquals(1, backs[0]);

        // Minimizing starts the home screen through an ACTION_MAIN intent in CATEGORY_HOME.
        launcher.minimizeApplication();
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void screenEventIsSentOnceAfterItsDelayAndToastsShow() {
        launch();
        // The event waits 500 ms. The first idle() leaves the Tracker log empty, and idling past
        // the delay gives exactly one event hit labelled with the screen name.
        launcher.sendScreenShot("Level Screen", 500);
        idle();
        assertTrue(ShadowLog.getLogsForTag("Tracker").isEmpty());
        idleFor(500);
        List<ShadowLog.LogItem> hits = ShadowLog.getLogsForTag("Tracker");
        assertEquals(1, hits.size());
        assertTrue(hits.get(0).msg.contains("&t=event") && hits.get(0).msg.contains("&el=Level Screen"));

        launcher.showToast("Level 7 unlocked");
        idle();
        assertEquals("Level 7 unlocked", ShadowToast.getTextOfLatestToast());
    }
}
