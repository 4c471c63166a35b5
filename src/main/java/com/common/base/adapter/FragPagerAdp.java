/*
 * Supplies a ViewPager with Fragment pages taken straight from a held list, which also gives the
 * page count. setPagerItems drops the old fragments from the FragmentManager and swaps in a new
 * list. reLoad then runs the optional reload listener before notifyDataSetChanged. Since
 * getItemPosition always answers POSITION_NONE, that notify rebuilds every page instead of keeping
 * cached ones.
 */
package com.common.base.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragPagerAdp extends FragmentPagerAdapter {
	private List<Fragment> mData;
	private FragmentManager mFragmentManager;

	/**
	 * Starts with no pages; setPagerItems gives the list.
	 */
	public FragPagerAdp(FragmentManager fm) {
		this(fm, new ArrayList<Fragment>());
	}

	public FragPagerAdp(FragmentManager fm, List<Fragment> data) {
		super(fm);
		mData = data;
		this.mFragmentManager = fm;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	/**
	 * 得到相应的item
	 */
	@Override
	public Fragment getItem(int position) {
		return mData.get(position);
	}

	/**
	 * 解决在FragmentPagerAdapter中，用FragmentManger管理，notifyDataSetChanged()无法动态刷新的问题 <br />
	 * return
	 * POSITION_NONE就会在调用页面的notifyDataSetChanged()方法时，强制这个page重新拿到数据 <br />
	 * 而不是保持缓存中的数据 覆写父类FragmentPagerAdapter的getItemPosition()方法即可将指定fragment刷新
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	public void setPagerItems(List<Fragment> items) {
		if (mData != null) {
			// Each old fragment is removed in its own committed transaction. The pager is not
			// notified here, so reLoad or notifyDataSetChanged must follow for the new list to
			// show.
			for (int i = 0; i < mData.size(); i++)
				mFragmentManager.beginTransaction().remove(mData.get(i))
						.commit();
			mData = items;
		} else
			return;
	}

	private OnReloadListener mReloadListener;

	public void reLoad() {
		if (mReloadListener != null) {
			mReloadListener.onReload();
		}
		notifyDataSetChanged();
	}

	public interface OnReloadListener {
		public void onReload();
	}

	public void setOnReloadListener(OnReloadListener listener) {
		mReloadListener = listener;
	}
}
