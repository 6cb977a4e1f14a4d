/*
 * Tests how BowHuntingChiefReceiver turns game-server pushes into tray notifications and how
 * tapping one brings up the game's push popup. push() hands the receiver a push as a JSON string,
 * tray records what gets posted, and posted() and tapOf() read back a notification and the intent
 * its tap would fire. The first test checks each push type's notification id, texts and tap
 * target. The second test fires taps through NotificationClickReciever, launches or resumes
 * AndroidLauncher, and waits for the popup on the main looper.
 */
package com.qualafen.bowhuntingchief;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;

/** Pushes from the game server become notifications; a tap opens the game's popup. */
public class PushNotificationTest extends LauncherTestBase {
    /**
     * A field initialiser can run this early because Robolectric sets up the application before
     * each test instance is made.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Robolectric's shadow of the system notification manager keeps every posted notification by
     * id, so a later post with the same id replaces the earlier one.
     */
    private final ShadowNotificationManager tray =
            shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

    private void push(String json) {
        // Calls the receiver directly with the push JSON in the "com.parse.Data" extra, so no
        // broadcast or looper idle is needed before the tray can be read.
        new BowHuntingChiefReceiver().onReceive(app,
                new Intent("com.qualafen.bowhuntingchief.android.UPDATE_STATUS").putExtra("com.parse.Data", json));
    }

    private Notification posted(int id, String title, String text) {
        // An id with nothing posted gives no notification, and that fails the assertions below.
        Notification n = tray.getNotification(id);
        assertEquals(title, shadowOf(n).getContentTitle());
        assertEquals(text, shadowOf(n).getContentText());
        return n;
    }

    private static Intent tapOf(Notification n) {
        // The intent saved in the notification's PendingIntent, which is what a tap would start or
        // broadcast.
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    @Test
    public void eachPushTypePostsItsNotificationUnderTheIdTheStoredCounterGives() throws Exception {
        // Kept in a variable so its JSON can be compared exactly with what the contest
        // notification's tap carries.
        String contest = "{\"type\":\"contest\",\"message\":\"Hunt 100 birds\"}";
        push("{\"type\":\"beat\",\"friendName\":\"Ann\",\"level\":\"7\",\"score\":\"420\"}");
        push("{\"type\":\"update\",\"message\":\"Version 2 is out\"}");
        push(contest);
        push("{\"type\":\"general\",\"message\":\"Double points today\"}");
        push("{\"type\":\"promo\",\"message\":\"See you soon\"}");
        push("{\"type\":\"beat\",\"friendName\":\"Bob\",\"level\":\"8\",\"score\":\"500\"}");
        // A push without a type posts nothing, so seven pushes leave six notifications.
        push("{\"message\":\"no type\"}");

        assertEquals(6, tray.size());
        Notification beat = posted(1, "Ann", " Beat you on Level 7");
        // A beat push puts its score in the sub text, below the friend's name and level.
        assertEquals("With score : 420", beat.extras.getCharSequence(Notification.EXTRA_SUB_TEXT).toString());
        assertEquals(AndroidLauncher.class.getName(), tapOf(beat).getComponent().getClassName());

        Intent update = tapOf(posted(1000, "Update Available!", "Version 2 is out"));
        assertEquals(Intent.ACTION_VIEW, update.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.qualafen.bowhuntingchief", update.getDataString());

        Notification contestN = posted(1001, "Join Contest", "Hunt 100 birds");
        // The contest notification has no auto-cancel flag, so a tap leaves it in the tray, while
        // the general one at id 1002 does have it.
        assertEquals(0, contestN.flags & Notification.FLAG_AUTO_CANCEL);
        Intent contestTap = tapOf(contestN);
        assertEquals(NotificationClickReciever.class.getName(), contestTap.getComponent().getClassName());
        assertEquals("notification", contestTap.getAction());
        // Compared with JSONObject's own serialization, so key order and escaping match however
        // the receiver rebuilt the string.
        assertEquals(new JSONObject(contest).toString(), contestTap.getStringExtra("jsondata"));

        assertTrue((posted(1002, "Bow Hunting Chief", "Double points today").flags & Notification.FLAG_AUTO_CANCEL) != 0);
        assertEquals(NotificationClickReciever.class.getName(), tapOf(posted(1003, "Bow Hunting Chief", "See you soon")).getComponent().getClassName());
        // beats keep their own counter, clear of the fixed ids, and each tap carries its own push
        assertTrue(tapOf(posted(2, "Bob", " Beat you on Level 8")).getStringExtra("jsondata").contains("Bob"));
        assertTrue(tapOf(beat).getStringExtra("jsondata").contains("Ann"));
        // The counter holds the next beat id: it started at 1 and the two beats used 1 and 2,
        // leaving 3. The default of 1 would only apply if the key were missing.
        assertEquals(3, app.getSharedPreferences("notificationIds", Context.MODE_PRIVATE).getInt("id", 1));
        push("{\"type\":\"contest\",\"message\":\"Hunt 200 birds\"}");
        // A second contest push reuses the fixed id 1001 and replaces the first one, and its tap
        // now carries the new push.
        assertTrue(tapOf(posted(1001, "Join Contest", "Hunt 200 birds")).getStringExtra("jsondata").contains("200"));
    }

    private static Dialog awaitNewDialog(Dialog previous) throws InterruptedException {
        // showPushPopup waits 1000 ms on a java.util.Timer before posting to the UI thread
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == previous; i++) {
            Thread.sleep(50);
            idle();
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails if no newer dialog appeared within the polling time.
        assertNotSame(previous, dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static String text(Dialog dialog, int id) {
        // The cast fails if the view with that id is not a TextView.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Taps the posted notification; returns the activity start it led to (via NotificationClickReciever). */
    private Intent tap(int id) throws Exception {
        // Sending the PendingIntent and then idling lets NotificationClickReciever handle the tap.
        // getNextStartedActivity then takes the activity start it made off Robolectric's queue.
        tray.getNotification(id).contentIntent.send();
        idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AndroidLauncher.class.getName(), started.getComponent().getClassName());
        return started;
    }

    @Test
    public void tappedNotificationStartsTheGameWhichShowsThePushPopup() throws Exception {
        // The url is included so the popup's url view has something to show.
        push("{\"type\":\"general\",\"message\":\"Double points today\",\"url\":\"https://example.com/event\"}");
        // Starts the game with the intent from the tap, as the system would.
        launch(tap(1002));
        Dialog general = awaitNewDialog(null);
        assertEquals("Double points today", text(general, R.id.textView1pushDiscription));
        assertEquals("https://example.com/event", text(general, R.id.textView1url));
        general.dismiss();

        controller.pause();                       // the game is in the background when a contest push is tapped
        push("{\"type\":\"contest\",\"message\":\"Hunt 100 birds\"}");
        // The returned intent is not used, because the game is already running and only needs to
        // resume.
        tap(1001);
        controller.resume();
        Dialog contest = awaitNewDialog(general);
        assertEquals("Hunt 100 birds", text(contest, R.id.textView1pushDiscription));
        // The contest push has no url, so the url view shows an empty string.
        assertEquals("", text(contest, R.id.textView1url));
    }
}
