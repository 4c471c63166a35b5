/*
 * Holds one monitoring point with its sensor list, and turns server JSON arrays into lists of such
 * points. The two parse methods and getDegree(int) read none of this instance's fields, so any
 * Monitor, even a fresh one, can call them, and each parsed element becomes a new Monitor.
 * praseMonitorList fills every field and the sensors, while praseMonitorDatas fills only the
 * number and name.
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
 * 监测点：所属隐患点的编号和名称、预警级别(0 正常, 1-3 预警)、位置和各类传感器
 */
public class Monitor implements Serializable {

	private static final long serialVersionUID = 1L;

	private int spotsNumber;
	private String spotsName;
	/**
	 * Stored as parsed, with no range check; a value outside 0–3 stays in the object and only
	 * becomes 未知 when passed to getDegree(int).
	 */
	private int degree;
	private double longitude;
	private double latitude;
	/**
	 * Starts as an empty list so praseMonitorList can append through getSensors(). The getter
	 * returns this same list and setSensors stores the given reference, so after setSensors(null)
	 * that append would throw.
	 */
	private List<Sensor> sensors = new ArrayList<Sensor>();

	public int getSpotsNumber() {
		return spotsNumber;
	}

	public void setSpotsNumber(int spotsNumber) {
		this.spotsNumber = spotsNumber;
	}

	public String getSpotsName() {
		return spotsName;
	}

	public void setSpotsName(String spotsName) {
		this.spotsName = spotsName;
	}

	public int getDegree() {
		return degree;
	}

	public void setDegree(int degree) {
		this.degree = degree;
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

	public List<Sensor> getSensors() {
		return sensors;
	}

	public void setSensors(List<Sensor> sensors) {
		this.sensors = sensors;
	}

	/**
	 * 预警级别对应的健康状态文字
	 * 
	 * @param degree
	 * @return String
	 */
	public String getDegree(int degree) {
		// Uses only the argument, not the degree field, so callers pass it in, as in
		// m.getDegree(m.getDegree()). For example, 2 gives Ⅱ级橙色预警, while 4 or -1 fall to default.
		switch (degree) {
		case 0:
			return "正常";
		case 1:
			return "Ⅰ级黄色预警";
		case 2:
			return "Ⅱ级橙色预警";
		case 3:
			return "Ⅲ级红色预警";
		default:
			return "未知";
		}
	}

	/**
	 * 解析监测点json数组(含位置和传感器)，返回Monitor列表；解析出错时返回已解析的部分
	 * 
	 * @param str
	 * @return List<Monitor>
	 */
	public List<Monitor> praseMonitorList(String str) {

		// A monitor is added only after all its fields and sensors have parsed, so one bad element
		// drops itself and every later one. If the third of five lacks latitude, only the first
		// two come back.
		List<Monitor> monitorLs = new ArrayList<Monitor>();
		try {
			JSONArray monitorArray = new JSONArray(str);
			for (int i = 0; i < monitorArray.length(); i++) {
				Monitor monitor = new Monitor();
				JSONObject monitorObject = monitorArray.getJSONObject(i);

				monitor.setSpotsNumber(monitorObject.getInt("spotsNumber"));
				monitor.setSpotsName(monitorObject.getString("spotsName"));
				monitor.setDegree(monitorObject.getInt("degree"));
				monitor.setLongitude(monitorObject.getDouble("longitude"));
				monitor.setLatitude(monitorObject.getDouble("latitude"));

				// The key must hold an array. [] gives a monitor with no sensors, and a missing
				// key ends the whole parse like any other get* failure.
				JSONArray sensorArray = monitorObject.getJSONArray("sensors");
				for (int j = 0; j < sensorArray.length(); j++) {
					Sensor sensor = new Sensor();
					JSONObject sensorObject = sensorArray.getJSONObject(j);
					sensor.setSensorName(sensorObject.getString("sensorName"));
					sensor.setSensorNum(sensorObject.getString("sensorNum"));
					sensor.setFlag(sensorObject.getInt("flag"));
					monitor.getSensors().add(sensor);
				}

				monitorLs.add(monitor);
			}
		} catch (JSONException e) {
			Log.e("main", "异常信息" + e.toString());
			e.printStackTrace();
		}
		return monitorLs;
	}

	/**
	 * 解析监测点名称列表(只有编号和名称)，返回Monitor列表
	 * 
	 * @param str
	 * @return List<Monitor>
	 */
	public List<Monitor> praseMonitorDatas(String str) {

		// Only the number and name are set, so degree stays 0 and reads as 正常 through
		// getDegree(int); these objects carry no real level.
		List<Monitor> monitorLs = new ArrayList<Monitor>();
		try {
			JSONArray monitorArray = new JSONArray(str);
			for (int i = 0; i < monitorArray.length(); i++) {
				Monitor monitor = new Monitor();
				JSONObject monitorObject = monitorArray.getJSONObject(i);

				monitor.setSpotsNumber(monitorObject.getInt("spotsNumber"));
				monitor.setSpotsName(monitorObject.getString("spotsName"));

				monitorLs.add(monitor);
			}
		} catch (JSONException e) {
			Log.e("main", "异常信息" + e.toString());
			e.printStackTrace();
		}
		return monitorLs;
	}
}
