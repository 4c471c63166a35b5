/*
 * Hosts a single JCLeidaFragment as the whole content. It is added only on first creation, so a
 * recreated activity keeps the restored fragment instead of stacking a second one.
 */
package com.common.base.main.Monitor;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * 描述：监测雷达界面，承载JCLeidaFragment
 */
public class JCLeidaActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(android.R.id.content, new JCLeidaFragment()).commit();
		}
	}
}
