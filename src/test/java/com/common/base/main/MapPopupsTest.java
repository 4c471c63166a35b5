/*
 * Tests two map helpers on a bare Activity. ChooseMonitorPop must pass the chosen row's spot
 * number to its listener and dismiss itself. SensorWindow must be taken by the map as its shown
 * info window, with its view attached to the MapView.
 */
package com.common.base.main;

import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.common.base.main.entity.Monitor;
import com.ixtetra.geosafety.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MapPopupsTest {
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	@Test
	public void aMonitorChoiceReachesTheListenerAndCloses() {
		List<Monitor> monitors = new ArrayList<Monitor>();
		for (int n : new int[] { 1001, 1002 }) {
			Monitor m = new Monitor();
			m.setSpotsNumber(n);
			m.setSpotsName("点" + n);
			monitors.add(m);
		}
		ChooseMonitorPop pop = new ChooseMonitorPop(activity, activity.getWindow().getDecorView(), monitors);
		List<Integer> chosen = new ArrayList<Integer>();
		// chosen::add serves as the listener, recording each number it is given.
		pop.setChooseMonitorPopListener(chosen::add);
		ListView list = (ListView) pop.getContentView().findViewById(R.id.monitorLtv);
		assertEquals(2, list.getAdapter().getCount());
		// Clicking row 1 must report 1002, the second monitor's spot number, not the row index.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		assertEquals(Arrays.asList(1002), chosen);
		assertFalse(pop.isShowing());
	}

	@Test
	public void sensorWindowShowsItsViewOnTheMap() {
		MapView mapView = new MapView(activity);
		TextView info = new TextView(activity);
		SensorWindow window = new SensorWindow(info, new LatLng(32.8351, 110.8123), -47);
		mapView.getMap().showInfoWindow(window);
		assertSame(window, mapView.getMap().getShownInfoWindow());
		// Showing the window attaches the given TextView to the MapView as a child.
		assertSame(mapView, info.getParent());
	}
}
