/*
 * Checks GuardHistoryDetailActivity against the test server with a logged-in user. One test
 * reaches it from a row of the report history list in MainActivity, then checks every field, the
 * photo views and the back button. The other starts it directly with a guardId extra, to cover a
 * report without photos and a guardId the server does not know. open() and text() are shared so
 * other tests can drive the same screen.
 */
package com.common.base.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.common.base.TestEnv;
import com.common.base.main.MsgCenter.MsgReportFragmentTest;
import com.common.base.main.entity.GuardInfo;
import com.ixtetra.geosafety.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GuardHistoryDetailActivityTest {

	@Before
	public void setUp() {
		TestEnv.startServer();
		TestEnv.loginAs(RuntimeEnvironment.getApplication());
	}

	/** 打开详情，等到它显示 */
	public static GuardHistoryDetailActivity open(Intent intent) {
		GuardHistoryDetailActivity detail = Robolectric.buildActivity(GuardHistoryDetailActivity.class, intent).setup().get();
		// Waits until the name view has any text, so callers read the fields only after the report
		// is shown.
		TestEnv.idleUntil(() -> text(detail, R.id.guard_name).length() > 0);
		return detail;
	}

	static String text(GuardHistoryDetailActivity detail, int id) {
		return ((TextView) detail.findViewById(id)).getText().toString();
	}

	private static int visibility(GuardHistoryDetailActivity detail, int id) {
		return detail.findViewById(id).getVisibility();
	}

	// (c) 点上报历史的一行打开它的详情：名称、隐患点、指标及单位、填表人、时间、说明和三张图片；返回关闭
	@Test
	public void historyRowOpensDetail() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		View root = MsgReportFragmentTest.openReports(activity);
		root.findViewById(R.id.msg_history).performClick();
		ListView list = (ListView) MsgReportFragmentTest.historyPage(root).getView().findViewById(R.id.msg_history_list);
		TestEnv.idleUntil(() -> list.getCount() > 0);
		int pos = 0;
		// Finds the row by report name rather than assuming a position, because the list is filled
		// from the server's reply.
		while (!"店子河滑坡后缘下错".equals(((GuardInfo) list.getItemAtPosition(pos)).getGuardname())) {
			pos++;
		}
		// performItemClick takes the row view, its position and its id; here the position also
		// serves as the id.
		list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(GuardHistoryDetailActivity.class.getName(), next.getComponent().getClassName());

		GuardHistoryDetailActivity detail = open(next);
		assertEquals("上报历史详情", text(detail, R.id.title_bar_text));
		assertEquals("名称： 店子河滑坡后缘下错", text(detail, R.id.guard_name));
		assertEquals("隐患点： 青曲镇店子河滑坡", text(detail, R.id.spots_name));
		assertEquals("指标类型： 位移,0.42M", text(detail, R.id.spots_type));
		assertEquals("填表人： 张伟", text(detail, R.id.guard_user));
		assertEquals("上报时间： 2015-01-28 17:15:00", text(detail, R.id.guard_time));
		assertEquals("说明： 后缘下错约5厘米，裂缝贯通，建议加密监测。", text(detail, R.id.guard_msg));
		// With photos present, the no-photo text is hidden and the picture views are shown; the
		// second test checks the reverse.
		assertEquals(View.GONE, visibility(detail, R.id.photo_txt));
		assertEquals(View.VISIBLE, visibility(detail, R.id.picOne));
		assertEquals(View.VISIBLE, visibility(detail, R.id.picThree));

		detail.findViewById(R.id.title_back_button).performClick();
		assertTrue(detail.isFinishing());
	}

	// (c) 雨量的单位和无图片文字；不存在的上报显示服务器的消息
	@Test
	public void noPhotoAndUnknownReport() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuardHistoryDetailActivity.class);
		// guardId 2 is a rain report: its unit reads MM/H, and with no photos the text is shown
		// and the pictures are hidden.
		GuardHistoryDetailActivity detail = open(intent.putExtra("guardId", 2));
		assertEquals("指标类型： 雨量,3.5MM/H", text(detail, R.id.spots_type));
		assertEquals(View.VISIBLE, visibility(detail, R.id.photo_txt));
		assertEquals(View.GONE, visibility(detail, R.id.picOne));

		// Reuses the same intent with guardId overwritten to 999; the test passes only once the
		// server's not-found message appears as a toast.
		Robolectric.buildActivity(GuardHistoryDetailActivity.class, intent.putExtra("guardId", 999)).setup();
		TestEnv.idleUntil(() -> "上报信息不存在".equals(ShadowToast.getTextOfLatestToast()));
	}
}
