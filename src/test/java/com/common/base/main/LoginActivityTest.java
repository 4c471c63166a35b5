/*
 * Drives LoginActivity against the test server by filling the account and password fields,
 * clicking login and following the result. setUp resets the static StatuConfig.isRemeber and
 * UserInfoShared.isLoginXmpp flags, because they outlive each activity and would carry over
 * between tests. Successful logins are read back through GeoApplication.user, UserInfoShared,
 * AreaDb and UserDb; refused ones through toasts and the loading dialog.
 */
package com.common.base.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;

import com.common.base.TestEnv;
import com.common.base.db.AreaDb;
import com.common.base.db.UserDb;
import com.common.base.main.config.StatuConfig;
import com.common.base.main.perference.UserInfoShared;
import com.ixtetra.geosafety.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	@Before
	public void setUp() {
		TestEnv.startServer();
		StatuConfig.isRemeber = false;
		UserInfoShared.isLoginXmpp = false;
	}

	private static LoginActivity open() {
		return Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	private static void login(LoginActivity a, String name, String pwd) {
		((EditText) a.findViewById(R.id.accountEdt)).setText(name);
		((EditText) a.findViewById(R.id.passwordEdt)).setText(pwd);
		a.findViewById(R.id.loginBtn).performClick();
	}

	private static Intent awaitMain(LoginActivity a) {
		// A one-element array lets the lambda keep the intent it found, since a lambda can capture
		// only effectively final locals.
		final Intent[] next = new Intent[1];
		// Polls until an activity start is recorded; the assignment inside the condition keeps the
		// intent that ended the wait.
		TestEnv.idleUntil(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
		assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
		// A successful login both starts MainActivity and finishes the login screen.
		assertTrue(a.isFinishing());
		return next[0];
	}

	// (a) 登录成功：记录用户、登录环信、取区域，再进主界面；未勾选记住密码时不保存账号
	@Test
	public void loginRecordsUserAndAreasThenOpensMain() {
		LoginActivity a = open();
		login(a, "zhangwei", "123456");
		awaitMain(a);

		assertEquals(1, GeoApplication.user.getUser_id());
		assertEquals("张伟", GeoApplication.user.getUser_name());
		assertEquals(420321, GeoApplication.user.getDistrict());
		// The user id is also stored in preferences; 0 is the default returned when the key is
		// missing.
		assertEquals(1, new UserInfoShared(a).getSharedPreferences().getInt("user_id", 0));
		TestEnv.idleUntil(() -> UserInfoShared.isLoginXmpp);
		AreaDb areas = new AreaDb(a);
		assertEquals(2, areas.getProvinceList().size());
		assertEquals(3, areas.getDistrictList(420300).size());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// With remember-password off, UserDb holds no phone, so no account was kept.
		assertTrue(new UserDb(a).getPhone().isEmpty());
	}

	// (a) 空账号或空密码不发请求；密码错误时收起等待框并提示服务器的消息
	@Test
	public void emptyFieldsAndWrongPasswordAreRefused() {
		LoginActivity a = open();
		login(a, "", "123456");
		assertEquals("用户名或者密码不能为空!", ShadowToast.getTextOfLatestToast());
		// A password of only spaces counts as empty, so the input is trimmed before the check.
		login(a, "zhangwei", "   ");
		assertEquals("用户名或者密码不能为空!", ShadowToast.getTextOfLatestToast());
		// Blank input is refused before any request is made: no loading dialog was ever created.
		assertNull(ShadowDialog.getLatestDialog());
		assertFalse(UserInfoShared.isLoginXmpp);

		// Resets the toast record so the wait below sees only the toast from the wrong-password
		// reply.
		ShadowToast.reset();
		login(a, "zhangwei", "654321");
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		TestEnv.idleUntil(() -> ShadowToast.getLatestToast() != null);
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(loading.isShowing());
		assertNull(shadowOf(a).getNextStartedActivity());
		assertEquals(0, GeoApplication.user.getUser_id());
	}

	// (b) 记住密码一行切换图标；勾选后登录成功，下次登录页带出账号密码且仍为勾选
	@Test
	public void rememberedPasswordFillsNextLogin() {
		LoginActivity a = open();
		ImageView icon = (ImageView) a.findViewById(R.id.remeber_pwd_igv);
		assertFalse(icon.isSelected());
		// The third click leaves remember-password on for this login, after the on, off pair
		// above.
		a.findViewById(R.id.remeber_pwd_lay).performClick();
		assertTrue(icon.isSelected());
		a.findViewById(R.id.remeber_pwd_lay).performClick();
		assertFalse(icon.isSelected());
		a.findViewById(R.id.remeber_pwd_lay).performClick();
		login(a, "zhangwei", "123456");
		awaitMain(a);

		LoginActivity b = open();
		assertEquals("zhangwei", ((EditText) b.findViewById(R.id.accountEdt)).getText().toString());
		assertEquals("123456", ((EditText) b.findViewById(R.id.passwordEdt)).getText().toString());
		ImageView icon2 = (ImageView) b.findViewById(R.id.remeber_pwd_igv);
		assertTrue(icon2.isSelected());
		b.findViewById(R.id.remeber_pwd_lay).performClick();
		assertFalse(icon2.isSelected());
		// Unticking on the next screen clears the static flag at once, before any login.
		assertFalse(StatuConfig.isRemeber);
	}
}
