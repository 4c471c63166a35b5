/*
 * Shows a full-screen dimmed overlay holding a 220 dp vertical panel of text entries, opened and
 * closed only by switching its own visibility. A host calls attachToActivity once to lay it over
 * the activity content, then addMenuItem for each entry. openMenu shows it and raises it above its
 * siblings, and a tap on the dim area outside the panel calls closeMenu. isOpened reads the
 * visibility back, so it always matches the last open or close call.
 */
package com.common.base.ResideMenu;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtetra.geosafety.R;

/**
 * 侧滑菜单：盖在Activity内容之上，左侧一列菜单项，点击阴影处收起
 */
public class ResideMenu extends FrameLayout {
	// 菜单项列表
	private LinearLayout menuList;

	public ResideMenu(Context context) {
		super(context);
		setBackgroundColor(getResources().getColor(R.color.reside_dim));
		// Hidden at first, so nothing appears until openMenu is called.
		setVisibility(View.GONE);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				closeMenu();
			}
		});
		menuList = new LinearLayout(context);
		menuList.setOrientation(LinearLayout.VERTICAL);
		menuList.setBackgroundColor(getResources().getColor(R.color.reside_panel));
		menuList.setPadding(0, dp(24), 0, 0);
		// 点在菜单上不收起
		menuList.setClickable(true);
		// The panel width is scaled by dp, e.g. 220 dp on a density 2.0 screen is 440 px.
		addView(menuList, new LayoutParams(dp(220), LayoutParams.MATCH_PARENT));
	}

	public void attachToActivity(Activity activity) {
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		content.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * 添加菜单项，返回该项的View
	 */
	public View addMenuItem(String title, View.OnClickListener listener) {
		TextView item = new TextView(getContext());
		item.setText(title);
		item.setTextColor(getResources().getColor(R.color.reside_text));
		item.setTextSize(18);
		item.setGravity(Gravity.CENTER_VERTICAL);
		item.setPadding(dp(24), 0, dp(24), 0);
		item.setOnClickListener(listener);
		menuList.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(52)));
		return item;
	}

	// 只有左侧菜单，direction为0
	public void openMenu(int direction) {
		setVisibility(View.VISIBLE);
		// Views added to the content after attach would otherwise sit on top of the overlay.
		bringToFront();
	}

	public void closeMenu() {
		setVisibility(View.GONE);
	}

	public boolean isOpened() {
		return getVisibility() == View.VISIBLE;
	}

	private int dp(int value) {
		// Adding 0.5 before truncating rounds to the nearest pixel, e.g. 52 dp at density 1.33
		// gives 69.16 + 0.5 = 69.66, which becomes 69.
		return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
	}
}
