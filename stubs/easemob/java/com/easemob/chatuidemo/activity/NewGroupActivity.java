// Stand-in for the Easemob demo's new-group screen (chatuidemo NewGroupActivity), which can't be
// had: a plain screen with a label.
package com.easemob.chatuidemo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class NewGroupActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView label = new TextView(this);
		label.setGravity(Gravity.CENTER);
		label.setTextSize(18);
		label.setText("创建群组");
		setContentView(label);
	}
}
