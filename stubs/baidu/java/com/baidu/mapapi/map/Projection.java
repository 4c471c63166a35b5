package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK's Projection: converts between points on the map and pixels on
 * the MapView, for the map status and view size it was taken at. Web Mercator, 256-pixel world at
 * zoom 0, the status target at the view's centre.
 */
public class Projection {

	private final double worldSize;
	private final double centreX;
	private final double centreY;
	private final int halfWidth;
	private final int halfHeight;

	Projection(MapStatus status, int width, int height) {
		worldSize = 256 * Math.pow(2, status.zoom);
		centreX = worldX(status.target.longitude);
		centreY = worldY(status.target.latitude);
		halfWidth = width / 2;
		halfHeight = height / 2;
	}

	public Point toScreenLocation(LatLng point) {
		return new Point((int) Math.round(worldX(point.longitude) - centreX + halfWidth),
				(int) Math.round(worldY(point.latitude) - centreY + halfHeight));
	}

	public LatLng fromScreenLocation(Point point) {
		double x = point.x - halfWidth + centreX;
		double y = point.y - halfHeight + centreY;
		double longitude = x / worldSize * 360 - 180;
		double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / worldSize))));
		return new LatLng(latitude, longitude);
	}

	private double worldX(double longitude) {
		return (longitude + 180) / 360 * worldSize;
	}

	private double worldY(double latitude) {
		double lat = Math.toRadians(Math.max(-85.0511, Math.min(85.0511, latitude)));
		return (1 - Math.log(Math.tan(lat) + 1 / Math.cos(lat)) / Math.PI) / 2 * worldSize;
	}
}
