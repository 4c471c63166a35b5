/*
 * Tests UpdatePwdActivity against the test server. Matching passwords confirmed through the title
 * bar button are sent, stored as an MD5 hash in the logged-in user and in preferences, and close
 * the page. A mismatch or a refused empty password keeps the page open and the old password.
 */
package com.common.base.main;

import static org.junit.Assert.*;

import android.widget.EditText;
import android.widget.TextView;

import com.common.base.TestEnv;
import com.common.base.main.perference.UserInfoShared;
import com.common.base.util.MD5Util;
import com.ixtetra.geosafety.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpdatePwdActivityTest {
	private UpdatePwdActivity activity;

	@Before
	public void open() {
		TestEnv.startServer();
		TestEnv.loginAs(RuntimeEnvironment.getApplication());
		activity = Robolectric.buildActivity(UpdatePwdActivity.class).setup().get();
	}

	/**
	 * Types both fields, checks that the right title button is shown with the text 确定, then clicks
	 * it.
	 */
	private void confirm(String pwd, String again) {
		((EditText) activity.findViewById(R.id.newPwd)).setText(pwd);
		((EditText) activity.findViewById(R.id.newPwdAgain)).setText(again);
		TextView ok = (TextView) activity.findViewById(R.id.title_btn_right);
		assertTrue(ok.isShown() && ok.getText().toString().equals("确定"));
		ok.performClick();
	}

	@Test
	public void confirmSendsTheNewPasswordStoresItAndCloses() {
		assertEquals("修改密码", ((TextView) activity.findViewById(R.id.title_bar_text)).getText().toString());
		// Blanking the stored password first means the preference check below can only pass if
		// this confirm wrote the value.
		new UserInfoShared(activity).changePassword("");
		// zhangwei's seed password again, so the server keeps its seed user
		confirm("123456", "123456");
		TestEnv.idleUntil(activity::isFinishing);
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals(MD5Util.getMD5("123456"), GeoApplication.user.getPassword());
		assertEquals(MD5Util.getMD5("123456"), new UserInfoShared(activity).getSharedPreferences().getString("password", ""));
	}

	@Test
	public void mismatchOrRefusalKeepsThePageAndThePassword() {
		String before = GeoApplication.user.getPassword();
		confirm("abc123", "abc124");
		// The mismatch toast is checked at once without waiting, while the empty password waits
		// for the server's refusal.
		assertEquals("两次输入密码不一致!", ShadowToast.getTextOfLatestToast());
		confirm("", "");
		TestEnv.idleUntil(() -> "新密码不能为空".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(activity.isFinishing());
		assertEquals(before, GeoApplication.user.getPassword());
	}
}
