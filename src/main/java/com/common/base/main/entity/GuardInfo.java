/*
 * Holds one report, with parsers for the list form and the detail form of the server data. Both go
 * through parseGuardObject. It needs guardId, IndexType and checkflag as ints and reads the text
 * fields with optString, so a missing text field becomes an empty string but a missing int throws
 * JSONException. praseGuardInfoList returns the reports parsed before the first failing element.
 * parseGuardInfo returns a blank GuardInfo when the data is not a valid object.
 */
package com.common.base.main.entity;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上报信息：figureAdress 为逗号分隔的图片路径，checkflag 0 审核中、1 审核通过、2 审核未通过
 */
public class GuardInfo {

	private int guardId;
	private String guardname;
	private String spotsName;
	private int IndexType;
	private String IndexContect;
	private String testName;
	private String description;
	private String figureAdress;
	private String time;
	private int checkflag;

	public int getGuardId() {
		return guardId;
	}

	public void setGuardId(int guardId) {
		this.guardId = guardId;
	}

	public String getGuardname() {
		return guardname;
	}

	public void setGuardname(String guardname) {
		this.guardname = guardname;
	}

	public String getSpotsName() {
		return spotsName;
	}

	public void setSpotsName(String spotsName) {
		this.spotsName = spotsName;
	}

	public int getIndexType() {
		return IndexType;
	}

	public void setIndexType(int indexType) {
		IndexType = indexType;
	}

	public String getIndexContect() {
		return IndexContect;
	}

	public void setIndexContect(String indexContect) {
		IndexContect = indexContect;
	}

	public String getTestName() {
		return testName;
	}

	public void setTestName(String testName) {
		this.testName = testName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getFigureAdress() {
		return figureAdress;
	}

	public void setFigureAdress(String figureAdress) {
		this.figureAdress = figureAdress;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public int getCheckflag() {
		return checkflag;
	}

	public void setCheckflag(int checkflag) {
		this.checkflag = checkflag;
	}

	/**
	 * 解析上报列表json数组，返回GuardInfo列表；解析出错时返回已解析的部分
	 * 
	 * @param str
	 * @return List<GuardInfo>
	 */
	public List<GuardInfo> praseGuardInfoList(String str) {

		List<GuardInfo> guardLs = new ArrayList<GuardInfo>();
		try {
			JSONArray guardArray = new JSONArray(str);
			for (int i = 0; i < guardArray.length(); i++) {
				// One bad element ends the loop, e.g. if the third of five lacks checkflag, only
				// the first two are returned.
				guardLs.add(parseGuardObject(guardArray.getJSONObject(i)));
			}
		} catch (JSONException e) {
			Log.e("main", "异常信息" + e.toString());
			e.printStackTrace();
		}
		return guardLs;
	}

	/**
	 * 解析一条上报详情，data 为应答中的 "data"(json文本)
	 * 
	 * @param data
	 * @return GuardInfo
	 */
	public GuardInfo parseGuardInfo(Object data) {
		// The blank fallback has guardId 0 and checkflag 0, and 0 reads the same as a report under
		// review.
		GuardInfo guardInfo = new GuardInfo();
		try {
			// String.valueOf turns null data into "null", which does not parse as an object, so
			// the blank fallback is returned.
			guardInfo = parseGuardObject(new JSONObject(String.valueOf(data)));
		} catch (JSONException e) {
			Log.e("main", "异常信息" + e.toString());
			e.printStackTrace();
		}
		return guardInfo;
	}

	/**
	 * The exception is not caught here, so each caller decides whether a failure ends a list or
	 * yields a blank record.
	 */
	private GuardInfo parseGuardObject(JSONObject guardObject) throws JSONException {
		GuardInfo guardInfo = new GuardInfo();
		guardInfo.setGuardId(guardObject.getInt("guardId"));
		guardInfo.setGuardname(guardObject.optString("guardname"));
		guardInfo.setSpotsName(guardObject.optString("spotsName"));
		guardInfo.setIndexType(guardObject.getInt("IndexType"));
		guardInfo.setIndexContect(guardObject.optString("IndexContect"));
		guardInfo.setTestName(guardObject.optString("testName"));
		guardInfo.setDescription(guardObject.optString("description"));
		guardInfo.setFigureAdress(guardObject.optString("figureAdress"));
		guardInfo.setTime(guardObject.optString("time"));
		guardInfo.setCheckflag(guardObject.getInt("checkflag"));
		return guardInfo;
	}
}
