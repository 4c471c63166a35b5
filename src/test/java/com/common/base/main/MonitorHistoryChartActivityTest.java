/*
 * Opens MonitorHistoryChartActivity with the extras a sensor tap sends, against the test server,
 * and checks the chart screen. It covers the default date range, one curve for single-axis sensors
 * and three for GPS, and a reload after both dates are picked through a DatePickerDialog. It also
 * covers refusing an end date before the start and showing noDateTv when a reply fails. A redraw
 * is detected when the first child of form_layout_x is a different view object than before the
 * update.
 */
package com.common.base.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.base.TestEnv;
import com.ixtetra.geosafety.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MonitorHistoryChartActivityTest {

	/**
	 * Each test starts the test server and logs the application in before any activity is built,
	 * because the chart draws its first curve during setup.
	 */
	@Before
	public void setUp() {
		TestEnv.startServer();
		TestEnv.loginAs(RuntimeEnvironment.getApplication());
	}

	/** 以监测点详情点传感器时的extras打开，等到第一条曲线画出 */
	private static MonitorHistoryChartActivity open(String sensorId, String name) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MonitorHistoryChartActivity.class);
		intent.putExtra("sensorId", sensorId);
		intent.putExtra("gatherTime", "2015-01-31 08:00:00");
		intent.putExtra("name", name);
		MonitorHistoryChartActivity chart = Robolectric.buildActivity(MonitorHistoryChartActivity.class, intent).setup().get();
		// Opening is complete only once form_layout_x holds one child, the first curve, and the
		// tests read or compare that child afterwards.
		TestEnv.idleUntil(() -> form(chart, R.id.form_layout_x).getChildCount() == 1);
		return chart;
	}

	private static LinearLayout form(MonitorHistoryChartActivity chart, int id) {
		return (LinearLayout) chart.findViewById(id);
	}

	/** 点日期框，在弹出的日期选择里选定一天 */
	private static void pick(MonitorHistoryChartActivity chart, int id, int month, int day) {
		chart.findViewById(id).performClick();
		// The click on the date field shows the dialog, taken as the latest dialog; month is
		// zero-based, so pick(chart, id, 0, 10) selects 2015-01-10.
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.updateDate(2015, month, day);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper lets the positive-button handler write the chosen date into the
		// field before the caller reads it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(MonitorHistoryChartActivity chart, int id) {
		return ((TextView) chart.findViewById(id)).getText().toString();
	}

	// (b) 雨量计默认取2015-01-01至2015-01-31画一条曲线；两个日期都经日期选择，更新按所选日期重画
	@Test
	public void rainGaugeChartReloadsForPickedDates() {
		MonitorHistoryChartActivity chart = open("YL-1001-01", "雨量计");
		assertEquals("历史周期数据", text(chart, R.id.title_bar_text));
		assertEquals("2015-01-01", text(chart, R.id.start_time_edt));
		assertEquals("2015-01-31", text(chart, R.id.end_time_edt));
		// A rain gauge draws only the x curve, so the y and z layouts stay GONE, and noDateTv
		// stays hidden while data is present.
		assertEquals(View.GONE, form(chart, R.id.form_layout_y).getVisibility());
		assertEquals(View.GONE, form(chart, R.id.form_layout_z).getVisibility());
		assertEquals(View.GONE, chart.findViewById(R.id.noDateTv).getVisibility());

		View first = form(chart, R.id.form_layout_x).getChildAt(0);
		pick(chart, R.id.start_time_edt, 0, 10);
		pick(chart, R.id.end_time_edt, 0, 20);
		assertEquals("2015-01-10", text(chart, R.id.start_time_edt));
		assertEquals("2015-01-20", text(chart, R.id.end_time_edt));
		chart.findViewById(R.id.update_time_btn).performClick();
		// The old child is compared by identity, so the condition holds only after the update has
		// replaced the curve view; the count of one then shows it was replaced rather than added
		// to.
		TestEnv.idleUntil(() -> form(chart, R.id.form_layout_x).getChildAt(0) != first);
		assertEquals(1, form(chart, R.id.form_layout_x).getChildCount());
	}

	// (b) GPS画x、y、z三条曲线
	@Test
	public void gpsDrawsThreeCharts() {
		MonitorHistoryChartActivity chart = open("GPS-1001-01", "GPS");
		for (int id : new int[] { R.id.form_layout_x, R.id.form_layout_y, R.id.form_layout_z }) {
			assertEquals(View.VISIBLE, form(chart, id).getVisibility());
			assertEquals(1, form(chart, id).getChildCount());
		}
	}

	// (b) 截止日期早于起始日期时拒绝更新；同一天照常查询
	@Test
	public void endBeforeStartIsRefused() {
		MonitorHistoryChartActivity chart = open("SW-1001-01", "水位计");
		pick(chart, R.id.start_time_edt, 0, 15);
		// Start 2015-01-15 with end 2015-01-05 makes the update click raise the refusal toast.
		pick(chart, R.id.end_time_edt, 0, 5);
		chart.findViewById(R.id.update_time_btn).performClick();
		assertEquals("起始日期不能大于截止日期", ShadowToast.getTextOfLatestToast());

		// Resetting the toast shadow lets the null check below prove that the same-day range
		// 2015-01-15 to 2015-01-15 raises no toast at all.
		ShadowToast.reset();
		pick(chart, R.id.end_time_edt, 0, 15);
		chart.findViewById(R.id.update_time_btn).performClick();
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	// (b) 所选时段没有数据时回复失败：显示noDateTv和服务器的消息；再选有数据的时段，曲线画出时noDateTv隐去
	@Test
	public void failedReplyShowsNoData() {
		MonitorHistoryChartActivity chart = open("JR-1001-01", "浸润线");
		// Month 1 is February, so this asks for 2015-02-10 to 2015-02-20, a span with no data.
		pick(chart, R.id.start_time_edt, 1, 10);
		pick(chart, R.id.end_time_edt, 1, 20);
		chart.findViewById(R.id.update_time_btn).performClick();
		TestEnv.idleUntil(() -> chart.findViewById(R.id.noDateTv).getVisibility() == View.VISIBLE);
		assertEquals("该时间段内无监测数据", ShadowToast.getTextOfLatestToast());

		// The curve child that survived the failure becomes the reference, and picking January
		// again must replace it and hide noDateTv.
		View first = form(chart, R.id.form_layout_x).getChildAt(0);
		pick(chart, R.id.start_time_edt, 0, 10);
		pick(chart, R.id.end_time_edt, 0, 20);
		chart.findViewById(R.id.update_time_btn).performClick();
		TestEnv.idleUntil(() -> form(chart, R.id.form_layout_x).getChildAt(0) != first);
		assertEquals(View.GONE, chart.findViewById(R.id.noDateTv).getVisibility());
	}
}
