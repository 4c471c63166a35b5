package com.baidu.mapapi.map;

import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu map SDK's BaiduMap, the map a MapView shows: it keeps the overlays, the
 * map status (centre and zoom), the shown InfoWindow, the my-location data and configuration, and
 * the listeners the app registers. MapView draws from it.
 *
 * Nobody's finger reaches this map, so performMarkerClick and performMapClick are the stand-in's
 * tap entry points: they call the registered listeners as a user's tap would.
 */
public class BaiduMap {

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnMapClickListener {
		void onMapClick(LatLng point);

		boolean onMapPoiClick(MapPoi poi);
	}

	public interface OnMapTouchListener {
		void onTouch(MotionEvent event);
	}

	public interface OnMapStatusChangeListener {
		void onMapStatusChangeStart(MapStatus status);

		void onMapStatusChange(MapStatus status);

		void onMapStatusChangeFinish(MapStatus status);
	}

	// where the map opens before anything moves it: central Beijing
	private static final LatLng DEFAULT_TARGET = new LatLng(39.915, 116.404);
	private static final float DEFAULT_ZOOM = 12.0f;

	private final MapView mapView;
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private MapStatus mapStatus = new MapStatus(DEFAULT_TARGET, DEFAULT_ZOOM);
	private InfoWindow infoWindow;
	private boolean myLocationEnabled;
	private MyLocationData myLocationData;
	private MyLocationConfiguration myLocationConfiguration;
	private OnMarkerClickListener onMarkerClickListener;
	private OnMapClickListener onMapClickListener;
	private OnMapTouchListener onMapTouchListener;
	private OnMapStatusChangeListener onMapStatusChangeListener;

	BaiduMap(MapView mapView) {
		this.mapView = mapView;
	}

	public Overlay addOverlay(OverlayOptions options) {
		Overlay overlay = options.createOverlay();
		overlays.add(overlay);
		mapView.invalidate();
		return overlay;
	}

	/**
	 * Removes every overlay and the shown InfoWindow.
	 */
	public void clear() {
		overlays.clear();
		hideInfoWindow();
		mapView.invalidate();
	}

	/**
	 * The markers on the map, in the order they were added.
	 */
	public List<Marker> getMarkers() {
		List<Marker> markers = new ArrayList<Marker>();
		for (Overlay overlay : overlays) {
			if (overlay instanceof Marker) {
				markers.add((Marker) overlay);
			}
		}
		return markers;
	}

	/**
	 * Applies the change at once; the status-change listener sees it start, step and finish.
	 */
	public void setMapStatus(MapStatusUpdate update) {
		MapStatus before = mapStatus;
		mapStatus = update.applyTo(mapStatus);
		mapView.requestLayout();
		mapView.invalidate();
		if (onMapStatusChangeListener != null) {
			onMapStatusChangeListener.onMapStatusChangeStart(before);
			onMapStatusChangeListener.onMapStatusChange(mapStatus);
			onMapStatusChangeListener.onMapStatusChangeFinish(mapStatus);
		}
	}

	/**
	 * Same as setMapStatus: there is no animation, the end state is applied at once.
	 */
	public void animateMapStatus(MapStatusUpdate update) {
		setMapStatus(update);
	}

	public MapStatus getMapStatus() {
		return mapStatus;
	}

	public Projection getProjection() {
		return new Projection(mapStatus, mapView.getWidth(), mapView.getHeight());
	}

	/**
	 * Shows the window's view on the MapView, in place of the one shown before.
	 */
	public void showInfoWindow(InfoWindow window) {
		hideInfoWindow();
		infoWindow = window;
		mapView.addInfoWindowView(window.getView());
	}

	public void hideInfoWindow() {
		if (infoWindow != null) {
			mapView.removeInfoWindowView(infoWindow.getView());
			infoWindow = null;
		}
	}

	/**
	 * The InfoWindow on the map now, or null.
	 */
	public InfoWindow getShownInfoWindow() {
		return infoWindow;
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
		mapView.invalidate();
	}

	public boolean isMyLocationEnabled() {
		return myLocationEnabled;
	}

	public void setMyLocationData(MyLocationData data) {
		myLocationData = data;
		mapView.invalidate();
	}

	public MyLocationData getLocationData() {
		return myLocationData;
	}

	public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
		myLocationConfiguration = configuration;
		mapView.invalidate();
	}

	public MyLocationConfiguration getLocationConfigeration() {
		return myLocationConfiguration;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		onMarkerClickListener = listener;
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		onMapClickListener = listener;
	}

	public void setOnMapTouchListener(OnMapTouchListener listener) {
		onMapTouchListener = listener;
	}

	public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
		onMapStatusChangeListener = listener;
	}

	/**
	 * Tap entry point: a user's tap on this marker. The touch listener gets the down and up events
	 * at the marker's screen point, then the marker-click listener is called. A marker that is no
	 * longer on the map can't be tapped: nothing is called. Returns what the marker-click listener
	 * returned (false when there is none).
	 */
	public boolean performMarkerClick(Marker marker) {
		if (!overlays.contains(marker)) {
			return false;
		}
		touch(marker.getPosition());
		return onMarkerClickListener != null && onMarkerClickListener.onMarkerClick(marker);
	}

	/**
	 * Tap entry point: a user's tap on the map, away from any marker, at this point. The touch
	 * listener gets the down and up events, then the map-click listener's onMapClick is called.
	 */
	public void performMapClick(LatLng point) {
		touch(point);
		if (onMapClickListener != null) {
			onMapClickListener.onMapClick(point);
		}
	}

	private void touch(LatLng point) {
		if (onMapTouchListener == null) {
			return;
		}
		Point p = getProjection().toScreenLocation(point);
		long downTime = SystemClock.uptimeMillis();
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP };
		for (int action : actions) {
			MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action,
					p.x, p.y, 0);
			onMapTouchListener.onTouch(event);
			event.recycle();
		}
	}
}
