/*
 * Asks the server for one page of results for a user, grade and area, and forwards the raw reply
 * to a Handler. run() only queues a Volley POST, and getParams() sends the four ints as decimal
 * text. The success listener calls sendResponse(), which tags the Message with the page number it
 * asked for. Errors go to StrErrListener and produce no Message.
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

public class GuardListThread extends Thread {
	private Context context;
	private Handler handler;
	private final static String TAG = "GuardListThread";
	private int user_id;
	private int Grade;
	private int area;
	private int pageNo;

	/**
	 * pageNo is both sent and echoed back. For example, pageNo 3 is sent as "3" and returns as
	 * arg1 = 3, so a caller that requested several pages can match each reply to its page.
	 */
	public GuardListThread(int user_id, int Grade, int area, int pageNo, Context context, Handler handler) {
		super();
		this.user_id = user_id;
		this.Grade = Grade;
		this.area = area;
		this.pageNo = pageNo;
		this.context = context;
		this.handler = handler;
	}

	@Override
	public void run() {
		String url = "http://server.example:8399/SpringMVC/GuardController/guardQueryAll.json";
		// Each run uses the app's one request queue; the thread finishes once the request is queued.
		RequestQueue requestQueue = GeoApplication.requestQueue;
		// Called once a reply arrives, by which time run() has already finished.
		StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Log.e(TAG, "response -> " + response);
				sendResponse(response);
			}
		}, new StrErrListener(context)) {
			@Override
			protected Map<String, String> getParams() {
				Log.e("main", user_id + "----" + Grade + "----" + area     + "----" + pageNo);
				Map<String, String> map = new HashMap<String, String>();
				map.put("user_id", String.valueOf(user_id));
				map.put("Grade", String.valueOf(Grade));
				map.put("area", String.valueOf(area));
				map.put("pageNo", String.valueOf(pageNo));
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
		// Uses the same what = 10 as the other threads, so a handler shared with them cannot tell
		// the replies apart; arg1 tells which page this is.
		msg.what = 10;
		msg.arg1 = pageNo;
		handler.sendMessage(msg);
	}

}
