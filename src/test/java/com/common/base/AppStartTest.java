/*
 * A Robolectric test that checks the login screen appears when the app is opened from its launch
 * intent. The activity class is taken from that intent, not written as a literal, so a change to
 * the launcher entry changes what runs, and assertEquals pins it to LoginActivity. After the
 * checks the window is drawn at a fixed size and its pixels are saved.
 */
package com.common.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.common.base.main.LoginActivity;
import com.ixtetra.geosafety.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command: starts the backend stand-in, opens the manifest's launcher activity
 * as Android does and writes a screenshot of the screen to target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

	@Test
	public void launcherShowsLoginScreen() throws Exception {
		TestEnv.startServer();
		Context ctx = RuntimeEnvironment.getApplication();
		Intent launch = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
		assertNotNull(launch);
		@SuppressWarnings("unchecked")
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
		// setup() drives create, start, resume and post-create, and visible() attaches the window
		// so the decor view can draw.
		Activity activity = Robolectric.buildActivity(cls, launch).setup().visible().get();
		assertEquals(LoginActivity.class, activity.getClass());
		assertNotNull(activity.findViewById(R.id.loginBtn));

		View root = activity.getWindow().getDecorView();
		// Measured and laid out by hand at 480×800, so the drawing has a known size that matches
		// the bitmap.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The path is relative to the working directory. The target folder must already exist, or
		// the stream constructor throws.
		File out = new File("target/screenshot.png");
		try (FileOutputStream stream = new FileOutputStream(out)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		}
	}
}
