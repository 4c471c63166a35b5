/*
 * Pages full screen through an array of image addresses taken from the launching Intent, starting
 * at a given index. Each page is an ImageDetailFragment built from one address. A "current/total"
 * indicator follows the selected page. The FragmentStatePagerAdapter may destroy fragments for
 * pages far from the current one and rebuild them from the address when the user returns.
 */
package com.common.base.browse.image;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.ixtetra.geosafety.R;

/**
 * 图片浏览：每页一张图片，从image_index开始，点击图片关闭
 */
public class ImagePagerActivity extends FragmentActivity {
	private static final String EXTRA_IMAGE_URLS = "image_urls";
	private static final String EXTRA_IMAGE_INDEX = "image_index";

	private ViewPager mPager;
	private TextView indicator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.atv_image_pager);

		final String[] urls = getIntent().getStringArrayExtra(EXTRA_IMAGE_URLS);
		// A missing index extra defaults to the first image.
		int pagerPosition = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);

		mPager = (ViewPager) findViewById(R.id.image_pager);
		indicator = (TextView) findViewById(R.id.image_indicator);
		mPager.setAdapter(new ImagePagerAdapter(getSupportFragmentManager(), urls));
		mPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Pager positions are zero based, hence the +1, e.g. position 0 of 4 images shows
				// "1/4".
				indicator.setText((position + 1) + "/" + urls.length);
			}
		});
		mPager.setCurrentItem(pagerPosition);
		// The indicator is set by hand because jumping before the first layout need not call
		// onPageSelected. It reads the pager's own item rather than pagerPosition, so the text
		// matches the page actually shown, e.g. index 2 of 5 shows "3/5".
		indicator.setText((mPager.getCurrentItem() + 1) + "/" + urls.length);
	}

	private class ImagePagerAdapter extends FragmentStatePagerAdapter {
		private String[] urls;

		public ImagePagerAdapter(FragmentManager fm, String[] urls) {
			super(fm);
			this.urls = urls;
		}

		@Override
		public int getCount() {
			return urls.length;
		}

		@Override
		public Fragment getItem(int position) {
			return ImageDetailFragment.newInstance(urls[position]);
		}
	}
}
