/*
 * Keeps per-user, per-level scores in one SQLite table. Columns are userid, username, level and
 * score. Callers must call createTable before any read or write, because onCreate makes nothing.
 * Rows are added with addLevelScore and changed with updateUserLevelScore. getUserData reads one
 * or all levels of a user, and getBestLevelOfId gives the highest level. Other methods re-key a
 * user's rows or delete them. Readers take columns by index 0 to 3, which relies on the column
 * order set in createTable.
 */
package com.qualafen.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class LocalDataBase extends SQLiteOpenHelper {

	// database version
	private static final int DATABASE_VERSION = 1;
	// database name
	public static final String db_name = "bowhuntingchief.db";

	public static final String table_name = "bowhuntingchiefTable";

	public static final String KEY_UserID = "userid";
	public static final String KEY_Username = "username";
	public static final String KEY_Level = "level";
	public static final String KEY_Score = "score";

	public LocalDataBase(Context context) {
		super(context, db_name, null, DATABASE_VERSION);

	}

	// the table is created by createTable()
	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int before, int after) {
		// Runs only on a real version rise: from version 1 it adds a note column, and from version
		// 2 the query is set to an empty string; any other start version leaves it null and
		// nothing runs.
		if (before < after) {
			String addQry = null;
			if (before == 1) {
				addQry = "alter table " + table_name
						+ " add note text;";
			}

			if (before == 2) {

				addQry = "";
			}

			Log.d("EventsData", "onUpgrade\t: " + addQry);

			if (addQry != null) {
				db.execSQL(addQry);
			}
		}

	}

	public void createTable() {

		// creating table
		String querry = "CREATE TABLE IF NOT EXISTS " + table_name + "("
				+ KEY_UserID + " TEXT," + KEY_Username + " TEXT,"
				+ KEY_Level + " INTEGER," + KEY_Score + " INTEGER" + ")";
		System.out.println(querry);

		SQLiteDatabase db = this.getWritableDatabase();
		db.execSQL(querry);

	}

	// Add Level and score
	public void addLevelScore(ModelUserDatas levelscoredata) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_UserID, levelscoredata.getUserid());
		values.put(KEY_Username, levelscoredata.getUsername());
		values.put(KEY_Level, levelscoredata.getLevel());
		values.put(KEY_Score, levelscoredata.getScore());

		// inserting row
		db.insert(table_name, null, values);

	}

	// get single userData
	public ModelUserDatas getUserData(String userId, int level) {
		ModelUserDatas levelscore = null;
		String querry = "SELECT * FROM " + table_name + " WHERE " + KEY_UserID
				+ " = ? AND " + KEY_Level + " = ?";
		SQLiteDatabase db = this.getReadableDatabase();
		System.out.println(querry);
		Cursor cursor = db.rawQuery(querry, new String[] {
				String.valueOf(userId), String.valueOf(level) });

		if (cursor != null) {
			cursor.moveToFirst();
		} else
			return levelscore;

		// An empty result returns null, so callers must handle null to mean no saved row for this
		// user and level.
		if (cursor.getCount() > 0) {

			levelscore = new ModelUserDatas();

		} else {
			cursor.close();
			return levelscore;
		}

		levelscore.setUserid(cursor.getString(0));
		levelscore.setUsername(cursor.getString(1));

		// Columns are read as text and parsed, so a non-numeric level or score would throw
		// NumberFormatException.
		levelscore.setLevel(Integer.parseInt(cursor.getString(2)));

		levelscore.setScore(Integer.parseInt(cursor.getString(3)));
		cursor.close();

		return levelscore;
	}

	// get all levelData
	public ArrayList<ModelUserDatas> getUserData(String userId) {

		ArrayList<ModelUserDatas> levelscorelist = new ArrayList<ModelUserDatas>();
		String querry = "SELECT * FROM " + table_name + " WHERE " + KEY_UserID
				+ " = ?";
		SQLiteDatabase db = this.getReadableDatabase();
		// Returns an empty list, not null, when the user has no rows.
		Cursor cursor = db.rawQuery(querry,
				new String[] { String.valueOf(userId) });

		// loop through all rows and add to list
		if (cursor.moveToFirst()) {

			do {
				ModelUserDatas levelscore = new ModelUserDatas();
				levelscore.setUserid(cursor.getString(0));
				levelscore.setUsername(cursor.getString(1));

				levelscore.setLevel(Integer.parseInt(cursor.getString(2)));

				levelscore.setScore(Integer.parseInt(cursor.getString(3)));

				levelscorelist.add(levelscore);

			} while (cursor.moveToNext());

		}
		cursor.close();

		return levelscorelist;
	}

	// get Bestlevel Of Id
	public int getBestLevelOfId(String userId) {
		// Defaults to level 1, so a user with no rows is reported as on level 1.
		int level = 1;
		String querry = "SELECT MAX(" + KEY_Level + ") FROM " + table_name
				+ " WHERE " + KEY_UserID + " = ?";
		SQLiteDatabase db = this.getReadableDatabase();
		System.out.println(querry);
		Cursor cursor = db.rawQuery(querry,
				new String[] { String.valueOf(userId) });

		// MAX() yields NULL when the user has no rows
		if (cursor.moveToFirst() && !cursor.isNull(0)) {

			level = Integer.parseInt(cursor.getString(0));

		}
		cursor.close();
		return level;
	}

	// update the score of a level
	public void updateUserLevelScore(ModelUserDatas modelUserDatas) {
		SQLiteDatabase database = this.getWritableDatabase();
		String updateQuery = "UPDATE " + table_name + " SET " + KEY_Score
				+ " = ? WHERE " + KEY_UserID + " = ? AND " + KEY_Level
				+ " = ?";
		System.out.println(updateQuery);
		// Values are bound as strings; the INTEGER column affinity stores numeric text as
		// integers, so matching on level still works.
		database.execSQL(updateQuery, new Object[] {
				String.valueOf(modelUserDatas.getScore()),
				String.valueOf(modelUserDatas.getUserid()),
				String.valueOf(modelUserDatas.getLevel()) });
	}

	// move all rows of the old user id to the given user id and name
	public void updateExchangeSModel(String userIDOld,
			ModelUserDatas exchangeSModel) {
		SQLiteDatabase database = this.getWritableDatabase();
		String updateQuery = "UPDATE " + table_name + " SET " + KEY_UserID
				+ " = ?, " + KEY_Username + " = ? WHERE " + KEY_UserID
				+ " = ? ";
		System.out.println(updateQuery);
		// Every row under the old id takes the new id and name, for example to move scores saved
		// under one id onto another.
		database.execSQL(updateQuery, new Object[] {
				String.valueOf(exchangeSModel.getUserid()),
				String.valueOf(exchangeSModel.getUsername()),
				String.valueOf(userIDOld) });
	}

	// delete all rows
	public void deleteAllRows() {
		SQLiteDatabase database = this.getWritableDatabase();

		String querry = "DELETE FROM " + table_name;
		System.out.println(querry);
		database.execSQL(querry);
	}

	// delete this user Data
	public void deleteThisUserData(String userId) {
		SQLiteDatabase database = this.getWritableDatabase();

		String querry = "DELETE FROM " + table_name + " WHERE " + KEY_UserID
				+ " = ?";
		System.out.println(querry);
		// The id is passed as a bind argument rather than concatenated into the SQL.
		database.execSQL(querry, new Object[] { userId });
	}

}
