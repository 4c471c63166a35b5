// Stand-in for the Easemob demo's contact list (chatuidemo ContactlistFragment), which can't be
// had: a plain page with a label.
package com.easemob.chatuidemo.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ContactlistFragment extends Fragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		TextView label = new TextView(getActivity());
		label.setGravity(Gravity.CENTER);
		label.setTextSize(16);
		label.setText("联系人");
		return label;
	}
}
