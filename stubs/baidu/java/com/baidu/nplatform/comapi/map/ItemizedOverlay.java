package com.baidu.nplatform.comapi.map;

import android.graphics.drawable.Drawable;

import com.baidu.nplatform.comapi.basestruct.GeoPoint;

/**
 * Stand-in for the Baidu navigation SDK's ItemizedOverlay: a layer of items on a
 * MapGLSurfaceView, drawn with a default marker. Its tap callbacks handle nothing by default.
 */
public class ItemizedOverlay<Item extends OverlayItem> {

	private final Drawable defaultMarker;
	private final MapGLSurfaceView mapView;

	public ItemizedOverlay(Drawable defaultMarker, MapGLSurfaceView mapView) {
		this.defaultMarker = defaultMarker;
		this.mapView = mapView;
	}

	public Drawable getDefaultMarker() {
		return defaultMarker;
	}

	public MapGLSurfaceView getMapView() {
		return mapView;
	}

	/**
	 * The item at this index was tapped; true if handled.
	 */
	public boolean onTap(int index) {
		return false;
	}

	/**
	 * The map was tapped at this point, outside the items; true if handled.
	 */
	public boolean onTap(GeoPoint point, MapGLSurfaceView mapView) {
		return false;
	}
}
