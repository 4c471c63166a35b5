package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Stand-in for the Baidu search SDK's GeoCoder, a remote service that can't be reached here: every
 * lookup is answered later on the main looper, through the registered listener, with "nothing
 * found" (SearchResult.ERRORNO.RESULT_NOT_FOUND).
 */
public class GeoCoder {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetGeoCoderResultListener listener;

	private GeoCoder() {
	}

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	/**
	 * Releases the listener: answers still pending are dropped.
	 */
	public void destroy() {
		handler.removeCallbacksAndMessages(null);
		listener = null;
	}

	public boolean geocode(GeoCodeOption option) {
		if (option == null) {
			return false;
		}
		handler.post(new Runnable() {

			@Override
			public void run() {
				if (listener != null) {
					listener.onGetGeoCodeResult(new GeoCodeResult(
							SearchResult.ERRORNO.RESULT_NOT_FOUND, null));
				}
			}
		});
		return true;
	}
}
