/*
 * Drives the chat page inside MainActivity against the test server with a logged-in user. The 消息
 * menu item shows the page. The test then checks that its two tab buttons and two-page ViewPager
 * keep the same selection whichever side moves, and that the create-group button starts
 * NewGroupActivity.
 */
package com.common.base.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.common.base.TestEnv;
import com.common.base.main.MainActivity;
import com.common.base.main.MainActivityTest;
import com.easemob.chatuidemo.activity.NewGroupActivity;
import com.ixtetra.geosafety.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChatFragmentTest {

	// (d) 两个按钮与两页同步；创建群组打开NewGroupActivity
	@Test
	public void tabsFollowPagesAndCreateGroupOpens() {
		TestEnv.startServer();
		TestEnv.loginAs(RuntimeEnvironment.getApplication());
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		MainActivityTest.choose(activity, "消息");
		View root = activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment).getView();
		View msg = root.findViewById(R.id.chat_msg);
		View contact = root.findViewById(R.id.chat_contact);
		ViewPager pager = (ViewPager) root.findViewById(R.id.mainVpr);
		assertEquals(2, pager.getAdapter().getCount());
		assertTrue(msg.isSelected());
		assertFalse(contact.isSelected());
		assertEquals(0, pager.getCurrentItem());

		contact.performClick();
		assertEquals(1, pager.getCurrentItem());
		assertTrue(contact.isSelected());
		assertFalse(msg.isSelected());

		// 滑回第一页，按钮跟着变
		pager.setCurrentItem(0);
		// Runs the main looper's queued work so any page-change callbacks from setCurrentItem have
		// run before the buttons are checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(msg.isSelected());
		assertFalse(contact.isSelected());

		root.findViewById(R.id.btn_create_group).performClick();
		// Robolectric records startActivity calls instead of launching them;
		// getNextStartedActivity returns the recorded intent so its target class can be compared.
		assertEquals(NewGroupActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
