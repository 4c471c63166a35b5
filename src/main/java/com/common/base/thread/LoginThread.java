/*
 * Posts the login name and an already hashed password, then hands the raw reply to the handler.
 * run() only enqueues a Volley StringRequest on GeoApplication.requestQueue, so it returns before
 * the reply arrives. sendResponse later wraps the reply in a Bundle under "response".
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
 * Logs in with the login name and the MD5 of the password and forwards the reply, whose data is
 * the user, with what = 10.
 */
public class LoginThread extends Thread {
	private Context context;
	private Handler handler;
	private final static String TAG = "LoginThread";
	private String name;
	/**
	 * Expected to be the MD5 text already; this class sends it unchanged and does no hashing.
	 */
	private String md5Pwd;

	public LoginThread(String name, String md5Pwd, Context context, Handler handler) {
		super();
		this.name = name;
		this.md5Pwd = md5Pwd;
		this.context = context;
		this.handler = handler;
	}

	@Override
	public void run() {
		String url = "http://server.example:8399/SpringMVC/UserController/userLogin.json";
		RequestQueue requestQueue = GeoApplication.requestQueue;
		// Errors go to StrErrListener, which never sees the handler, so a failed login produces no
		// message here.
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
				map.put("login_name", name);
				map.put("password", md5Pwd);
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
		// Other request threads also use 10, so the receiving handler has to know it is waiting
		// for a login reply.
		msg.what = 10;
		handler.sendMessage(msg);
	}

}
