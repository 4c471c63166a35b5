/*
 * Keeps the application-wide current user, the static GeoApplication.user, in step with a private
 * SharedPreferences file. recordUserInfo and clearUserInfo first change the in-memory user, then
 * write every field to the file through setUserInfo. getUserInfo reads the file back into the
 * in-memory user. changePassword updates only the password, in both places. The Context is used
 * only to open the file.
 */
package com.common.base.main.perference;

import android.content.Context;
import android.content.SharedPreferences;

import com.common.base.main.GeoApplication;
import com.common.base.main.entity.User;

public class UserInfoShared {
	
	/**
	 * The file name and the keys below are the stored format. Changing any of them leaves values
	 * written earlier unreachable under the new name.
	 */
	private final String FILE_USER_INFO = "user_info";
	
	private final String USER_ID = "user_id";
	private final String USER_NAME = "user_name";
	private final String PASSWORD = "password";
	private final String MOBILE = "mobile";
	private final String LOGINNAME = "login_name";
	private final String SEX = "sex";
	private final String USER_CODE = "user_code";
	private final String PROVINCE = "province";
	private final String CITY = "city";
	private final String DISTRICT = "district";
	private final String GRADE = "grade";
	private final String HEADADRESS = "head_adress";
	private final String EMAIL = "email";
	/**
	 * Static, so it is shared by all instances. It is neither read nor written in this class.
	 */
	public  static boolean isLoginXmpp = false;
	private boolean isEMChatLogin = false;
	private Context context;
	
	public UserInfoShared(Context context){
		this.context = context;
	}
	
	/**
	 * Opens the same named file on every call. MODE_PRIVATE limits access to this app.
	 */
	public SharedPreferences getSharedPreferences() {
		SharedPreferences sp = context.getSharedPreferences(FILE_USER_INFO,
				Context.MODE_PRIVATE);
		return sp;
	}
	
	
	public void recordUserInfo(User user){
		// 更新内存中的当前用户信息
		GeoApplication.user.setUser_id(user.getUser_id());
		GeoApplication.user.setUser_name(user.getUser_name());
		GeoApplication.user.setPassword(user.getPassword());
		GeoApplication.user.setUser_code(user.getUser_code());
		GeoApplication.user.setLogin_name(user.getLogin_name());
		GeoApplication.user.setSex(user.getSex());
		GeoApplication.user.setMobile(user.getMobile());
		GeoApplication.user.setEmail(user.getEmail());
		GeoApplication.user.setProvince(user.getProvince());
		GeoApplication.user.setCity(user.getCity());
		GeoApplication.user.setDistrict(user.getDistrict());
		GeoApplication.user.setGrade(user.getGrade());
		GeoApplication.user.setHeadAdress(user.getHeadAdress());
		
		// 本地记录
		setUserInfo(GeoApplication.user);
	}
	
	public void clearUserInfo(){
		// Replaces the reference with a new User, so code still holding the old object keeps the
		// old values. The new user's default values then overwrite every stored key; the keys are
		// not removed.
		GeoApplication.user = new User();
		setUserInfo(GeoApplication.user);
	}
	
	public void setUserInfo(User user){
		SharedPreferences sp = getSharedPreferences();
		SharedPreferences.Editor editor = sp.edit();
		// Every field is written, unchanged ones included, so the file mirrors the given user
		// completely.
		editor.putInt(USER_ID, user.getUser_id());
		editor.putString(USER_NAME, user.getUser_name());
		editor.putString(PASSWORD, user.getPassword());
		editor.putString(MOBILE, user.getMobile());
		editor.putString(LOGINNAME, user.getLogin_name());
		editor.putString(SEX, user.getSex());
		editor.putString(HEADADRESS, user.getHeadAdress());
		editor.putInt(GRADE, user.getGrade());
		editor.putString(USER_CODE, user.getUser_code());
		editor.putInt(PROVINCE, user.getProvince());
		editor.putInt(CITY, user.getCity());
		editor.putInt(DISTRICT, user.getDistrict());
		editor.putString(EMAIL, user.getEmail());
		// commit writes synchronously, so the caller blocks until the file is saved.
		editor.commit();
	}
	
	public void getUserInfo(){
		SharedPreferences sp = getSharedPreferences();
		// Keys never written come back as 0 or "". For example, on a first run this loads user_id
		// 0 and an empty user name.
		GeoApplication.user.setUser_id(sp.getInt(USER_ID, 0));
		GeoApplication.user.setUser_name(sp.getString(USER_NAME, ""));
		GeoApplication.user.setPassword(sp.getString(PASSWORD, ""));
		GeoApplication.user.setUser_code(sp.getString(USER_CODE, ""));
		GeoApplication.user.setLogin_name(sp.getString(LOGINNAME, ""));
		GeoApplication.user.setSex(sp.getString(SEX, ""));
		GeoApplication.user.setMobile(sp.getString(MOBILE, ""));
		GeoApplication.user.setEmail(sp.getString(EMAIL, ""));
		GeoApplication.user.setProvince(sp.getInt(PROVINCE, 0));
		GeoApplication.user.setCity(sp.getInt(CITY, 0));
		GeoApplication.user.setDistrict(sp.getInt(DISTRICT, 0));
		GeoApplication.user.setGrade(sp.getInt(GRADE, 0));
		GeoApplication.user.setHeadAdress(sp.getString(HEADADRESS, ""));
	}
	
	public boolean changePassword(String pwd){
		GeoApplication.user.setPassword(pwd);
		SharedPreferences sp = getSharedPreferences();
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(PASSWORD, pwd);
		editor.commit();
		// Returns true in every case.
		return true;
	}

}
