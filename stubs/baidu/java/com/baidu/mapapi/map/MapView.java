package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for the Baidu map SDK's MapView: a plain view that owns one BaiduMap and draws it
 * without tiles: a flat background, the markers' icons (the bottom centre of each icon on its
 * point, higher z-index on top) and the user's position. The shown InfoWindow's view is a child
 * of this view, laid out above its point, so it can be seen and clicked.
 */
public class MapView extends FrameLayout {

	private static final int BACKGROUND = 0xfff2efe9;
	private static final int MARKER_COLOUR = 0xffe53935;
	private static final int LOCATION_COLOUR = 0xff1e88e5;

	private final BaiduMap map;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		map = new BaiduMap(this);
		setWillNotDraw(false);
	}

	public BaiduMap getMap() {
		return map;
	}

	// No map engine runs behind this view, so there is nothing to pause, resume or release.
	public void onPause() {
	}

	public void onResume() {
	}

	public void onDestroy() {
	}

	void addInfoWindowView(View view) {
		ViewParent parent = view.getParent();
		if (parent instanceof ViewGroup) {
			((ViewGroup) parent).removeView(view);
		}
		addView(view, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
	}

	void removeInfoWindowView(View view) {
		if (view.getParent() == this) {
			removeView(view);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		InfoWindow window = map.getShownInfoWindow();
		if (window != null && window.getView().getParent() == this) {
			View view = window.getView();
			Point p = map.getProjection().toScreenLocation(window.getPosition());
			int l = p.x - view.getMeasuredWidth() / 2;
			int b = p.y + window.getYOffset();
			view.layout(l, b - view.getMeasuredHeight(), l + view.getMeasuredWidth(), b);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawColor(BACKGROUND);
		Projection projection = map.getProjection();
		float density = getResources().getDisplayMetrics().density;

		List<Marker> markers = map.getMarkers();
		Collections.sort(markers, new Comparator<Marker>() {

			@Override
			public int compare(Marker a, Marker b) {
				return Integer.compare(a.getZIndex(), b.getZIndex());
			}
		});
		for (Marker marker : markers) {
			Point p = projection.toScreenLocation(marker.getPosition());
			Bitmap icon = marker.getIcon() == null ? null
					: marker.getIcon().getBitmap(getResources());
			if (icon != null) {
				canvas.drawBitmap(icon, p.x - icon.getWidth() / 2f, p.y - icon.getHeight(), paint);
			} else {
				paint.setColor(MARKER_COLOUR);
				canvas.drawCircle(p.x, p.y - 8 * density, 8 * density, paint);
			}
		}

		MyLocationData data = map.getLocationData();
		if (map.isMyLocationEnabled() && data != null) {
			Point p = projection.toScreenLocation(new LatLng(data.latitude, data.longitude));
			MyLocationConfiguration config = map.getLocationConfigeration();
			Bitmap icon = config == null || config.customMarker == null ? null
					: config.customMarker.getBitmap(getResources());
			if (icon != null) {
				canvas.save();
				if (config.enableDirection) {
					canvas.rotate(data.direction, p.x, p.y);
				}
				canvas.drawBitmap(icon, p.x - icon.getWidth() / 2f, p.y - icon.getHeight() / 2f,
						paint);
				canvas.restore();
			} else {
				paint.setColor(LOCATION_COLOUR);
				canvas.drawCircle(p.x, p.y, 6 * density, paint);
			}
		}
	}
}
