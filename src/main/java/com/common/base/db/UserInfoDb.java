/*
 * Keeps user records in the SQLite table "user_info", each with a numeric user id, a login name, a
 * display name and an icon string. Rows are added with addUserInfo, their name or icon is changed
 * by user id, and they are removed one at a time by id or all at once with clearHistory; reads
 * look them up by login name. Each instance opens its own DbManager and holds a read handle and a
 * write handle until finalize closes them.
 */
package com.common.base.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.common.base.main.config.SQLiteConfig;

public class UserInfoDb {

	private Context context;
	private DbManager dbManager;
	private SQLiteDatabase dbRead;
	private SQLiteDatabase dbWrite;

	private final String TABLE_USER_INFO = "user_info";
	private final String USER_ID = "user_id";
	private final String USER_NAME = "user_name";
	private final String LOGIN_NAME = "login_name";
	private final String USER_ICON = "user_icon";

	public UserInfoDb(Context context) {

		this.context = context;

		dbManager = new DbManager(context, SQLiteConfig.DB_VERSION);
		dbRead = dbManager.getReadableDatabase();

		dbWrite = dbManager.getWritableDatabase();
	}

	@Override
	protected void finalize() throws Throwable {

		dbRead.close();
		dbWrite.close();

		super.finalize();
	}

	/**
	 * 更新用户名
	 */
	public boolean updateUserName(int userId, String user_name) {

		ContentValues values = new ContentValues();

		values.put(USER_NAME, user_name);

		// The id is bound as a string through the ? placeholder; an id with no row updates nothing
		// and the method still returns true.
		dbWrite.update(TABLE_USER_INFO, values, USER_ID + " = ?",
				new String[] { userId + "" });

		return true;
	}

	public boolean updateUserIcon(int userId, String user_icon) {

		ContentValues values = new ContentValues();

		values.put(USER_ICON, user_icon);

		dbWrite.update(TABLE_USER_INFO, values, USER_ID + " = ?",
				new String[] { userId + "" });

		return true;
	}

	/**
	 * 添加
	 */
	public boolean addUserInfo(int userId, String user_name,
			String login_name, String user_icon) {

		// Zero is rejected before any write, and false is the only failure result; any other id,
		// repeated or not, goes to insert unchanged.
		if (userId == 0)
			return false;

		ContentValues args = new ContentValues();
		
		args.put(USER_ID, userId);
		args.put(LOGIN_NAME, login_name);
		args.put(USER_NAME, user_name);
		args.put(USER_ICON, user_icon);
		dbWrite.insert(TABLE_USER_INFO, null, args);
		return true;
	}

	/**
	 * 删除
	 */
	public boolean deleteUSER_NAME(int userId) {

		// The same zero guard as addUserInfo; for userId 7 the statement reads delete from
		// user_info where user_id = 7.
		if (userId == 0)
			return false;

		String deleteSQL = "delete from " + TABLE_USER_INFO + " where "
				+ USER_ID + " = " + userId;

		dbWrite.execSQL(deleteSQL);
		return true;
	}

	/**
	 * 获取用户名
	 */
	public String getUserName(String login_name) {
		String user_name = null;

		// If several rows share a login name, the break below keeps only the first one the cursor
		// yields; with no match the method returns null.
		Cursor cursor = dbRead.query(TABLE_USER_INFO, null, LOGIN_NAME
				+ " = ?", new String[] { login_name }, null, null, null, null);

		while (cursor.moveToNext()) {
			user_name = cursor.getString(cursor
					.getColumnIndex(USER_NAME));
			break;
		}

		cursor.close();
		return user_name;
	}

	/**
	 * 获取用户头像
	 */
	public String getUserIcon(String login_name) {
		String user_icon = null;

		Cursor cursor = dbRead.query(TABLE_USER_INFO, null, LOGIN_NAME
				+ " = ?", new String[] { login_name }, null, null, null, null);

		// The same first-match rule as getUserName, reading the icon column instead.
		while (cursor.moveToNext()) {
			user_icon = cursor.getString(cursor
					.getColumnIndex(USER_ICON));
			break;
		}

		cursor.close();
		return user_icon;
	}
	
	/**
	 * 清空登陆历史
	 */
	public boolean clearHistory() {

		// Empties the whole table in one statement.
		String deleteSQL = "delete from " + TABLE_USER_INFO;
		dbWrite.execSQL(deleteSQL);
		return true;
	}	
}
