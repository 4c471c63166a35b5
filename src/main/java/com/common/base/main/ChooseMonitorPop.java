/*
 * Full-screen popup that lists monitors and reports the one the user picks. The constructor builds
 * the view, fills the list and shows the popup at once, so constructing it is what displays it.
 * Tapping the background layout dismisses it. Tapping a row passes that monitor's spots number to
 * the optional listener, then dismisses the popup.
 */
package com.common.base.main;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.common.base.adapter.MonitorAdapter;
import com.common.base.main.entity.Monitor;
import com.ixtetra.geosafety.R;

import java.util.ArrayList;
import java.util.List;

public class ChooseMonitorPop extends PopupWindow {
	private Activity mContext;
	private ListView monitorLtv;
	private MonitorAdapter mMonitorAdp;
	private List<Monitor> monitors=new ArrayList<Monitor>();
	
	public ChooseMonitorPop(final Activity context, View parent,List<Monitor> monitors) {
		mContext = context;
		// The caller's list replaces the default, and the adapter and item clicks both read this
		// same list, so a row position indexes the matching Monitor.
		this.monitors=monitors;

		View view = LayoutInflater.from(mContext).inflate(R.layout.pop_choose_monitor, null);
		RelativeLayout bgLay=(RelativeLayout) view.findViewById(R.id.pop_lay);
		bgLay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ChooseMonitorPop.this.dismiss();
			}
		});
		monitorLtv = (ListView) view.findViewById(R.id.monitorLtv);
		
		initMonitorLtv();
		
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// A non-null background lets a PopupWindow handle the back key and dismissal on older
		// platform versions.
		setBackgroundDrawable(new BitmapDrawable());
		setOutsideTouchable(false);

		setSplitTouchEnabled(false);
		setAnimationStyle(android.R.style.Animation_Dialog);
		setTouchable(true);
		setFocusable(true);
		setContentView(view);

		// parent must already be attached to a window, or showing the popup fails.
		showAtLocation(parent, Gravity.CENTER, 0, 0);
		update();
	}
	void initMonitorLtv(){
		mMonitorAdp=new MonitorAdapter(mContext, monitors);
		monitorLtv.setAdapter(mMonitorAdp);
		
		monitorLtv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The listener is optional; with none set, picking a row only closes the popup.
				if (clickListener != null) {
					// Reports the monitor's spots number, not the row position.
					clickListener.monitorClick(monitors.get(position).getSpotsNumber());
				}
				if (isShowing()) {
					dismiss();
				}
			}
			
		});
	}

	public interface ChooseMonitorPopListener {
		void monitorClick(int monitorId);
	}

	public ChooseMonitorPopListener clickListener;

	public void setChooseMonitorPopListener(ChooseMonitorPopListener listener) {
		clickListener = listener;
	}
}
