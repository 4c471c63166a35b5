/*
 * Runs the main screen. It builds an eight-entry side menu and swaps the main_fragment container
 * between the monitor, message and report pages; the other entries start their own activities. All
 * entries share one click handler, which finds the clicked entry by comparing view identity and
 * then closes the menu. Back closes an open menu before normal back handling. Every creation also
 * starts a HidQueryAllThread that caches hazard spots for the report form.
 */
package com.common.base.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.common.base.ResideMenu.ResideMenu;
import com.common.base.fragment.ChatFragment;
import com.common.base.fragment.MonitorFragment;
import com.common.base.fragment.MsgFragment;
import com.common.base.main.perference.UserInfoShared;
import com.common.base.menu.MenuAboutActivity;
import com.common.base.menu.MenuJCBasicActivity;
import com.common.base.menu.MenuOptionsActivity;
import com.common.base.thread.HidQueryAllThread;
import com.ixtetra.geosafety.R;

/**
 * 主界面：侧滑菜单切换监测、消息、上报页面，打开菜单中的其他页面
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {
	private ResideMenu resideMenu;
	private View itemMonitor;// 监测
	private View itemChat;// 消息
	private View itemMsg;// 上报
	private View itemBasic;// 基础信息
	private View itemOptions;// 上报须知
	private View itemPwd;// 修改密码
	private View itemAbout;// 关于
	private View itemExit;// 退出

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.atv_main);
		setUpMenu();
		// On recreation the fragment manager restores the last page itself, and replacing it here
		// would throw that page away.
		if (savedInstanceState == null) {
			changeFragment(new MonitorFragment());
		}
		// 缓存隐患点，供上报时选择
		new HidQueryAllThread(this).start();
	}

	private void setUpMenu() {
		resideMenu = new ResideMenu(this);
		resideMenu.attachToActivity(this);
		itemMonitor = resideMenu.addMenuItem("监测", this);
		itemChat = resideMenu.addMenuItem("消息", this);
		itemMsg = resideMenu.addMenuItem("上报", this);
		itemBasic = resideMenu.addMenuItem("基础信息", this);
		itemOptions = resideMenu.addMenuItem("上报须知", this);
		itemPwd = resideMenu.addMenuItem("修改密码", this);
		itemAbout = resideMenu.addMenuItem("关于", this);
		itemExit = resideMenu.addMenuItem("退出", this);
	}

	@Override
	public void onClick(View view) {
		// Identity comparison works because addMenuItem returns the very view it added to the
		// panel.
		if (view == itemMonitor) {
			changeFragment(new MonitorFragment());
		} else if (view == itemChat) {
			changeFragment(new ChatFragment());
		} else if (view == itemMsg) {
			changeFragment(new MsgFragment());
		} else if (view == itemBasic) {
			startActivity(new Intent(this, MenuJCBasicActivity.class));
		} else if (view == itemOptions) {
			startActivity(new Intent(this, MenuOptionsActivity.class));
		} else if (view == itemPwd) {
			startActivity(new Intent(this, UpdatePwdActivity.class));
		} else if (view == itemAbout) {
			startActivity(new Intent(this, MenuAboutActivity.class));
		} else if (view == itemExit) {
			// Exit clears the saved login, opens the login screen and finishes, so Back cannot
			// return here.
			new UserInfoShared(this).clearUserInfo();
			startActivity(new Intent(this, LoginActivity.class));
			finish();
		}
		// Runs after every entry, exit included.
		resideMenu.closeMenu();
	}

	private void changeFragment(Fragment target) {
		// Each tap builds a fresh fragment, so picking the current page again rebuilds it. The
		// transaction is not added to the back stack, so Back does not undo page switches.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.main_fragment, target, "fragment").commit();
	}

	public ResideMenu getResideMenu() {
		return resideMenu;
	}

	@Override
	public void onBackPressed() {
		// An open menu takes the first Back press.
		if (resideMenu.isOpened()) {
			resideMenu.closeMenu();
		} else {
			super.onBackPressed();
		}
	}
}
