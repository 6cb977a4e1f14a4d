/*
 * Checks AndroidLauncher's Facebook and game-server jobs against a SocialGraph account and Parse
 * store that the tests seed themselves. Before each test, seedAccount gives the player three
 * friends who play the game and twelve friends who can be tagged. Helpers write GameScore rows and
 * read them back by player id after the looper idles. Others read the dialogs, the preferences and
 * the posted action types the launcher leaves behind. Most tests sign in first, call one launcher
 * job and idle, then compare the local database, server rows, posted actions, feed posts, pushes
 * and the dialog on screen.
 */
package com.qualafen.bowhuntingchief;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.Session;
import com.facebook.SocialGraph;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParsePush;
import com.parse.ParseQuery;
import com.qualafen.bowhuntingchief.entities.Assets;
import com.qualafen.bowhuntingchief.entities.ConstantsCore;
import com.qualafen.bowhuntingchief.graphstory.ConstantAndroid;
import com.qualafen.database.ModelFacebookFriend;
import com.qualafen.database.ModelUserDatas;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** AndroidLauncher's Facebook and game-server jobs through the Facebook and Parse stand-ins. */
public class AndroidLauncherSocialTest extends LauncherTestBase {
    /**
     * Facebook id and name of the signed-in player; they seed the account and are checked against
     * what the launcher stores.
     */
    static final String ME = "1001", ME_NAME = "Hunter Joe";

    @Before
    public void seedAccount() {
        // Ann, Bob and Cid, with ids 2001 to 2003, play the game. The twelve taggable friends t1
        // to t12 fill the ask-for-lives grid.
        SocialGraph.setAccount(ME, ME_NAME);
        SocialGraph.addAppFriend("2001", "Ann");
        SocialGraph.addAppFriend("2002", "Bob");
        SocialGraph.addAppFriend("2003", "Cid");
        for (int i = 1; i <= 12; i++) {
            SocialGraph.addTaggableFriend("t" + i, "Tag " + i);
        }
    }

    /**
     * Opens a Facebook session through the launcher, then idles so the login callbacks finish.
     */
    private void signIn() {
        launch();
        launcher.facebookLogin();
        idle();
    }

    /**
     * Saves a GameScore row under the field names the launcher's queries use: PlayerFacebookID,
     * Name, Score and lower-case level.
     */
    private static void serverScore(String id, String name, int level, int score) {
        ParseObject row = new ParseObject("GameScore");
        row.put("PlayerFacebookID", id);
        row.put("Name", name);
        row.put("Score", score);
        row.put("level", level);
        row.saveInBackground(null);
    }

    /**
     * Collects every GameScore row for one player; the query runs in the background, so idle()
     * runs it before the list is returned.
     */
    private static List<ParseObject> serverScores(String id) {
        final List<ParseObject> rows = new ArrayList<ParseObject>();
        ParseQuery.<ParseObject>getQuery("GameScore").whereEqualTo("PlayerFacebookID", id)
                .findInBackground(new FindCallback<ParseObject>() {
                    public void done(List<ParseObject> list, ParseException e) {
                        rows.addAll(list);
                    }
                });
        idle();
        return rows;
    }

    /**
     * Reduces each posted action to its type, so sequences such as get then complete can be
     * compared as a list.
     */
    private static List<String> postedActionTypes() {
        List<String> types = new ArrayList<String>();
        for (JSONObject action : SocialGraph.getPostedActions()) {
            types.add(action.optString("type"));
        }
        return types;
    }

