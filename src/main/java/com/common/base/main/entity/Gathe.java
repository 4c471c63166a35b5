/*
 * Holds one Serializable sensor reading, with two JSON array parsers. parseGathes reads sensorId,
 * sensorName, gatherContent, gatherTime, flag, longitude and latitude. parseGatheDatas reads only
 * sensorId, gatherContent and gatherTime. parseGatheList simply delegates to parseGathes. Each
 * parser stops at the first bad element and returns what it has built.
 */
package com.common.base.main.entity;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一个传感器的一次采集：传感器编号、类型名称、采集值(GPS 为 "x,y,z")、采集时间、预警级别和位置
 */
public class Gathe implements Serializable {

	/**
	 * A fixed id means the serialized form's version does not depend on the computed default.
	 */
	private static final long serialVersionUID = 1L;

	private String sensorId;
	private String sensorName;
	private String gatherContent;
	private String gatherTime;
	private int flag;
	private double longitude;
	private double latitude;

	public String getSensorId() {
		return sensorId;
	}

	public void setSensorId(String sensorId) {
		this.sensorId = sensorId;
	}

	public String getSensorName() {
		return sensorName;
	}

	public void setSensorName(String sensorName) {
		this.sensorName = sensorName;
	}

	public String getGatherContent() {
		return gatherContent;
	}

	public void setGatherContent(String gatherContent) {
		this.gatherContent = gatherContent;
	}

	public String getGatherTime() {
		return gatherTime;
	}

	public void setGatherTime(String gatherTime) {
		this.gatherTime = gatherTime;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	/**
	 * 解析传感器json数组(含最新采集和位置)，返回Gathe列表；解析出错时返回已解析的部分
	 * 
	 * @param str
	 * @return List<Gathe>
	 */
	public List<Gathe> parseGathes(String str) {

		List<Gathe> gatheLs = new ArrayList<Gathe>();
		try {
			JSONArray gatheArray = new JSONArray(str);
			for (int i = 0; i < gatheArray.length(); i++) {
				Gathe gathe = new Gathe();
				JSONObject gatheObject = gatheArray.getJSONObject(i);

				// getString turns numbers into text, so a numeric sensorId of 12 is stored as
				// "12".
				gathe.setSensorId(gatheObject.getString("sensorId"));
				gathe.setSensorName(gatheObject.getString("sensorName"));
				gathe.setGatherContent(gatheObject.getString("gatherContent"));
				gathe.setGatherTime(gatheObject.getString("gatherTime"));
				// getInt also accepts numeric text such as "2"; a missing flag throws and ends the
				// loop.
				gathe.setFlag(gatheObject.getInt("flag"));
				// getDouble accepts numbers or numeric text; a missing coordinate throws.
				gathe.setLongitude(gatheObject.getDouble("longitude"));
				gathe.setLatitude(gatheObject.getDouble("latitude"));

				gatheLs.add(gathe);
			}
		} catch (JSONException e) {
			Log.e("main", "异常信息" + e.toString());
			e.printStackTrace();
		}
		return gatheLs;
	}

	/**
	 * 解析一个监测点的传感器列表，格式与 parseGathes 相同
	 * 
	 * @param str
	 * @return List<Gathe>
	 */
	public List<Gathe> parseGatheList(String str) {
		// Same keys and same partial-result behaviour as parseGathes.
		return parseGathes(str);
	}

	/**
	 * 解析一个传感器的历史采集(sensorId、gatherContent、gatherTime)，返回Gathe列表
	 * 
	 * @param str
	 * @return List<Gathe>
	 */
	public List<Gathe> parseGatheDatas(String str) {

		List<Gathe> gatheLs = new ArrayList<Gathe>();
		try {
			JSONArray gatheArray = new JSONArray(str);
			for (int i = 0; i < gatheArray.length(); i++) {
				Gathe gathe = new Gathe();
				JSONObject gatheObject = gatheArray.getJSONObject(i);

				gathe.setSensorId(gatheObject.getString("sensorId"));
				gathe.setGatherContent(gatheObject.getString("gatherContent"));
				// Fields not read keep their defaults: sensorName null, flag 0, and both
				// coordinates 0.0.
				gathe.setGatherTime(gatheObject.getString("gatherTime"));

				gatheLs.add(gathe);
			}
		} catch (JSONException e) {
			Log.e("main", "异常信息" + e.toString());
			e.printStackTrace();
		}
		return gatheLs;
	}
}
