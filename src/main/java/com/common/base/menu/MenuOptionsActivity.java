/*
 * Shows a no-title screen titled 上报须知 whose WebView loads a fixed server page; back closes the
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

public class MenuOptionsActivity extends Activity {
	private WebView mPostOptionWv;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Requested before super.onCreate and setContentView, because a window feature must be set
		// before any content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 不显示标题
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_message_options);
		((TextView) findViewById(R.id.title_bar_text)).setText("上报须知");
		// 加载上报须知页面
		mPostOptionWv = (WebView) findViewById(R.id.post_option_wv);
		mPostOptionWv.loadUrl("http://geo-server.example:8399/SpringMVC/html/guard_msg.html");
	}

	/**
	 * Takes a View so it can serve as a click handler; it only closes this screen.
	 */
	public void back(View v) {
		finish();
	}

}
