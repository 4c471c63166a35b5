/*
 * Shows a two-page ViewPager (chat history, then contacts) kept in step with two tab buttons.
 * onCreateView inflates the layout, then setUpViews binds the views and the menu and new-group
 * buttons, then initVpr builds the pages. That order is required, because initVpr and setStatu use
 * the ViewPager and buttons that setUpViews looks up. Both tab clicks and page swipes go through
 * setStatu, so the selected button and the visible page always share one state.
 */
package com.common.base.fragment;

import android.content.Intent;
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
import com.easemob.chatuidemo.activity.ChatAllHistoryFragment;
import com.easemob.chatuidemo.activity.ContactlistFragment;
import com.easemob.chatuidemo.activity.NewGroupActivity;
import com.ixtetra.geosafety.R;

import java.util.ArrayList;

public class ChatFragment extends Fragment implements View.OnClickListener {
	/**
	 * Borrowed from the hosting MainActivity; this fragment only opens it.
	 */
	private ResideMenu resideMenu;
	private View parentView;
	private Button ChatMsg;
	private Button ChatContact;// 联系人
	private ViewPager mMainVpr;

	/**
	 * Page order is the tab index used by setStatu and onClick: 0 is chat history, 1 is contacts.
	 */
	private ArrayList<Fragment> mFragList = new ArrayList<Fragment>();// fragment对象

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		parentView = inflater.inflate(R.layout.fragment_chat, container, false);
		setUpViews();
		initVpr();
		return parentView;
	}

	private void setUpViews() {
		// The cast throws ClassCastException if this fragment is hosted by any activity other than
		// MainActivity.
		final MainActivity parentActivity = (MainActivity) getActivity();
		resideMenu = parentActivity.getResideMenu();
		parentView.findViewById(R.id.btn_open_menu).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(final View view) {
						resideMenu.openMenu(0);
					}
				});

		parentView.findViewById(R.id.btn_create_group).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Started from the fragment, not the activity, so a result is routed back
						// to this fragment with request code 0.
						startActivityForResult(new Intent(getActivity(),
								NewGroupActivity.class), 0);
					}
				});

		ChatMsg = (Button) parentView.findViewById(R.id.chat_msg);
		ChatContact = (Button) parentView.findViewById(R.id.chat_contact);

		ChatMsg.setOnClickListener(this);
		ChatContact.setOnClickListener(this);

		mMainVpr = (ViewPager) parentView.findViewById(R.id.mainVpr);
	}

	void initVpr() {
		// onCreateView can run again on the same fragment instance after its view is destroyed,
		// and clearing keeps pages from being appended twice.
		mFragList.clear();

		mFragList.add(new ChatAllHistoryFragment());
		mFragList.add(new ContactlistFragment());
		// The child fragment manager is used because the pages are nested inside this fragment.
		mMainVpr.setAdapter(new FragPagerAdp(getChildFragmentManager(),
				mFragList));

		// Selects the first tab before the listener is attached, so the initial button state does
		// not depend on a page-change callback.
		setStatu(0);
		mMainVpr.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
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

	/**
	 * Any flag other than 0 selects page 1; for example, flag 1 marks the contacts button and
	 * shows ContactlistFragment. When called from onPageSelected, the pager is already on that
	 * item, so setCurrentItem does not trigger another selection.
	 */
	private void setStatu(int flag) {
		if (flag == 0) {
			ChatMsg.setSelected(true);
			ChatContact.setSelected(false);
			mMainVpr.setCurrentItem(0);
		} else {
			ChatMsg.setSelected(false);
			ChatContact.setSelected(true);
			mMainVpr.setCurrentItem(1);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.chat_msg:
			setStatu(0);
			break;
		case R.id.chat_contact:
			setStatu(1);
			break;
		default:
			break;
		}
	}
}
