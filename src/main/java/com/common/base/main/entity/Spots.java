/*
 * A plain data holder for one site record: an integer number and type, a name, three integer
 * region codes, household and people counts, degree and stability values, longitude and latitude
 * kept as text, and a time string. praseSpotsList turns a JSON array text into a list of these
 * records. It reads each element's keys, which match the field names, with strict getters and
 * copies them through the setters. It does not use the state of the instance it is called on.
 */
package com.common.base.main.entity;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Spots {

	private int spotsNumber;
	private String spotsName;
	private int spotsType;
	private int province;
	private int city;
	private int district;
	private int household;
	private int people;
	private int degree;
	private int stability;
	/**
	 * The coordinates are stored exactly as the JSON strings, with no numeric parsing or range
	 * check. Their JSON keys are capitalised like these field names.
	 */
	private String Longitude;
	private String Latitude;
	/**
	 * The time is kept as raw text and is never parsed into a date.
	 */
	private String time;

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

	public int getSpotsType() {
		return spotsType;
	}

	public void setSpotsType(int spotsType) {
		this.spotsType = spotsType;
	}

	public int getProvince() {
		return province;
	}

	public void setProvince(int province) {
		this.province = province;
	}

	public int getCity() {
		return city;
	}

	public void setCity(int city) {
		this.city = city;
	}

	public int getDistrict() {
		return district;
	}

	public void setDistrict(int district) {
		this.district = district;
	}

	public int getHousehold() {
		return household;
	}

	public void setHousehold(int household) {
		this.household = household;
	}

	public int getPeople() {
		return people;
	}

	public void setPeople(int people) {
		this.people = people;
	}

	public int getDegree() {
		return degree;
	}

	public void setDegree(int degree) {
		this.degree = degree;
	}

	public int getStability() {
		return stability;
	}

	public void setStability(int stability) {
		this.stability = stability;
	}

	public String getLongitude() {
		return Longitude;
	}

	public void setLongitude(String longitude) {
		Longitude = longitude;
	}

	public String getLatitude() {
		return Latitude;
	}

	public void setLatitude(String latitude) {
		Latitude = latitude;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	/**
	 * 解析json数组，返回Spots列表；解析出错时返回已解析的部分
	 * 
	 * @param str
	 * @return List<Spots>
	 */
	public List<Spots> praseSpotsList(String str) {

		// The list is created before the try so that the catch path can still return it.
		List<Spots> spotsLs = new ArrayList<Spots>();
		try {
			// Text that is not a JSON array, such as a JSON object, throws here, so the caller
			// gets an empty list.
			JSONArray SpotsArray = new JSONArray(str);
			for (int i = 0; i < SpotsArray.length(); i++) {
				Spots spots = new Spots();
				JSONObject SpotObject = SpotsArray.getJSONObject(i);

				// Each strict getter throws JSONException when its key is missing or the wrong
				// type, and that ends the whole loop. For example, if element 2 of 5 lacks
				// "degree", the list holds only elements 0 and 1.
				spots.setSpotsNumber(SpotObject.getInt("spotsNumber"));
				spots.setSpotsName(SpotObject.getString("spotsName"));
				spots.setSpotsType(SpotObject.getInt("spotsType"));
				spots.setProvince(SpotObject.getInt("province"));
				spots.setCity(SpotObject.getInt("city"));
				spots.setDistrict(SpotObject.getInt("district"));
				spots.setHousehold(SpotObject.getInt("household"));
				spots.setPeople(SpotObject.getInt("people"));
				spots.setDegree(SpotObject.getInt("degree"));
				spots.setStability(SpotObject.getInt("stability"));
				spots.setLongitude(SpotObject.getString("Longitude"));
				spots.setLatitude(SpotObject.getString("Latitude"));
				spots.setTime(SpotObject.getString("time"));

				// The record is added only after all thirteen fields are set, so a partly filled
				// Spots never enters the list.
				spotsLs.add(spots);
			}
			return spotsLs;

		} catch (JSONException e) {
			Log.e("main", "异常信息" + e.toString());
			e.printStackTrace();

		}
		return spotsLs;

	}
}
