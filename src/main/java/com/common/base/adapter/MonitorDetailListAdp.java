/*
 * Lists collected sensor readings, one row per Gathe from the list given to the constructor, which
 * is held and read directly on each call. Each row shows the reading, its collection time, the
 * sensor's name and id, and an alert label. The label's text and background colour are chosen from
 * the record's flag. Row views are recycled through a holder kept in the view's tag.
 */
package com.common.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.common.base.main.entity.Gathe;
import com.ixtetra.geosafety.R;

import java.util.ArrayList;
import java.util.List;

public class MonitorDetailListAdp extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;

	private List<Gathe> lists = new ArrayList<Gathe>();

	public MonitorDetailListAdp(Context context, List<Gathe> lists) {
		this.context = context;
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

		ViewHolder viewHolder;

		// A fresh row is inflated and its five text views are looked up once. Recycled rows reuse
		// the holder stored in their tag instead of searching the layout again.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.ltv_i_monitor_item, null);
			viewHolder = new ViewHolder();

			viewHolder.sensorName = (TextView) convertView.findViewById(R.id.sensorName);
			viewHolder.sensorNumber = (TextView) convertView.findViewById(R.id.sensorNum);
			viewHolder.sensorData = (TextView) convertView.findViewById(R.id.sensorData);
			viewHolder.creatTime = (TextView) convertView.findViewById(R.id.creatTime);
			viewHolder.sensorStatu = (TextView) convertView.findViewById(R.id.sensorStatu);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.sensorData.setText(lists.get(position).getGatherContent());
		// The collection time is shown after a fixed "collection time:" prefix rather than on its
		// own.
		viewHolder.creatTime.setText("采集时间: " + lists.get(position).getGatherTime());
		viewHolder.sensorName.setText(lists.get(position).getSensorName());
		viewHolder.sensorNumber.setText(lists.get(position).getSensorId());

		// 添加传感器数据告警信息
		if (lists.get(position).getFlag() == 0) {
			viewHolder.sensorStatu.setText("正常");
			viewHolder.sensorStatu.setBackgroundColor(context.getResources().getColor(R.color.warn_zero));
		} else if (lists.get(position).getFlag() == 1) {
			viewHolder.sensorStatu.setText("Ⅰ级预警");
			viewHolder.sensorStatu.setBackgroundColor(context.getResources().getColor(R.color.warn_one));
		} else if (lists.get(position).getFlag() == 2) {
			viewHolder.sensorStatu.setText("Ⅱ级预警");
			viewHolder.sensorStatu.setBackgroundColor(context.getResources().getColor(R.color.warn_two));
		} else if (lists.get(position).getFlag() == 3) {
			viewHolder.sensorStatu.setText("Ⅲ级预警");
			viewHolder.sensorStatu.setBackgroundColor(context.getResources().getColor(R.color.warn_three));
		}

		return convertView;
	}

	class ViewHolder {

		TextView sensorName;
		TextView sensorNumber;
		TextView sensorData;
		TextView creatTime;
		TextView sensorStatu;

	}
}
