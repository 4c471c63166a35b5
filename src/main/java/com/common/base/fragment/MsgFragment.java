/*
 * Shows the report section as a ViewPager of two child fragments: the report form at index 0 and
 * the report history at index 1. Two tab buttons keep their selected state in step with the page.
 * Button taps and swipes both end in setStatu, which marks one button and moves the pager to that
 * page. A separate button opens the host's side menu. The host activity is cast to MainActivity,
 * so this fragment only works inside it.
 */
package com.common.base.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.common.base.ResideMenu.ResideMenu;
import com.common.base.adapter.FragPagerAdp;
import com.common.base.main.MainActivity;
import com.common.base.main.MsgCenter.MsgHistoryFragment;
import com.common.base.main.MsgCenter.MsgReportFragment;
import com.ixtetra.geosafety.R;

import java.util.ArrayList;

/**
 * 上报：上报页在0，上报历史在1，两个按钮与当前页一致
 */
public class MsgFragment extends Fragment implements View.OnClickListener {
	private ResideMenu resideMenu;
	private View parentView;
	private Button MsgReport;// 上报
	private Button MsgHistory;// 上报历史
	private ViewPager mMainVpr;

	private ArrayList<Fragment> mFragList = new ArrayList<Fragment>();// fragment对象

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		parentView = inflater.inflate(R.layout.fragment_msg, container, false);
		// setUpViews must come first, because initVpr uses the pager and buttons it looks up.
		setUpViews();
		initVpr();
		return parentView;
	}

	private void setUpViews() {
		final MainActivity parentActivity = (MainActivity) getActivity();
		resideMenu = parentActivity.getResideMenu();
		parentView.findViewById(R.id.btn_open_menu).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(final View view) {
						resideMenu.openMenu(0);
					}
				});

		MsgReport = (Button) parentView.findViewById(R.id.msg_report);
		MsgHistory = (Button) parentView.findViewById(R.id.msg_history);

		MsgReport.setOnClickListener(this);
		MsgHistory.setOnClickListener(this);

		mMainVpr = (ViewPager) parentView.findViewById(R.id.mainVpr);
	}

	void initVpr() {
		// onCreateView can run again when the view is rebuilt, and without the clear the two adds
		// would leave four pages.
		mFragList.clear();

		mFragList.add(new MsgReportFragment());
		mFragList.add(new MsgHistoryFragment());
		// Pages are nested in this fragment, so they belong to the child fragment manager.
		mMainVpr.setAdapter(new FragPagerAdp(getChildFragmentManager(),
				mFragList));

		// Sets the starting state before any page events can arrive.
		setStatu(0);
		mMainVpr.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// A swipe takes this path, so the buttons follow the page.
				setStatu(position);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	private void setStatu(int flag) {
		// Any flag other than 0 selects history, so a stray 2 acts like 1.
		if (flag == 0) {
			MsgReport.setSelected(true);
			MsgHistory.setSelected(false);
			mMainVpr.setCurrentItem(0);
		} else {
			MsgReport.setSelected(false);
			MsgHistory.setSelected(true);
			mMainVpr.setCurrentItem(1);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.msg_report:
			setStatu(0);
			break;
		case R.id.msg_history:
			setStatu(1);
			break;
		default:
			break;
		}
	}
}
