/*
 * Drives the monitor map page of MainActivity under Robolectric: it clicks the jc_map button,
 * takes page 1's MapView and checks the markers and the camera target. It then checks the info
 * panel, which a marker tap fills and shows and a map tap hides, and the info window, whose click
 * reopens the panel.
 */
package com.common.base.main.Monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.common.base.TestEnv;
import com.common.base.main.MainActivity;
import com.common.base.main.entity.Monitor;
import com.ixtetra.geosafety.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JCMapFragmentTest {

	// (c) 地图页显示时加载县区的点，每点一个标记；点标记填面板并弹出信息窗，点地图收起面板
	@Test
	public void shownPageMarksPointsAndTapsFillAndHidePanel() {
		MainActivity activity = JCListFragmentTest.openMonitor();
		activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment).getView()
				.findViewById(R.id.jc_map).performClick();
		View root = JCListFragmentTest.page(activity, 1).getView();
		BaiduMap map = ((MapView) root.findViewById(R.id.bmapView)).getMap();
		// The condition is exactly three markers, and the indexes 0, 1 and 2 used below rely on
		// that count and on the order getMarkers returns.
		TestEnv.idleUntil(() -> map.getMarkers().size() == 3);
		List<Marker> markers = map.getMarkers();
		Marker first = markers.get(0);
		// Each marker carries its Monitor as a Serializable under the key monitor, so the first
		// marker is tied to its point by spot name and to its coordinates within 1e-9.
		assertEquals("青曲镇店子河滑坡", ((Monitor) first.getExtraInfo().getSerializable("monitor")).getSpotsName());
		assertEquals(32.8351, first.getPosition().latitude, 1e-9);
		assertEquals(110.8123, first.getPosition().longitude, 1e-9);
		// 地图移到最后一个点
		assertEquals(markers.get(2).getPosition().latitude, map.getMapStatus().target.latitude, 1e-9);

		View panel = root.findViewById(R.id.monitor_info_layout);
		assertEquals(View.GONE, panel.getVisibility());
		// A true return means the marker click was consumed; the panel goes from GONE to VISIBLE.
		assertTrue(map.performMarkerClick(first));
		assertEquals(View.VISIBLE, panel.getVisibility());
		assertEquals("青曲镇店子河滑坡", ((TextView) panel.findViewById(R.id.monitor_station)).getText().toString());
		assertEquals("Ⅱ级橙色预警", ((TextView) panel.findViewById(R.id.health_statu)).getText().toString());
		assertEquals("2", ((TextView) panel.findViewById(R.id.monitor3)).getText().toString());
		// The window view is kept before the map tap so it can still be clicked once the panel is
		// hidden.
		View window = map.getShownInfoWindow().getView();
		assertSame(first.getPosition(), map.getShownInfoWindow().getPosition());

		map.performMapClick(new LatLng(32.0, 110.0));
		assertEquals(View.GONE, panel.getVisibility());
		// 信息窗还在，点它重新打开面板
		window.performClick();
		assertEquals(View.VISIBLE, panel.getVisibility());
		// 再点一个没有静力水准仪的点：该项归零
		assertTrue(map.performMarkerClick(markers.get(1)));
		// monitor3 reads 0 here instead of keeping the 2 from the first marker, so the panel is
		// refilled on every marker tap.
		assertEquals("0", ((TextView) panel.findViewById(R.id.monitor3)).getText().toString());
	}
}
