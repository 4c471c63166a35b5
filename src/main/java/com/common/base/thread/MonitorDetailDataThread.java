/*
 * Posts a sensor id and a date range and forwards the raw reply to the handler. run() only builds
 * the request and adds it to the shared GeoApplication.requestQueue. The listener later calls
 * sendResponse, which puts the body into a Bundle under "response".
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

/**
 * Requests one sensor's readings between two dates (yyyy-MM-dd, both included) and forwards the
 * reply with what = 10.
 */
public class MonitorDetailDataThread extends Thread {
	private Context context;
	private Handler handler;
	private final static String TAG = "MonitorDetailDataThread";
	/**
	 * All three values are stored and posted exactly as given. Nothing checks their format or that
	 * the start date precedes the end date.
	 */
	private String sensorId;
	private String startTime;
	private String endTime;

	public MonitorDetailDataThread(String sensorId, String startTime, String endTime, Context context, Handler handler) {
		super();
		this.sensorId = sensorId;
		this.startTime = startTime;
		this.endTime = endTime;
		this.context = context;
		this.handler = handler;
	}

	@Override
	public void run() {
		String url = "http://server.example:8399/SpringMVC/MonitoringController/monQueryData.json";
		RequestQueue requestQueue = GeoApplication.requestQueue;
		// On failure StrErrListener gets only the context, so no message reaches the handler.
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
				map.put("sensorId", sensorId);
				map.put("startTime", startTime);
				map.put("endTime", endTime);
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
		// Several other request threads use the same code, so the handler must know it asked for
		// readings.
		msg.what = 10;
		handler.sendMessage(msg);
	}

}
