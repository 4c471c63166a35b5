/*
 * Opens the monitor page through JCListFragmentTest.openMonitor and checks that its three tab
 * buttons and three-page ViewPager stay in step. Clicking a button moves the pager, and moving the
 * pager selects the matching button. Pages 0 to 2 are also checked to be the list, map and radar
 * fragments.
 */
package com.common.base.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.common.base.main.MainActivity;
import com.common.base.main.Monitor.JCLeidaFragment;
import com.common.base.main.Monitor.JCListFragment;
import com.common.base.main.Monitor.JCListFragmentTest;
import com.common.base.main.Monitor.JCMapFragment;
import com.ixtetra.geosafety.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MonitorFragmentTest {

	/**
	 * Asserts the pager is on current and that only the tab at that index is selected; the tabs
	 * array must be in page order for this to hold.
	 */
	private static void assertTabs(View[] tabs, ViewPager pager, int current) {
		assertEquals(current, pager.getCurrentItem());
		for (int i = 0; i < tabs.length; i++)
			assertEquals(i == current, tabs[i].isSelected());
	}

	// (a) 列表、地图、雷达三个按钮与三页同步：点按钮翻页，滑动翻页选中对应按钮
	@Test
	public void tabButtonsAndPagesStayInStep() {
		MainActivity activity = JCListFragmentTest.openMonitor();
		View root = activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment).getView();
		ViewPager pager = (ViewPager) root.findViewById(R.id.mainVpr);
		View[] tabs = { root.findViewById(R.id.jc_list), root.findViewById(R.id.jc_map), root.findViewById(R.id.jc_leida) };
		assertEquals(3, pager.getAdapter().getCount());
		assertTrue(JCListFragmentTest.page(activity, 0) instanceof JCListFragment);
		assertTabs(tabs, pager, 0);

		// Jumping from page 0 straight to 2 and then back to 1 shows a click is not limited to
		// neighbouring pages.
		tabs[2].performClick();
		assertTabs(tabs, pager, 2);
		tabs[1].performClick();
		assertTabs(tabs, pager, 1);
		assertTrue(JCListFragmentTest.page(activity, 1) instanceof JCMapFragment);
		assertTrue(JCListFragmentTest.page(activity, 2) instanceof JCLeidaFragment);

		// 滑动翻页
		pager.setCurrentItem(0);
		// Idles the main looper so page-change callbacks have run before the tabs are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertTabs(tabs, pager, 0);
		pager.setCurrentItem(2);
		shadowOf(Looper.getMainLooper()).idle();
		assertTabs(tabs, pager, 2);
		assertFalse(tabs[0].isSelected());
	}
}
