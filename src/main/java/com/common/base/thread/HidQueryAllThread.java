/*
 * Downloads the full list of spots from the server and stores it in a local database instead of
 * returning it to a caller. run() queues a POST with no form values. On success, saveHidQueryAll()
 * parses the reply, and only when the status is 1 and the list has entries does it wipe the old
 * rows and write each new spot. Network errors go to StrErrListener.
 */
package com.common.base.thread;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.common.base.db.HidQueryAllDb;
import com.common.base.main.entity.CommonResponseInfo;
import com.common.base.main.entity.Spots;
import com.common.base.main.GeoApplication;
import com.common.base.util.StrErrListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HidQueryAllThread extends Thread {
	private Context context;
	private final static String TAG = "HidQueryAllThread";

	public HidQueryAllThread(Context context) {
		super();
		this.context = context;
	}

	@Override
	public void run() {
		String url = "http://server.example:8399/SpringMVC/HiddenPointsController/hidQueryAll.json";
		RequestQueue requestQueue = GeoApplication.requestQueue;
		StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Log.e(TAG, "response -> " + response);
				saveHidQueryAll(response);
			}
		}, new StrErrListener(context)) {
			@Override
			protected Map<String, String> getParams() {
				// An empty map sends a body with no form fields.
				Map<String, String> map = new HashMap<String, String>();
				return map;
			}
		};
		requestQueue.add(stringRequest);
	}

	private void saveHidQueryAll(String response) {
		HidQueryAllDb hidQueryAllDb = new HidQueryAllDb(context);
		CommonResponseInfo responseInfo = CommonResponseInfo.parseResponse(response);
		List list;
		// Any status other than 1 leaves the stored spots untouched.
		if (responseInfo.getStatu() == 1) {
			Spots spotsModel = new Spots();
			// The "data" entry is cast to String, so the list arrives as text that praseSpotsList
			// turns into Spots objects.
			list = spotsModel.praseSpotsList((String) responseInfo.getMap().get("data"));
			// An empty list is treated like a failure: the old rows are kept rather than cleared,
			// so a reply with no spots never empties the cache.
			if (list.size() > 0) {
				// Replace the cached spots with the fresh list
				hidQueryAllDb.ClearSpotsList();

				for (int i = 0; i < list.size(); i++) {
					Spots spotsModel2 = (Spots) list.get(i);
					hidQueryAllDb.addSpots(spotsModel2.getSpotsNumber(), spotsModel2.getSpotsName(), spotsModel2.getSpotsType(), spotsModel2.getProvince(),
							spotsModel2.getCity(), spotsModel2.getDistrict(), spotsModel2.getHousehold(), spotsModel2.getPeople(), spotsModel2.getDegree(),
							spotsModel2.getStability(), spotsModel2.getLongitude(), spotsModel2.getLatitude(), spotsModel2.getTime());
				}
			}
		}
	}
}
