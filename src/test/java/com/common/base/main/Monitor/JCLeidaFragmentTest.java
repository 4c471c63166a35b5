/*
 * Exercises the monitor screen's radar page with simulated GPS fixes and orientation readings.
 * fix() feeds a location through the shadow LocationManager. The page puts my location on that
 * fix, with the orientation sensor's heading, and places one marker for each sensor found within
 * the chosen radius. The first test covers radius changes, marker info windows and re-centring.
 * The second closes the host activity right after a fix and has no assertions: it passes as long
 * as handling the late reply throws nothing.
 */
package com.common.base.main.Monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.common.base.TestEnv;
import com.common.base.main.MainActivity;
import com.common.base.main.entity.Gathe;
import com.ixtetra.geosafety.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class JCLeidaFragmentTest {
	private View root;
	private BaiduMap map;

	private void fix(double lat, double lng) {
		// 定位间隔1秒
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(lng);
		l.setTime(System.currentTimeMillis());
		// Sets both the wall-clock and the elapsed-realtime stamps, so the fix looks current
		// whichever one is read.
		l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		Context ctx = RuntimeEnvironment.getApplication();
		shadowOf((LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Opens the radius menu from distance_Tv and picks the given option. The menu counts as
	 * collapsed once the 1000 option is hidden.
	 */
	private void radius(int id) {
		root.findViewById(R.id.distance_Tv).performClick();
		assertEquals(View.VISIBLE, root.findViewById(id).getVisibility());
		root.findViewById(id).performClick();
		assertEquals(View.GONE, root.findViewById(R.id.distance1000_Tv).getVisibility());
	}

	// (d) 定位成为"我的位置"(带方向)；半径菜单按最后定位查附近传感器，每个一个标记，没有时提示；点标记弹信息窗；我的位置回到定位点
	@Test
	public void fixesRadiusQueryMarkersAndMyLocation() {
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		// An orientation sensor is registered before the page is built so the page can find it.
		// The event sent below, with value 90, becomes the location's direction.
		Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
		shadowOf(sensors).addSensor(orientation);
		MainActivity activity = JCListFragmentTest.openMonitor();
		activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment).getView()
				.findViewById(R.id.jc_leida).performClick();
		root = JCListFragmentTest.page(activity, 2).getView();
		map = ((MapView) root.findViewById(R.id.bmapView)).getMap();
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(orientation).setValues(new float[] { 90f, 0f, 0f }).build());
		// 首次定位后查1000米内：该点和城关镇柳陂的传感器
		fix(32.8351, 110.8123);
		// Before any radius is picked, the query covers 1000 metres, which around this fix gives
		// nine markers.
		TestEnv.idleUntil(() -> map.getMarkers().size() == 9);
		assertEquals(32.8351, map.getLocationData().latitude, 1e-9);
		assertEquals(110.8123, map.getLocationData().longitude, 1e-9);
		assertEquals(90f, map.getLocationData().direction, 1e-6);

		// 100米内有该点的5个传感器
		ShadowToast.reset();
		radius(R.id.distance100_Tv);
		assertEquals("100", ((TextView) root.findViewById(R.id.distance_Tv)).getText().toString());
		TestEnv.idleUntil(() -> map.getMarkers().size() == 5);
		Marker marker = map.getMarkers().get(0);
		// Each marker carries its Gathe in its extra bundle under the key gathe; the info window
		// must show that record's name, id, content and time.
		Gathe gathe = (Gathe) marker.getExtraInfo().getSerializable("gathe");
		assertTrue(map.performMarkerClick(marker));
		View window = map.getShownInfoWindow().getView();
		assertEquals(gathe.getSensorName(), ((TextView) window.findViewById(R.id.sensorType)).getText().toString());
		assertEquals(gathe.getSensorId(), ((TextView) window.findViewById(R.id.sensorNumber)).getText().toString());
		assertEquals(gathe.getGatherContent(), ((TextView) window.findViewById(R.id.sensorData)).getText().toString());
		assertEquals(gathe.getGatherTime(), ((TextView) window.findViewById(R.id.createTime)).getText().toString());
		map.performMapClick(new LatLng(32.0, 110.0));
		assertNull(map.getShownInfoWindow());
		// No toast appeared, since the 100 metre query found sensors.
		assertEquals(0, ShadowToast.shownToastCount());

		root.findViewById(R.id.my_location).performClick();
		// my_location re-centres on the last fix, not on the marker that was clicked.
		assertEquals(32.8351, map.getMapStatus().target.latitude, 1e-9);
		assertEquals(110.8123, map.getMapStatus().target.longitude, 1e-9);

		// 换到远处再查1000米：没有标记，提示
		fix(31.0, 112.0);
		radius(R.id.distance1000_Tv);
		TestEnv.idleUntil(() -> "该范围未发现监测器".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, map.getMarkers().size());
	}

	// 查询还没回复就离开：回复被丢弃
	@Test
	public void replyAfterLeavingIsDropped() throws InterruptedException {
		TestEnv.startServer();
		ActivityController<JCLeidaActivity> host = Robolectric.buildActivity(JCLeidaActivity.class).setup();
		fix(32.8351, 110.8123);
		// Tears the activity down right after the fix has triggered a query, so the reply arrives
		// after the page is gone.
		host.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idle();
		// 回复可能已处理；没有的话最多等2秒
		for (int i = 0; i < 100 && shadowOf(Looper.getMainLooper()).isIdle(); i++)
			Thread.sleep(20);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