    /**
     * Reads the friend names, in display order, from the adapter of the dialog's listViewFriends.
     */
    private static List<String> names(Dialog dialog) {
        ListView list = (ListView) dialog.findViewById(R.id.listViewFriends);
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((ModelFacebookFriend) list.getAdapter().getItem(i)).getFbFriendsName());
        }
        return names;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * The launcher keeps the Facebook login in the facebook preferences file, under fbstatus,
     * fbuserid and fbusername.
     */
    private static SharedPreferences facebookPrefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("facebook", 0);
    }

    @Test
    public void facebookLoginStoresAccountFillsFriendsAndUploadsAFreshPlayersLevels() {
        launch();
        for (int level = 1; level <= 3; level++) {
            // Three levels scored while signed out are stored under NEW_USER_ID; logging in should
            // move them to the new account.
            launcher.localData.addLevelScore(new ModelUserDatas("NEW_USER_ID", "NEW_USER_NAME", level, 100 * level));
        }

        ConstantsCore.isInMenuScreen = true; // signing in with the menu's Facebook button
        launcher.facebookLogin();
        idle();

        assertTrue(facebookPrefs().getBoolean("fbstatus", false));
        assertEquals(ME, facebookPrefs().getString("fbuserid", null));
        assertEquals(ME_NAME, facebookPrefs().getString("fbusername", null));
        assertTrue(ConstantsCore.isconnecttofb);
        assertEquals("\"Hunter Joe\"  - Connected", ShadowToast.getTextOfLatestToast());
        assertEquals(3, ConstantAndroid.myAppFriendsIds.size());
        assertEquals("Bob", ConstantAndroid.myAppFriendsData.get("2002").getFbFriendsName());
        assertEquals(12, ConstantAndroid.myAllFriendsIds.size());

        // Login uploads the three levels and moves the local rows from NEW_USER_ID to the player's
        // id. It then unlocks the level after the highest one cleared, 3 + 1 = 4.
        assertEquals(3, serverScores(ME).size());
        assertEquals(0, launcher.localData.getUserData("NEW_USER_ID").size());
        assertEquals(300, launcher.localData.getUserData(ME, 3).getScore());
        assertEquals(4, Assets.getLevel());
        assertFalse(launcher.progressBarLevel.isShowing());
    }

    @Test
    public void savedLoginAtLaunchCopiesTheServersRowsAndUnlocksAtMostLevel50() {
        // A stored login makes launch sign in by itself, without a call to facebookLogin.
        facebookPrefs().edit().putBoolean("fbstatus", true)
                .putString("fbuserid", ME).putString("fbusername", ME_NAME).commit();
        // With fifty levels on the server, the unlock stops at 50 rather than the 51 that one past
        // the highest cleared level would give.
        for (int level = 1; level <= 50; level++) {
            serverScore(ME, ME_NAME, level, 1000 + level);
        }
        launch();

        assertTrue(ConstantsCore.isconnecttofb);
        assertEquals(50, launcher.localData.getUserData(ME).size());
        assertEquals(1050, launcher.localData.getUserData(ME, 50).getScore());
        assertEquals(50, Assets.getLevel());
    }

    @Test
    public void facebookLoginWithoutNetworkOnlyToasts() {
        launch();
        // Going offline only after launch means that only the sign-in is refused.
        offline();

        launcher.facebookLogin();
        idle();

        assertEquals("No Internet !!!", ShadowToast.getTextOfLatestToast());
        // Exactly one toast appears: login stops at the network check, so no session opens and
        // nothing is stored.
        assertEquals(1, ShadowToast.shownToastCount());
        assertFalse(Session.getActiveSession().isOpened());
        assertFalse(ConstantsCore.isconnecttofb);
        assertFalse(facebookPrefs().contains("fbuserid"));
    }

    @Test
    public void logoutClosesTheSessionAndForgetsTheLogin() {
        signIn();

        launcher.logout();
        idle();

        // Logout closes the session and also sets fbstatus false, the flag a launch checks for a
        // stored login.
        assertFalse(Session.getActiveSession().isOpened());
        assertFalse(facebookPrefs().getBoolean("fbstatus", true));
        assertFalse(ConstantsCore.isconnecttofb);
    }

    @Test
    public void storeDataOfflineKeepsTheBestScoreLocallyAndOnTheServer() {
        signIn();

        // A first score for level 4 is written locally and as one server row, and posts a get
        // action followed by a complete action.
        launcher.storeDataOffline(300, 4);
        idle();
        assertEquals(300, launcher.localData.getUserData(ME, 4).getScore());
        List<ParseObject> rows = serverScores(ME);
        assertEquals(1, rows.size());
        assertEquals(ME_NAME, rows.get(0).getString("Name"));
        assertEquals(4, rows.get(0).getInt("level"));
        assertEquals(300, rows.get(0).getInt("Score"));
        assertEquals(List.of("bowhuntingchief:get", "bowhuntingchief:complete"), postedActionTypes());

        // A better score replaces the stored one on both sides and posts get and complete again.
        launcher.storeDataOffline(500, 4);
        idle();
        assertEquals(500, launcher.localData.getUserData(ME, 4).getScore());
        assertEquals(500, serverScores(ME).get(0).getInt("Score"));

        // A worse score changes neither store and posts only complete, which gives the five-action
        // sequence below.
        launcher.storeDataOffline(100, 4);
        idle();
        assertEquals(500, launcher.localData.getUserData(ME, 4).getScore());
        assertEquals(1, serverScores(ME).size());
        assertEquals(500, serverScores(ME).get(0).getInt("Score"));
        assertEquals(List.of("bowhuntingchief:get", "bowhuntingchief:complete", "bowhuntingchief:get",
                "bowhuntingchief:complete", "bowhuntingchief:complete"), postedActionTypes());

        serverScore(ME, ME_NAME, 5, 900);         // a better score from another phone
        launcher.storeDataOffline(300, 5);
        idle();
        // The local table keeps the phone's own 300, while the level 5 server row, saved after the
        // level 4 row, keeps its 900.
        assertEquals(300, launcher.localData.getUserData(ME, 5).getScore());
        assertEquals(900, serverScores(ME).get(1).getInt("Score"));
    }

    @Test
    public void friendsCurrentLevelsListFriendsByHighestLevelWithThePlayerPlaced() {
        // The player has cleared 4 levels, Ann 7 and Bob 2; Cid has no rows, so Cid should be
        // missing from the list.
        for (int level = 1; level <= 4; level++) {
            serverScore(ME, ME_NAME, level, 100);
        }
        for (int level = 1; level <= 7; level++) {
            serverScore("2001", "Ann", level, 100);
        }
        serverScore("2002", "Bob", 1, 100);
        serverScore("2002", "Bob", 2, 100);
        signIn();

        launcher.showfriendsCurrentLevelStatus();
        idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The status shows 4 cleared and the 5th as next. The list orders friends by highest
        // level, which puts the player's level 4 in row 1, between Ann and Bob.
        assertEquals("Cleared 4 Levels \n\nClear 5th  Level", text(dialog, R.id.mystatus));
        ListView list = (ListView) dialog.findViewById(R.id.listViewFriends);
        assertEquals(List.of("Ann", ME_NAME, "Bob"), names(dialog));
        assertEquals(4, ((ModelFacebookFriend) list.getAdapter().getItem(1)).getLevel());
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    @Test
    public void scoresAtALevelRankTheFriendsAroundThePlayerAndPlayStartsIt() {
        // Cid's score is at level 4, so only Ann at 400 and Bob at 100 rank at level 3, around the
        // player's 250.
        serverScore("2001", "Ann", 3, 400);
        serverScore("2002", "Bob", 3, 100);
        serverScore("2003", "Cid", 4, 900);
        signIn();
        launcher.storeDataOffline(250, 3);
        idle();

        launcher.setTopThreeScoresAtThisLevel(3);
        idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Level - 3\n\nScore - 250", text(dialog, R.id.mystatus));
        assertEquals(List.of("Ann", ME_NAME, "Bob"), names(dialog));
        assertFalse(ConstantsCore.isNeedToPlay);
        // Play sets isNeedToPlay and closes the dialog.
        dialog.findViewById(R.id.imgPlay).performClick();
        assertTrue(ConstantsCore.isNeedToPlay);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void levelCompleteRanksAndTellsOnlyTheFriendsANewBestScoreBeats() throws Exception {
        // The friends' level 5 scores are 400, 200 and 100. Each friend gets an _Installation row
        // tagged with their id, so a push can reach them.
        serverScore("2001", "Ann", 5, 400);
        serverScore("2002", "Bob", 5, 200);
        serverScore("2003", "Cid", 5, 100);
        for (String friend : new String[]{"2001", "2002", "2003"}) {
            ParseObject installation = new ParseObject("_Installation");
            installation.put("PlayerFacebookId", friend);
            installation.saveInBackground(null);
        }
        signIn();

        // A new 300 against an old best of 150 ranks the player second of four. A beat action goes
        // out for Bob and for Cid, the friends 300 now tops, and not for Ann. One feed post goes
        // to Bob, and one push goes to the installations of 2002 and 2003.
        launcher.setTopThreeScoreDialogue(5, 300, 150);
        idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Level - 5\n\n Score - 300", text(dialog, R.id.mystatus));
        assertEquals(List.of("Ann", ME_NAME, "Bob", "Cid"), names(dialog));
        List<JSONObject> stories = SocialGraph.getPostedActions();
        assertEquals(2, stories.size());
        assertEquals("bowhuntingchief:beat", stories.get(0).getString("type"));
        assertEquals("Beat  Bob", stories.get(0).getJSONObject("friend").getString("title"));
        assertEquals("Beat  Cid", stories.get(1).getJSONObject("friend").getString("title"));
        assertEquals(1, SocialGraph.getFeedPosts().size());
        assertEquals("2002", SocialGraph.getFeedPosts().get(0).getString("to"));
        List<ParsePush.Sent> pushes = ParsePush.sentPushes();
        assertEquals(1, pushes.size());
        JSONObject data = pushes.get(0).data;
        assertEquals("beat", data.getString("type"));
        assertEquals(ME_NAME, data.getString("friendName"));
        assertEquals(5, data.getInt("level"));
        assertEquals(300, data.getInt("score"));
        List<String> to = new ArrayList<String>();
        for (ParseObject installation : pushes.get(0).installations) {
            to.add(installation.getString("PlayerFacebookId"));
        }
        assertEquals(List.of("2002", "2003"), to);
        // Play here sets isNeedToPlayAgain, whereas the level scores dialog sets isNeedToPlay.
        dialog.findViewById(R.id.imgPlay).performClick();
        assertTrue(ConstantsCore.isNeedToPlayAgain);

        // no better than the old best: ranked again, but nobody is told
        launcher.setTopThreeScoreDialogue(5, 300, 300);
        idle();
        // The counts stay at the 2 actions, 1 feed post and 1 push from the first call.
        assertEquals(4, names(ShadowDialog.getLatestDialog()).size());
        assertEquals(2, SocialGraph.getPostedActions().size());
        assertEquals(1, SocialGraph.getFeedPosts().size());
        assertEquals(1, ParsePush.sentPushes().size());
    }

    @Test
    public void askingForLivesTagsTheFirstFiveFriendsAndAddsALife() throws Exception {
        signIn();

        // With twelve taggable friends the dialog opens with five already selected, enough for one
        // life.
        launcher.setAsklifeDialogue();
        idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("5 Friends Selected", text(dialog, R.id.selctedFriends));
        assertEquals("Refill With : +1 lives", text(dialog, R.id.livesText));
        // Send posts one request action tagging the first five friends in myAllFriendsIds order.
        // It then closes the dialog and raises lives from 5 to 6.
        dialog.findViewById(R.id.imageViewSend).performClick();
        idle();

        JSONObject request = SocialGraph.getPostedActions().get(0);
        assertEquals("bowhuntingchief:request", request.getString("type"));
        JSONArray tags = request.getJSONArray("tags");
        assertEquals(5, tags.length());
        for (int i = 0; i < 5; i++) {
            assertEquals(ConstantAndroid.myAllFriendsIds.get(i), tags.getJSONObject(i).getString("id"));
        }
        assertFalse(dialog.isShowing());
        assertEquals(6, Assets.getExtraLife());
    }

    @Test
    public void askingForLivesNeedsFiveTaggedFriendsAndGivesALifePerFive() {
        signIn();
        launcher.setAsklifeDialogue();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        GridView grid = (GridView) dialog.findViewById(R.id.gridViewFriends);

        ((CheckBox) grid.getChildAt(0).findViewById(R.id.checkBox1)).performClick();
        // Unticking the first box leaves 4: below five the header changes its wording, and the
        // refill shows +0.
        assertEquals("Friends Selected : 4", text(dialog, R.id.selctedFriends));
        assertEquals("Refill With : +0 lives", text(dialog, R.id.livesText));
        dialog.findViewById(R.id.imageViewSend).performClick();
        idle();
        // With fewer than five tagged, Send shows an alert and posts nothing.
        assertEquals("Please tag at least 5 friendS to refill lives.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(SocialGraph.getPostedActions().isEmpty());

        // Ticking boxes 5 to 10 brings the count to 4 + 6 = 10, worth 10 / 5 = 2 lives, so lives
        // go from 5 to 7.
        for (int i = 5; i < 11; i++) {
            ((CheckBox) grid.getChildAt(i).findViewById(R.id.checkBox1)).performClick();
        }
        assertEquals("Friends Selected : 10", text(dialog, R.id.selctedFriends));
        assertEquals("Refill With : +2 lives", text(dialog, R.id.livesText));
        dialog.findViewById(R.id.imageViewSend).performClick();
        idle();
        assertEquals(7, Assets.getExtraLife());
    }

    @Test
    public void shareForRefillArrowsRefillsOnAPostedFeedAndSaysSoWhenItFails() {
        signIn();

        // A posted feed story refills the arrows, shows the toast and sets isNeedToPlay.
        launcher.shareForRefillArrows();
        idle();
        assertEquals(1, SocialGraph.getFeedPosts().size());
        assertEquals("Your Arrows Refilled!", ShadowToast.getTextOfLatestToast());
        assertTrue(ConstantsCore.isNeedToPlay);

        ConstantsCore.isNeedToPlay = false;
        Session.getActiveSession().closeAndClearTokenInformation(); // the token ended on Facebook's side
        launcher.shareForRefillArrows();
        idle();
        // A failed post shows the failure toast and leaves isNeedToPlay false.
        assertEquals("Unable to Refill arrows!!", ShadowToast.getTextOfLatestToast());
        assertFalse(ConstantsCore.isNeedToPlay);
    }

    @Test
    public void signedOutTheJobsStayOnThePhone() {
        RuntimeEnvironment.getApplication().getSharedPreferences("BowHuntingChief", 0)
                .edit().putInt("LEVEL", 3).commit(); // two levels cleared on this phone
        launch();

        // Signed out, the score goes to the local table under NEW_USER_ID, and no server row is
        // written.
        launcher.storeDataOffline(300, 2);
        idle();
        assertEquals(300, launcher.localData.getUserData("NEW_USER_ID", 2).getScore());
        assertTrue(serverScores("NEW_USER_ID").isEmpty());

        launcher.showfriendsCurrentLevelStatus();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The status comes from the local LEVEL, 3 - 1 = 2 cleared, and the friend list is hidden.
        assertEquals("Cleared 2 Levels \n\nClear 3rd  Level", text(dialog, R.id.mystatus));
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.listViewFriends).getVisibility());

        // Signed out, the level scores call skips its dialog and starts play at once, so the
        // latest dialog is still the status one.
        launcher.setTopThreeScoresAtThisLevel(2);
        assertTrue(ConstantsCore.isNeedToPlay);
        assertEquals(dialog, ShadowDialog.getLatestDialog());

        launcher.setAsklifeDialogue();
        idle();
        // Asking for lives needs Facebook, so there is only a toast and nothing is posted.
        assertEquals("Facebook not connected", ShadowToast.getTextOfLatestToast());
        assertTrue(SocialGraph.getPostedActions().isEmpty());
        assertTrue(SocialGraph.getFeedPosts().isEmpty());
    }
}
