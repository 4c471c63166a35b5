/*
 * Holds a user's profile and builds one from the JSON of the login reply. parseUser reads every
 * key with opt* accessors, which never throw, so a missing key leaves 0 or an empty string instead
 * of failing. The only JSONException comes from text that is not a JSON object, and then the
 * returned User has all defaults. String fields start as empty strings, so a new or unparsed User
 * has no null text unless a setter is given one.
 */
package com.common.base.main.entity;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户信息，字段与服务器返回的json键同名
 */
public class User {

	private int user_id;
	private String user_name = "";
	private String password = "";
	private String user_code = "";
	private String login_name = "";
	private String sex = "";
	private String mobile = "";
	private String email = "";
	private int province;
	private int city;
	private int district;
	private int grade;
	private String headAdress = "";

	public int getUser_id() {
		return user_id;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getUser_code() {
		return user_code;
	}

	public void setUser_code(String user_code) {
		this.user_code = user_code;
	}

	public String getLogin_name() {
		return login_name;
	}

	public void setLogin_name(String login_name) {
		this.login_name = login_name;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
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

	public int getGrade() {
		return grade;
	}

	public void setGrade(int grade) {
		this.grade = grade;
	}

	public String getHeadAdress() {
		return headAdress;
	}

	public void setHeadAdress(String headAdress) {
		this.headAdress = headAdress;
	}

	/**
	 * 解析登录返回的用户json；解析出错时返回已解析的部分
	 * 
	 * @param str
	 * @return User
	 */
	public User parseUser(String str) {
		// A new object is filled and returned; the receiver is left unchanged.
		User user = new User();
		try {
			// With {} this yields user_id 0 and every string empty. A key holding JSON null gives
			// the text null through optString, not an empty string.
			JSONObject userObject = new JSONObject(str);
			// optInt also accepts a numeric string such as "7" as 7, and falls back to 0 for
			// anything that is not a number.
			user.setUser_id(userObject.optInt("user_id"));
			user.setUser_name(userObject.optString("user_name"));
			user.setPassword(userObject.optString("password"));
			user.setUser_code(userObject.optString("user_code"));
			user.setLogin_name(userObject.optString("login_name"));
			user.setSex(userObject.optString("sex"));
			user.setMobile(userObject.optString("mobile"));
			user.setEmail(userObject.optString("email"));
			user.setProvince(userObject.optInt("province"));
			user.setCity(userObject.optInt("city"));
			user.setDistrict(userObject.optInt("district"));
			user.setGrade(userObject.optInt("grade"));
			user.setHeadAdress(userObject.optString("headAdress"));
		} catch (JSONException e) {
			Log.e("main", "异常信息" + e.toString());
			e.printStackTrace();
		}
		return user;
	}
}
