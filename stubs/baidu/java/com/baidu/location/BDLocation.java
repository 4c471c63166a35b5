package com.baidu.location;

import android.location.Location;

/**
 * Stand-in for the Baidu location SDK's BDLocation: one fix, taken from an android Location.
 * Coordinates are passed on as the device gives them (no conversion to Baidu's own system), and
 * there is no address (getAddrStr is null): nothing here looks addresses up.
 */
public class BDLocation {

	private final double latitude;
	private final double longitude;
	private final float radius;
	private final float direction;
	private final long time;

	public BDLocation(Location location) {
		latitude = location.getLatitude();
		longitude = location.getLongitude();
		radius = location.getAccuracy();
		direction = location.getBearing();
		time = location.getTime();
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/**
	 * Accuracy, in metres.
	 */
	public float getRadius() {
		return radius;
	}

	/**
	 * Bearing of travel, in degrees.
	 */
	public float getDirection() {
		return direction;
	}

	public String getAddrStr() {
		return null;
	}

	@Override
	public String toString() {
		return "BDLocation[" + latitude + ", " + longitude + ", radius=" + radius
				+ ", direction=" + direction + ", time=" + time + "]";
	}
}
