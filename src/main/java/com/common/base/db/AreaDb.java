/*
 * Stores a tree of areas in the SQLite table "area", three levels deep: grade 1 rows are
 * provinces, grade 2 cities and grade 3 districts, and each child points to its parent through
 * parentId. Callers fill the table with addArea, walk down the tree with getProvinceList,
 * getCityList and getDistrictList, and empty it with ClearAreaList. Each instance opens its own
 * DbManager and holds a readable and a writable handle from it until finalize closes them.
 */
package com.common.base.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.common.base.main.config.SQLiteConfig;
import com.common.base.main.entity.Area;

import java.util.ArrayList;
import java.util.List;

public class AreaDb {
	private Context context;
	private DbManager dbManager;
	private SQLiteDatabase dbRead;
	private SQLiteDatabase dbWrite;
	private final String TABLE_NAME = "area";
	private final String AREA_IP = "areaIP";
	private final String AREA_NAME = "areaName";
	private final String PARENT_ID = "parentId";
	private final String GRADE = "Grade";

	public AreaDb(Context context) {
		this.context = context;
		dbManager = new DbManager(context, SQLiteConfig.DB_VERSION);
		dbRead = dbManager.getReadableDatabase();
		// Both handles are opened once here and reused by every method: the readable one for the
		// three list queries, the writable one for the insert and the delete.
		dbWrite = dbManager.getWritableDatabase();
	}

	@Override
	protected void finalize() throws Throwable {
		dbRead.close();
		dbWrite.close();
		super.finalize();
	}

	// 增加
	public boolean addArea(int areaIP, String areaName, int parentId, int Grade) {
		ContentValues args = new ContentValues();
		args.put(AREA_IP, areaIP);
		args.put(AREA_NAME, areaName);
		args.put(PARENT_ID, parentId);
		args.put(GRADE, Grade);
		// The row id that insert returns is not read; the method returns true in every case.
		dbWrite.insert(TABLE_NAME, null, args);
		return true;
	}

	// 请求所有省
	public List<Area> getProvinceList() {
		List<Area> list = new ArrayList<Area>();
		String selectSQL = "select * from " + TABLE_NAME + " where " + GRADE
				+ "=1";
		Cursor cursor = dbRead.rawQuery(selectSQL, null);
		while (cursor.moveToNext()) {
			Area area = new Area();
			area.setAreaIP(cursor.getInt(cursor.getColumnIndex(AREA_IP)));
			area.setAreaName(cursor.getString(cursor.getColumnIndex(AREA_NAME)));
			area.setParentId(cursor.getInt(cursor.getColumnIndex(PARENT_ID)));
			area.setGrade(cursor.getInt(cursor.getColumnIndex(GRADE)));
			list.add(area);
		}
		cursor.close();
		return list;
	}

	// 获取某一个省的城市
	public List<Area> getCityList(int provinceId) {
		List<Area> list = new ArrayList<Area>();
		String selectSQL = "select * from " + TABLE_NAME + " where " + GRADE
				+ "=2 and " + PARENT_ID + "=" + provinceId;
		Cursor cursor = dbRead.rawQuery(selectSQL, null);
		while (cursor.moveToNext()) {
			Area area = new Area();
			area.setAreaIP(cursor.getInt(cursor.getColumnIndex(AREA_IP)));
			area.setAreaName(cursor.getString(cursor.getColumnIndex(AREA_NAME)));
			area.setParentId(cursor.getInt(cursor.getColumnIndex(PARENT_ID)));
			area.setGrade(cursor.getInt(cursor.getColumnIndex(GRADE)));
			list.add(area);
		}
		cursor.close();
		return list;
	}

	// 获取某一个city的县区
	public List<Area> getDistrictList(int cityId) {
		List<Area> list = new ArrayList<Area>();
		String selectSQL = "select * from " + TABLE_NAME + " where " + GRADE
				+ "=3 and " + PARENT_ID + "=" + cityId;
		Cursor cursor = dbRead.rawQuery(selectSQL, null);
		while (cursor.moveToNext()) {
			Area area = new Area();
			area.setAreaIP(cursor.getInt(cursor.getColumnIndex(AREA_IP)));
			area.setAreaName(cursor.getString(cursor.getColumnIndex(AREA_NAME)));
			area.setParentId(cursor.getInt(cursor.getColumnIndex(PARENT_ID)));
			area.setGrade(cursor.getInt(cursor.getColumnIndex(GRADE)));
			list.add(area);
		}
		cursor.close();
		return list;
	}
	
	/**
	 * 删除列表
	 */
	public boolean ClearAreaList() {
		String deleteSQL = "delete from " + TABLE_NAME;
		// Removes every row, at all three levels at once.
		dbWrite.execSQL(deleteSQL);
		return true;
	}

}
