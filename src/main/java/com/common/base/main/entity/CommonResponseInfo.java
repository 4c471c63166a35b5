/*
 * Parses a server reply. parseResponse turns the JSON text into a map through JsonUtil, lifts
 * "statu" and "msg" out of it, and keeps the whole map for other fields such as data.
 */
package com.common.base.main.entity;

import android.util.Log;

import com.common.base.util.JsonUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 服务器的统一应答：{"statu":"1","msg":"…","data":"<JSON文本>"}，statu 为 1 表示成功
 */
public class CommonResponseInfo {

	private int statu;
	private String msg;
	private Map<String, Object> map = new HashMap<String, Object>();

	public int getStatu() {
		return statu;
	}

	public void setStatu(int statu) {
		this.statu = statu;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public Map<String, Object> getMap() {
		return map;
	}

	public void setMap(Map<String, Object> map) {
		this.map = map;
	}

	/**
	 * 解析应答；无法解析时 statu 为 0
	 * 
	 * @param response
	 * @return CommonResponseInfo
	 */
	public static CommonResponseInfo parseResponse(String response) {
		CommonResponseInfo info = new CommonResponseInfo();
		// These defaults stand unless the reply supplies its own, so any failure reads as status
		// 0.
		info.setStatu(0);
		info.setMsg("服务器返回数据异常");
		try {
			Map<String, Object> map = JsonUtil.convertToMap(response);
			if (map == null) {
				return info;
			}
			info.setMap(map);
			Object statu = map.get("statu");
			if (statu != null) {
				// The value is trimmed first, so " 1 " becomes 1. A non-numeric value throws,
				// leaving status 0 and the default message while the map is already set.
				info.setStatu(Integer.parseInt(statu.toString().trim()));
			}
			if (map.get("msg") != null) {
				info.setMsg(map.get("msg").toString());
			}
		} catch (Exception e) {
			Log.e("main", "异常信息" + e.toString());
		}
		return info;
	}
}
