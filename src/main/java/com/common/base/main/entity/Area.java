/*
 * Holds one administrative area, with a parser for a JSON array of objects keyed areaIP, areaName,
 * parentId and Grade. Parsing stops at the first malformed element or missing key and still
 * returns the areas already built. Text that is not a JSON array gives an empty list.
 */
package com.common.base.main.entity;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 行政区划：Grade 1 省、2 市、3 县区，parentId 为上一级的 areaIP
 */
public class Area {

	private int areaIP;
	private String areaName;
	private int parentId;
	private int Grade;

	public int getAreaIP() {
		return areaIP;
	}

	public void setAreaIP(int areaIP) {
		this.areaIP = areaIP;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public int getParentId() {
		return parentId;
	}

	public void setParentId(int parentId) {
		this.parentId = parentId;
	}

	public int getGrade() {
		return Grade;
	}

	public void setGrade(int grade) {
		Grade = grade;
	}

	/**
	 * 解析json数组，返回Area列表；解析出错时返回已解析的部分
	 * 
	 * @param str
	 * @return List<Area>
	 */
	public List<Area> praseAreaList(String str) {

		List<Area> areaLs = new ArrayList<Area>();
		try {
			JSONArray areaArray = new JSONArray(str);
			// Elements become areas in array order, e.g. the third area built comes from element
			// 2.
			for (int i = 0; i < areaArray.length(); i++) {
				Area area = new Area();
				JSONObject areaObject = areaArray.getJSONObject(i);

				area.setAreaIP(areaObject.getInt("areaIP"));
				area.setAreaName(areaObject.getString("areaName"));
				area.setParentId(areaObject.getInt("parentId"));
				// Keys are case sensitive, so a lowercase "grade" would throw and end the loop.
				area.setGrade(areaObject.getInt("Grade"));

				areaLs.add(area);
			}
		} catch (JSONException e) {
			Log.e("main", "异常信息" + e.toString());
			e.printStackTrace();
		}
		return areaLs;
	}
}
