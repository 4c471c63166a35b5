package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu location SDK's LocationClient: while started, it asks the device's
 * LocationManager for GPS fixes (at the option's scan span, on the main looper) and hands each
 * one to the registered BDLocationListeners as a BDLocation.
 */
public class LocationClient {

	private static final String TAG = "LocationClient";

	private final Context context;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final LocationListener gpsListener = new LocationListener() {

		@Override
		public void onLocationChanged(Location location) {
			BDLocation bdLocation = new BDLocation(location);
			for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
				listener.onReceiveLocation(bdLocation);
			}
		}
	};

	public LocationClient(Context context) {
		this.context = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	/**
	 * Takes effect at once when the client is started.
	 */
	public void setLocOption(LocationClientOption option) {
		this.option = option;
		if (started) {
			stop();
			start();
		}
	}

	public void start() {
		if (started) {
			return;
		}
		started = true;
		try {
			locationManager().requestLocationUpdates(LocationManager.GPS_PROVIDER,
					Math.max(0, option.getScanSpan()), 0f, gpsListener, Looper.getMainLooper());
		} catch (SecurityException e) {
			Log.w(TAG, "no permission for GPS fixes", e);
		} catch (IllegalArgumentException e) {
			Log.w(TAG, "no GPS provider", e);
		}
	}

	public void stop() {
		if (!started) {
			return;
		}
		started = false;
		locationManager().removeUpdates(gpsListener);
	}

	public boolean isStarted() {
		return started;
	}

	private LocationManager locationManager() {
		return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}
}
