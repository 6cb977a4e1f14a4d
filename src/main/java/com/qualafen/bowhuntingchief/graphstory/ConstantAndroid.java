/*
 * Keeps static state and text shared across the game. It holds flags for whether the game is
 * running and whether a notification needs handling, the pending notification payload, and fixed
 * description and sharing strings. It also holds friend id lists and maps of friend models keyed
 * by string. All of it is public, mutable and static, so a change made by any caller is seen by
 * every other caller.
 */
package com.qualafen.bowhuntingchief.graphstory;

import com.qualafen.database.ModelFacebookFriend;

import java.util.ArrayList;
import java.util.HashMap;

public class ConstantAndroid {
    public static boolean isGameRunning = false;
    public static boolean notificationActionNeeded = false;
    public static String notificationsonData = null;
    public static String Game_Desc = "A unique game rejuvenated with integrated features which addict you with marvelous  UI and functionality. Specially designed with Libgdx and having 50 levels to play, it will immerse you into thrilling entertainment right from the start.";
    public static String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
    public static String desc = "Hi Friends, Please join me in Bow HUnting Chief and help me to Hunt birds .";
    public static String story_desc = "Enjoy Hunting Birds with multiple powers";
    public static String story_completeLevel = "Friends, Please join me in Bow Hunting Chief. Select your arrows and hunt as many birds as you can and get more points. Lets see who is the best hunter amongst us!";
    public static ArrayList<String> myAppFriendsIds = new ArrayList<>();
    public static ArrayList<String> myAllFriendsIds = new ArrayList<>();
    public static HashMap<String, ModelFacebookFriend> myAppFriendsData = new HashMap<>();
    public static HashMap<String, ModelFacebookFriend> myAllFriendsData = new HashMap<>();
}
