/*
 * Checks MsgHistoryFragment, the report history page reached from the reports screen. The first
 * page fills the list with GeoServer.PAGE_SIZE rows, each showing its review status. An idle
 * scroll state loads the next page only when the last row is visible. Pull-to-refresh leaves only
 * page 0, even when a next-page reply is still pending.
 */
package com.common.base.main.MsgCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.common.base.TestEnv;
import com.common.base.main.MainActivity;
import com.common.base.main.entity.GuardInfo;
import com.common.base.server.GeoServer;
import com.ixtetra.geosafety.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MsgHistoryFragmentTest {

	/** 名为name的一行显示的审核状态 */
	static String statu(ListView list, String name) {
		for (int i = 0; i < list.getCount(); i++) {
			if (name.equals(((GuardInfo) list.getItemAtPosition(i)).getGuardname())) {
				View row = list.getAdapter().getView(i, null, list);
				return ((TextView) row.findViewById(R.id.history_statu)).getText().toString();
			}
		}
		return null;
	}

	// (b) 列出本区的上报及审核状态；停在末行时加载下一页接在后面，末行未显示时不加载；下拉刷新只留第0页
	@Test
	public void listsPagesAndRefreshes() throws InterruptedException {
		TestEnv.startServer();
		TestEnv.loginAs(RuntimeEnvironment.getApplication());
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		View root = MsgReportFragmentTest.openReports(activity);
		root.findViewById(R.id.msg_history).performClick();
		MsgHistoryFragment page = MsgReportFragmentTest.historyPage(root);
		ListView list = (ListView) page.getView().findViewById(R.id.msg_history_list);
		SwipeRefreshLayout refresh = (SwipeRefreshLayout) page.getView().findViewById(R.id.refresh_layout);
		TestEnv.idleUntil(() -> list.getCount() == GeoServer.PAGE_SIZE);
		assertEquals("审核中", statu(list, "店子河滑坡后缘下错"));
		assertEquals("审核未通过", statu(list, "柳陂崩塌危岩体巡查"));
		assertEquals("审核通过", statu(list, "安阳镇斜坡雨量"));

		// The last row is not visible, so the idle scroll event must add nothing; 500 ms of looper
		// time gives any request it started room to be handled.
		assertTrue(list.getLastVisiblePosition() < list.getCount() - 1);
		page.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(GeoServer.PAGE_SIZE, list.getCount());

		// setSelection followed by an idle looper brings the last row into view before the idle
		// scroll event is sent.
		list.setSelection(list.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(list.getCount() - 1, list.getLastVisiblePosition());
		page.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// 最早的上报在最后一页的末行
		TestEnv.idleUntil(() -> list.getCount() > GeoServer.PAGE_SIZE
				&& "店子河滑坡后缘裂缝巡查".equals(((GuardInfo) list.getItemAtPosition(list.getCount() - 1)).getGuardname()));

		page.onRefresh();
		assertTrue(refresh.isRefreshing());
		TestEnv.idleUntil(() -> !refresh.isRefreshing());
		assertEquals(GeoServer.PAGE_SIZE, list.getCount());

		// 下一页的回复还没处理就下拉刷新：这页被丢弃，只留第0页
		list.setSelection(list.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		page.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// Sleeps in steps of 20 ms, at most 750 of them (about 15 s), while the main looper is
		// idle, so onRefresh runs once the next-page reply is queued but before it is handled.
		for (int i = 0; i < 750 && shadowOf(Looper.getMainLooper()).isIdle(); i++)
			Thread.sleep(20);
		page.onRefresh();
		TestEnv.idleUntil(() -> !refresh.isRefreshing());
		// Exactly PAGE_SIZE rows remain, so the queued page was not appended after the refresh.
		assertEquals(GeoServer.PAGE_SIZE, list.getCount());
	}
}
