/*
 * Checks FragPagerAdp inside a real ViewPager: replacing its list detaches the old pages, and
 * reLoad() runs the reload listener before notifying observers. Each idle() runs the main looper,
 * so pending fragment transactions take effect before the assertions.
 */
package com.common.base.adapter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.database.DataSetObserver;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FragPagerAdpTest {

	@Test
	public void newItemsReplaceTheShownPagesAndReloadAsksTheListenerFirst() {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		ViewPager pager = new ViewPager(activity);
		// Fragments are placed into the pager through a view id, so it needs one.
		pager.setId(1);
		activity.setContentView(pager);
		List<Fragment> first = Arrays.asList(new Fragment(), new Fragment());
		final FragPagerAdp adp = new FragPagerAdp(activity.getSupportFragmentManager(), first);
		pager.setAdapter(adp);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(first.get(0).isAdded());

		final List<Fragment> second = new ArrayList<Fragment>(Arrays.asList(new Fragment()));
		// The new list starts with one fragment and the listener later grows it to two. It is an
		// ArrayList because a list from Arrays.asList has a fixed size and would reject add.
		adp.setPagerItems(second);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(first.get(0).isAdded() || first.get(1).isAdded());

		adp.setOnReloadListener(() -> second.add(new Fragment()));
		final List<Integer> counts = new ArrayList<Integer>();
		// Records getCount() at each notification. A single entry of 2 shows the listener had
		// already added the fragment before observers were told.
		adp.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				counts.add(adp.getCount());
			}
		});
		adp.reLoad();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList(2), counts);
		assertTrue(second.get(0).isAdded() && second.get(1).isAdded());

		// 不带列表建的适配器没有页
		assertEquals(0, new FragPagerAdp(activity.getSupportFragmentManager()).getCount());
	}
}
