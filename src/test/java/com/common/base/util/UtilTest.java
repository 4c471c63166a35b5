/*
 * Robolectric tests that drive the app's utility classes with fixed inputs: DateConvert's date
 * arithmetic, formatting and parsing, JsonUtil's object and map conversion, InputUtil's
 * soft-keyboard calls, LoaderImageUtil's image-loading option sets, and StrErrListener's error
 * toasts. Each test stands alone. The only state they share is the application context. The date
 * test changes the JVM default time zone and restores it in a finally block, so later tests see
 * the zone they started with.
 */
package com.common.base.util;

import static com.common.base.util.DateConvert.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.common.base.TestEnv;
import com.ixtetra.geosafety.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import org.json.JSONException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInputMethodManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {
	/**
	 * Application context from Robolectric. It supplies the resources for the image-option checks,
	 * and both the listener's context and the expected strings in the error test.
	 */
	private final Context ctx = RuntimeEnvironment.getApplication();

	@Test
	public void dayArithmeticCrossesMonthAndYearEnds() {
		// 2015 is not a leap year, so three days back from 2015-03-02 lands on 02-27. In 2024,
		// three days on from 02-27 passes 02-28 and 02-29 to reach 03-01.
		assertEquals("2015-02-27", getStanderDate(getTodayBefore(getStanderDate("2015-03-02"), 3)));
		assertEquals("2024-03-01", getStanderDate(getTodayAfter(getStanderDate("2024-02-27"), 3)));
		assertEquals("2014-12-31", getStanderDate(getTodayBefore(getStanderDate("2015-01-01"), 1)));
		// part days are dropped, the order does not matter
		Date end = getStanderDateTime("2015-03-01 12:00:00");
		// Dec 31 to Jan 31 is 31 days, to Feb 28 another 28, to Mar 1 one more, giving 60; the
		// extra 12 hours do not add a day.
		assertEquals(60, getTwoDates(getStanderDate("2014-12-31"), end));
		assertEquals(60, getTwoDates(end, getStanderDate("2014-12-31")));
		// A null date gives -1 rather than throwing.
		assertEquals(-1, getTwoDates(null, end));
		assertEquals(29, getMonthOfDay(getStanderDate("2024-02-10")));
		assertEquals(28, getMonthOfDay(getStanderDate("2015-02-10")));
		assertEquals(31, getMonthOfDay(getStanderDate("2015-01-31")));
	}

	@Test
	public void datesFormatParseAndNameTheirWeekday() {
		// The month argument is 1-based here: 12 gives December.
		Date d = getDate(2015, 12, 31, 23, 5, 9);
		assertEquals("2015-12-31 23:05:09", getStanderDateTime(d));
		assertEquals("20151231230509", getStanderDateString(d));
		// 2015-01-01 was a Thursday and 2015-01-04 a Sunday; the weekday names come back in
		// Chinese.
		assertEquals("星期四", getWeek(getStanderDate("2015-01-01")));
		assertEquals("星期日", getWeek(getStanderDate("2015-01-04")));
		// getEndDate gives the last second of the named day.
		assertEquals("23:59:59", getStanderTime(getEndDate("2015-01-31")));
		// 3661000 ms is 3600 + 60 + 1 seconds, so one hour, one minute and one second.
		assertEquals("01:01:01", getStandardTime(3661000));
		assertEquals("2015/01", getDateModeToAnthor("2015-01-31", "yyyy-MM-dd", "yyyy/MM"));
		// A string that does not match the pattern gives null instead of an exception.
		assertNull(getStanderDate("2015/01/31"));
		// 带Z的时间按UTC算，与本机时区无关
		TimeZone zone = TimeZone.getDefault();
		// With Shanghai (UTC+8) as the default zone, a parse that used the local zone would come
		// out 8 hours off. 1420070400 is 2015-01-01 00:00 UTC in seconds; plus 28800 for 08:00
		// gives the expected 1420099200.
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
		try {
			assertEquals(1420099200L, getUTCTime("2015-01-01 08:00:00Z"));
		} finally {
			TimeZone.setDefault(zone);
		}
		// Unparsable text gives 0.
		assertEquals(0, getUTCTime("not a date"));
	}

	/**
	 * Bean with a setter per field and no getters. The test reads its private fields directly,
	 * which Java allows inside the enclosing class.
	 */
	public static class Point {
		private String name;
		private int number;
		private double level;
		private boolean warn;

		public void setName(String name) { this.name = name; }
		public void setNumber(int number) { this.number = number; }
		public void setLevel(double level) { this.level = level; }
		public void setWarn(boolean warn) { this.warn = warn; }
	}

	@Test
	public void jsonRoundTripsObjectsAndReadsMapValuesAsText() throws Exception {
		Point p = new Point();
		p.setName("店子河滑坡");
		p.setNumber(1001);
		p.setLevel(12.5);
		p.setWarn(true);
		String json = JsonUtil.ObjToJson(p);
		// The same JSON appears twice in the array, so the list must hold two Points; index 1
		// checks that the second one is filled in too.
		List<?> back = JsonUtil.getObjList(JsonUtil.convertToList("[" + json + "," + json + "]"), Point.class);
		assertEquals(2, back.size());
		Point q = (Point) back.get(1);
		assertTrue(q.name.equals(p.name) && q.number == 1001 && q.level == 12.5 && q.warn);
		assertEquals("null", JsonUtil.ObjToJson(null));
		// An element with only a name, lacking number, level and warn, makes getObjList throw
		// JSONException.
		assertThrows(JSONException.class, () -> JsonUtil.getObjList(JsonUtil.convertToList("[{\"name\":\"x\"}]"), Point.class));
		// Every value comes back as a String. The number 1 becomes "1", true becomes "true", and a
		// string that holds a JSON array stays as text.
		Map<String, Object> map = JsonUtil.convertToMap("{\"statu\":1,\"ok\":true,\"data\":\"[1,2]\"}");
		assertEquals("1", map.get("statu"));
		assertEquals("true", map.get("ok"));
		assertEquals("[1,2]", map.get("data"));
	}

	@Test
	public void keyboardCallsShowHideAndToggle() {
		// setup() takes the activity through create, start and resume, so the EditText can take
		// focus for input.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		EditText edit = new EditText(activity);
		activity.setContentView(edit);
		final ShadowInputMethodManager imm = shadowOf((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE));
		InputUtil.ShowKeyboard(edit);
		// ShowKeyboard shows the keyboard at once. The KeyBoard calls below are only checked after
		// idling the looper until the state flips.
		assertTrue(imm.isSoftInputVisible());
		InputUtil.KeyBoard(edit, "close");
		TestEnv.idleUntil(() -> !imm.isSoftInputVisible());
		InputUtil.KeyBoard(edit, "open");
		TestEnv.idleUntil(imm::isSoftInputVisible);
		// The keyboard is open at this point, so the toggle hides it.
		InputUtil.changeKeyBoardStatu(activity);
		assertFalse(imm.isSoftInputVisible());
		// The open is posted with a 300 ms delay: after 200 ms it is still hidden, and after
		// another 100 ms it shows.
		InputUtil.openKeyboard(new Handler(Looper.getMainLooper()), 300, edit);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertFalse(imm.isSoftInputVisible());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertTrue(imm.isSoftInputVisible());
		// Spaces, tabs, carriage returns and newlines are all removed, including those inside the
		// text.
		assertEquals("青曲镇1001号", InputUtil.replaceWithBlank(" 青曲镇 1001\t号\r\n"));
	}

	@Test
	public void imageOptionSetsShowTheirPlaceholders() {
		Resources res = ctx.getResources();
		// The test needs only an existing drawable id to pass as the placeholder.
		int pic = com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_turn_left_s;
		DisplayImageOptions one = LoaderImageUtil.getLoaderImageOption(pic);
		assertTrue(one.shouldShowImageOnLoading() && one.shouldShowImageOnFail() && one.isCacheOnDisk());
		for (DisplayImageOptions o : new DisplayImageOptions[] { LoaderImageUtil.getWikiLoaderImageOption(), LoaderImageUtil.getPicLoaderImageOption() })
			assertNotNull(o.getImageOnLoading(res));
		DisplayImageOptions icon = LoaderImageUtil.getIconLoaderImageOption();
		// Icon options show no image while loading but do have a failure image.
		assertFalse(icon.shouldShowImageOnLoading());
		assertNotNull(icon.getImageOnFail(res));
		DisplayImageOptions round = LoaderImageUtil.getRounderFailOrEmptyUrlOptionsByRounder(pic, 8);
		assertTrue(!round.shouldShowImageOnLoading() && round.shouldShowImageOnFail());
		assertTrue(round.getDisplayer() instanceof RoundedBitmapDisplayer);
	}

	@Test
	public void errorListenerToastsTheMessageForEachErrorKind() {
		// Each row pairs an error with the string resource its toast must show. A timeout and both
		// server errors (404 with a body, 500 with an empty one) expect server-down. Auth failure
		// and a plain VolleyError expect the generic message, and no connection expects
		// no-internet.
		Object[][] cases = {
				{ new TimeoutError(), R.string.generic_server_down },
				{ new ServerError(new NetworkResponse(404, "{\"error\":\"无此接口\"}".getBytes(), null, false)), R.string.generic_server_down },
				{ new ServerError(new NetworkResponse(500, new byte[0], null, false)), R.string.generic_server_down },
				{ new AuthFailureError(), R.string.generic_error },
				{ new NoConnectionError(), R.string.no_internet },
				{ new VolleyError("?"), R.string.generic_error } };
		for (Object[] c : cases) {
			// ShadowToast reports only the latest toast, so each case is checked right after its
			// own call.
			new StrErrListener(ctx).onErrorResponse((VolleyError) c[0]);
			assertEquals(ctx.getString((Integer) c[1]), ShadowToast.getTextOfLatestToast());
		}
	}
}
