/*
 * Requests the full area list by POST. run() only builds a Volley StringRequest and adds it to the
 * shared GeoApplication.requestQueue, so the thread ends at once. The body arrives later through
 * the listener, which hands it to the handler in a Bundle under "response".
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
 * Fetches the whole province/city/district list and forwards the reply with what = 3, which
 * LoginActivity tells apart from the login reply.
 */
public class AreaInfoThread extends Thread {
	private Context context;
	private Handler handler;
	private final static String TAG = "AreaInfoThread";

	public AreaInfoThread(Context context, Handler handler) {
		super();
		this.context = context;
		this.handler = handler;
	}

	@Override
	public void run() {
		String url = "http://server.example:8399/SpringMVC/AreaController/areaQueryAll.json";
		// A static app-wide queue; it must already exist when run() is called.
		RequestQueue requestQueue = GeoApplication.requestQueue;
		// Errors go to StrErrListener, which receives only the context, so a failed request sends
		// no message to this handler.
		StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Log.e(TAG, "response -> " + response);
				sendResponse(response);
			}
		}, new StrErrListener(context)) {
			@Override
			protected Map<String, String> getParams() {
				// No form fields, so the POST carries no parameters.
				Map<String, String> map = new HashMap<String, String>();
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
		msg.what = 3;
		handler.sendMessage(msg);
	}

}
