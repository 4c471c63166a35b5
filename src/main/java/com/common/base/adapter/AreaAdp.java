/*
 * Adapts a list of Area objects for a Spinner and shows each area's name. The closed field and the
 * drop-down rows both use the platform's simple spinner layouts. Both kinds of view pass through
 * bindView, which inflates only when no recycled view is supplied.
 */
package com.common.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.common.base.main.entity.Area;

import java.util.ArrayList;
import java.util.List;

/**
 * 省、市、县区下拉框适配器，显示区域名称
 */
public class AreaAdp extends BaseAdapter {
	private LayoutInflater inflater;

	private List<Area> lists = new ArrayList<Area>();

	public AreaAdp(Context context, List<Area> lists) {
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
		// The id is just the position, so it changes whenever the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return bindView(android.R.layout.simple_spinner_item, position, convertView, parent);
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return bindView(android.R.layout.simple_spinner_dropdown_item, position, convertView, parent);
	}

	private View bindView(int layout, int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(layout, parent, false);
		}
		((TextView) convertView).setText(lists.get(position).getAreaName());
		return convertView;
	}
}
