/*
 * Sends fifteen values to the server as one POST form and hands the raw reply text to the caller's
 * Handler. The constructor copies every value into fields. run() builds a Volley StringRequest
 * whose getParams() reads those fields later, when Volley encodes the body, not when run()
 * executes. On success the reply is wrapped in a Message under the key "response" with what = 10.
 * Failures go to StrErrListener, and no Message is sent for them.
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

public class GuardAddThread extends Thread {
	private Context context;
	private Handler handler;
	private final static String TAG = "GuardAddThread";

	private int spotsNumber;
	private String spotsName;
	private int spotsType;
	private int IndexType;
	private String IndexContect;
	private int province;
	private int city;
	private int district;
	private int testIp;
	private String testName;
	private String title;
	private String testNumber;
	private String description;
	private String figureAdress;
	private String guardname;

	/**
	 * Ints stay primitive and become text only in getParams(), so a 0 here is sent as "0" rather
	 * than being left out of the form.
	 */
	public GuardAddThread(int spotsNumber, String spotsName, int spotsType, int IndexType, String IndexContect, int province, int city,
			int district, int testIp, String testName, String title, String testNumber, String description, String figureAdress, String guardname,
			Context context, Handler handler) {
		super();
		this.spotsNumber = spotsNumber;
		this.spotsName = spotsName;
		this.spotsType = spotsType;
		this.IndexType = IndexType;
		this.IndexContect = IndexContect;
		this.province = province;
		this.city = city;
		this.district = district;
		this.testIp = testIp;
		this.testName = testName;
		this.title = title;
		this.testNumber = testNumber;
		this.description = description;
		this.figureAdress = figureAdress;
		this.guardname = guardname;
		this.context = context;
		this.handler = handler;
	}

	@Override
	public void run() {
		String url = "http://server.example:8399/SpringMVC/GuardController/guardAdd.json";
		// Every call uses the app's one Volley queue. run() returns as soon as the request is queued
		// and does not wait for the reply.
		RequestQueue requestQueue = GeoApplication.requestQueue;
		// This listener runs only when Volley delivers a reply, after run() has already returned,
		// so anything it touches must still be valid by then.
		StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Log.e(TAG, "response -> " + response);
				sendResponse(response);
			}
		}, new StrErrListener(context)) {
			@Override
			protected Map<String, String> getParams() {
				// String fields are put as given; a null value is sent as an empty string, since
				// Volley can't encode null.
				Map<String, String> map = new HashMap<String, String>();
				map.put("spotsNumber", String.valueOf(spotsNumber));
				map.put("spotsName", spotsName);
				map.put("spotsType", String.valueOf(spotsType));
				map.put("IndexType", String.valueOf(IndexType));
				map.put("IndexContect", IndexContect);
				map.put("province", String.valueOf(province));
				map.put("city", String.valueOf(city));
				map.put("district", String.valueOf(district));
				map.put("testIp", String.valueOf(testIp));
				map.put("testName", testName);
				map.put("title", title);
				map.put("testNumber", testNumber);
				map.put("description", description);
				map.put("figureAdress", figureAdress);
				map.put("guardname", guardname);
				for (Map.Entry<String, String> e : map.entrySet())
					if (e.getValue() == null) e.setValue("");
				return map;
			}
		};
		requestQueue.add(stringRequest);
	}

	/**
	 * Builds a new Message for each reply and puts the text under the key "response", so the
	 * Handler reads the reply on its own Looper thread rather than on the thread that received it.
	 */
	private void sendResponse(String response) {
		Message msg = new Message();
		Bundle bundle = new Bundle();
		bundle.putString("response", response);
		msg.setData(bundle);
		msg.what = 10;
		handler.sendMessage(msg);
	}
}
