/*
 * Checks UserInfoDb's login history in one pass: id 0 is refused and stores nothing, two users are
 * added, user 1's name and icon are updated and read back by account, deleting id 0 fails while
 * deleting id 1 removes only that user, and clearHistory empties the rest.
 */
package com.common.base.db;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserInfoDbTest {

	@Test
	public void storesUpdatesAndRemovesLoginHistory() {
		UserInfoDb db = new UserInfoDb(RuntimeEnvironment.getApplication());
		assertFalse(db.addUserInfo(0, "无名", "nobody", ""));
		assertNull(db.getUserName("nobody"));
		assertTrue(db.addUserInfo(1, "张伟", "zhangwei", "a.png"));
		assertTrue(db.addUserInfo(3, "李娜", "lina", "b.png"));
		db.updateUserName(1, "张伟2");
		db.updateUserIcon(1, "c.png");
		assertEquals("张伟2", db.getUserName("zhangwei"));
		assertEquals("c.png", db.getUserIcon("zhangwei"));
		assertEquals("李娜", db.getUserName("lina"));
		assertFalse(db.deleteUSER_NAME(0));
		assertTrue(db.deleteUSER_NAME(1));
		assertNull(db.getUserName("zhangwei"));
		assertEquals("b.png", db.getUserIcon("lina"));
		db.clearHistory();
		assertNull(db.getUserIcon("lina"));
	}
}
