// Stand-in for the Facebook social graph behind the Facebook Android SDK 3.x: an in-process,
// in-memory graph (signed-in account, its app friends and taggable friends) that the stand-in
// Session, Request and WebDialog read, plus a record of what was posted. Empty until a run or a
// test fills it; clear() clears everything (Robolectric keeps statics between tests).
package com.facebook;

import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class SocialGraph {

    private static String accountId;
    private static String accountName;
    private static final List<String[]> appFriends = new ArrayList<String[]>();
    private static final List<String[]> taggableFriends = new ArrayList<String[]>();
    private static final List<JSONObject> postedActions = new ArrayList<JSONObject>();
    private static final List<Bundle> feedPosts = new ArrayList<Bundle>();
    private static int lastId;

    private SocialGraph() {
    }

    /** Seeding: the account that signs in. */
    public static synchronized void setAccount(String id, String name) {
        accountId = id;
        accountName = name;
    }

    /** Seeding: a friend who plays the game (listed by /me/friends). */
    public static synchronized void addAppFriend(String id, String name) {
        appFriends.add(new String[]{id, name});
    }

    /** Seeding: a friend who can be tagged (listed by /me/taggable_friends). */
    public static synchronized void addTaggableFriend(String id, String name) {
        taggableFriends.add(new String[]{id, name});
    }

    /** Inspection: copies of the JSON of every Open Graph action posted, in order. */
    public static synchronized List<JSONObject> getPostedActions() {
        return new ArrayList<JSONObject>(postedActions);
    }

    /** Inspection: copies of the params of every feed dialog post, in order. */
    public static synchronized List<Bundle> getFeedPosts() {
        return new ArrayList<Bundle>(feedPosts);
    }

    /** Clears the graph, the posts and the active session. */
    public static synchronized void clear() {
        accountId = null;
        accountName = null;
        appFriends.clear();
        taggableFriends.clear();
        postedActions.clear();
        feedPosts.clear();
        lastId = 0;
        Session.activeSession = null;
    }

    /** Used by the stand-in WebDialog: records a feed post and returns its post id. */
    public static synchronized String postToFeed(Bundle params) {
        feedPosts.add(params == null ? new Bundle() : new Bundle(params));
        return owner() + "_" + nextId();
    }

    static synchronized boolean hasAccount() {
        return accountId != null;
    }

    static synchronized String nextId() {
        lastId++;
        return String.valueOf(lastId);
    }

    static synchronized String issueToken() {
        return "token-" + owner() + "-" + nextId();
    }

    /** Records a copy of an Open Graph action's JSON and returns the new action's id. */
    static synchronized String postAction(JSONObject action) {
        try {
            postedActions.add(new JSONObject(action.toString()));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return owner() + "_" + nextId();
    }

    /** Answers a GET on a graph path, or null when there is nothing at that path. */
    static synchronized JSONObject read(String graphPath) {
        if (accountId == null || graphPath == null) {
            return null;
        }
        String path = graphPath.startsWith("/") ? graphPath.substring(1) : graphPath;
        try {
            if (path.equals("me")) {
                return person(accountId, accountName);
            } else if (path.equals("me/friends")) {
                return list(appFriends);
            } else if (path.equals("me/taggable_friends")) {
                return list(taggableFriends);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return null;
    }

    private static String owner() {
        return accountId == null ? "me" : accountId;
    }

    private static JSONObject person(String id, String name) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", id);
        json.put("name", name);
        return json;
    }

    private static JSONObject list(List<String[]> people) throws JSONException {
        JSONArray data = new JSONArray();
        for (String[] p : people) {
            data.put(person(p[0], p[1]));
        }
        JSONObject json = new JSONObject();
        json.put("data", data);
        return json;
    }
}
