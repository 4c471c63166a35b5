/*
 * Runs HidQueryAllThread against the test server and against a local server used as proxy, then
 * checks the hidden-point cache. A reply with statu 0 or with empty data leaves the seeded point
 * 9999. A refused connection shows the no_internet toast. A good reply replaces the cache with
 * points 1001 to 1007. The count of Volley NetworkDispatcher threads is the same at the end as
 * before.
 */
package com.common.base.thread;

import static org.junit.Assert.*;

import android.content.Context;

import com.android.volley.NetworkDispatcher;
import com.common.base.TestEnv;
import com.common.base.db.HidQueryAllDb;
import com.common.base.main.entity.Spots;
import com.ixtetra.geosafety.R;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ProxySelector;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.LongSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HidQueryAllThreadTest {
	private final Context ctx = RuntimeEnvironment.getApplication();

	// the thread tells nobody: its log line marks the reply as handled
	private List<Integer> queryThenCached() {
		ShadowLog.clear();
		new HidQueryAllThread(ctx).start();
		TestEnv.idleUntil(() -> !ShadowLog.getLogsForTag("HidQueryAllThread").isEmpty());
		List<Integer> numbers = new ArrayList<Integer>();
		for (Spots s : new HidQueryAllDb(ctx).getSpotsList())
			numbers.add(s.getSpotsNumber());
		return numbers;
	}

	@Test
	public void aReplyReplacesTheCachedPointsAFailedOrEmptyOneLeavesThem() throws Exception {
		TestEnv.startServer();
		// 每次查询用应用的同一个队列，不多出网络线程
		LongSupplier dispatchers = () -> Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
		long before = dispatchers.getAsLong();
		URL url = new URL("http://server.example:8399/SpringMVC/HiddenPointsController/hidQueryAll.json");
		// The real reply is fetched once so the failing reply can be made from it by turning statu
		// 1 into 0; the assert proves the replacement changed the text.
		String points = new String(url.openStream().readAllBytes(), "UTF-8");
		new HidQueryAllDb(ctx).addSpots(9999, "旧点", 1, 0, 0, 0, 0, 0, 0, 0, "0", "0", "");
		List<Integer> old = Arrays.asList(9999);

		// the failed and empty replies come from a server set as the proxy for server.example
		final String[] reply = { points.replace("\"statu\":\"1\"", "\"statu\":\"0\"") };
		assertNotEquals(points, reply[0]);
		HttpServer other = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		other.createContext("/", ex -> {
			byte[] b = reply[0].getBytes("UTF-8");
			ex.sendResponseHeaders(200, b.length);
			ex.getResponseBody().write(b);
			ex.close();
		});
		other.start();
		ProxySelector direct = ProxySelector.getDefault();
		// Requests now go through the proxy server, which answers with reply[0] whatever the path;
		// the finally block puts the direct selector back even if an assert fails.
		ProxySelector.setDefault(ProxySelector.of(other.getAddress()));
		try {
			assertEquals(old, queryThenCached());
			reply[0] = "{\"statu\":\"1\",\"msg\":\"查询成功\",\"data\":\"[]\"}";
			assertEquals(old, queryThenCached());
			// Stopping the proxy makes the next query fail to connect.
			other.stop(0);
			new HidQueryAllThread(ctx).start();
			TestEnv.idleUntil(() -> ctx.getString(R.string.no_internet).equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			ProxySelector.setDefault(direct);
		}
		// With the direct selector back, a good reply replaces 9999 with the seven points in this
		// order.
		assertEquals(Arrays.asList(1001, 1002, 1003, 1004, 1005, 1006, 1007), queryThenCached());
		assertEquals(before, dispatchers.getAsLong());
	}
}
