package com.baidu.nplatform.comapi.basestruct;

/**
 * Stand-in for the Baidu navigation SDK's GeoPoint: a point in microdegrees, the type of the
 * tapped point in ItemizedOverlay.onTap.
 */
public class GeoPoint {

	private final int latitudeE6;
	private final int longitudeE6;

	public GeoPoint(int latitudeE6, int longitudeE6) {
		this.latitudeE6 = latitudeE6;
		this.longitudeE6 = longitudeE6;
	}

	public int getLatitudeE6() {
		return latitudeE6;
	}

	public int getLongitudeE6() {
		return longitudeE6;
	}
}
