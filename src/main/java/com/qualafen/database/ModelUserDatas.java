/*
 * Holds one row of the local score table, keyed by user id and level. The no-argument constructor
 * is for filling a row through the setters, and the full constructor sets every field at once;
 * toString lists all four fields.
 */
package com.qualafen.database;

/**
 * One row of the local score table: a user's score at one level.
 */
public class ModelUserDatas {

	String userid;
	String username;
	/**
	 * Level the score belongs to; the tests store levels numbered from 1 upward.
	 */
	int level;
	int score;

	public ModelUserDatas() {
	}

	public ModelUserDatas(String userid, String username, int level, int score) {
		this.userid = userid;
		this.username = username;
		this.level = level;
		this.score = score;
	}

	@Override
	public String toString() {
		return "ModelUserDatas [userid=" + userid + ", username=" + username
				+ ", level=" + level + ", score=" + score + "]";
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}
}
