package com.common.base;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.common.base.main.entity.User;
import com.common.base.main.perference.UserInfoShared;
import com.common.base.server.GeoServer;

import java.io.IOException;
import java.net.BindException;
import java.util.function.BooleanSupplier;

/**
 * Shared test set-up: the backend stand-in for the whole JVM, waiting for Volley's replies on the
 * main looper, and a logged-in seed user for the screens behind the login.
 */
public final class TestEnv {
	private static GeoServer server;

	public static synchronized void startServer() {
		// One server per sandbox. Later calls return at once, so any test may call this first.
		if (server != null)
			return;
		try {
			server = new GeoServer();
			server.start(8399);
			// Port 80 serves the image URLs, which carry no port. If 8399 is already bound, the
			// bind to 80 is not attempted here.
			server.start(80);
		} catch (BindException e) {
			// already started by another Robolectric sandbox of this JVM
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public static void idleUntil(BooleanSupplier cond) {
		// The deadline is in wall time. Each pass runs the main looper so queued Volley replies
		// are delivered, then sleeps 20 ms to let network threads progress.
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.getAsBoolean())
				return;
			if (System.currentTimeMillis() > end)
				fail("condition not met within 15 s");
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** Records seed user zhangwei (id 1, 郧县) as a successful login does. */
	public static User loginAs(Context ctx) {
		User user = new User();
		user.setUser_id(1);
		user.setUser_name("张伟");
		user.setLogin_name("zhangwei");
		user.setPassword("e14fcd72fc01736928c70c08a0328de5");
		user.setMobile("13872000001");
		user.setProvince(420000);
		user.setCity(420300);
		user.setDistrict(420321);
		user.setGrade(3);
		// Stored the same way a successful login stores it, so screens behind the login find a
		// current user.
		new UserInfoShared(ctx).recordUserInfo(user);
		return user;
	}
}
