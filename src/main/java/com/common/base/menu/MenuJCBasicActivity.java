/*
 * Shows a no-title screen titled 基础信息 whose WebView loads a fixed server page; back closes the
 * screen.
 */
package com.common.base.menu;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixtetra.geosafety.R;

public class MenuJCBasicActivity extends Activity {
	private WebView mMonitorBasicWv;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Requested before super.onCreate and setContentView, because a window feature must be set
		// before any content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 不显示标题
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_monitor_base);
		((TextView) findViewById(R.id.title_bar_text)).setText("基础信息");
		mMonitorBasicWv = (WebView) findViewById(R.id.monitor_basic_wv);
		// 加载监测基础信息页面
		mMonitorBasicWv.loadUrl("http://geo-server.example:8399/SpringMVC/html/moniitor_msg.html");

	}

	/**
	 * Takes a View so it can serve as a click handler; it only closes this screen.
	 */
	public void back(View v) {
		finish();
	}

}
