/*
 * Feeds the list for picking a monitoring point. Each row inflates ltv_i_choose_monitor once and
 * then gets the Monitor's spots name on every bind, and the item id equals the position.
 */
package com.common.base.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.common.base.main.entity.Monitor;
import com.ixtetra.geosafety.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 切换监测点弹窗的列表适配器，显示监测点名称
 */
public class MonitorAdapter extends BaseAdapter {
	private LayoutInflater inflater;

	private List<Monitor> lists = new ArrayList<Monitor>();

	public MonitorAdapter(Activity context, List<Monitor> lists) {
		this.lists = lists;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public Object getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.ltv_i_choose_monitor, parent, false);
		}
		// No view holder is kept, so the name view is looked up again on each bind.
		TextView name = (TextView) convertView.findViewById(R.id.choose_monitor_name);
		name.setText(lists.get(position).getSpotsName());
		return convertView;
	}
}
