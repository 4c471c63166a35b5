/*
 * Opens the local database, with its name from SQLiteConfig and its version from the caller, and
 * creates four tables: areas, monitoring spots, logged-in user info and remembered logins. Any
 * version change handed to onUpgrade drops all four tables and recreates them empty, so stored
 * rows are lost rather than migrated.
 */
package com.common.base.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.common.base.main.config.SQLiteConfig;

/**
 * 创建本地各表：area、spots、user_info、user
 */
public class DbManager extends SQLiteOpenHelper {

	public DbManager(Context context, int version) {
		super(context, SQLiteConfig.DB_NAME, null, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The column names match the keys that Area parses, including the capital G in Grade.
		db.execSQL("create table if not exists area (areaIP integer, areaName text, parentId integer, Grade integer)");
		db.execSQL("create table if not exists spots (spotsNumber integer, spotsName text, spotsType integer, province integer, city integer,"
				+ " district integer, household integer, people integer, degree integer, stability integer, Longitude text, Latitude text, time text)");
		db.execSQL("create table if not exists user_info (user_id integer primary key, user_name text, login_name text, user_icon text)");
		// login_name is the primary key, so each account has at most one row.
		db.execSQL("create table if not exists user (login_name text primary key, password text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("drop table if exists area");
		db.execSQL("drop table if exists spots");
		db.execSQL("drop table if exists user_info");
		db.execSQL("drop table if exists user");
		// Rebuilds empty tables after the drops above.
		onCreate(db);
	}
}
