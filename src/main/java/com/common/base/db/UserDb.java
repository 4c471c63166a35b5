/*
 * Keeps remembered logins in the user table. addPhone replaces any row with the same login name by
 * a fresh one, and getPhone reads every row back newest first by ordering on rowid descending. The
 * readable and writable handles are opened in the constructor and kept for the object's lifetime.
 */
package com.common.base.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.common.base.main.config.SQLiteConfig;
import com.common.base.main.entity.User;

import java.util.ArrayList;
import java.util.List;

/**
 * 记住密码的账号，存于 "user" 表，最近一次登录的在前
 */
public class UserDb {
	private DbManager dbManager;
	private SQLiteDatabase dbRead;
	private SQLiteDatabase dbWrite;

	private final String TABLE_NAME = "user";
	private final String LOGIN_NAME = "login_name";
	private final String PASSWORD = "password";

	public UserDb(Context context) {
		dbManager = new DbManager(context, SQLiteConfig.DB_VERSION);
		dbRead = dbManager.getReadableDatabase();
		dbWrite = dbManager.getWritableDatabase();
	}

	// 增加（同名账号覆盖）
	public boolean addPhone(String loginName, String password) {
		// Deleting first lets a re-saved account take a new, normally larger rowid and move to the
		// head of getPhone's order, e.g. saving A, then B, then A again lists A before B.
		dbWrite.delete(TABLE_NAME, LOGIN_NAME + " = ?", new String[] { loginName });
		ContentValues args = new ContentValues();
		args.put(LOGIN_NAME, loginName);
		args.put(PASSWORD, password);
		dbWrite.insert(TABLE_NAME, null, args);
		// Returns true whatever insert did.
		return true;
	}

	// 获取记住的账号
	public List<User> getPhone() {
		List<User> list = new ArrayList<User>();
		Cursor cursor = dbRead.query(TABLE_NAME, null, null, null, null, null, "rowid desc");
		while (cursor.moveToNext()) {
			User user = new User();
			user.setLogin_name(cursor.getString(cursor.getColumnIndex(LOGIN_NAME)));
			user.setPassword(cursor.getString(cursor.getColumnIndex(PASSWORD)));
			list.add(user);
		}
		// Closed after the loop so the cursor is released before the list is returned.
		cursor.close();
		return list;
	}
}
