/*
 * Builds MainActivity with a logged-in user against the test server and checks the side menu. It
 * covers which fragment fills main_fragment after each page item, which activity each screen item
 * starts, how back behaves while the menu is open, and that 退出 logs the user out. choose() is
 * public so other page tests open their pages the same way.
 */
package com.common.base.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.common.base.ResideMenu.ResideMenu;
import com.common.base.TestEnv;
import com.common.base.db.HidQueryAllDb;
import com.common.base.fragment.ChatFragment;
import com.common.base.fragment.MonitorFragment;
import com.common.base.fragment.MsgFragment;
import com.common.base.main.perference.UserInfoShared;
import com.common.base.menu.MenuAboutActivity;
import com.common.base.menu.MenuJCBasicActivity;
import com.common.base.menu.MenuOptionsActivity;
import com.ixtetra.geosafety.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private MainActivity activity;

	@Before
	public void setUp() {
		TestEnv.startServer();
		TestEnv.loginAs(RuntimeEnvironment.getApplication());
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/**
	 * The fragment now in the main container, which the page items replace.
	 */
	private Fragment shown() {
		return activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
	}

	/** 从当前页面的菜单按钮打开侧滑菜单，点名为title的一项 */
	public static void choose(MainActivity activity, String title) {
		ResideMenu menu = activity.getResideMenu();
		// Opens the menu from the button of whichever page is shown, so each page's own menu
		// button is exercised.
		activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment).getView()
				.findViewById(R.id.btn_open_menu).performClick();
		assertTrue(menu.isOpened());
		ArrayList<View> found = new ArrayList<View>();
		// FIND_VIEWS_WITH_TEXT matches substrings regardless of case, so the loop below clicks
		// only items whose text equals the title exactly.
		menu.findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
		for (View item : found) {
			if (title.equals(((TextView) item).getText().toString())) {
				item.performClick();
			}
		}
		// Idles the main looper so the menu close and any fragment swap finish before the menu is
		// checked as closed.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(menu.isOpened());
	}

	private void assertOpens(String title, Class<?> target) {
		choose(activity, title);
		assertEquals(target.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	// (c) 监测页先显示，并缓存隐患点；各页面的菜单按钮打开菜单，菜单项切换页面或打开菜单页
	@Test
	public void sideMenuSwitchesPagesAndOpensScreens() {
		assertTrue(shown() instanceof MonitorFragment);

		choose(activity, "消息");
		assertTrue(shown() instanceof ChatFragment);
		choose(activity, "上报");
		assertTrue(shown() instanceof MsgFragment);
		choose(activity, "监测");
		assertTrue(shown() instanceof MonitorFragment);

		assertOpens("基础信息", MenuJCBasicActivity.class);
		assertOpens("上报须知", MenuOptionsActivity.class);
		assertOpens("修改密码", UpdatePwdActivity.class);
		assertOpens("关于", MenuAboutActivity.class);

		// 菜单开着时返回键只收起菜单
		activity.getResideMenu().openMenu(0);
		activity.onBackPressed();
		assertFalse(activity.getResideMenu().isOpened());
		assertFalse(activity.isFinishing());
		// HidQueryAllDb is filled asynchronously, so the test waits until it holds at least one
		// spot.
		TestEnv.idleUntil(() -> !new HidQueryAllDb(activity).getSpotsList().isEmpty());
	}

	// (c) 退出：清除登录用户，回到登录页
	@Test
	public void exitClearsUserAndReturnsToLogin() {
		assertTrue(GeoApplication.user.getUser_id() != 0);
		assertOpens("退出", LoginActivity.class);
		assertTrue(activity.isFinishing());
		assertEquals(0, GeoApplication.user.getUser_id());
		// The default of -1 tells a stored 0 apart from a missing key: logout leaves user_id
		// stored as 0.
		assertEquals(0, new UserInfoShared(activity).getSharedPreferences().getInt("user_id", -1));
	}
}
