/*
 * Robolectric tests of two widgets on a resumed plain Activity. One checks that ChoosePicSourcePop
 * dismisses itself before passing a button press on to its listener. The other checks which taps
 * CustomItemizedOverlay reports as handled.
 */
package com.common.base.widget;

import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;

import com.baidu.nplatform.comapi.basestruct.GeoPoint;
import com.baidu.nplatform.comapi.map.MapGLSurfaceView;
import com.ixtetra.geosafety.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	@Test
	public void picSourceButtonsCloseThePopThenReachTheListener() {
		final List<String> calls = new ArrayList<String>();
		// A fresh popup for each id. Tapping the background layout closes the popup without
		// calling the listener, so only two calls are recorded.
		for (int id : new int[] { R.id.albumsBtn, R.id.cameraBtn, R.id.bgLayout }) {
			final ChoosePicSourcePop pop = new ChoosePicSourcePop(activity, activity.getWindow().getDecorView());
			assertTrue(pop.isShowing());
			pop.setChoosePicSourceListener(new ChoosePicSourcePop.ChoosePicSourceListener() {
				@Override
				public void albumsClick() {
					// Recording isShowing() inside the callback proves the popup was already
					// dismissed when the listener ran.
					calls.add("相册" + pop.isShowing());
				}

				@Override
				public void cameraClick() {
					calls.add("拍照" + pop.isShowing());
				}
			});
			pop.getContentView().findViewById(id).performClick();
			assertFalse(pop.isShowing());
		}
		assertEquals(Arrays.asList("相册false", "拍照false"), calls);
	}

	@Test
	public void itemizedOverlayConsumesItemTapsAndLeavesMapTaps() {
		MapGLSurfaceView mapView = new MapGLSurfaceView(activity);
		CustomItemizedOverlay overlay = new CustomItemizedOverlay(new ColorDrawable(0xffe53935), mapView);
		// Item taps report true (handled), while a tap on the map itself reports false.
		assertTrue(overlay.onTap(0) && overlay.onTap(5));
		assertFalse(overlay.onTap(new GeoPoint(32835100, 110812300), mapView));
	}
}
