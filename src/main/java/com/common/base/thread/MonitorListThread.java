/*
 * Requests the list of results for a region and spot number and passes the raw reply to a Handler
 * with what = 10. The constructor stores the filters. getParams() turns each region code of 0 into
 * an empty value and sends the others as decimal text. On success the listener calls
 * sendResponse(), and errors go to StrErrListener and send no Message.
 */
package com.common.base.thread;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.common.base.main.GeoApplication;
import com.common.base.util.StrErrListener;

import java.util.HashMap;
import java.util.Map;

public class MonitorListThread extends Thread {
	private Context context;
	private Handler handler;
	private final static String TAG = "MonitorListThread";
	private int province;
	private int city;
	private int district;
	private String spotsNumber;

	/**
	 * For example, province 11, city 0 and district 0 send province "11" with an empty city and
	 * district.
	 */
	public MonitorListThread(int province, int city, int district, String spotsNumber, Context context, Handler handler) {
		super();
		this.province = province;
		this.city = city;
		this.district = district;
		this.spotsNumber = spotsNumber;
		this.context = context;
		this.handler = handler;
	}

	@Override
	public void run() {
		String url = "http://server.example:8399/SpringMVC/MonitoringController/monQueryAll.json";
		RequestQueue requestQueue = GeoApplication.requestQueue;
		StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Log.e(TAG, "response -> " + response);
				sendResponse(response);
			}
		}, new StrErrListener(context)) {
			@Override
			protected Map<String, String> getParams() {
				Log.e("test", "---->" + province + "-------" + city + "-------" + district + "-------" + spotsNumber);
				Map<String, String> map = new HashMap<String, String>();
				// A region code of 0 is sent as an empty value
				if (province == 0) {
					map.put("province", "");
				} else {
					map.put("province", String.valueOf(province));
				}
				if (city == 0) {
					map.put("city", "");
				} else {
					map.put("city", String.valueOf(city));
				}
				if (district == 0) {
					map.put("district", "");
				} else {
					map.put("district", String.valueOf(district));
				}
				// String.valueOf on a null spotsNumber yields the text "null", so unlike the
				// region codes, a missing number is not sent as an empty value.
				map.put("spotsNumber", String.valueOf(spotsNumber));
				return map;
			}
		};
		// The app's one queue takes the request, and the call returns before any reply comes back.
		requestQueue.add(stringRequest);
	}

	private void sendResponse(String response) {
		Message msg = new Message();
		Bundle bundle = new Bundle();
		bundle.putString("response", response);
		msg.setData(bundle);
		msg.what = 10;
		handler.sendMessage(msg);
	}

}
