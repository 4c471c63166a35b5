/*
 * Asks the server for results near a latitude and longitude point, within a range, and hands the
 * raw reply to a Handler with what = 10. The constructor stores the three values, and getParams()
 * writes them as decimal text when Volley builds the POST body. Errors go to StrErrListener and
 * send no Message.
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

public class MonitorGPSThread extends Thread {

	private final String TAG = "MonitorGPSThread";
	private Context context;
	private Handler handler;
	private double latitude;
	private double longitude;
	private int range;

	public MonitorGPSThread(Context context, Handler handler, double latitude, double longitude, int range) {
		super();
		this.context = context;
		this.handler = handler;
		this.latitude = latitude;
		this.longitude = longitude;
		this.range = range;
	}

	@Override
	public void run() {
		// Thread.run() does nothing here, since no Runnable was passed to the superclass
		// constructor.
		super.run();
		String url = "http://server.example:8399/SpringMVC/MonitoringController/monQueryGPRS.json";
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
				// String.valueOf(double) gives Java's shortest round-trip form. For example, 30.5
				// becomes "30.5", while 0.0001 becomes "1.0E-4" in exponent form.
				map.put("latitude", String.valueOf(latitude));
				map.put("longitude", String.valueOf(longitude));
				map.put("range", String.valueOf(range));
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
		msg.what = 10;
		handler.sendMessage(msg);
	}

}
