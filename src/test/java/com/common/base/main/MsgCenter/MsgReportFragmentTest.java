/*
 * Tests the report screen opened from MainActivity's side menu. The send and history buttons track
 * the ViewPager. A report built from the cached hidden points and a typed value goes to the test
 * server and then comes first in the refreshed history. A server refusal and an empty point cache
 * are handled as well. openReports and historyPage are also used by MsgHistoryFragmentTest.
 */
package com.common.base.main.MsgCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.common.base.TestEnv;
import com.common.base.adapter.FragPagerAdp;
import com.common.base.db.HidQueryAllDb;
import com.common.base.main.GeoApplication;
import com.common.base.main.MainActivity;
import com.common.base.main.MainActivityTest;
import com.common.base.main.entity.GuardInfo;
import com.common.base.main.entity.Spots;
import com.ixtetra.geosafety.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MsgReportFragmentTest {
	private MainActivity activity;

	@Before
	public void setUp() {
		TestEnv.startServer();
		TestEnv.loginAs(RuntimeEnvironment.getApplication());
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// MainActivity缓存隐患点
		TestEnv.idleUntil(() -> !new HidQueryAllDb(activity).getSpotsList().isEmpty());
	}

	/** 从侧滑菜单打开上报，返回MsgFragment的根View */
	public static View openReports(MainActivity activity) {
		MainActivityTest.choose(activity, "上报");
		return activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment).getView();
	}

	/**
	 * Takes the pager's item 1, the index the pager moves to when the history button is clicked.
	 */
	public static MsgHistoryFragment historyPage(View root) {
		ViewPager pager = (ViewPager) root.findViewById(R.id.mainVpr);
		return (MsgHistoryFragment) ((FragPagerAdp) pager.getAdapter()).getItem(1);
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/**
	 * Fills value, title, name and description and taps submit; title and description are fixed,
	 * so only value and name vary between calls.
	 */
	private static void submit(View root, String value, String name) {
		((EditText) root.findViewById(R.id.report_value)).setText(value);
		((EditText) root.findViewById(R.id.report_title)).setText("雨情");
		((EditText) root.findViewById(R.id.report_name)).setText(name);
		((EditText) root.findViewById(R.id.report_desc)).setText("坡面渗水");
		root.findViewById(R.id.report_submit).performClick();
	}

	private static void awaitToast(String text) {
		TestEnv.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	// (a) 两个按钮与两页同步；选隐患点和雨量提交，显示服务器的消息并清空输入；刷新上报历史后它排在最前
	@Test
	public void sentReportShowsInHistory() {
		View root = openReports(activity);
		View send = root.findViewById(R.id.msg_report);
		View history = root.findViewById(R.id.msg_history);
		ViewPager pager = (ViewPager) root.findViewById(R.id.mainVpr);
		assertTrue(send.isSelected());
		assertFalse(history.isSelected());

		List<Spots> spots = new HidQueryAllDb(activity).getSpotsList();
		Spinner spot = (Spinner) root.findViewById(R.id.report_spot);
		// The spot spinner has one entry per cached point, so selection 1 corresponds to
		// spots.get(1).
		assertEquals(spots.size(), spot.getCount());
		spot.setSelection(1);
		((Spinner) root.findViewById(R.id.report_type)).setSelection(1);
		ListView list = (ListView) historyPage(root).getView().findViewById(R.id.msg_history_list);
		// The history page has shown at least one row before the report is sent.
		TestEnv.idleUntil(() -> list.getCount() > 0);
		// The nanoTime suffix keeps the name unique across runs, so the row at position 0 can be
		// matched to this report alone.
		String name = "测试上报" + System.nanoTime();
		// 没有手机号的用户也能上报
		GeoApplication.user.setMobile(null);
		submit(root, "8.5", name);
		awaitToast("上报成功");
		// A successful send clears the name and value fields.
		assertEquals("", text(root, R.id.report_name));
		assertEquals("", text(root, R.id.report_value));

		history.performClick();
		assertEquals(1, pager.getCurrentItem());
		assertTrue(history.isSelected());
		assertFalse(send.isSelected());
		historyPage(root).onRefresh();
		// The refreshed list puts the new report first; it echoes the chosen spot, type index 1,
		// value 8.5 and the logged-in user as tester, with an empty figure address and the status
		// 审核中.
		TestEnv.idleUntil(() -> name.equals(((GuardInfo) list.getItemAtPosition(0)).getGuardname()));
		GuardInfo sent = (GuardInfo) list.getItemAtPosition(0);
		assertEquals(spots.get(1).getSpotsName(), sent.getSpotsName());
		assertEquals(1, sent.getIndexType());
		assertEquals("8.5", sent.getIndexContect());
		assertEquals(GeoApplication.user.getUser_name(), sent.getTestName());
		assertEquals("", sent.getFigureAdress());
		assertEquals("审核中", text(list.getAdapter().getView(0, null, list), R.id.history_statu));
	}

	// (a) 服务器拒绝时显示它的消息并保留输入；没有隐患点时不提交
	@Test
	public void refusalAndNoPoint() {
		View root = openReports(activity);
		// A blank name is refused by the server, whose message is shown while the value field
		// keeps 1.0.
		submit(root, "1.0", " ");
		awaitToast("上报名称不能为空");
		assertEquals("1.0", text(root, R.id.report_value));

		// Clearing the cached points, then switching to 监测 and back, rebuilds the screen with an
		// empty spinner; the submit is then stopped with 请选择隐患点, checked without waiting.
		new HidQueryAllDb(activity).ClearSpotsList();
		MainActivityTest.choose(activity, "监测");
		root = openReports(activity);
		assertEquals(0, ((Spinner) root.findViewById(R.id.report_spot)).getCount());
		submit(root, "1.0", "无隐患点");
		assertEquals("请选择隐患点", ShadowToast.getTextOfLatestToast());
	}
}
