/*
 * Builds the three menu activities under Robolectric and checks their titles. The about page's
 * telephone number starts an ACTION_CALL only once a matching dialer activity is registered with
 * the shadow package manager. The basic-info and report-notes web views load their pages.
 */
package com.common.base.menu;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixtetra.geosafety.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class MenuActivitiesTest {

	private static String title(Activity a) {
		return ((TextView) a.findViewById(R.id.title_bar_text)).getText().toString();
	}

	@Test
	public void aboutDialsTheNumberWithoutHyphenWhenADialerIsThere() {
		MenuAboutActivity about = Robolectric.buildActivity(MenuAboutActivity.class).setup().get();
		assertEquals("关于产品", title(about));
		TextView tel = (TextView) about.findViewById(R.id.telTxt);
		String number = tel.getText().toString();
		// The number must be a 2- or 3-digit area code after a leading 0, a hyphen and 7 or 8
		// digits, e.g. 012-3456789.
		assertTrue(number, number.matches("0\\d{2,3}-\\d{7,8}"));
		tel.performClick();
		// With no activity able to handle ACTION_CALL, the click starts nothing.
		assertNull(shadowOf(about).getNextStartedActivity());

		ComponentName dialer = new ComponentName("com.android.phone", "com.android.phone.Dialer");
		ShadowPackageManager pm = shadowOf(about.getPackageManager());
		pm.addActivityIfNotPresent(dialer);
		IntentFilter filter = new IntentFilter(Intent.ACTION_CALL);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataScheme("tel");
		// The filter matches ACTION_CALL with the default category and the tel scheme, which the
		// click's intent needs in order to resolve.
		pm.addIntentFilterForActivity(dialer, filter);
		tel.performClick();
		Intent call = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The dialed URI drops the hyphen, so 012-3456789 becomes tel:0123456789.
		assertEquals("tel:" + number.replace("-", ""), call.getDataString());
	}

	@Test
	public void basicInfoAndReportNotesLoadTheirPages() {
		Activity basic = Robolectric.buildActivity(MenuJCBasicActivity.class).setup().get();
		Activity notes = Robolectric.buildActivity(MenuOptionsActivity.class).setup().get();
		assertEquals("基础信息", title(basic));
		assertEquals("上报须知", title(notes));
		String html = "http://geo-server.example:8399/SpringMVC/html/";
		assertEquals(html + "moniitor_msg.html", shadowOf((WebView) basic.findViewById(R.id.monitor_basic_wv)).getLastLoadedUrl());
		assertEquals(html + "guard_msg.html", shadowOf((WebView) notes.findViewById(R.id.post_option_wv)).getLastLoadedUrl());
	}
}
