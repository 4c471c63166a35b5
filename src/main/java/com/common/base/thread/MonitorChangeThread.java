/*
 * Sends a province, city and district code to the server and forwards the raw reply to a Handler
 * with what = 11. run() queues a Volley POST and returns at once. The success listener calls
 * sendResponse(), while failures go to StrErrListener and send nothing. Codes are sent as decimal
 * text, so a 0 is sent as "0".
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

public class MonitorChangeThread extends Thread {
	private Context context;
	private Handler handler;
	private final static String TAG = "MonitorListThread";
	private int province;
	private int city;
	private int district;

	public MonitorChangeThread(int province, int city, int district, Context context, Handler handler) {
		super();
		this.province = province;
		this.city = city;
		this.district = district;
		this.context = context;
		this.handler = handler;
	}

	@Override
	public void run() {
		String url = "http://server.example:8399/SpringMVC/MonitoringController/monQueryName.json";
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
				Map<String, String> map = new HashMap<String, String>();
				map.put("province", String.valueOf(province));
				map.put("city", String.valueOf(city));
				map.put("district", String.valueOf(district));
				return map;
			}
		};
		requestQueue.add(stringRequest);
	}

	private void sendResponse(String response) {
		Message msg = new Message();
		Bundle bundle = new Bundle();
		bundle.putString("response", response);
		msg.setData(bundle);
		// what = 11 sets this reply apart from the replies the other threads tag with 10, so a
		// shared Handler can tell the two kinds apart.
		msg.what = 11;
		handler.sendMessage(msg);
	}

}
