/*
 * Tests the list page of the monitor screen. openMonitor() seeds AreaDb with two provinces, one
 * city and three districts, resets the static spinner positions, builds MainActivity and waits for
 * the default district's first point. Other monitor tests reuse it together with page(). The tests
 * cover the area spinners, the count and status icon of each sensor type, warning-level styling,
 * pull-to-refresh, the change popup that reloads by point number, and the detail button.
 */
package com.common.base.main.Monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.common.base.TestEnv;
import com.common.base.db.AreaDb;
import com.common.base.main.MainActivity;
import com.common.base.main.MonitorListDetailActivity;
import com.common.base.main.config.StatuConfig;
import com.common.base.main.entity.Area;
import com.ixtetra.geosafety.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JCListFragmentTest {
	private MainActivity activity;
	private View root;

	/** 登录、写入种子区域，打开主界面，等列表页显示郧县的第一个监测点 */
	public static MainActivity openMonitor() {
		TestEnv.startServer();
		Context ctx = RuntimeEnvironment.getApplication();
		TestEnv.loginAs(ctx);
		AreaDb areaDb = new AreaDb(ctx);
		// addArea takes id, name, parent id and level: provinces have parent 0 and level 1, and
		// 420321 under 420300 is the district shown first.
		areaDb.addArea(420000, "湖北省", 0, 1);
		areaDb.addArea(610000, "陕西省", 0, 1);
		areaDb.addArea(420300, "十堰市", 420000, 2);
		areaDb.addArea(420321, "郧县", 420300, 3);
		areaDb.addArea(420381, "丹江口市", 420300, 3);
		areaDb.addArea(420323, "竹山县", 420300, 3);
		// 下拉框位置是静态的，别的测试会留下
		StatuConfig.province = StatuConfig.city = StatuConfig.discrit = 0;
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		final TextView station = (TextView) page(activity, 0).getView().findViewById(R.id.monitor_station);
		TestEnv.idleUntil(() -> "青曲镇店子河滑坡".equals(station.getText().toString()));
		return activity;
	}

	/** MonitorFragment 的第 i 页 */
	public static Fragment page(MainActivity activity, int i) {
		// FragmentPagerAdapter tags its pages android:switcher:<pager id>:<position>, so a page
		// can be found in MonitorFragment's child manager without the adapter.
		return activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment)
				.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.mainVpr + ":" + i);
	}

	@Before
	public void setUp() {
		activity = openMonitor();
		root = page(activity, 0).getView();
	}

	private TextView text(int id) {
		return (TextView) root.findViewById(id);
	}

	private void assertArt(int drawable, int viewId) {
		// Drawables from the same resource share a ConstantState, so comparing by identity shows
		// which resource a view's background came from.
		assertSame(activity.getResources().getDrawable(drawable).getConstantState(),
				root.findViewById(viewId).getBackground().getConstantState());
	}

	/**
	 * A warning level sets four things: the label text, its background, its text colour and the
	 * line image under it.
	 */
	private void assertLevel(String text, int bg, int colour, int line) {
		assertEquals(text, text(R.id.warn_text).getText().toString());
		assertArt(bg, R.id.warn_text);
		assertEquals(activity.getResources().getColor(colour), text(R.id.warn_text).getCurrentTextColor());
		assertArt(line, R.id.warn_line);
	}

	// (b) 下拉框来自AreaDb，县区的第一个点显示在面板上；下拉刷新重来；切换按编号重新加载；详情打开该点
	@Test
	public void districtLoadsFirstPointThenRefreshChangeAndDetail() {
		assertEquals(2, ((Spinner) root.findViewById(R.id.spin_province)).getCount());
		assertEquals("十堰市", ((Area) ((Spinner) root.findViewById(R.id.spin_city)).getSelectedItem()).getAreaName());
		assertEquals("郧县", StatuConfig.districtStr);
		assertEquals(View.VISIBLE, root.findViewById(R.id.monitorInfoLay).getVisibility());
		// Expected counts follow monitor1 to monitor5 order; the unit suffix differs by sensor
		// type.
		String[] counts = { "2台", "1台", "2个", "1台", "1台" };
		int[] ids = { R.id.monitor1, R.id.monitor2, R.id.monitor3, R.id.monitor4, R.id.monitor5 };
		for (int i = 0; i < ids.length; i++)
			assertEquals(counts[i], text(ids[i]).getText().toString());
		// Status icons are set one by one: the first is hidden while the third and fifth show
		// different drawables.
		assertEquals(View.INVISIBLE, root.findViewById(R.id.senseorStatu1).getVisibility());
		assertArt(R.drawable.two_warn, R.id.senseorStatu3);
		assertArt(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_line_vertical_night, R.id.senseorStatu5);
		assertLevel("Ⅱ级橙色预警", R.drawable.two_warn_bg, R.color.warn_two, R.drawable.two_warn_line);

		// 下拉刷新：手指从顶部拉下
		SwipeRefreshLayout refresh = (SwipeRefreshLayout) root.findViewById(R.id.refresh_layout);
		// Clearing the station text first shows that the refresh, not the earlier load, filled it
		// again.
		text(R.id.monitor_station).setText("");
		long t = SystemClock.uptimeMillis();
		float x = refresh.getWidth() / 2f;
		// A down, a short move and a long move from near the top make a pull; each pair is action
		// and y, with x at the middle of the layout.
		for (float[] move : new float[][] { { MotionEvent.ACTION_DOWN, 10 }, { MotionEvent.ACTION_MOVE, 60 },
				{ MotionEvent.ACTION_MOVE, refresh.getHeight() - 10 } })
			refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, (int) move[0], x, move[1], 0));
		assertTrue(refresh.isRefreshing());
		TestEnv.idleUntil(() -> !refresh.isRefreshing());
		assertEquals("青曲镇店子河滑坡", text(R.id.monitor_station).getText().toString());

		// 切换：列出本县区的点，选一个按编号重新加载
		root.findViewById(R.id.change_btn).performClick();
		TestEnv.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView list = (ListView) pop.getContentView().findViewById(R.id.monitorLtv);
		assertEquals(3, list.getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("城关镇柳陂崩塌", ((TextView) row.findViewById(R.id.choose_monitor_name)).getText().toString());
		// Picking row 1 reloads the panel by that point's number, 1002, which the detail intent
		// carries later.
		list.performItemClick(row, 1, 1);
		assertFalse(pop.isShowing());
		TestEnv.idleUntil(() -> "城关镇柳陂崩塌".equals(text(R.id.monitor_station).getText().toString()));
		assertLevel("正常", R.drawable.zero_warn_bg, R.color.warn_zero, R.drawable.zero_warn_line);
		// 该点没有静力水准仪：数量归零，状态图标收起
		assertEquals("0个", text(R.id.monitor3).getText().toString());
		assertEquals(View.INVISIBLE, root.findViewById(R.id.senseorStatu3).getVisibility());

		// 再打开切换列表而不选，详情仍打开面板上的点
		root.findViewById(R.id.change_btn).performClick();
		// Waits for a new popup, different from pop, and leaves it open without choosing.
		TestEnv.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != pop);
		root.findViewById(R.id.detail_btn).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(MonitorListDetailActivity.class.getName(), next.getComponent().getClassName());
		// The detail intent still carries the point on the panel, because the unchosen popup
		// changed nothing.
		assertEquals(1002, next.getIntExtra("spotsId", 0));
		assertEquals("城关镇柳陂崩塌", next.getStringExtra("spotsName"));
	}

	// 另选县区：Ⅲ级点换红色样式；没有监测点的县区收起面板
	@Test
	public void districtChoiceRestylesLevelAndHidesPanelWhenEmpty() {
		Spinner district = (Spinner) root.findViewById(R.id.spin_county);
		// Selecting the second district stores index 1 in StatuConfig.discrit and loads that
		// district's first point.
		district.setSelection(1);
		TestEnv.idleUntil(() -> "丹江口羊山滑坡".equals(text(R.id.monitor_station).getText().toString()));
		assertEquals(1, StatuConfig.discrit);
		assertLevel("Ⅲ级红色预警", R.drawable.three_warn_bg, R.color.warn_three, R.drawable.three_warn_line);
		assertArt(R.drawable.three_warn, R.id.senseorStatu2);
		assertArt(R.drawable.two_warn, R.id.senseorStatu5);

		district.setSelection(2);
		// A district with no points hides the whole info panel.
		TestEnv.idleUntil(() -> root.findViewById(R.id.monitorInfoLay).getVisibility() == View.GONE);
		assertEquals("竹山县", StatuConfig.districtStr);

		// 陕西省只有一个县区，保存的第2位不在其中：改选第一个
		AreaDb areaDb = new AreaDb(activity);
		areaDb.addArea(610900, "安康市", 610000, 2);
		areaDb.addArea(610902, "汉滨区", 610900, 3);
		((Spinner) root.findViewById(R.id.spin_province)).setSelection(1);
		TestEnv.idleUntil(() -> "汉滨区新城泥石流沟".equals(text(R.id.monitor_station).getText().toString()));
	}
}
