/*
 * Round-trips a User through UserInfoShared: it records the user, changes the password and reloads
 * into a fresh GeoApplication.user, then clears and reloads to see the defaults.
 */
package com.common.base.main.perference;

import static org.junit.Assert.*;

import com.common.base.main.GeoApplication;
import com.common.base.main.entity.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserInfoSharedTest {

	@Test
	public void recordsReadsBackChangesAndClears() {
		UserInfoShared shared = new UserInfoShared(RuntimeEnvironment.getApplication());
		User u = new User();
		u.setUser_id(3);
		u.setUser_name("李娜");
		u.setDistrict(420381);
		shared.recordUserInfo(u);
		assertTrue(shared.changePassword("new"));
		GeoApplication.user = new User();
		shared.getUserInfo();
		assertEquals(3, GeoApplication.user.getUser_id());
		assertEquals("李娜", GeoApplication.user.getUser_name());
		assertEquals(420381, GeoApplication.user.getDistrict());
		assertEquals("new", GeoApplication.user.getPassword());
		shared.clearUserInfo();
		// Setting the id to 7 before the reload shows that getUserInfo overwrites it with the
		// cleared default 0 and an empty password.
		GeoApplication.user.setUser_id(7);
		shared.getUserInfo();
		assertEquals(0, GeoApplication.user.getUser_id());
		assertEquals("", GeoApplication.user.getPassword());
	}
}
