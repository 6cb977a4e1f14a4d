/*
 * Holds one friend's id, name, optional bitmap and image URL, and also a level and score for
 * leaderboard rows. The adapters read names, ids, level and score through the getters.
 */
package com.qualafen.database;

import android.graphics.Bitmap;

public class ModelFacebookFriend {

	String fbFriendsId;
	String fbFriendsName;
	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	String imageUrl;
	
	/**
	 * level and score are not set here, so they stay at the Java default of 0, unlike the
	 * no-argument constructor.
	 */
	public ModelFacebookFriend(String fbFriendsId, String fbFriendsName,
			Bitmap fbfriendsBitmap) {
		super();
		this.fbFriendsId = fbFriendsId;
		this.fbFriendsName = fbFriendsName;
		this.fbfriendsBitmap = fbfriendsBitmap;
	}

	@Override
	public String toString() {
		return "ModelFacebookFriend [fbFriendsId=" + fbFriendsId
				+ ", fbFriendsName=" + fbFriendsName;
	}

	/**
	 * Starts a friend at level 1 with score 0, so an unfilled entry shows level 1.
	 */
	public ModelFacebookFriend() {
		// set default value here just to initialize
		this.level = 1;
		this.score = 0;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	int score;
	int level;
	/**
	 * May be null; CAdapterAllFriendsAskLife only sets the image when this is non-null.
	 */
	Bitmap fbfriendsBitmap;

	public String getFbFriendsId() {
		return fbFriendsId;
	}

	public void setFbFriendsId(String fbFriendsId) {
		this.fbFriendsId = fbFriendsId;
	}

	public String getFbFriendsName() {
		return fbFriendsName;
	}

	public void setFbFriendsName(String fbFriendsName) {
		this.fbFriendsName = fbFriendsName;
	}

	public Bitmap getFbfriendsBitmap() {
		return fbfriendsBitmap;
	}

	public void setFbfriendsBitmap(Bitmap fbfriendsBitmap) {
		this.fbfriendsBitmap = fbfriendsBitmap;
	}

}
