/*
 * Robolectric tests for the full-screen image pager against the local test server. They cover
 * opening it from a guard detail photo, saving the shown image by long press, closing it with a
 * tap, and the failure path for an image the server lacks. Touch and download timing are driven by
 * idleFor and TestEnv.idleUntil, not by real waiting.
 */
package com.common.base.browse.image;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.common.base.TestEnv;
import com.common.base.main.GuardHistoryDetailActivity;
import com.common.base.main.GuardHistoryDetailActivityTest;
import com.common.base.util.FileOperate;
import com.ixtetra.geosafety.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ImagePagerActivityTest {

	/**
	 * DOWN and UP share one downTime, so the view sees them as a single gesture; both land at the
	 * view's centre.
	 */
	private static void touch(ImageView view, int action, long downTime) {
		MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action,
				view.getWidth() / 2f, view.getHeight() / 2f, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/** 按下，过holdMs毫秒后抬起，再等双击超时过去 */
	private static void press(ImageView view, long holdMs) {
		long down = SystemClock.uptimeMillis();
		touch(view, MotionEvent.ACTION_DOWN, down);
		// idleFor advances the looper clock by the hold time, so 1000 ms passes the long-press
		// delay and 0 ms makes a plain tap.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMs));
		touch(view, MotionEvent.ACTION_UP, down);
		// 400 ms exceeds the platform's 300 ms double-tap timeout, so a tap is settled before the
		// next step.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
	}

	// (d) 点详情的第二张图从第2页打开图片浏览；长按选保存，下载到SDPATH并提示；点图片关闭
	@Test
	public void photoOpensPagerSavesAndCloses() {
		TestEnv.startServer();
		// The detail screen sits behind the login, so a user is recorded first.
		TestEnv.loginAs(RuntimeEnvironment.getApplication());
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuardHistoryDetailActivity.class);
		GuardHistoryDetailActivity detail = GuardHistoryDetailActivityTest.open(intent.putExtra("guardId", 12));
		detail.findViewById(R.id.picTwo).performClick();
		// Robolectric records the started intent without launching it, and the pager is built from
		// that intent below.
		Intent next = shadowOf(detail).getNextStartedActivity();
		assertEquals(ImagePagerActivity.class.getName(), next.getComponent().getClassName());
		String host = "http://images.example/upload/guard/";
		assertArrayEquals(new String[] { host + "g12_1.png", host + "g12_2.png", host + "g12_3.jpg" },
				next.getStringArrayExtra("image_urls"));

		ActivityController<ImagePagerActivity> controller = Robolectric.buildActivity(ImagePagerActivity.class, next).setup();
		ImagePagerActivity activity = controller.get();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.image_pager);
		// The second picture was clicked, so the pager starts at index 1 and the 1-based indicator
		// reads 2/3.
		assertEquals(1, pager.getCurrentItem());
		assertEquals("2/3", ((TextView) activity.findViewById(R.id.image_indicator)).getText().toString());
		// Gets the fragment for page 1 from the adapter so its view can be reached.
		Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, 1);
		ImageView image = (ImageView) page.getView().findViewById(R.id.image);
		// Waits until the download has finished and the view holds a bitmap, so the long press
		// acts on a loaded image.
		TestEnv.idleUntil(() -> image.getDrawable() instanceof BitmapDrawable);

		press(image, 1000);
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(pop.isShowing());
		pop.getContentView().findViewById(R.id.saveTolocal).performClick();
		// The popup must close as soon as save is chosen, before the download ends.
		assertFalse(pop.isShowing());
		TestEnv.idleUntil(() -> ("图片保存到" + FileOperate.SDPATH).equals(ShadowToast.getTextOfLatestToast()));
		// A byte count equal to the server's copy of g12_2.png shows the whole file was written.
		assertEquals(new File("stubs/server/files/upload/guard/g12_2.png").length(),
				new File(FileOperate.SDPATH, "g12_2.png").length());

		press(image, 0);
		assertTrue(activity.isFinishing());
		// 离开后才下载完：结果被丢弃
		controller.pause().stop().destroy();
		((ImageDetailFragment) page).handler.sendEmptyMessage(1);
		// Handling the message after destroy must not throw; the test passes only if that late
		// result is harmless.
		shadowOf(Looper.getMainLooper()).idle();
	}

	// (d) 取不到的图片：提示下载错误，保存提示失败，不留下文件
	@Test
	public void missingPhotoFailsToSave() {
		TestEnv.startServer();
		// Opened directly with one URL the server does not serve, so neither the detail screen nor
		// a login is needed.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagePagerActivity.class)
				.putExtra("image_urls", new String[] { "http://images.example/upload/guard/none.png" });
		ImagePagerActivity activity = Robolectric.buildActivity(ImagePagerActivity.class, intent).setup().get();
		assertEquals("1/1", ((TextView) activity.findViewById(R.id.image_indicator)).getText().toString());
		ViewPager pager = (ViewPager) activity.findViewById(R.id.image_pager);
		Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, 0);
		// The failed load is reported by a toast. Waiting for it ensures the page has given up
		// before the long press.
		TestEnv.idleUntil(() -> "下载错误".equals(ShadowToast.getTextOfLatestToast()));

		press((ImageView) page.getView().findViewById(R.id.image), 1000);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.saveTolocal).performClick();
		TestEnv.idleUntil(() -> "保存失败".equals(ShadowToast.getTextOfLatestToast()));
		// The failed save must leave no file behind in SDPATH.
		assertFalse(new File(FileOperate.SDPATH, "none.png").exists());
	}
}
