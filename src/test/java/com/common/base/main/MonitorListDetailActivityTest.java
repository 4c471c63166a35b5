/*
 * Opens MonitorListDetailActivity with a spotsId and spotsName against the test server and checks
 * the detail list. It covers the title and the loading notice before start, seven sensor rows with
 * reading, gather time and coloured status, and a row click that starts
 * MonitorHistoryChartActivity. It also covers the map icon, which starts JCLeidaActivity hosting a
 * JCLeidaFragment with a map view. A second test covers a point with no sensors and the id 0,
 * which the server does not know.
 */
package com.common.base.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.common.base.TestEnv;
import com.common.base.main.Monitor.JCLeidaActivity;
import com.common.base.main.Monitor.JCLeidaFragment;
import com.ixtetra.geosafety.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MonitorListDetailActivityTest {

	@Before
	public void setUp() {
		TestEnv.startServer();
		TestEnv.loginAs(RuntimeEnvironment.getApplication());
	}

	/** 以JCListFragment“详情”的extras打开监测点详情 */
	private static ActivityController<MonitorListDetailActivity> build(int spotsId, String spotsName) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MonitorListDetailActivity.class);
		intent.putExtra("spotsId", spotsId);
		intent.putExtra("spotsName", spotsName);
		return Robolectric.buildActivity(MonitorListDetailActivity.class, intent);
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	// (a) 监测点名、加载提示、传感器及其最新采集和状态；点传感器打开历史曲线，点地图图标打开雷达
	@Test
	public void detailListsSensorsAndOpensChartAndRadar() {
		// Only create has run, so the loading notice is still visible; start, resume and visible
		// follow once it has been checked.
		ActivityController<MonitorListDetailActivity> controller = build(1001, "青曲镇店子河滑坡").create();
		MonitorListDetailActivity detail = controller.get();
		View root = detail.getWindow().getDecorView();
		assertEquals("监测点详情", text(root, R.id.title_bar_text));
		assertEquals("青曲镇店子河滑坡", text(root, R.id.monitorName));
		assertEquals("数据加载中...", text(root, R.id.monitorNotify));
		assertEquals(View.VISIBLE, root.findViewById(R.id.monitorNotify).getVisibility());
		controller.start().resume().visible();

		ListView list = (ListView) detail.findViewById(R.id.monitorLtv);
		// Seven rows must show both in the list and as ( 7 ) in monitorCount, and the notice goes
		// GONE once the rows are in.
		TestEnv.idleUntil(() -> list.getCount() == 7);
		assertEquals("( 7 )", text(root, R.id.monitorCount));
		assertEquals(View.GONE, root.findViewById(R.id.monitorNotify).getVisibility());
		// Rows are built straight from the adapter with no convert view; row 3, JL-1001-01, is at
		// level-two warning, and its status background is a ColorDrawable of the warn_two colour.
		View row = list.getAdapter().getView(3, null, list);
		assertEquals("静力水准仪", text(row, R.id.sensorName));
		assertEquals("JL-1001-01", text(row, R.id.sensorNum));
		assertEquals("-26.5", text(row, R.id.sensorData));
		assertEquals("采集时间: 2015-01-31 08:00:00", text(row, R.id.creatTime));
		assertEquals("Ⅱ级预警", text(row, R.id.sensorStatu));
		assertEquals(detail.getResources().getColor(R.color.warn_two), ((ColorDrawable) row.findViewById(R.id.sensorStatu).getBackground()).getColor());
		assertEquals("正常", text(list.getAdapter().getView(0, null, list), R.id.sensorStatu));

		// Row 6 is the GPS sensor, and the next started intent carries its sensor id, display name
		// and gather time as extras.
		list.performItemClick(list.getAdapter().getView(6, null, list), 6, 6);
		Intent chart = shadowOf(detail).getNextStartedActivity();
		assertEquals(MonitorHistoryChartActivity.class.getName(), chart.getComponent().getClassName());
		assertEquals("GPS-1001-01", chart.getStringExtra("sensorId"));
		assertEquals("GPS", chart.getStringExtra("name"));
		assertEquals("2015-01-31 08:00:00", chart.getStringExtra("gatherTime"));

		detail.findViewById(R.id.turn_in_map).performClick();
		Intent radar = shadowOf(detail).getNextStartedActivity();
		assertEquals(JCLeidaActivity.class.getName(), radar.getComponent().getClassName());
		// The radar intent is fed into a real JCLeidaActivity, whose fragment sits in
		// android.R.id.content.
		JCLeidaActivity host = Robolectric.buildActivity(JCLeidaActivity.class, radar).setup().get();
		JCLeidaFragment leida = (JCLeidaFragment) host.getSupportFragmentManager().findFragmentById(android.R.id.content);
		assertNotNull(leida.getView().findViewById(R.id.bmapView));
	}

	// (a) 没有传感器的监测点提示无传感器信息；不存在的监测点(列表为空时的0)显示服务器的消息
	@Test
	public void emptyAndUnknownPoint() {
		// Point 1003 has no sensors, so the notice switches to 无传感器信息, stays visible and the count
		// reads ( 0 ).
		MonitorListDetailActivity empty = build(1003, "安阳镇不稳定斜坡").setup().get();
		TextView notify = (TextView) empty.findViewById(R.id.monitorNotify);
		TestEnv.idleUntil(() -> "无传感器信息".equals(notify.getText().toString()));
		assertEquals(View.VISIBLE, notify.getVisibility());
		assertEquals("( 0 )", ((TextView) empty.findViewById(R.id.monitorCount)).getText().toString());

		// spotsId 0 with an empty name is an unknown point, and the notice shows the server's
		// message instead.
		TextView unknown = (TextView) build(0, "").setup().get().findViewById(R.id.monitorNotify);
		TestEnv.idleUntil(() -> "监测点不存在".equals(unknown.getText().toString()));
	}
}
