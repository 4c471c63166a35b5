/*
 * Keeps a local copy of spot records in the SQLite table "spots", one row per spot with its
 * number, name, type, province, city and district codes, household and people counts, degree,
 * coordinates kept as text, and a time string. addSpots inserts one row, getSpotsList reads every
 * row back into Spots objects, and ClearSpotsList empties the table. Each instance opens its own
 * DbManager and keeps a read handle and a write handle until finalize closes them.
 */
package com.common.base.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.common.base.main.config.SQLiteConfig;
import com.common.base.main.entity.Spots;

import java.util.ArrayList;
import java.util.List;

public class HidQueryAllDb {
	private Context context;
	private DbManager dbManager;
	private SQLiteDatabase dbRead;
	private SQLiteDatabase dbWrite;

	private final String TABLE_NAME = "spots";
	private final String SPOTS_NUMBER = "spotsNumber";
	private final String SPOTS_NAME = "spotsName";
	private final String SPOTS_TYPE = "spotsType";
	private final String PROVINCE = "province";
	private final String CITY = "city";
	private final String DISTRICT = "district";
	private final String HOUSEHOLD = "household";
	private final String PEOPLE = "people";
	private final String DEGREE = "degree";
	private final String STABILITY = "stability";
	private final String LONGITUDE = "Longitude";
	private final String LATITUDE = "Latitude";
	private final String TIME = "time";

	public HidQueryAllDb(Context context) {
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

	// 增加
	public boolean addSpots(int spotsNumber, String spotsName, int spotsType,
			int province, int city, int district, int household, int people,
			int degree, int stability, String Longitude, String Latitude,
			String time) {
		ContentValues args = new ContentValues();
		args.put(SPOTS_NUMBER, spotsNumber);
		args.put(SPOTS_NAME, spotsName);
		args.put(SPOTS_TYPE, spotsType);
		args.put(PROVINCE, province);
		args.put(CITY, city);
		args.put(DISTRICT, district);
		args.put(HOUSEHOLD, household);
		args.put(PEOPLE, people);
		args.put(DEGREE, degree);
		// Longitude and latitude are stored as the strings passed in, with no conversion to
		// numbers, and getSpotsList reads them back with getString.
		args.put(LONGITUDE, Longitude);
		args.put(LATITUDE, Latitude);
		args.put(TIME, time);
		// The row id that insert returns is not read; true comes back in every case.
		dbWrite.insert(TABLE_NAME, null, args);
		return true;
	}

	public List<Spots> getSpotsList() {
		List<Spots> list = new ArrayList<Spots>();
		// No selection is given, so the empty argument array binds nothing and the query returns
		// every row in the table's own order; an empty table gives an empty list.
		Cursor cursor = dbRead.query(TABLE_NAME, null, null, new String[] {},
				null, null, null, null);
		while (cursor.moveToNext()) {
			Spots spots = new Spots();
			spots.setSpotsNumber(cursor.getInt(cursor
					.getColumnIndex(SPOTS_NUMBER)));
			spots.setSpotsName(cursor.getString(cursor
					.getColumnIndex(SPOTS_NAME)));
			spots.setSpotsType(cursor.getInt(cursor
					.getColumnIndex(SPOTS_TYPE)));
			spots.setProvince(cursor.getInt(cursor.getColumnIndex(PROVINCE)));
			spots.setCity(cursor.getInt(cursor.getColumnIndex(CITY)));
			spots.setDistrict(cursor.getInt(cursor.getColumnIndex(DISTRICT)));
			spots.setHousehold(cursor.getInt(cursor.getColumnIndex(HOUSEHOLD)));
			spots.setPeople(cursor.getInt(cursor.getColumnIndex(PEOPLE)));
			spots.setDegree(cursor.getInt(cursor.getColumnIndex(DEGREE)));

			// Coordinates and time come back as text exactly as they were stored.
			spots.setLongitude(cursor.getString(cursor.getColumnIndex(LONGITUDE)));
			spots.setLatitude(cursor.getString(cursor.getColumnIndex(LATITUDE)));
			spots.setTime(cursor.getString(cursor.getColumnIndex(TIME)));
			list.add(spots);
		}
		cursor.close();
		return list;
	}

	/**
	 * 删除列表
	 */
	public boolean ClearSpotsList() {
		String deleteSQL = "delete from " + TABLE_NAME;
		// Deletes all rows; the table itself stays.
		dbWrite.execSQL(deleteSQL);
		return true;
	}

}
